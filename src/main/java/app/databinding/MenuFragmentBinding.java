/*
 * Declares the view references and the view-model variable shared by bindings of the fragment_menu
 * layout, and leaves the binding logic to a subclass. The subclass locates the twenty-nine views
 * and passes them to the protected constructor, which stores them in final fields. setViewModel is
 * abstract, so the subclass decides how storing a view model marks its dirty bits and rebinds. The
 * static inflate and bind methods go through ViewDataBinding with the fragment_menu layout id, so
 * the class actually returned is whichever one the data binding mapper registers for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.binding.ImageBindingAdaptersKt;
import app.favorite.Language;
import app.nba.model.PurchasedItem;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.generated.callback.OnClickListener;

/**
 * Base of MenuBinding (layout fragment_menu), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView welcomeUserText;

  @NonNull
  public final android.widget.LinearLayout loginLayout;

  @NonNull
  public final android.widget.TextView accountRow;

  @NonNull
  public final android.widget.TextView faqRow;

  @NonNull
  public final android.widget.TextView infoRow;

  @NonNull
  public final android.widget.TextView launchScreenRow;

  @NonNull
  public final android.widget.TextView legalRow;

  @NonNull
  public final android.widget.LinearLayout accountSetting;

  @NonNull
  public final android.widget.ImageView subscriptionIcon;

  @NonNull
  public final android.widget.TextView help;

  /**
   * languageSwitch, launchScreenSwitch and socialSwitch are the three SwitchCompat views; this
   * class sets no checked state on them, so it comes from the subclass or from callers.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat languageSwitch;

  @NonNull
  public final android.widget.TextView helpIcon;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat launchScreenSwitch;

  @NonNull
  public final android.widget.TextView logout;

  @NonNull
  public final android.widget.LinearLayout menuRow;

  @NonNull
  public final android.widget.ImageView contactItem;

  @NonNull
  public final android.widget.TextView contactIcon;

  @NonNull
  public final android.widget.TextView privacyRow;

  @NonNull
  public final android.widget.TextView rateRow;

  @NonNull
  public final android.widget.TextView applications;

  @NonNull
  public final android.widget.LinearLayout revision;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat socialSwitch;

  @NonNull
  public final android.widget.TextView share;

  @NonNull
  public final android.widget.FrameLayout termsRow;

  @NonNull
  public final android.widget.ImageView welcomeIcon;

  @NonNull
  public final android.widget.ImageView welcomeUserIcon;

  @NonNull
  public final android.widget.FrameLayout notification;

  @NonNull
  public final android.widget.TextView welcome;

  @NonNull
  public final android.widget.TextView welcomeUnreadBadge;

  @Bindable
  protected jp.co.valvilio.nba.screen.menu.MenuViewModel viewModel;

  /**
   * Arguments must come in exactly this order; several share a type, so swapping two of them in
   * the subclass call would compile but put views in the wrong fields. _localFieldCount is the
   * number of observable slots the subclass tracks.
   */
  protected MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView welcomeUserText, android.widget.LinearLayout loginLayout, android.widget.TextView accountRow, android.widget.TextView faqRow, android.widget.TextView infoRow, android.widget.TextView launchScreenRow, android.widget.TextView legalRow, android.widget.LinearLayout accountSetting, android.widget.ImageView subscriptionIcon, android.widget.TextView help, androidx.appcompat.widget.SwitchCompat languageSwitch, android.widget.TextView helpIcon, androidx.appcompat.widget.SwitchCompat launchScreenSwitch, android.widget.TextView logout, android.widget.LinearLayout menuRow, android.widget.ImageView contactItem, android.widget.TextView contactIcon, android.widget.TextView privacyRow, android.widget.TextView rateRow, android.widget.TextView applications, android.widget.LinearLayout revision, androidx.appcompat.widget.SwitchCompat socialSwitch, android.widget.TextView share, android.widget.FrameLayout termsRow, android.widget.ImageView welcomeIcon, android.widget.ImageView welcomeUserIcon, android.widget.FrameLayout notification, android.widget.TextView welcome, android.widget.TextView welcomeUnreadBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeUserText = welcomeUserText;
    this.loginLayout = loginLayout;
    this.accountRow = accountRow;
    this.faqRow = faqRow;
    this.infoRow = infoRow;
    this.launchScreenRow = launchScreenRow;
    this.legalRow = legalRow;
    this.accountSetting = accountSetting;
    this.subscriptionIcon = subscriptionIcon;
    this.help = help;
    this.languageSwitch = languageSwitch;
    this.helpIcon = helpIcon;
    this.launchScreenSwitch = launchScreenSwitch;
    this.logout = logout;
    this.menuRow = menuRow;
    this.contactItem = contactItem;
    this.contactIcon = contactIcon;
    this.privacyRow = privacyRow;
    this.rateRow = rateRow;
    this.applications = applications;
    this.revision = revision;
    this.socialSwitch = socialSwitch;
    this.share = share;
    this.termsRow = termsRow;
    this.welcomeIcon = welcomeIcon;
    this.welcomeUserIcon = welcomeUserIcon;
    this.notification = notification;
    this.welcome = welcome;
    this.welcomeUnreadBadge = welcomeUnreadBadge;
  }

  public abstract void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.MenuViewModel ViewModel);

  @Nullable
  public jp.co.valvilio.nba.screen.menu.MenuViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_menu and builds its binding through the mapper; the result
    // is typed as this class, so the binding registered for fragment_menu must extend it.
    return ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_menu, root, attachToRoot, component);
  }

  public static MenuFragmentBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_menu layout for a binding to be found.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding class to build over the view.
    return (MenuFragmentBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_menu);
  }
}
