/*
 * Abstract binding holding the MomentOpRecord variable; AvatarInfoBinding sets it and loads its
 * user avatar and kind icon on rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentOpRecord;

public abstract class AvatarInfoBaseBinding extends ViewDataBinding {

    protected MomentOpRecord info;

    protected AvatarInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
