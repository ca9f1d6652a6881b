/*
 * Looks up and holds 35 views below a LinearLayout root that has already been inflated. The static
 * bind method searches for each view by id in a fixed order and stops at the first one it cannot
 * find. In that case it throws a NullPointerException that names the missing id; only when every
 * lookup succeeds does it call the private constructor. The fields form seven groups of five, each
 * ordered label, icon, label, row, label, and the label numbers run on across the groups. Every
 * field is final, so a binding always points at the views found when bind ran.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.nba.R;

public final class MultiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView label2;

  /**
   * The row fields are ConstraintLayouts, and each is the fourth member of its group.
   */
  @NonNull
  public final ConstraintLayout row1;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView label5;

  @NonNull
  public final ConstraintLayout row2;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView label8;

  @NonNull
  public final ConstraintLayout row3;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView label11;

  @NonNull
  public final ConstraintLayout row4;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final TextView label14;

  @NonNull
  public final ConstraintLayout row5;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView label17;

  @NonNull
  public final ConstraintLayout row6;

  @NonNull
  public final TextView label18;

  @NonNull
  public final TextView label19;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final TextView label20;

  @NonNull
  public final ConstraintLayout row7;

  @NonNull
  public final TextView label21;

  /**
   * Private, so bind is the only way to build one, and by the time it is called every argument has
   * passed bind's null check.
   */
  private MultiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label1,
      @NonNull ImageView icon1, @NonNull TextView label2, @NonNull ConstraintLayout row1,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull ImageView icon2,
      @NonNull TextView label5, @NonNull ConstraintLayout row2, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull ImageView icon3, @NonNull TextView label8,
      @NonNull ConstraintLayout row3, @NonNull TextView label9, @NonNull TextView label10,
      @NonNull ImageView icon4, @NonNull TextView label11, @NonNull ConstraintLayout row4,
      @NonNull TextView label12, @NonNull TextView label13, @NonNull ImageView icon5,
      @NonNull TextView label14, @NonNull ConstraintLayout row5, @NonNull TextView label15,
      @NonNull TextView label16, @NonNull ImageView icon6, @NonNull TextView label17,
      @NonNull ConstraintLayout row6, @NonNull TextView label18, @NonNull TextView label19,
      @NonNull ImageView icon7, @NonNull TextView label20, @NonNull ConstraintLayout row7,
      @NonNull TextView label21) {
    this.rootView = rootView;
    this.label1 = label1;
    this.icon1 = icon1;
    this.label2 = label2;
    this.row1 = row1;
    this.label3 = label3;
    this.label4 = label4;
    this.icon2 = icon2;
    this.label5 = label5;
    this.row2 = row2;
    this.label6 = label6;
    this.label7 = label7;
    this.icon3 = icon3;
    this.label8 = label8;
    this.row3 = row3;
    this.label9 = label9;
    this.label10 = label10;
    this.icon4 = icon4;
    this.label11 = label11;
    this.row4 = row4;
    this.label12 = label12;
    this.label13 = label13;
    this.icon5 = icon5;
    this.label14 = label14;
    this.row5 = row5;
    this.label15 = label15;
    this.label16 = label16;
    this.icon6 = icon6;
    this.label17 = label17;
    this.row6 = row6;
    this.label18 = label18;
    this.label19 = label19;
    this.icon7 = icon7;
    this.label20 = label20;
    this.row7 = row7;
    this.label21 = label21;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that could not be found.
    int id;
    // A break leaves the block, skipping the return, and falls through to the error path below;
    // reaching the return means all 35 lookups succeeded.
    missingId: {
      id = R.id.label1;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id; a view with the id but of another type throws ClassCastException on
      // assignment.
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      // If label1 is found but icon1 is not, the block breaks here with id still set to
      // R.id.icon1, and no later id is looked up.
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // Each row is checked after its first three members; for row1 that means label1, icon1 and
      // label2 must already exist.
      id = R.id.row1;
      ConstraintLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.row2;
      ConstraintLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // Because lookups stop at the first absence, if both icon3 and label15 are missing, only
      // icon3 is reported; once it is restored, the next failure names label15.
      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.row3;
      ConstraintLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      // Group four follows the same order: label10, icon4, label11, row4 and then label12.
      id = R.id.row4;
      ConstraintLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.label12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.label14;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.row5;
      ConstraintLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.label15;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.label16;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.label17;
      TextView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      // Group six is label16, icon6, label17, row6 and label18, the same five-step pattern.
      id = R.id.row6;
      ConstraintLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.label18;
      TextView label18 = ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      id = R.id.label19;
      TextView label19 = ViewBindings.findChildViewById(rootView, id);
      if (label19 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.label20;
      TextView label20 = ViewBindings.findChildViewById(rootView, id);
      if (label20 == null) {
        break missingId;
      }

      id = R.id.row7;
      ConstraintLayout row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      // This is the last lookup; only when label21 is also found does control reach the
      // constructor call.
      id = R.id.label21;
      TextView label21 = ViewBindings.findChildViewById(rootView, id);
      if (label21 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; the arguments follow
      // the constructor's parameter order, which matches the field order.
      return new MultiItemBinding((LinearLayout) rootView, label1, icon1, label2, row1, label3,
          label4, icon2, label5, row2, label6, label7, icon3, label8, row3, label9, label10, icon4,
          label11, row4, label12, label13, icon5, label14, row5, label15, label16, icon6, label17,
          row6, label18, label19, icon7, label20, row7, label21);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // such as one ending in id/icon3, and throws Resources.NotFoundException for an id with no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed directly by that name, so a log shows exactly which
    // view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
