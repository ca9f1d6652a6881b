/*
 * Abstract binding pairing one CommunityTopTeamsView with a bindable teams item; a subclass
 * implements setTeamsModel, and no inflate helper is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.community.CommunityItem;
import jp.co.valvilio.nba.screen.view.CommunityTopTeamsView;

public abstract class CommunityTopTeamsBinding extends ViewDataBinding {
  @NonNull
  public final CommunityTopTeamsView teamsView;

  @Bindable
  protected CommunityItem.TeamsItem mTeamsModel;

  protected CommunityTopTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommunityTopTeamsView teamsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamsView = teamsView;
  }

  /**
   * getTeamsModel only returns mTeamsModel, so it reflects a new value only if the implementation
   * assigns that field.
   */
  public abstract void setTeamsModel(@Nullable CommunityItem.TeamsItem teamsModel);

  @Nullable
  public CommunityItem.TeamsItem getTeamsModel() {
    return mTeamsModel;
  }
}
