/*
 * Holds the views of a school search screen, its search input, buttons, result lists and
 * empty-state text, as public final fields, together with a protected UiMoment slot for a
 * subclass. The constructor only stores what it is given, and no setter for the model is declared
 * here.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.UiMoment;

public abstract class SchoolSearchBaseBinding extends ViewDataBinding {

    public final ImageButton backBtn;
    public final RecyclerView resultList;
    public final View divider;
    public final TextInputLayout searchLayout;
    public final AppCompatEditText searchInput;
    public final Guideline guideline;
    public final ImageButton clearBtn;
    public final RecyclerView secondaryList;
    public final TextView emptyTv;
    protected UiMoment viewModel;

    protected SchoolSearchBaseBinding(Object bindingComponent, View root, int localFieldCount
                                      , ImageButton backBtn
                                      , RecyclerView resultList
                                      , View divider
                                      , TextInputLayout searchLayout
                                      , AppCompatEditText searchInputEdit
                                      , Guideline guideline
                                      , ImageButton clearBtn
                                      , RecyclerView secondaryList
                                      , TextView emptyTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backBtn = backBtn;
        this.resultList = resultList;
        this.divider = divider;
        this.searchLayout = searchLayout;
        // The searchInputEdit argument is stored as searchInput. Callers pass the edit text itself
        // here, while its TextInputLayout goes in searchLayout.
        this.searchInput = searchInputEdit;
        this.guideline = guideline;
        this.clearBtn = clearBtn;
        this.secondaryList = secondaryList;
        this.emptyTv = emptyTv;

    }

}
