package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.valvilio.nba.R;

/**
 * The card header views of {@link CardBinding}, found by their ids under the root it is given (the header that
 * RankingListBinding holds); no variables, so nothing is bound.
 */
public class CardBindingImpl extends CardBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // indices 3..7: the root itself may carry a binding_N tag of its outer layout
    sViewsWithIds.put(R.id.title_view, 3);
    sViewsWithIds.put(R.id.subtitle_view, 4);
    sViewsWithIds.put(R.id.icon_view, 5);
    sViewsWithIds.put(R.id.count_view, 6);
    sViewsWithIds.put(R.id.arrow_view, 7);
  }

  public CardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5],
        (TextView) bindings[6], (ImageView) bindings[7]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
