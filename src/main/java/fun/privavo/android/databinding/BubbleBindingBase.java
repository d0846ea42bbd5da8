/*
 * Declares the shared view references and the nullable HomeViewState slot for a bubble-creation
 * layout binding. A subclass casts its mapped views and passes them into the constructor, which
 * stores each one once in a final field. The subclass then implements setViewModel to fill
 * viewModel and schedule a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.home.HomeViewState;

public abstract class BubbleBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText contentEditText;
    @NonNull
    public final TextInputLayout contentInputLayout;
    @NonNull
    public final ConstraintLayout createDialogLayout;
    @NonNull
    public final TextView iDoingTextView;
    @NonNull
    public final TextView iWantTextView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout iDoingCheckLayout;
    @NonNull
    public final TextView iWantCheckTextView;
    @NonNull
    public final ConstraintLayout iWantCheckLayout;
    @NonNull
    public final TextView bubbleFlyTextView;
    @NonNull
    public final AppCompatImageButton bubbleFlyButton;

    /**
     * The observable-slot count goes to ViewDataBinding, and the views arrive in the fixed order
     * the subclass casts them from its bindings array. Reordering these parameters requires
     * changing those casts to match.
     */
    protected BubbleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatEditText contentEditText, TextInputLayout contentInputLayout, ConstraintLayout createDialogLayout, TextView iDoingTextView, TextView iWantTextView, Guideline guideline, ConstraintLayout iDoingCheckLayout, TextView iWantCheckTextView, ConstraintLayout iWantCheckLayout, TextView bubbleFlyTextView, AppCompatImageButton bubbleFlyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEditText = contentEditText;
        this.contentInputLayout = contentInputLayout;
        this.createDialogLayout = createDialogLayout;
        this.iDoingTextView = iDoingTextView;
        this.iWantTextView = iWantTextView;
        this.guideline = guideline;
        this.iDoingCheckLayout = iDoingCheckLayout;
        this.iWantCheckTextView = iWantCheckTextView;
        this.iWantCheckLayout = iWantCheckLayout;
        this.bubbleFlyTextView = bubbleFlyTextView;
        this.bubbleFlyButton = bubbleFlyButton;
    }

    /**
     * Protected so the subclass's executeBindings and inverse listener can read it directly. It
     * stays null until setViewModel is called.
     */
    @Nullable
    protected HomeViewState viewModel;

    /**
     * Implementations must store the state, mark it dirty and request a rebind. A null argument is
     * allowed.
     */
    public abstract void setViewModel(@Nullable HomeViewState ViewModel);
}
