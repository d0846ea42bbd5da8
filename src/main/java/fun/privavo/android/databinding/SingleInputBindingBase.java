/*
 * Holds inputEdit, its TextInputLayout and the SignInViewModel bound to them. The views are final
 * and set once from the constructor. The abstract setViewModel leaves registration and dirty
 * marking to the concrete binding.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class SingleInputBindingBase extends ViewDataBinding {
    @Nullable
    protected SignInViewModel viewModel;
    @NonNull
    public final AppCompatEditText inputEdit;
    @NonNull
    public final TextInputLayout inputLayout;
    protected SingleInputBindingBase(@Nullable Object _bindingComponent, @NonNull View root, int localFieldCount
            , AppCompatEditText inputEdit
            , TextInputLayout inputLayout
    ) {
        super(_bindingComponent, root, localFieldCount);
        this.inputEdit = inputEdit;

        this.inputLayout = inputLayout;
    }

    public abstract void setViewModel(@Nullable SignInViewModel viewModel);

    @Nullable
    public SignInViewModel getViewModel() {
        return viewModel;
    }
}
