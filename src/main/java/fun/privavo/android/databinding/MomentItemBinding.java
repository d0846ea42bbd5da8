/*
 * Fills a moment list item from a UiMoment. Plain properties such as author name, avatar, text,
 * media list and spread-from names are copied only when the item is set or everything is
 * invalidated, while hotIndex, isLiked and isExpanded are observed in slots 0 to 2 and each
 * refreshes only its own view. Dirty bits are 0x1 hotIndex, 0x2 isLiked, 0x4 isExpanded, 0x8 item
 * replaced and 0x10 full invalidation. countView is written on two paths: text and gradient from
 * the plain properties, and the line limit from isExpanded.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.UiMoment;

public class MomentItemBinding extends MomentItemBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The -1 start value is replaced by 0x10 when the constructor calls invalidateAll; every
     * access is under this binding's lock.
     */
    private long mDirtyFlags = -1;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views at slots 2 and 7 are bound but have no field in the base class, so they are kept here
     * for executeBindings.
     */
    private final com.facebook.drawee.view.SimpleDraweeView mboundView2;
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views at slots 10 to 14 have ids but no binding expression; mapBindings finds them
        // through these ids, and executeBindings never writes to them.
        sViewsWithIds.put(fun.privavo.android.R.id.more_actions_ibn, 10);
        sViewsWithIds.put(fun.privavo.android.R.id.light_grey_h_line, 11);
        sViewsWithIds.put(fun.privavo.android.R.id.media_gallery_rv, 12);
        sViewsWithIds.put(fun.privavo.android.R.id.comment_moment_ibn, 13);
        sViewsWithIds.put(fun.privavo.android.R.id.spread_moment_ibn, 14);
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the updateRegistration calls for hotIndex, isLiked and isExpanded; an
        // unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0: {
                return onChangeItemHotIndex((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeItemLiked((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeItemExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only a whole-object notification marks the bit and returns true to schedule a rebind; the
     * isLiked and isExpanded handlers below do the same with 0x2 and 0x4.
     */
    private boolean onChangeItemHotIndex(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLiked(androidx.databinding.ObservableBoolean item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemExpanded(androidx.databinding.ObservableBoolean item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving mid-pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<fun.privavo.android.Background> itemUiMedias = null;
        java.lang.String itemUserNickNameOfSpreadFrom = null;
        java.lang.String itemAuthorName = null;
        java.lang.String itemUserNameOfSpreadFrom = null;
        java.lang.String itemTextContent = null;
        java.lang.String itemSurpriseName = null;
        java.lang.String itemAuthorAvatar = null;
        java.lang.String itemAuthorKindIcon = null;
        java.lang.String itemAuthorNickName = null;
        fun.privavo.android.UiMoment item = mItem;
        boolean itemIsLiked2 = false;
        boolean itemIsExpanded2 = false;
        int itemHotIndex2 = 0;
    
        // 0x1f covers every bit this class sets.
        if ((dirtyFlags & 0x1fL) != 0) {
    
            // Plain getters are re-read only on 0x8 or 0x10; a later change to these values inside
            // the same UiMoment is not shown until setItem or invalidateAll runs again. With a
            // null item they all stay null.
            if ((dirtyFlags & 0x18L) != 0 && item != null) {
                // read item.uiMedias
                itemUiMedias = item.getUiMedias();
                // read item.userNickNameOfSpreadFrom
                itemUserNickNameOfSpreadFrom = item.getUserNickNameOfSpreadFrom();
                // read item.authorName
                itemAuthorName = item.getAuthorName();
                // read item.userNameOfSpreadFrom
                itemUserNameOfSpreadFrom = item.getUserNameOfSpreadFrom();
                // read item.textContent
                itemTextContent = item.getTextContent();
                // read item.surpriseName
                itemSurpriseName = item.getSurpriseName();
                // read item.authorAvatar
                itemAuthorAvatar = item.getAuthorAvatar();
                // read item.authorKindIcon
                itemAuthorKindIcon = item.getAuthorKindIcon();
                // read item.authorNickName
                itemAuthorNickName = item.getAuthorNickName();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableInt itemHotIndex = null;
                if (item != null) {
                    // read item.hotIndex
                    itemHotIndex = item.getHotIndex();
                }
                // Moves slot 0 to the current item's hotIndex, or clears it when there is no item,
                // so a replaced item stops triggering rebinds.
                updateRegistration(0, itemHotIndex);
    
                if (itemHotIndex != null) {
                    // read item.hotIndex.get()
                    itemHotIndex2 = itemHotIndex.get();
                }
            }
            // isLiked is re-read for its own change, a new item or full refresh, and drives only
            // the cover view's background.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.ObservableBoolean itemIsLiked = null;
                if (item != null) {
                    // read item.isLiked
                    itemIsLiked = item.getIsLiked();
                }
                updateRegistration(1, itemIsLiked);
    
                if (itemIsLiked != null) {
                    // read item.isLiked.get()
                    itemIsLiked2 = itemIsLiked.get();
                }
            }
            // isExpanded drives only countView's line limit.
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.databinding.ObservableBoolean itemIsExpanded = null;
                if (item != null) {
                    // read item.isExpanded
                    itemIsExpanded = item.getIsExpanded();
                }
                updateRegistration(2, itemIsExpanded);
    
                if (itemIsExpanded != null) {
                    // read item.isExpanded.get()
                    itemIsExpanded2 = itemIsExpanded.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both image loads pass their three optional arguments as null. The spread-from user
            // name is used twice: with its nickname for contentView, and with the text content for
            // countView.
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarView, itemAuthorAvatar, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
            fun.privavo.android.ViewBindingKt.setShowNameText(this.nicknameView, itemAuthorNickName, itemAuthorName);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.mboundView2, itemAuthorKindIcon, (java.lang.String)null, (java.lang.Integer)null, (java.lang.Integer)null);
            fun.privavo.android.ViewBindingKt.setMultiImageIndicator(this.mboundView7, itemUiMedias);
            fun.privavo.android.ViewBindingKt.setSpreadFromText(this.contentView, itemUserNameOfSpreadFrom, itemUserNickNameOfSpreadFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, itemSurpriseName);
            fun.privavo.android.ViewBindingKt.setWhiteGradientAndText(this.countView, itemTextContent, itemUserNameOfSpreadFrom);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With a null item the hot index is passed as 0.
            fun.privavo.android.ViewBindingKt.setHotIndex(this.timeView, itemHotIndex2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With a null item, false is passed.
            fun.privavo.android.ViewBindingKt.setLikeBackground(this.coverView, itemIsLiked2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When both paths apply, this runs after the text call above, so the limit applies to
            // the text just written. Example: isExpanded.set(true) marks 0x4; only 0x1c matches,
            // so countView's line limit changes while its text stays.
            fun.privavo.android.ViewBindingKt.setMaxLinesByExpand(this.countView, itemIsExpanded2);
        }
    }
    /**
     * Marks 0x8, which every mask includes; 72 is the variable id that setVariable routes here.
     */
    public void setItem(@Nullable UiMoment Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (72 == variableId) {
            setItem((UiMoment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void invalidateAll() {
        // Assigns 0x10, which every mask includes, so this bit alone covers any bits it
        // overwrites.
        synchronized(this) {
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
    public MomentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 15 views, using sViewsWithIds for the five id-only slots and layout tags for
        // the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MomentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. Array slots follow the base constructor's parameter order, not
        // index order.
        super(bindingComponent, root, 3
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags used to locate the bound views; the id-only views at slots 10 to 14
        // carry no such tag.
        this.avatarView.setTag(null);
        this.nicknameView.setTag(null);
        this.timeView.setTag(null);
        this.coverView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.contentView.setTag(null);
        this.dateView.setTag(null);
        this.countView.setTag(null);
        // Ties this binding to the root view, then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

}
