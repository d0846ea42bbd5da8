/*
 * Abstract base for sign-in screens. It holds the shared SignInViewModel and the views of a login
 * layout, including child bindings for the mobile-number and password inputs. setContainedBinding
 * registers each child as contained in this binding, so the child's rebind requests go through the
 * parent.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class SignBinding extends ViewDataBinding {

	protected SignInViewModel mViewModel;
	
	public final MobileNoInputBinding mobileNoInput;
	public final ScrollView scrollView;
	public final SingleInputBindingBase passwordInput;
	public final TextView hintText1;
	public final TextView hintText2;
	public final TextView privacyText;
	public final TextView agreementText;
	public final Button nextButton;
	public final TextView toPasswordResetText;
	public final TextView toSmsLoginText;
	public final View logoIcon;

	/**
	 * The parameters come in a different order from the fields: agreementText comes before
	 * hintText2, and toSmsLoginText comes before toPasswordResetText. PasswordLoginBinding casts
	 * its bindings array in this parameter order.
	 */
	protected SignBinding(Object bindingComponent, View root, int localFieldCount,
			MobileNoInputBinding mobileNoInput, ScrollView scrollView, SingleInputBindingBase passwordInput,
			TextView hintText1, TextView agreementText, TextView hintText2, TextView privacyText, Button nextButton,
			TextView toSmsLoginText, TextView toPasswordResetText, View logoIcon) {
		super(bindingComponent, root, localFieldCount);
		this.mobileNoInput = mobileNoInput;
		setContainedBinding(this.mobileNoInput);
		this.scrollView = scrollView;
		this.passwordInput = passwordInput;
		setContainedBinding(this.passwordInput);
		this.hintText1 = hintText1;
		this.agreementText = agreementText;
		this.hintText2 = hintText2;
		this.privacyText = privacyText;
		this.nextButton = nextButton;
		this.toPasswordResetText = toPasswordResetText;
		this.toSmsLoginText = toSmsLoginText;
		this.logoIcon = logoIcon;
	}

}
