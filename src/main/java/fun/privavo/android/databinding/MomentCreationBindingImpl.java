/*
 * Keeps the post-creation screen in sync with a CreationViewModel in both directions.
 * executeBindings reads three observables from the model: isPublic, caption and preview count. It
 * registers them as local fields 0, 2 and 1 so that later changes arrive in onFieldChange, then
 * pushes their values to the switch, the text input and the count label. The two inverse listeners
 * work the other way, writing the switch state and the typed text back into the model. Each dirty
 * bit names one source of change, and each view is refreshed only when a bit in its mask is set.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;
import fun.privavo.android.moment.creation.CreationViewModel;

public class MomentCreationBindingImpl extends MomentCreationBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-mapped views with no expressions. Each number is the slot mapBindings fills, and the
        // constructor reads slots 4 to 9 back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.up_back_ac_ib, 4);
        sViewsWithIds.put(R.id.post_to_issue_btn, 5);
        sViewsWithIds.put(R.id.h_divider_0, 6);
        sViewsWithIds.put(R.id.h_divider_1, 7);
        sViewsWithIds.put(R.id.option_share_rl, 8);
        sViewsWithIds.put(R.id.option_share_name_ac_tv, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener shareSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.isPublic
            boolean shareSwitchIsChecked = shareSwitch.isChecked();
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.isPublic
            androidx.databinding.ObservableBoolean modelIsPublic = null;
            // model
            CreationViewModel model = mModel;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // Writes the switch state into model.isPublic. With no model, or a null isPublic
            // observable, the change is dropped.
            if (modelJavaLangObjectNull) {

                modelIsPublic = model.getIsPublic();

                boolean modelIsPublicJavaLangObjectNull = false;

                modelIsPublicJavaLangObjectNull = (modelIsPublic) != (null);
                if (modelIsPublicJavaLangObjectNull) {

                    // Setting the observable fires onShareSwitchChanged and a rebind. The
                    // adapter's setChecked leaves the switch alone because the value already
                    // matches, so the round trip stops there.
                    modelIsPublic.set(shareSwitchIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.caption
            String shareName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.caption
            androidx.databinding.ObservableField<java.lang.String> modelCaption = null;
            // model
            CreationViewModel model = mModel;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // Copies the input's text into model.caption, under the same two null checks as the
            // switch listener.
            if (modelJavaLangObjectNull) {

                modelCaption = model.getCaption();

                boolean modelCaptionJavaLangObjectNull = false;

                modelCaptionJavaLangObjectNull = (modelCaption) != (null);
                if (modelCaptionJavaLangObjectNull) {

                    // caption.set fires local field 2 and a rebind. TextViewBindingAdapter.setText
                    // skips text equal to the input's current content, which stops a write-back
                    // loop.
                    modelCaption.set(shareName);
                }
            }
        }
    };

    /**
     * Dirty bits: 0x1 isPublic changed, 0x2 preview count changed, 0x4 caption changed, 0x8 new
     * model, 0x10 full invalidation. The constructor replaces the all-ones start with 0x10.
     */
    private long mDirtyFlags = -1L;

    public MomentCreationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MomentCreationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives slots 0 to 2 for the observables that updateRegistration
        // tracks.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            );
        this.countView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textInput.setTag(null);
        this.shareSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 falls in all three view masks and is the only bit that reaches the
                // listener setup, so a full pass rereads everything and reattaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setModel((fun.privavo.android.moment.creation.CreationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(fun.privavo.android.moment.creation.CreationViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registered slot to its dirty bit: slot 0 is isPublic, slot 1 the preview
        // count, slot 2 the caption. An unknown slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onShareSwitchChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onShareCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onShareNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onShareSwitchChanged(androidx.databinding.ObservableBoolean ShareSwitch, int fieldId) {
        // Field id 0 is the whole-value change that an observable primitive or ObservableField
        // reports on set. Any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShareCountChanged(androidx.databinding.ObservableInt shareCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShareNameChanged(androidx.databinding.ObservableField<java.lang.String> shareName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsPublicGet = false;
        CreationViewModel model = mModel;

        // model.isPublic
        androidx.databinding.ObservableBoolean modelIsPublic = null;
        // model.caption
        androidx.databinding.ObservableField<java.lang.String> modelCaption = null;
        androidx.databinding.ObservableInt modelPickedImagesCount = null;
        int modelPickedImagesCountGet = 0;
        java.lang.String modelCaptionGet = null;

        // 0x1f covers every bit, so any pending change enters here. Each inner block then rereads
        // only the observable its mask selects.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 means a new isPublic value, a new model, or invalidation. Example: a
            // caption edit sets only 0x4, and 0x4 & 0x19 is 0, so the switch is neither read nor
            // touched.
            if ((dirtyFlags & 0x19L) != 0) {

                // read model.isPublic
                modelIsPublic = (model != null) ? model.getIsPublic() : null;

                // Re-registering slot 0 moves the listener to the current model's observable. A
                // null argument unregisters it, so an old model's changes stop arriving.
                updateRegistration(0, modelIsPublic);

                if (modelIsPublic != null) {
                    modelIsPublicGet = modelIsPublic.get();
                }
            }
            // Mask 0x1c means a caption change, a new model, or invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                // read model.caption
                modelCaption = (model != null) ? model.getCaption() : null;

                updateRegistration(2, modelCaption);


                if (modelCaption != null) {
                    modelCaptionGet = modelCaption.get();
                }
            }
            // Mask 0x1a means a preview count change, a new model, or invalidation. The count goes
            // in slot 1 to match onFieldChange.
            if ((dirtyFlags & 0x1aL) != 0) {

                modelPickedImagesCount = (model != null) ? model.getPreviewCount() : null;

                updateRegistration(1, modelPickedImagesCount);


                // With no model or no observable, the count stays 0 and the label is still
                // updated, with 0.
                if (modelPickedImagesCount != null) {
                    modelPickedImagesCountGet = modelPickedImagesCount.get();
                }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            fun.privavo.android.ViewBindingKt.setPickedImageCountText(this.countView, Integer.valueOf(modelPickedImagesCountGet));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, modelCaptionGet);
        }
        // Reattachment happens on every full invalidation but not on a model swap alone. The
        // listeners then keep working after a swap because they read mModel each time they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            // two-way listeners are attached once, on the first full rebind

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.shareSwitch, (android.widget.CompoundButton.OnCheckedChangeListener) null, shareSwitchListener);
        }
        // With no model or no isPublic, modelIsPublicGet stays false and the switch is shown
        // unchecked.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareSwitch, modelIsPublicGet);
        }
    }
}
