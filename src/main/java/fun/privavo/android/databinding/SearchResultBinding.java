/*
 * Binds a PlaceItem to a search result card: a title, a footer and up to six avatars taken from
 * the item's image URL list. The model itself is registered as an observable in slot 0, so
 * property notifications from the PlaceItem mark parts of the card dirty through
 * onChangeViewModel. executeBindings re-reads only the pieces whose flags are set (the URL list
 * for the avatars, the title, or the footer) and pushes them through the binding adapters.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.search.PlaceItem;

public class SearchResultBinding extends BaseSearchResultBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public SearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local-field count 1 gives the single observer slot used for the PlaceItem.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (SimpleDraweeView) bindings[3]
                , (SimpleDraweeView) bindings[4]
                , (SimpleDraweeView) bindings[5]
                , (SimpleDraweeView) bindings[6]
                , (SimpleDraweeView) bindings[7]
                , (SimpleDraweeView) bindings[8]
                , (TextView) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tags on all nine views, which were each found by tag.
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.avatarOne.setTag(null);
        this.avatarTwo.setTag(null);
        this.avatarThree.setTag(null);
        this.avatarFour.setTag(null);
        this.avatarFive.setTag(null);
        this.avatarSix.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 3 is in all three masks (0x9, 0xb, 0xd), so this rebinds the title, footer and
            // avatars.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((PlaceItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PlaceItem viewModel) {
        // Registering before storing moves the observer from any previous PlaceItem to this one;
        // passing null only unregisters slot 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Flag 0 is in every mask, so a new model refreshes the whole card.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PlaceItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PlaceItem ViewModel, int fieldId) {
        // Field id 0 sets flag 0, a full refresh. Id 32 sets flag 1, tested only by the footer
        // mask 0xb. Id 97 sets flag 2, tested only by the title mask 0xd. Any other id returns
        // false and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 97) {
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
            // The flags are copied and cleared under the lock, so a notification during this pass
            // sets new bits that trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetFooter = null;
        fun.privavo.android.search.PlaceItem viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImageUrlsPosition5 = null;
        java.lang.String viewModelImageUrlsPosition3 = null;
        java.lang.String viewModelImageUrlsPosition0 = null;
        java.util.List<java.lang.String> viewModelImageUrls = null;
        java.lang.String viewModelImageUrlsPosition2 = null;
        java.lang.String viewModelImageUrlsPosition4 = null;
        java.lang.String viewModelImageUrlsPosition1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 covers flags 0 and 3, so the URL list is re-read only for a new model or a full
            // invalidation, not for a title or footer notice.
            if ((dirtyFlags & 0x9L) != 0) {


                if (viewModel != null) {
                    // read viewModel.imageUrls
                    viewModelImageUrls = viewModel.getImageUrls();
                }


                // getFromList returns null for an index past the list's end, so with two URLs
                // positions 2 to 5 stay null; a null list leaves all six null.
                if (viewModelImageUrls != null) {
                    // read viewModel.imageUrls[5]
                    viewModelImageUrlsPosition5 = getFromList(viewModelImageUrls, 5);
                    // read viewModel.imageUrls[3]
                    viewModelImageUrlsPosition3 = getFromList(viewModelImageUrls, 3);
                    // read viewModel.imageUrls[0]
                    viewModelImageUrlsPosition0 = getFromList(viewModelImageUrls, 0);
                    // read viewModel.imageUrls[2]
                    viewModelImageUrlsPosition2 = getFromList(viewModelImageUrls, 2);
                    // read viewModel.imageUrls[4]
                    viewModelImageUrlsPosition4 = getFromList(viewModelImageUrls, 4);
                    // read viewModel.imageUrls[1]
                    viewModelImageUrlsPosition1 = getFromList(viewModelImageUrls, 1);
                }
            }
            // 0xd adds flag 2, so a title notification re-reads just the title.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            // 0xb adds flag 1. Example: field id 32 sets 0x2; 0x2 & 0xb = 0x2, but 0x2 & 0xd = 0
            // and 0x2 & 0x9 = 0, so only footerText is set.
            if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getFooter()
                    viewModelGetFooter = viewModel.getFooter();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The title comes from the 0xd branch and is null when no model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        // Each avatar gets two adapter calls with the same URL, one for visibility and one for
        // loading; avatarOne takes position 0 and so on through avatarSix at position 5.
        if ((dirtyFlags & 0x9L) != 0) {

            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarOne, viewModelImageUrlsPosition0);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarOne, viewModelImageUrlsPosition0, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarTwo, viewModelImageUrlsPosition1);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarTwo, viewModelImageUrlsPosition1, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarThree, viewModelImageUrlsPosition2);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarThree, viewModelImageUrlsPosition2, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarFour, viewModelImageUrlsPosition3);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarFour, viewModelImageUrlsPosition3, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarFive, viewModelImageUrlsPosition4);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarFive, viewModelImageUrlsPosition4, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.setVisibleByUrl(this.avatarSix, viewModelImageUrlsPosition5);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarSix, viewModelImageUrlsPosition5, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The footer string comes from the 0xb branch and is null when no model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelGetFooter);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.footer
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): null
    flag mapping end*/
}
