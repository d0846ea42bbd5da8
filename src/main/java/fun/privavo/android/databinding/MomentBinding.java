/*
 * Declares an abstract data-binding base for the moment screen. It holds a MainViewModel for the
 * embedded content layout and a HomeMapViewModel whose selected moment feeds the included brief
 * layout.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.home.MainViewModel;
import fun.privavo.android.home.HomeMapViewModel;

public abstract class MomentBinding extends ViewDataBinding {

    protected MomentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected MainViewModel contentModel;

    protected HomeMapViewModel momentModel;

    public abstract void setContentModel(@Nullable MainViewModel newContentModel);

    public abstract void setMomentModel(@Nullable HomeMapViewModel newMomentModel);

}
