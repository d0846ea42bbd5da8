/*
 * Binding for the password login screen. It includes a mobile-number input and a password input as
 * child bindings and shares one SignInViewModel with both. setViewModel registers the model, marks
 * bit 2 and requests a rebind. executeBindings passes the model down to the children, attaches
 * inverse listeners after a full invalidate, and runs the children's pending bindings in the same
 * pass. The inverse listeners watch each child's viewModel property and copy a model set on a
 * child back here through setViewModel.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;

public class PasswordLoginBinding extends SignBinding {
	
	/**
	 * 13 is the bindings array size. The includes are declared on slot 1, the inner root layout,
	 * and their child bindings land in slots 3 and 4.
	 */
	private static final IncludedLayouts includes = new IncludedLayouts(13);
	private static final SparseIntArray viewsWithIds;
	
	static {
		includes.setIncludes(1, new String[] {"old_user_sign_mobileno_input", "user_sign_password_input"} , new int[] {3, 4}, new int[] {R.layout.old_user_sign_mobileno_input, R.layout.user_sign_password_input});
		viewsWithIds = new SparseIntArray();
		// Views without expressions are found by id into slots 2 and 5 to 12. These array slots
		// are separate from the local field slots 0 to 2.
		viewsWithIds.put(R.id.user_sign_logo_icon_only_img, 2);
		viewsWithIds.put(R.id.sign_go_next_btn, 5);
		viewsWithIds.put(R.id.password_login_sv, 6);
		viewsWithIds.put(R.id.to_smscode_login_tv, 7);
		viewsWithIds.put(R.id.to_password_reset_tv, 8);
		viewsWithIds.put(R.id.pwd_login_hint1_tv, 9);
		viewsWithIds.put(R.id.pwd_login_user_agreement_tv, 10);
		viewsWithIds.put(R.id.pwd_login_hint2_tv, 11);
		viewsWithIds.put(R.id.pwd_login_privacy_policy_tv, 12);
	}
	private final ConstraintLayout rootLayout;

	private final ConstraintLayout secondRootLayout;

	/**
	 * -1 marks every bit dirty until the first executeBindings.
	 */
	private long dirtyFlags = -1;

	// pushes a view model set inside the included layout back to this binding
	private ViewDataBinding.PropertyChangedInverseListener mobileNoInputViewModelListener = new ViewDataBinding.PropertyChangedInverseListener(59) {
		@Override
		public void onChange() {
			SignInViewModel newViewModelVariable = mobileNoInput.getViewModel();
			SignInViewModel oldViewModelVariable = mViewModel;
			final PasswordLoginBinding viewModelVariableSetter = PasswordLoginBinding.this;
			if (viewModelVariableSetter != null) {
				viewModelVariableSetter.setViewModel(newViewModelVariable);
			}
		}
	};
	/**
	 * Holds the listener currently attached so setBindingInverseListener can detach it before
	 * attaching the new one. It is null before the first full bind.
	 */
	private InverseBindingListener mobileNoInputListener;
	private ViewDataBinding.PropertyChangedInverseListener passwordInputViewModelListener = new ViewDataBinding.PropertyChangedInverseListener(59) {
		@Override
		public void onChange() {
			SignInViewModel newViewModelVariable = passwordInput.getViewModel();
			SignInViewModel oldViewModelVariable = mViewModel;
			final PasswordLoginBinding viewModelVariableSetter = PasswordLoginBinding.this;
			if (viewModelVariableSetter != null) {
				viewModelVariableSetter.setViewModel(newViewModelVariable);
			}
		}
	};
	private InverseBindingListener passwordInputListener;

	public PasswordLoginBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
	}
	private PasswordLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 local fields are slot 0 for the mobile child, slot 1 for the password child and
		// slot 2 for the view model. The casts follow SignBinding's parameter order, not the slot
		// numbers.
		super(bindingComponent, root, 3, (MobileNoInputBinding) bindings[3], (ScrollView) bindings[6],
			(SingleInputBindingBase) bindings[4], (TextView) bindings[9], (TextView) bindings[11],
			(TextView) bindings[12], (TextView) bindings[10], (Button) bindings[5], (TextView) bindings[8],
			(TextView) bindings[7], (View) bindings[2]);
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
			// 8 is bit 3, the full-rebind flag. The children are invalidated too so their own
			// views refresh.
			dirtyFlags = 8;
		}
		mobileNoInput.invalidateAll();
		passwordInput.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// Reports pending work if this binding or either child still has dirty flags.
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (mobileNoInput.hasPendingBindings()) {
			return true;
		}
		if (passwordInput.hasPendingBindings()) {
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
		// Registers the model in slot 2 so its whole-object changes reach onChangeViewModel and
		// set bit 2. Passing null drops that registration.
		updateRegistration(2, ViewModel);
		this.mViewModel = ViewModel;
		synchronized (this) {
			dirtyFlags |= 4;
		}
		notifyPropertyChanged(59);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeMobileNoInputBinding((MobileNoInputBinding)object, fieldId);
			case 1 :
				return onChangePasswordInputBinding((SingleInputBindingBase)object, fieldId);
			case 2 :
				return onChangeViewModel((SignInViewModel)object, fieldId);
		}
		return false;
	}

	/**
	 * Sets bit 0 when the mobile child reports a whole-object change (fieldId 0). Returning true
	 * schedules a rebind.
	 */
	private boolean onChangeMobileNoInputBinding(MobileNoInputBinding mobileNoInputBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangePasswordInputBinding(SingleInputBindingBase passwordInputBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	/**
	 * A whole-object change on the model sets the same bit 2 that setViewModel sets.
	 */
	private boolean onChangeViewModel(SignInViewModel ViewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 4;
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
		// 12 is 4|8, so the children get the model after setViewModel or a full invalidate. For
		// example, setViewModel alone gives dirtyFlags = 4: 4 & 12 is non-zero, but 4 & 8 is zero,
		// so the listeners are left alone.
		if ((dirtyFlags & 12) != 0) {
			mobileNoInput.setViewModel(viewModel);
			passwordInput.setViewModel(viewModel);
		}
		if ((dirtyFlags & 8) != 0) {
			// Only a full invalidate reattaches the listeners. The constructor calls
			// invalidateAll, so this happens on the first bind.
			setBindingInverseListener(mobileNoInput, mobileNoInputListener, mobileNoInputViewModelListener);
			setBindingInverseListener(passwordInput, passwordInputListener, passwordInputViewModelListener);
		}
		if ((dirtyFlags & 8) != 0) {
			// Remembers the attached listeners so a later full bind can detach them.
			mobileNoInputListener = mobileNoInputViewModelListener;
			passwordInputListener = passwordInputViewModelListener;
		}
		// Runs the children's pending bindings now, so their views show the model in this same
		// pass.
		executeBindingsOn(mobileNoInput);
		executeBindingsOn(passwordInput);
	}

}
