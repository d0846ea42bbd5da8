/*
 * Binds a SearchStateObservable to a single-image search row: the avatar, one preview image, a
 * title from the item's name and a subtitle from its description. setItem registers the item for
 * property changes, and onChangeItem maps each watched property id to a dirty bit. executeBindings
 * then rereads and rebinds only what those bits select. Every mDirtyFlags access is under the
 * instance lock, so changes during a rebind are kept for the next pass.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SearchItemBindingImpl extends SearchItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the add-friend button is found by id, in slot 5. Slots 0 to 4 come from layout tags
        // that the constructor clears.
        sViewsWithIds.put(fun.privavo.android.R.id.add_friend_ibn, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits are set at first, so a pending binding is reported until invalidateAll narrows the
     * value to 0x40.
     */
    private long mDirtyFlags = -1L;

    public SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, holds the item.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (fun.privavo.android.media.image.AvatarDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarDv.setTag(null);
        this.imageSdv.setTag(null);
        this.titleTv.setTag(null);
        this.subtitleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit here, because bits 0 to 5 are taken by the item
                // and its five observed fields. Every read mask contains it.
                mDirtyFlags = 0x40L;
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
        // 5: the item variable
        if (5 == variableId) {
            setItem((fun.privavo.android.search.SearchStateObservable) variable);
        }
        else {
            // Any other id returns false, so callers learn this layout lacks that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(fun.privavo.android.search.SearchStateObservable Item) {
        // Moves observation from any previously set item to this one, so only the current item's
        // changes mark this row dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about variable 5 before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((fun.privavo.android.search.SearchStateObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(fun.privavo.android.search.SearchStateObservable Item, int fieldId) {
        // Id 0 is a whole-item change, treated like replacing the item. Ids 46, 77, 18, 96 and 57
        // each set one bit. Ids 53 and 52 are not watched in this row, so they fall through to
        // false like any other unknown id.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under one lock, so a change arriving mid-bind leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        fun.privavo.android.search.SearchStateObservable Item = this.mItem;
        java.lang.String avatarUrlItem = null;
        java.lang.String avatarFallbackItem = null;
        java.lang.String imageOneUrlItem = null;
        java.lang.String descriptionItem = null;
        java.lang.String nameItem = null;

        // 0x7f is all seven bits, so any nonzero snapshot enters.
        if ((dirtyFlags & 0x7fL) != 0) {
                // Mask 0x47 covers the item bit, avatar fields 46 and 77, and invalidate. 0x61
                // covers field 57 for the image, 0x51 covers field 96 for the subtitle, and 0x49
                // covers field 18 for the title.
                if ((dirtyFlags & 0x47L) != 0 && Item != null) {
                    avatarUrlItem = Item.getAvatarUrl();
                    avatarFallbackItem = Item.getAvatarFallback();
                }
                if ((dirtyFlags & 0x61L) != 0 && Item != null) {
                    imageOneUrlItem = Item.getImageOneUrl();
                }
                if ((dirtyFlags & 0x51L) != 0 && Item != null) {
                    descriptionItem = Item.getDescription();
                }
                // Example: a change to field 18 sets 0x8. Only 0x49 shares that bit, so only the
                // name is reread and set on the title.
                if ((dirtyFlags & 0x49L) != 0 && Item != null) {
                    nameItem = Item.getName();
                }
        }
        // Updates use the same masks as the reads. With a null item each selected view still
        // receives null.
        if ((dirtyFlags & 0x47L) != 0) {
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarDv, avatarUrlItem, avatarFallbackItem);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.imageSdv, imageOneUrlItem, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, nameItem);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, descriptionItem);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item field 46 (avatar)
        flag 2 (0x4L): item field 77 (avatar)
        flag 3 (0x8L): item field 18 (name)
        flag 4 (0x10L): item field 96 (description)
        flag 5 (0x20L): item field 57 (image)
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
