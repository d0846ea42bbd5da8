/*
 * Declares an abstract data-binding base for the explore screen. It holds a MainViewModel for the
 * embedded content layout and a HomeViewModel whose selections feed the included card layouts, and
 * subclasses implement both setters.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.home.HomeViewModel;
import fun.privavo.android.home.MainViewModel;

public abstract class ExploreBinding extends ViewDataBinding {

    protected ExploreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected MainViewModel contentModel;

    protected HomeViewModel exploreModel;

    public abstract void setContentModel(@Nullable MainViewModel newContentModel);

    public abstract void setExploreModel(@Nullable HomeViewModel newExploreModel);

}
