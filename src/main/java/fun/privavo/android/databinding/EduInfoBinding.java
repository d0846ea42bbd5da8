/*
 * Binds a SignInViewModel to the education-info layout. The model's birth year is written into
 * schoolNameInput through SignTextBindings.setNumberInRange, and its invite code is written into
 * eduStartYearInput as plain text. setUser and onChangeUser record changes as bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes a snapshot of those bits, reads only the
 * properties whose bits are set and pushes them to the views. The constructor ends with
 * invalidateAll, so the first pass writes both values.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;
import fun.privavo.android.user.sign.SignTextBindings;

public class EduInfoBinding extends EduInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 3 to 8 are views found by id. Indices 0 to 2 are the root and the two inputs,
        // which mapBindings matches through their binding tags, and those tags are cleared in the
        // constructor.
        sViewsWithIds.put(R.id.sign_go_next_btn, 3);
        sViewsWithIds.put(R.id.top_image_view, 4);
        sViewsWithIds.put(R.id.school_name_fake_til, 5);
        sViewsWithIds.put(R.id.school_edit_btn, 6);
        sViewsWithIds.put(R.id.edu_start_year_fake_til, 7);
        sViewsWithIds.put(R.id.edu_start_year_select_btn, 8);
    }
    private final ConstraintLayout rootLayout;
    // one bit per observed field; the highest bit requests a full rebind
    private long mDirtyFlags = -1L;

    public EduInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EduInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatEditText) bindings[2]
                , (TextInputLayout) bindings[5]
                , (Button) bindings[8]
                , (Button) bindings[6]
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[7]
                , (Button) bindings[3]
                , (ImageView) bindings[4]
        );
        this.schoolNameInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.eduStartYearInput.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit 0x8, which lies in both masks 0xd
        // and 0xb, so the first executeBindings rewrites both inputs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 59 is the binding variable id of the sign-in view model
        if (59 == variableId) {
            setUser((SignInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(SignInViewModel User) {
        // Moves the slot-0 observer to the new model before storing it, so the new model's
        // property changes reach onFieldChange with localFieldId 0 and the old model's no longer
        // do.
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            // Bit 0x1 means the model itself was replaced, which makes executeBindings reread both
            // properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((SignInViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(fun.privavo.android.user.sign.SignInViewModel UserObj, int fieldId) {
        // Field id 0 is the whole-object change and shares bit 0x1 with a new model. Ids 38 and 67
        // set 0x2 and 0x4, which executeBindings pairs with the invite code and the birth year.
        // Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared together under the lock, so a change that arrives
            // while the views are being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userBirthYear = 0;
        java.lang.String userInviteCode = null;
        fun.privavo.android.user.sign.SignInViewModel user = this.user;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: a new model, field 67 or a full rebind. For example, a
            // field-38 change gives flags 0x2, and 0x2 & 0xd is 0, so the birth year is neither
            // read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                // With a null model the defaults stay, so schoolNameInput receives 0 and
                // eduStartYearInput receives null text.
                if (user != null) {
                    // read user.birthYear
                    userBirthYear = user.getBirthYear();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (user != null) {
                    // read user.inviteCode
                    userInviteCode = user.getInviteCode();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            SignTextBindings.setNumberInRange(this.schoolNameInput, userBirthYear);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.eduStartYearInput, userInviteCode);
        }
    }
}
