/*
 * Fills a video cell from a UiMoment. The cover image is loaded from the moment's thumbnail, using
 * the colour of the first Background in its media list, and the list itself is passed to the play
 * icon's adapter. Bit 0x1 marks a new model and 0x2 a full invalidation. executeBindings clears
 * both under the lock and redoes everything when either is set.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class VideoItemBindingImpl extends VideoItemBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The duration label is found by id only, at slot 3.
        sViewsWithIds.put(R.id.moment_video_duration_tv, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Reached through its binding tag at slot 2 and fed only by setMultiImageIndicator.
     */
    private final androidx.appcompat.widget.AppCompatImageView playIcon;

    private long mDirtyFlags = -1L;

    public VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are tracked, so the local field count is 0 and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.playIcon.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (72 == variableId) {
            setModel((fun.privavo.android.UiMoment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(fun.privavo.android.UiMoment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fun.privavo.android.UiMoment model = mModel;
        java.lang.String modelThumbnail = null;
        java.lang.String modelUiMediasUiMedias0Background1ColorRgb = null;
        java.util.List<fun.privavo.android.Background> modelUiMedias = null;
        fun.privavo.android.Background modelUiMediasUiMedias0Background1 = null;

        boolean modelUiMediasUiMedias0Background1JavaLangObjectNull = false;
        boolean modelJavaLangObjectNull = false;
        boolean modelUiMediasJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelUiMedias = model.getUiMedias();
                modelThumbnail = model.getThumbnail();
            }

            // A null model leaves the list null, so the list, thumbnail and colour all reach the
            // adapters as null.
            modelUiMediasJavaLangObjectNull = (modelUiMedias) != (null);
            if (modelUiMediasJavaLangObjectNull) {

                // getFromList returns null for a null list or an out-of-range index, so an empty
                // list gives a null colour instead of throwing.
                modelUiMediasUiMedias0Background1 = getFromList(modelUiMedias, 0);

                modelUiMediasUiMedias0Background1JavaLangObjectNull = (modelUiMediasUiMedias0Background1) != (null);
                if (modelUiMediasUiMedias0Background1JavaLangObjectNull) {

                    modelUiMediasUiMedias0Background1ColorRgb = modelUiMediasUiMedias0Background1.getColorRgb();
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters run together on each pass, with the same list read from the model.
            fun.privavo.android.ViewBindingKt.setMultiImageIndicator(this.playIcon, modelUiMedias);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.coverImage, modelThumbnail, modelUiMediasUiMedias0Background1ColorRgb, (java.lang.Integer) null, (java.lang.Integer) null);
        }
    }
}
