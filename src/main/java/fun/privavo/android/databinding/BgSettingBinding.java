/*
 * Exposes the views of the background-selection screen as final fields and holds two bindable
 * models, a SettingViewModel and a BgSettingFragment.BgViewModel. Each model has a getter here and
 * an abstract setter left to the subclass. Callers read the models back through the getters, and
 * the implementing subclass decides what setting a model does to the views.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.user.setting.BgSettingFragment;
import fun.privavo.android.user.setting.BgSettingFragment.BgViewModel;
import fun.privavo.android.user.setting.SettingViewModel;

public abstract class BgSettingBinding extends ViewDataBinding {
  @NonNull
  public final View bgDefaultItem;
  @NonNull
  public final View bgCustomItem;
  @NonNull
  public final View bgItemLayout;
  @NonNull
  public final ImageView bgSwitchIv;
  @NonNull
  public final TextView editingSubmitTv;
  @NonNull
  public final ImageButton upBackButton;
  @NonNull
  public final RecyclerView bgChooseRv;
  @NonNull
  public final TextView userTitleTv;
  @NonNull
  public final View dividerView;
  /**
   * Returned by getSetting; written only through the abstract setSetting.
   */
  @Bindable
  protected SettingViewModel setting;
  /**
   * Returned by getSettingInfo; the subclass writes it and reads from it when binding.
   */
  @Bindable
  protected BgSettingFragment.BgViewModel settingInfo;

  /**
   * The nine views are stored as passed; _localFieldCount goes to ViewDataBinding as the number of
   * observable slots the subclass can register.
   */
  protected BgSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgDefaultItem, View bgCustomItem, View bgItemLayout, ImageView bgSwitchIv,
      TextView editingSubmitTv, ImageButton upBackButton, RecyclerView bgChooseRv,
      TextView userTitleTv, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgDefaultItem = bgDefaultItem;
    this.bgCustomItem = bgCustomItem;
    this.bgItemLayout = bgItemLayout;
    this.bgSwitchIv = bgSwitchIv;
    this.editingSubmitTv = editingSubmitTv;
    this.upBackButton = upBackButton;
    this.bgChooseRv = bgChooseRv;
    this.userTitleTv = userTitleTv;
    this.dividerView = dividerView;
  }

  public abstract void setSetting(@Nullable SettingViewModel setting);

  @Nullable
  public SettingViewModel getSetting() {
    return setting;
  }

  public abstract void setSettingInfo(@Nullable BgViewModel settingInfo);

  @Nullable
  public BgViewModel getSettingInfo() {
    return settingInfo;
  }
}
