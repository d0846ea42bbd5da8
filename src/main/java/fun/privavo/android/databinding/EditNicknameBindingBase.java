/*
 * Declares the view references and the user slot that the nickname binding fills in. The concrete
 * subclass passes each view from its lookup array into this constructor and implements setUser so
 * that it registers the user and requests a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract
class EditNicknameBindingBase extends ViewDataBinding {

    public final TextView submitView;

    public final AppCompatEditText nicknameEdit;

    public final ImageButton backButton;

    public final TextView titleView;

    public final View dividerView;

    protected SettingViewModel mUser;
    protected EditNicknameBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView submitView
        , AppCompatEditText nicknameEdit
        , ImageButton backButton
        , TextView titleView
        , View dividerView
    ) {
        // The local field count sets how many observed-object slots the subclass can register
        // into.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitView = submitView;
        this.nicknameEdit = nicknameEdit;
        this.backButton = backButton;
        this.titleView = titleView;
        this.dividerView = dividerView;
    }
    public abstract void setUser(SettingViewModel User);
}
