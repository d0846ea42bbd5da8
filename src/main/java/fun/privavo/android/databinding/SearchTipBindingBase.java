/*
 * Exposes the tip text view and the tip bound to it, with the view set once in the constructor.
 * The abstract setTip lets code that holds this base type pass a new tip. SearchTipBinding
 * implements it by marking the view dirty and requesting a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.search.UiSearchData;

public abstract class SearchTipBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tipView;
    @Bindable
    protected UiSearchData mTip;

    protected SearchTipBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tipView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
    }
    public abstract void setTip(@Nullable UiSearchData tip);
}
