/*
 * Keeps inputEdit two-way with the password of a SignInViewModel, inside a layout whose root is
 * the TextInputLayout. setViewModel registers the model in slot 0, and a change notice for field
 * id 0 or 6 sets a dirty bit. executeBindings reads and clears the bits under the lock and writes
 * the password into inputEdit. On a full refresh only, it also attaches the watcher that copies
 * typed text back through setPassword.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public class SingleInputBinding extends SingleInputBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // Writes the edited text back into the view model (two-way binding)
    private InverseBindingListener inputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputEditTextString = TextViewBindingAdapter.getTextString(SingleInputBinding.this.inputEdit);
            SignInViewModel viewModelPassword = SingleInputBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelPassword) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword.setPassword(inputEditTextString);
            }
        }
    };
    /**
     * Bits: 0x1 new model or whole-object change, 0x2 password, 0x4 full refresh, which also
     * attaches the watcher.
     */
    private long mDirtyFlags = -1L;

    public SingleInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 is the TextInputLayout root and slot 1 is inputEdit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SingleInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[0]
        );

        this.inputEdit.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // Starts with only 0x4, so the first pass writes the password and attaches the watcher.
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
            // Ids 0 and 6 lead to the same write, because mask 0x7 contains both bits. Any other
            // id returns false and sets no bit.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 6:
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
        String javaLangStringNullViewModelPassword = null;
        SignInViewModel viewModel = this.viewModel;

        boolean viewModelJavaLangStringNull = false;
        // When the model is null, inputEdit is given null text.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelJavaLangStringNull = (viewModel) != (null);
            if (viewModelJavaLangStringNull) {
                javaLangStringNullViewModelPassword = viewModel.getPassword();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.inputEdit, javaLangStringNullViewModelPassword);
        }
        // Example: a password change sets 0x2. The write above runs, but 0x2 & 0x4 is zero, so the
        // watcher is not attached again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit
                    , (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , inputTextWatcher);
        }
    }
}
