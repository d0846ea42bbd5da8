/*
 * Binds one search result row to a SearchStateObservable: an avatar, three preview images, a name
 * and a description. setItem stores the item and registers for its property changes, and
 * onChangeItem turns each changed property id into a dirty bit. executeBindings takes and clears
 * those bits, rereads only the getters whose bits are set, and pushes the values into the views
 * through shared binding adapters. Every read and write of mDirtyFlags happens under the instance
 * lock, so a change that arrives while binding is under way adds fresh bits instead of being lost.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FriendSearchItemBindingImpl extends SearchUserItemBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the add-friend button is found by id, in slot 7. The root and slots 1 to 6 are
        // located by their layout tags, which the constructor then clears.
        sViewsWithIds.put(fun.privavo.android.R.id.add_friend_ibn, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits are set at first, so a pending binding is reported before invalidateAll reduces the
     * value to 0x100.
     */
    private long mDirtyFlags = -1L;

    public FriendSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FriendSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 holds the item registered in
        // setItem.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[7]
            , (fun.privavo.android.media.image.AvatarDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These clear the tags that mapBindings used to find the bound views.
        this.mboundView0.setTag(null);
        this.avatarView.setTag(null);
        this.imageOneView.setTag(null);
        this.imageTwoView.setTag(null);
        this.imageThreeView.setTag(null);
        this.nameView.setTag(null);
        this.descView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit. Every mask in executeBindings includes it, so
                // the next pass rereads and rebinds every view.
                mDirtyFlags = 0x100L;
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
            // Any other id is refused with false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(fun.privavo.android.search.SearchStateObservable Item) {
        // updateRegistration moves observation from any previous item to this one, so changes in a
        // replaced item no longer mark this row dirty.
        updateRegistration(0, Item);
        this.viewModel = Item;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so replacing the item refreshes all six views on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers that variable 5 changed, before the rebind is
        // scheduled.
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
        // Field id 0 means the whole item changed, so it sets the same bit as replacing the item.
        // The other ids each set one bit, as the flag mapping below lists. Any unlisted id returns
        // false and marks nothing.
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
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            // Taking the bits and zeroing them in one locked step means a change that lands during
            // binding sets new bits. That change is then bound on a later pass rather than wiped
            // out.
            mDirtyFlags = 0;
        }
        fun.privavo.android.search.SearchStateObservable Item = this.viewModel;
        java.lang.String avatarUrlItem = null;
        java.lang.String avatarFallbackItem = null;
        java.lang.String imageOneUrlItem = null;
        java.lang.String imageTwoUrlItem = null;
        java.lang.String imageThreeUrlItem = null;
        java.lang.String descriptionItem = null;
        java.lang.String nameItem = null;

        // 0x1ff covers all nine bits, so any nonzero snapshot enters this block.
        if ((dirtyFlags & 0x1ffL) != 0) {
                // Each mask combines the item bit 0x1, the invalidate bit 0x100, and the bits of
                // the fields feeding one view. 0x107 adds 0x2 and 0x4, the two avatar fields. The
                // URL and the fallback are read together because one adapter call needs both.
                if ((dirtyFlags & 0x107L) != 0 && Item != null) {
                    avatarUrlItem = Item.getAvatarUrl();
                    avatarFallbackItem = Item.getAvatarFallback();
                }
                // Example: a change to field 57 sets only 0x20. 0x20 & 0x121 is nonzero, while
                // 0x20 & 0x107 and every other mask is zero, so only image one is reread and
                // reloaded.
                if ((dirtyFlags & 0x121L) != 0 && Item != null) {
                    imageOneUrlItem = Item.getImageOneUrl();
                }
                if ((dirtyFlags & 0x141L) != 0 && Item != null) {
                    imageTwoUrlItem = Item.getImageTwoUrl();
                }
                if ((dirtyFlags & 0x181L) != 0 && Item != null) {
                    imageThreeUrlItem = Item.getImageThreeUrl();
                }
                if ((dirtyFlags & 0x111L) != 0 && Item != null) {
                    descriptionItem = Item.getDescription();
                }
                if ((dirtyFlags & 0x109L) != 0 && Item != null) {
                    nameItem = Item.getName();
                }
        }
        // The view updates reuse the read masks, so a view is touched only when its value was just
        // reread. With a null item the values stay null, and the views are still set with null.
        if ((dirtyFlags & 0x107L) != 0) {
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarView, avatarUrlItem, avatarFallbackItem);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.imageOneView, imageOneUrlItem, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.imageTwoView, imageTwoUrlItem, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.imageThreeView, imageThreeUrlItem, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // The name uses mask 0x109 (field 18), and the description below uses 0x111 (field
            // 96). Each text view changes only when its own field, the item, or everything is
            // invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameItem);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, descriptionItem);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item field 46 (avatar)
        flag 2 (0x4L): item field 77 (avatar)
        flag 3 (0x8L): item field 18 (name)
        flag 4 (0x10L): item field 96 (description)
        flag 5 (0x20L): item field 57 (image one)
        flag 6 (0x40L): item field 53 (image two)
        flag 7 (0x80L): item field 52 (image three)
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
