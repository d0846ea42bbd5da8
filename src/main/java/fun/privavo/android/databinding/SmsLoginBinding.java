/*
 * Binding for the SMS-code login screen. It includes one child layout, bound as an
 * OldUserSignBinding in smsCodeInput, and shares a SignInViewModel with it. setViewModel registers
 * the model, marks bit 0 and requests a rebind. executeBindings passes the model to the child,
 * attaches an inverse listener after a full invalidate, and runs the child's bindings in the same
 * pass. The listener copies a model set on the child back through setViewModel.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;

public class SmsLoginBinding extends SmsLoginBaseBinding {
	
	/**
	 * 10 is the bindings array size. The include is declared on slot 1, and its child binding
	 * lands in slot 3.
	 */
	private static final IncludedLayouts includes = new IncludedLayouts(10);
	private static final SparseIntArray viewsWithIds;
	
	static {
		includes.setIncludes(1, new String[] {"old_user_sign_mobileno_smscode"} , new int[] {3}, new int[] {R.layout.old_user_sign_mobileno_smscode});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.user_sign_logo_icon_only_img, 2);
		viewsWithIds.put(R.id.sign_go_next_btn, 4);
		viewsWithIds.put(R.id.to_password_login_tv, 5);
		viewsWithIds.put(R.id.sms_login_hint1_tv, 6);
		viewsWithIds.put(R.id.sms_login_user_agreement_tv, 7);
		viewsWithIds.put(R.id.sms_login_hint2_tv, 8);
		viewsWithIds.put(R.id.sms_login_privacy_policy_tv, 9);
	}
	private final ConstraintLayout rootLayout;

	private final ConstraintLayout secondRootLayout;

	/**
	 * -1 marks every bit dirty until the first executeBindings.
	 */
	private long dirtyFlags = -1;

	// pushes a view model set inside the included layout back to this binding
	private ViewDataBinding.PropertyChangedInverseListener smsCodeViewModelListener = new ViewDataBinding.PropertyChangedInverseListener(59) {
		@Override
		public void onChange() {
			SignInViewModel newViewModelVariable = smsCodeInput.getViewModel();
			SignInViewModel oldViewModelVariable = mViewModel;
			final SmsLoginBinding viewModelVariableSetter = SmsLoginBinding.this;
			if (viewModelVariableSetter != null) {
				viewModelVariableSetter.setViewModel(newViewModelVariable);
			}
		}
	};
	/**
	 * Holds the listener currently attached so it can be swapped out. It is null before the first
	 * full bind.
	 */
	private InverseBindingListener smsCodeInputListener;

	public SmsLoginBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
	}
	private SmsLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 local fields are slot 0 for the view model and slot 1 for the child binding, a
		// different slot layout from PasswordLoginBinding.
		super(bindingComponent, root, 2, (Button) bindings[4], (TextView) bindings[6], (TextView) bindings[8],
			(TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[5],
			(View) bindings[2], (OldUserSignBinding) bindings[3]);
		this.rootLayout = ((ConstraintLayout)bindings[0]);
		this.rootLayout.setTag(null);
		this.secondRootLayout = ((ConstraintLayout)bindings[1]);
		this.secondRootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 4 is bit 2, the full-rebind flag. The child is invalidated as well.
			dirtyFlags = 4;
		}
		smsCodeInput.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (smsCodeInput.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (59 == variableId) {
			setViewModel((SignInViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(SignInViewModel ViewModel) {
		// Registers the model in slot 0. A null model drops that registration.
		updateRegistration(0, ViewModel);
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Bit 0 is also set by onChangeViewModel, so a new model and a change inside the model
			// take the same path.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(59);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModel((SignInViewModel)object, fieldId);
			case 1 :
				return onChangeSmsCodeInputBinding((OldUserSignBinding)object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModel(SignInViewModel ViewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	/**
	 * Sets bit 1 when the child reports a whole-object change. Returning true schedules a rebind.
	 */
	private boolean onChangeSmsCodeInputBinding(OldUserSignBinding smsCodeInputBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		SignInViewModel viewModel = mViewModel;
		// 5 is 1|4. For example, setViewModel alone gives dirtyFlags = 1, so the child gets the
		// model but the listener is not reattached.
		if ((dirtyFlags & 5) != 0) {
			smsCodeInput.setViewModel(viewModel);
		}
		if ((dirtyFlags & 4) != 0) {
			// Runs only on a full invalidate, which the constructor triggers, so the listener is
			// attached on the first bind.
			setBindingInverseListener(smsCodeInput, smsCodeInputListener, smsCodeViewModelListener);
		}
		if ((dirtyFlags & 4) != 0) {
			smsCodeInputListener = smsCodeViewModelListener;
		}
		// Runs the child's pending bindings now so its views match the model in this pass.
		executeBindingsOn(smsCodeInput);
	}

}
