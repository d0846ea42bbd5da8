/*
 * Abstract binding base for the school search screen: exposes the divider, cancel button, result
 * list, search input and guide image as public final views, and keeps the SchoolViewModel in a
 * protected field that subclasses set through setViewModel.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.school.SchoolViewModel;

public abstract class SchoolSearchMatchBase extends ViewDataBinding {

    protected SchoolViewModel viewModel;


    public final View divider;
    public final TextView cancelButton;
    public final RecyclerView resultList;
    public final AppCompatEditText searchInput;
    public final ImageView guideImage;


    /**
     * The subclass passes in views already located by mapBindings, in this parameter order.
     */
    protected SchoolSearchMatchBase(Object _bindingComponent, View _root, int _localFieldCount,View divider,
                                 TextView cancelButton,RecyclerView resultList,AppCompatEditText searchInput,ImageView guideImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.cancelButton = cancelButton;
        this.resultList = resultList;
        this.searchInput = searchInput;
        this.guideImage = guideImage;

    }

    public abstract void setViewModel(SchoolViewModel viewModel);

}
