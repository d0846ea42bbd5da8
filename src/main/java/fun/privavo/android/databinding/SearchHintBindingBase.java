/*
 * Holds the search hint bound to the layout. The subclass's setHint stores, observes and rebinds
 * it, and executeBindings reads the field.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.search.TitleItem;

public abstract class SearchHintBindingBase extends ViewDataBinding {
    @Bindable
    protected TitleItem mHint;

    protected SearchHintBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
