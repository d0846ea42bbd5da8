/*
 * Abstract binding for a phone-number input layout that holds the edit text, its TextInputLayout
 * and a SignInViewModel. Subclasses implement setViewModel. Parent login bindings call
 * getViewModel in their inverse listeners to pick up a model that was set on this child and copy
 * it upward.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class MobileNoInputBinding extends ViewDataBinding {

	protected SignInViewModel mViewModel;
	
	public final AppCompatEditText mobileNoEditText;
	public final TextInputLayout mobileNoLayout;

	protected MobileNoInputBinding(Object bindingComponent, View root, int localFieldCount,
			AppCompatEditText mobileNoEditText, TextInputLayout mobileNoLayout) {
		super(bindingComponent, root, localFieldCount);
		this.mobileNoEditText = mobileNoEditText;
		this.mobileNoLayout = mobileNoLayout;
	}

	public abstract void setViewModel(SignInViewModel viewModel);
	
	public SignInViewModel getViewModel() {
		return mViewModel;
	}
}
