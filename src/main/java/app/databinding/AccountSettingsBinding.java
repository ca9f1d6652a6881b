/*
 * Holds typed references to every view of the account settings layout, plus the account view model
 * bound to it. A concrete subclass fills it in. The constructor passes the binding component, root
 * and local field count to ViewDataBinding and then stores each view once in a final field, so
 * callers reach views without lookups. The model enters only through the abstract setAccount,
 * which the subclass implements. getAccount reads back mAccount, which stays null until the
 * subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.account.AccountViewModel2;

/**
 * アカウント設定画面のレイアウトバインディング
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {
    @Bindable
    protected AccountViewModel2 mAccount;
    @NonNull
    public final LinearLayout loginRow;
    @NonNull
    public final SwitchCompat pushSwitch;
    @NonNull
    public final ImageView avatarIcon;
    @NonNull
    public final LinearLayout emailRow;
    @NonNull
    public final LinearLayout phoneRow;
    @NonNull
    public final ConstraintLayout profileLayout;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout logoutRow;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final CardView infoCard;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SwitchCompat biometricSwitch;
    @NonNull
    public final SwitchCompat notifySwitch;

    /**
     * コンストラクタ
     *
     * @param bindingComponent data bindingコンポーネント
     * @param root ビューツリーのルート
     * @param localFieldCount ローカルフィールドの数
     * @param loginRow ログインアカウント切替
     * @param pushSwitch プッシュ通知
     * @param avatarIcon アバター画像
     * @param emailRow メールアドレス変更
     * @param phoneRow 電話番号変更
     * @param profileLayout プロファイルレイアウト
     * @param arrowIcon ログイン切替アロー
     * @param logoutRow ログアウト
     * @param cancelButton キャンセルボタン
     * @param saveButton 登録ボタン
     * @param confirmButton 確認ボタン
     * @param titleText タイトルテキスト
     * @param deleteButton アカウント削除
     * @param closeIcon クローズアイコン
     * @param infoCard インフォメーションカード
     * @param subtitleText サブタイトル
     * @param biometricSwitch 生体認証
     * @param notifySwitch 通知設定
     */
    protected AccountSettingsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout loginRow, SwitchCompat pushSwitch, ImageView avatarIcon, LinearLayout emailRow, LinearLayout phoneRow, ConstraintLayout profileLayout, ImageView arrowIcon, LinearLayout logoutRow, Button cancelButton, Button saveButton, Button confirmButton, TextView titleText, Button deleteButton, ImageView closeIcon, CardView infoCard, TextView subtitleText, SwitchCompat biometricSwitch, SwitchCompat notifySwitch) {
        // Java requires the super call first. ViewDataBinding receives the binding component, the
        // root view and the number of observed local fields before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        // Each view is stored exactly as passed, with no null check, so the @NonNull promise on
        // the fields depends on the caller passing real views.
        this.loginRow = loginRow;
        this.pushSwitch = pushSwitch;
        this.avatarIcon = avatarIcon;
        this.emailRow = emailRow;
        this.phoneRow = phoneRow;
        this.profileLayout = profileLayout;
        this.arrowIcon = arrowIcon;
        this.logoutRow = logoutRow;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.deleteButton = deleteButton;
        this.closeIcon = closeIcon;
        this.infoCard = infoCard;
        this.subtitleText = subtitleText;
        this.biometricSwitch = biometricSwitch;
        this.notifySwitch = notifySwitch;
    }

    /**
     * Abstract, so how a new model is stored and how a rebind is scheduled is left to the
     * subclass. Null is allowed by the annotation and clears the binding.
     */
    public abstract void setAccount(@Nullable AccountViewModel2 Account);

  /**
   * Returns the stored reference as is, which may be null when no account has been set.
   */
  @Nullable
  public AccountViewModel2 getAccount() {
    return mAccount;
  }
}
