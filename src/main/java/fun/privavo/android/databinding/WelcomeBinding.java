/*
 * Keeps mobileEdit two-way with the phone of a SignInViewModel on a welcome screen whose other six
 * views are only looked up. setViewModel registers the model in slot 0, and onChangeViewModel sets
 * a dirty bit for field id 0 or 2. executeBindings reads and clears the bits under the lock and
 * writes the phone into mobileEdit. On a full refresh it also attaches the watcher that copies
 * typed text back through setPhone.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;

public class WelcomeBinding extends WelcomeBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.welcome_anim_logo_ac_iv, 2);
        sViewsWithIds.put(R.id.next_step_for_sign_btn, 3);
        sViewsWithIds.put(R.id.welcome_form_sv, 4);
        sViewsWithIds.put(R.id.welcome_big_title_ac_tv, 5);
        sViewsWithIds.put(R.id.mobile_number_til, 6);
        sViewsWithIds.put(R.id.law_terms_statement_ac_tv, 7);
    }

    // Writes the edited text back into the view model (two-way binding)
    private InverseBindingListener mobileTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String mobileEditTextString = TextViewBindingAdapter.getTextString(WelcomeBinding.this.mobileEdit);
            SignInViewModel viewModelPhone = WelcomeBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelPhone) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPhone.setPhone(mobileEditTextString);
            }
        }
    };
    /**
     * Bits: 0x1 new model or whole-object change, 0x2 phone, 0x4 full refresh, which also attaches
     * the watcher.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public WelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the array for slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot for the model. The casts
        // must follow WelcomeBindingBase's parameter order, since each view comes from a fixed
        // index.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[7]
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[6]
                , (AppCompatButton) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (ScrollView) bindings[4]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mobileEdit.setTag(null);
        setRootTag(root);
        // Starts with only 0x4, so the first pass writes the phone and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object boundData) {
        {
            // Only variable id 59 is accepted; any other id returns false.
            if (59 == variableId) {

                setViewModel((SignInViewModel) boundData);

                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel _viewModel) {
        // Registering in slot 0 routes the model's change notices to onFieldChange. Registering a
        // new model replaces the one held in that slot.
        updateRegistration(0, _viewModel);
        this.viewModel = _viewModel;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:

                return onChangeViewModel((SignInViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SignInViewModel object, int fieldId) {
        switch (fieldId) {
            // Ids 0 and 2 lead to the same write, because mask 0x7 contains both 0x1 and 0x2. Any
            // other id returns false and sets no bit.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringNullViewModelPhone = null;
        SignInViewModel viewModel = this.viewModel;

        boolean viewModelJavaLangStringNull = false;
        // When the model is null, mobileEdit is given null text.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelJavaLangStringNull = (viewModel) != (null);
            if (viewModelJavaLangStringNull) {
                javaLangStringNullViewModelPhone = viewModel.getPhone();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mobileEdit, javaLangStringNullViewModelPhone);
        }
        // Example: a phone change sets 0x2. The write above runs, but 0x2 & 0x4 is zero, so the
        // watcher is not attached again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mobileEdit
                    , (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , mobileTextWatcher);
        }
    }
}
