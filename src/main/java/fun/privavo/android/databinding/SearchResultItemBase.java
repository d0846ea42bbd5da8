/*
 * Abstract binding base for a school search result row: holds the two text views passed in by the
 * subclass and, in viewModel, the School the row displays.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.school.School;

public abstract class SearchResultItemBase extends ViewDataBinding {


    public final TextView nameView;
    public final TextView phoneView;
    protected School viewModel;

    protected SearchResultItemBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView nameView,TextView phoneView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.phoneView = phoneView;
    }

}
