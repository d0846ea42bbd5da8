/*
 * Binds a SignInViewModel both ways to the nickname and username inputs of the profile layout.
 * executeBindings writes the model's nickname into nicknameInput and its real name into
 * usernameInput. On a full rebind it also installs text watchers, whose inverse listeners copy
 * edited text back into the model's nickname and real name. Change bits in mDirtyFlags decide
 * which of the two texts a pass rewrites, so a change to one property does not reset the other
 * field.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;

public class RegisterProfileBinding extends RegisterProfileBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 3 to 10 come from view ids. Indices 0 to 2 are the root and the two text inputs,
        // matched through their binding tags. The count 11 below covers indices 0 to 10.
        sViewsWithIds.put(R.id.sign_go_next_btn, 3);
        sViewsWithIds.put(R.id.top_image_view, 4);
        sViewsWithIds.put(R.id.nickname_til, 5);
        sViewsWithIds.put(R.id.username_til, 6);
        sViewsWithIds.put(R.id.register_sex_radio_rg, 7);
        sViewsWithIds.put(R.id.register_sex_radio_btn_girl, 8);
        sViewsWithIds.put(R.id.register_sex_radio_btn_boy, 9);
        sViewsWithIds.put(R.id.guideline_v, 10);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Runs on each text edit of nicknameInput once executeBindings has attached it. With no model
     * set, the edit is not stored anywhere.
     */
    private InverseBindingListener nicknameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.nickname
            String userNickname = TextViewBindingAdapter.getTextString(nicknameInput);
            // user
            fun.privavo.android.user.sign.SignInViewModel user = RegisterProfileBinding.this.user;

            if (user != null) {
                user.setNickname((userNickname));
            }
        }
    };
    /**
     * Works like nicknameAttrChanged, but copies usernameInput into the model's real name.
     */
    private InverseBindingListener usernameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.realName
            String userRealName = TextViewBindingAdapter.getTextString(usernameInput);
            // user
            fun.privavo.android.user.sign.SignInViewModel user = RegisterProfileBinding.this.user;

            if (user != null) {
                user.setRealName((userRealName));
            }
        }
    };
    // one bit per observed field; the highest bit requests a full rebind
    private long mDirtyFlags = -1L;

    public RegisterProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RegisterProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Guideline) bindings[10]
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[5]
                , (AppCompatRadioButton) bindings[9]
                , (AppCompatRadioButton) bindings[8]
                , (RadioGroup) bindings[7]
                , (Button) bindings[3]
                , (ImageView) bindings[4]
                , (TextInputLayout) bindings[6]
                , (AppCompatEditText) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameInput.setTag(null);
        this.usernameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the only bit that attaches the text watchers in executeBindings.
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
        // Moves the observer to the new model before storing it, so property changes from the old
        // model stop reaching onChangeUser.
        updateRegistration(0, User);
        this.user = User;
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
                return onChangeUser((SignInViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field 65 sets 0x2, which is paired with the nickname, and field 91 sets 0x4, which is paired
     * with the real name. Id 0 is the whole-object change. Unknown ids return false, so no rebind
     * is scheduled.
     */
    private boolean onChangeUser(fun.privavo.android.user.sign.SignInViewModel UserObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 91) {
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
            // Snapshot and clear under the lock, so bits set by a watcher's write-back during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNickname = null;
        java.lang.String userRealName = null;
        fun.privavo.android.user.sign.SignInViewModel user = this.user;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x1 | 0x2 | 0x8. If a typed nickname makes the model report field 65, the
            // flags become 0x2. That value passes 0xb but not 0xd, so only nicknameInput is
            // rewritten.
            if ((dirtyFlags & 0xbL) != 0) {

                if (user != null) {
                    // read user.nickname
                    userNickname = user.getNickname();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (user != null) {
                    // read user.realName
                    userRealName = user.getRealName();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when it already shows the
            // same text. Rewriting the value just typed therefore does not move the cursor or fire
            // the watcher again.
            TextViewBindingAdapter.setText(this.nicknameInput, userNickname);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Watchers are attached only on a full rebind. The null before, on and after callbacks
            // leave only the inverse listener active.
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nicknameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, usernameAttrChanged);
        }
        // With a null model both inputs receive null text, which shows as empty.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.usernameInput, userRealName);
        }
    }
}
