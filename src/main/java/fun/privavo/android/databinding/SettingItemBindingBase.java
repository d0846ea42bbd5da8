/*
 * Holds the item layout's root, icon and divider references and the BgItemSettingViewModel. The
 * concrete binding supplies the views and implements setItem to observe the item and rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.BgSettingFragment.BgItemSettingViewModel;

public abstract
class SettingItemBindingBase extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView iconView;

    public final View dividerView;

    protected BgItemSettingViewModel mItem;
    protected SettingItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconView
        , View dividerView
    ) {
        // The local field count sets how many slots setItem can register into.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.dividerView = dividerView;
    }
    public abstract void setItem(BgItemSettingViewModel Item);
}
