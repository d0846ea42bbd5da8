/*
 * Binds a SkinItem to an avatar item layout. The model's image URL and observable state drive the
 * avatar image, and its name drives a text view. Setters and the observable callback only set bits
 * in dirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and updates only the views whose inputs changed.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fun.privavo.android.BR;
import fun.privavo.android.home.SkinItem;

public class DraweeItemBindingImpl extends DraweeItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView nameText;
    @NonNull
    private final android.widget.FrameLayout avatarFrame;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public DraweeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the three mapped views: index 0 is the root frame, 1 the name text and 2 the
     * avatar image. A localFieldCount of 1 gives one observable slot, slot 0, which is used for
     * the model's state.
     */
    private DraweeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.avatarFrame = (android.widget.FrameLayout) bindings[0];
        this.avatarFrame.setTag(null);
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything, 0x2 means a new model was set and 0x1 means the
                // state changed. The initial all-ones value makes hasPendingBindings report true
                // even before this runs.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 66 is the id this binding maps to avatarModel, the same id setAvatarModel announces. Any
        // other id is reported as not handled.
        if (66 == variableId) {
            setAvatarModel((SkinItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatarModel(@Nullable SkinItem AvatarModel) {
        this.avatarModel = AvatarModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the state observable that executeBindings registers.
            case 0 :
                return onChangeAvatarData((androidx.databinding.ObservableField<SkinItem.SkinState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarData(androidx.databinding.ObservableField<fun.privavo.android.home.SkinItem.SkinState> AvatarData, int fieldId) {
        // Only a whole-value change (BR._all) of the state counts. Other property ids return
        // false, so no rebind follows.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags inside the lock means a change that arrives while views are
            // updating sets fresh bits and triggers another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        SkinItem avatarModel = this.avatarModel;
        fun.privavo.android.home.SkinItem.SkinState avatarModelStateGet = null;
        java.lang.String avatarModelName = null;
        androidx.databinding.ObservableField<fun.privavo.android.home.SkinItem.SkinState> avatarModelState = null;
        java.lang.String avatarModelImgUrl = null;

        // 0x7 covers every bit, so the state and the image URL are read again after any change.
        if ((dirtyFlags & 0x7L) != 0) {



                if (avatarModel != null) {
                    // read avatarModel.state
                    avatarModelState = avatarModel.getState();
                    // read avatarModel.imgUrl
                    avatarModelImgUrl = avatarModel.getImgUrl();
                }
                // Registering each pass moves the listener to whichever state observable the
                // current model returns. With a null model nothing is observed and the image gets
                // a null state.
                updateRegistration(0, avatarModelState);


                if (avatarModelState != null) {
                    // read avatarModel.state's current value
                    avatarModelStateGet = avatarModelState.get();
                }


                // The name depends only on the model, so a change to the state alone (0x1) skips
                // this read.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (avatarModel != null) {
                            // read avatarModel.name
                            avatarModelName = avatarModel.getName();
                        }
                }
        }
        // Example: a state callback alone leaves flags at 0x1. 0x1 & 0x7 is nonzero, so the image
        // is updated, while 0x1 & 0x6 is 0, so the name text is left as it was.
        if ((dirtyFlags & 0x7L) != 0) {

                fun.privavo.android.ViewBindingKt.setAircraftImage(this.avatarView, avatarModelImgUrl, avatarModelStateGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, avatarModelName);
        }
    }
}
