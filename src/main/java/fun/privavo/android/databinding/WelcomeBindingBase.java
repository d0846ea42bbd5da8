/*
 * Holds the welcome screen's seven views and the SignInViewModel bound to mobileEdit. Each view is
 * final and set once from the constructor arguments, so a subclass must pass them in exactly this
 * order. setViewModel is abstract, so the concrete binding decides how to register the model and
 * which dirty bits to raise.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class WelcomeBindingBase extends ViewDataBinding {
    @Nullable
    protected SignInViewModel viewModel;
    @NonNull
    public final AppCompatTextView lawTermsText;
    @NonNull
    public final AppCompatEditText mobileEdit;
    @NonNull
    public final TextInputLayout mobileLayout;
    @NonNull
    public final AppCompatButton nextStepButton;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final AppCompatTextView bigTitleText;
    @NonNull
    public final ScrollView formScroll;
    protected WelcomeBindingBase(@Nullable Object _bindingComponent, @NonNull View root, int localFieldCount
            , AppCompatTextView lawTermsText
            , AppCompatEditText mobileEdit
            , TextInputLayout mobileLayout
            , AppCompatButton nextStepButton
            , AppCompatImageView logoImage
            , AppCompatTextView bigTitleText
            , ScrollView formScroll
    ) {
        // localFieldCount passes through to ViewDataBinding; WelcomeBinding passes 1.
        super(_bindingComponent, root, localFieldCount);
        this.lawTermsText = lawTermsText;

        this.mobileEdit = mobileEdit;

        this.mobileLayout = mobileLayout;

        this.nextStepButton = nextStepButton;

        this.logoImage = logoImage;

        this.bigTitleText = bigTitleText;

        this.formScroll = formScroll;
    }

    /**
     * WelcomeBinding implements this by registering the model in slot 0, storing it, setting 0x1
     * and requesting a rebind. A null argument clears mobileEdit on the next pass.
     */
    public abstract void setViewModel(@Nullable SignInViewModel viewModel);
}
