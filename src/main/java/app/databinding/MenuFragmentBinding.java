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
import binding.ViewBindingAdaptersKt;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.generated.callback.OnClickListener;

/**
 * Base of MenuBinding (layout fragment_menu), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView languageSwitch;

  @NonNull
  public final android.widget.LinearLayout launchScreenSwitch;

  @NonNull
  public final android.widget.TextView socialSwitch;

  @NonNull
  public final android.widget.TextView welcomeUserText;

  @NonNull
  public final android.widget.TextView accountRow;

  @NonNull
  public final android.widget.TextView faqRow;

  @NonNull
  public final android.widget.TextView infoRow;

  @NonNull
  public final android.widget.LinearLayout approveIcon;

  @NonNull
  public final android.widget.ImageView launchScreenRow;

  @NonNull
  public final android.widget.TextView help;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat legalRow;

  @NonNull
  public final android.widget.TextView helpIcon;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat logout;

  @NonNull
  public final android.widget.TextView menuRow;

  @NonNull
  public final android.widget.LinearLayout subscriptionIcon;

  @NonNull
  public final android.widget.ImageView contactItem;

  @NonNull
  public final android.widget.TextView contactIcon;

  @NonNull
  public final android.widget.TextView loginLayout;

  @NonNull
  public final android.widget.TextView privacyRow;

  @NonNull
  public final android.widget.TextView applications;

  @NonNull
  public final android.widget.LinearLayout rateRow;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat revision;

  @NonNull
  public final android.widget.TextView share;

  @NonNull
  public final android.widget.FrameLayout termsRow;

  @NonNull
  public final android.widget.ImageView welcome;

  @NonNull
  public final android.widget.ImageView welcomeIcon;

  @NonNull
  public final android.widget.FrameLayout topLayout;

  @NonNull
  public final android.widget.TextView welcomeUnreadBadge;

  @NonNull
  public final android.widget.TextView welcomeUserIcon;

  @Bindable
  protected jp.co.valvilio.nba.screen.menu.MenuViewModel viewModel;

  protected MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView languageSwitch, android.widget.LinearLayout launchScreenSwitch, android.widget.TextView socialSwitch, android.widget.TextView welcomeUserText, android.widget.TextView accountRow, android.widget.TextView faqRow, android.widget.TextView infoRow, android.widget.LinearLayout approveIcon, android.widget.ImageView launchScreenRow, android.widget.TextView help, androidx.appcompat.widget.SwitchCompat legalRow, android.widget.TextView helpIcon, androidx.appcompat.widget.SwitchCompat logout, android.widget.TextView menuRow, android.widget.LinearLayout subscriptionIcon, android.widget.ImageView contactItem, android.widget.TextView contactIcon, android.widget.TextView loginLayout, android.widget.TextView privacyRow, android.widget.TextView applications, android.widget.LinearLayout rateRow, androidx.appcompat.widget.SwitchCompat revision, android.widget.TextView share, android.widget.FrameLayout termsRow, android.widget.ImageView welcome, android.widget.ImageView welcomeIcon, android.widget.FrameLayout topLayout, android.widget.TextView welcomeUnreadBadge, android.widget.TextView welcomeUserIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageSwitch = languageSwitch;
    this.launchScreenSwitch = launchScreenSwitch;
    this.socialSwitch = socialSwitch;
    this.welcomeUserText = welcomeUserText;
    this.accountRow = accountRow;
    this.faqRow = faqRow;
    this.infoRow = infoRow;
    this.approveIcon = approveIcon;
    this.launchScreenRow = launchScreenRow;
    this.help = help;
    this.legalRow = legalRow;
    this.helpIcon = helpIcon;
    this.logout = logout;
    this.menuRow = menuRow;
    this.subscriptionIcon = subscriptionIcon;
    this.contactItem = contactItem;
    this.contactIcon = contactIcon;
    this.loginLayout = loginLayout;
    this.privacyRow = privacyRow;
    this.applications = applications;
    this.rateRow = rateRow;
    this.revision = revision;
    this.share = share;
    this.termsRow = termsRow;
    this.welcome = welcome;
    this.welcomeIcon = welcomeIcon;
    this.topLayout = topLayout;
    this.welcomeUnreadBadge = welcomeUnreadBadge;
    this.welcomeUserIcon = welcomeUserIcon;
  }

  public abstract void setViewModel(@Nullable jp.co.valvilio.nba.screen.menu.MenuViewModel ViewModel);

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_menu, root, attachToRoot, component);
  }

  public static MenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuFragmentBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_menu);
  }
}
