/*
 * Keeps four edit fields of a profile form in step with an observable UserProfile2. setViewModel
 * registers the profile in local slot 0, so its property changes arrive through onFieldChange and
 * onChangeViewModel, which turn each property id into one dirty bit. executeBindings later reads
 * and clears those bits under the lock and rewrites only the fields whose masks they hit. The
 * watcher attached to searchNameEdit on a full refresh copies typed text back through
 * setIntroduction, which closes the two-way loop.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.UserProfile2;
import fun.privavo.android.user.sign.SignTextBindings;

/**
 * Binds a UserProfile2 to four edits. searchNameEdit is two-way with the introduction; the year,
 * school name and sex label edits are one-way.
 */
public class ProfileEditBinding extends ProfileEditBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.up_back_ibn, 5);
        sViewsWithIds.put(R.id.top_center_title, 6);
        sViewsWithIds.put(R.id.h_divider, 7);
        sViewsWithIds.put(R.id.hint_bg_search_to_add_iv, 8);
        sViewsWithIds.put(R.id.search_name_til, 9);
        sViewsWithIds.put(R.id.sex_til, 10);
        sViewsWithIds.put(R.id.sex_select_btn, 11);
        sViewsWithIds.put(R.id.school_name_til, 12);
        sViewsWithIds.put(R.id.school_edit_btn, 13);
        sViewsWithIds.put(R.id.edu_start_year_til, 14);
        sViewsWithIds.put(R.id.edu_start_year_select_btn, 15);
        sViewsWithIds.put(R.id.to_search_user_btn, 16);
    }

    // Writes the edited text back into the view model (two-way binding)
    private InverseBindingListener searchNameTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String searchNameEditTextString = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.searchNameEdit);
            UserProfile2 viewModelIntroduction = ProfileEditBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelIntroduction) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelIntroduction.setIntroduction(searchNameEditTextString);
            }
        }
    };
    /**
     * Bits: 0x1 new profile or whole-object change, 0x2 introduction, 0x4 sex label, 0x8 school
     * name, 0x10 year, 0x20 full refresh, which also attaches the watcher.
     */
    private long mDirtyFlags = -1L;

    public ProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indices 0 through 16. The id map fills 5 through 16, and slots 0 to 4
        // hold the root and the four bound edits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot used by
        // updateRegistration(0, ...). The casts must follow ProfileEditBindingBase's parameter
        // order, because each view comes from a fixed array index.
        super(bindingComponent, root, 1
                , (Button) bindings[15]
                , (AppCompatEditText) bindings[4]
                , (TextInputLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (View) bindings[7]
                , (ImageView) bindings[8]
                , (Button) bindings[13]
                , (AppCompatEditText) bindings[3]
                , (TextInputLayout) bindings[12]
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[9]
                , (Button) bindings[11]
                , (AppCompatEditText) bindings[2]
                , (TextInputLayout) bindings[10]
                , (Button) bindings[16]
                , (TextView) bindings[6]
                , (ImageButton) bindings[5]
        );

        this.eduStartYearEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.schoolNameEdit.setTag(null);
        this.searchNameEdit.setTag(null);
        this.sexEdit.setTag(null);
        setRootTag(root);
        // Starts with only 0x20 set. Every property mask contains that bit, so the first pass
        // reads all four properties and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
        // Only variable id 82 is accepted; any other id returns false.
        if (82 == variableId) {

            setViewModel((UserProfile2) boundData);

            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable UserProfile2 _viewModel) {
        // Registering in slot 0 routes the profile's change notices to onFieldChange. Registering
        // a new profile replaces the one held in that slot.
        updateRegistration(0, _viewModel);
        this.viewModel = _viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other slot id returns false.
        switch (localFieldId) {
            case 0:

                return onChangeViewModel((UserProfile2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(UserProfile2 object, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1. Every property mask (0x25, 0x31, 0x23, 0x29) contains 0x1, so
            // all four edits refresh.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Each remaining case marks one property. For example, id 80 sets 0x8, which only the
            // school name mask 0x29 contains.
            case 95:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 43:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 80:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 41:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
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
        int viewModelGetYear = 0;
        UserProfile2 viewModel = this.viewModel;
        String viewModelSexLabel = null;
        String viewModelIntroduction = null;
        String viewModelSchoolName = null;

        // 0x3f is the union of all six bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            if (((dirtyFlags & 0x25L) != 0)) {

                // When the profile is null, each value keeps its default, so the edits receive
                // null text and the year edit receives 0.
                if (viewModel != null) {
                    viewModelSexLabel = viewModel.getSexLabel();
                }
            }
            if (((dirtyFlags & 0x31L) != 0)) {

                if (viewModel != null) {
                    viewModelGetYear = viewModel.getYear();
                }
            }
            if (((dirtyFlags & 0x23L) != 0)) {

                if (viewModel != null) {
                    viewModelIntroduction = viewModel.getIntroduction();
                }
            }
            if (((dirtyFlags & 0x29L) != 0)) {

                if (viewModel != null) {
                    viewModelSchoolName = viewModel.getSchoolName();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The year is boxed to Integer for SignTextBindings, so a null profile passes 0 here.
            SignTextBindings.setNumberOrUnlimited(this.eduStartYearEdit, ((Integer) viewModelGetYear));
        }
        // Example: with dirtyFlags 0x8, 0x8 & 0x29 is nonzero so the school name is rewritten. 0x8
        // & 0x25 and 0x8 & 0x20 are zero, so the sex edit and the watcher are left alone.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.schoolNameEdit, viewModelSchoolName);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.searchNameEdit, viewModelIntroduction);
        }
        // The watcher is attached only on a full refresh, not on each new profile (0x1).
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchNameEdit
                    , (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , searchNameTextWatcher);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.sexEdit, viewModelSexLabel);
        }
    }
}
