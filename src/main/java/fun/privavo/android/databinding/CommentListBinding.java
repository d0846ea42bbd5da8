/*
 * Keeps the comment list screen's views in step with a MomentViewModel. Six observable properties
 * of the item are watched, and each change sets one bit in mDirtyFlags; executeBindings later
 * re-reads only the properties whose masks match and pushes them into the input field, send button
 * and two text views. Setting the item or calling invalidateAll sets a wider bit that refreshes
 * everything and moves every observer registration to the current item's fields. Text typed into
 * inputText flows the other way through an inverse listener into the item's commentInput field, so
 * the field and the view form a two-way binding.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.moment.MomentViewModel;

/**
 * Binds a MomentViewModel to the comment list screen. Dirty bits: 0x1 replyTarget, 0x2 likeCount,
 * 0x4 shareCount, 0x8 replying, 0x10 hotIndex, 0x20 commentInput, 0x40 the item itself, 0x80 full
 * invalidation.
 */
public class CommentListBinding extends MomentListBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for views that have an id but no binding
     * expression; slots 5 to 12 are filled this way, while slots 0 to 4 are the bound views whose
     * tags are cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Pending change bits as listed in the class comment. The -1 start value is replaced by 0x80
     * when the constructor calls invalidateAll. All access is under this binding's lock, so a
     * change recorded while executeBindings runs is kept for the next pass instead of being lost.
     */
    private long mDirtyFlags = -1;
    /**
     * Root layout, held only so its tag can be cleared in the constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fun.privavo.android.R.id.comment_list_swipe_refresh, 5);
        sViewsWithIds.put(fun.privavo.android.R.id.comment_list_rv, 6);
        sViewsWithIds.put(fun.privavo.android.R.id.moment_comment_list_nothing_iv, 7);
        sViewsWithIds.put(fun.privavo.android.R.id.up_back_ibn, 8);
        sViewsWithIds.put(fun.privavo.android.R.id.h_divider, 9);
        sViewsWithIds.put(fun.privavo.android.R.id.browse_more_detail_ibn, 10);
        sViewsWithIds.put(fun.privavo.android.R.id.sl_user_avatar_rv, 11);
        sViewsWithIds.put(fun.privavo.android.R.id.send_user_comment_tv, 12);
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItemReplyTarget((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeItemLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 2: {
                return onChangeItemShareCount((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeItemReplying((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeItemHotIndex((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 5: {
                return onChangeItemCommentInput((androidx.databinding.ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks bit 0x1 and returns true, which makes the
     * framework schedule a rebind; a change reported under any other property id is ignored. The
     * five handlers below follow the same pattern with their own bits.
     */
    private boolean onChangeItemReplyTarget(androidx.databinding.ObservableField<String> item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLikeCount(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemShareCount(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemReplying(androidx.databinding.ObservableBoolean item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHotIndex(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCommentInput(androidx.databinding.ObservableField<String> item, int fieldId) {
        if (fieldId == BR._all) {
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
        // Snapshots and clears the pending bits in one locked step, so a change that lands while
        // views are being updated sets fresh bits and triggers another pass rather than being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fun.privavo.android.moment.MomentViewModel item = mItem;
        java.lang.String itemReplyTarget = null;
        int itemLikeCount2 = 0;
        int itemShareCount2 = 0;
        boolean itemIsReplying = false;
        int itemHotIndex2 = 0;
        java.lang.String itemCommentInput = null;
    
        // 0xff covers all eight bits; if none is set, nothing is read, but the write phase below
        // also finds no matching mask.
        if ((dirtyFlags & 0xff) != 0) {
    
            // replyTarget is re-read on its own change (0x1), on a replying change (0x8, since the
            // hint depends on both), on a new item (0x40) or on full invalidation (0x80).
            if ((dirtyFlags & 0xc9) != 0) {
                androidx.databinding.ObservableField<String> itemReplyTargetField = null;
                if (item != null) {
                    // read item.replyTarget
                    itemReplyTargetField = item.getReplyTarget();
                }
                // Slot 0 now observes the current item's field, or nothing when the item or field
                // is null; this re-registration is what stops an old item's field from triggering
                // rebinds after the item is replaced.
                updateRegistration(0, itemReplyTargetField);
    
                if (itemReplyTargetField != null) {
                    // read item.replyTarget.get()
                    itemReplyTarget = itemReplyTargetField.get();
                }
            }
            // Like and share counts share one mask, so a change to either re-reads both and
            // redraws the combined count text.
            if ((dirtyFlags & 0xc6) != 0) {
                androidx.databinding.ObservableInt itemLikeCount = null;
                androidx.databinding.ObservableInt itemShareCount = null;
                if (item != null) {
                    // read item.likeCount
                    itemLikeCount = item.getLikeCount();
                    // read item.shareCount
                    itemShareCount = item.getShareCount();
                }
                updateRegistration(1, itemLikeCount);
                updateRegistration(2, itemShareCount);
    
                if (itemLikeCount != null) {
                    // read item.likeCount.get()
                    itemLikeCount2 = itemLikeCount.get();
                }
                if (itemShareCount != null) {
                    // read item.shareCount.get()
                    itemShareCount2 = itemShareCount.get();
                }
            }
            // replying feeds both the hint (mask 0xc9) and the send button (mask 0xe8), so its
            // mask 0xe9 is the union of the two and it is re-read whenever either output will be
            // redrawn.
            if ((dirtyFlags & 0xe9) != 0) {
                androidx.databinding.ObservableBoolean itemReplying = null;
                if (item != null) {
                    // read item.replying
                    itemReplying = item.getReplying();
                }
                updateRegistration(3, itemReplying);
    
                if (itemReplying != null) {
                    // read item.replying.get()
                    itemIsReplying = itemReplying.get();
                }
            }
            // hotIndex affects only the empty text, so only its own bit, a new item or full
            // invalidation re-read it.
            if ((dirtyFlags & 0xd0) != 0) {
                androidx.databinding.ObservableInt itemHotIndex = null;
                if (item != null) {
                    // read item.hotIndex
                    itemHotIndex = item.getHotIndex();
                }
                updateRegistration(4, itemHotIndex);
    
                if (itemHotIndex != null) {
                    // read item.hotIndex.get()
                    itemHotIndex2 = itemHotIndex.get();
                }
            }
            // commentInput is read on its own change (0x20) and also on a replying change (0x8),
            // because the send button depends on both; with no item, itemCommentInput stays null
            // and is passed on as null.
            if ((dirtyFlags & 0xe8) != 0) {
                androidx.databinding.ObservableField<String> itemCommentInputField = null;
                if (item != null) {
                    // read item.commentInput
                    itemCommentInputField = item.getCommentInput();
                }
                updateRegistration(5, itemCommentInputField);
    
                if (itemCommentInputField != null) {
                    // read item.commentInput.get()
                    itemCommentInput = itemCommentInputField.get();
                }
            }
        }
        // The send button's visibility is derived from the typed text together with the replying
        // flag; a replyTarget change alone (0x1) does not reach this call.
        if ((dirtyFlags & 0xe8) != 0) {
            fun.privavo.android.ViewBindingKt.setButtonVisibilityByFlag(this.sendButton, itemCommentInput, itemIsReplying);
        }
        // The input text is rewritten only when commentInput itself, the item or everything
        // changed; a replying change (0x8) leaves the typed text untouched.
        if ((dirtyFlags & 0xe0) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, itemCommentInput);
        }
        // Example: replyTarget.set on the current item marks 0x1; 0x1 & 0xc9 and 0x1 & 0xe9 are
        // nonzero, so replyTarget and replying are re-read, and only this hint call runs, since
        // 0x1 misses 0xe8, 0xe0, 0x80, 0xd0 and 0xc6.
        if ((dirtyFlags & 0xc9) != 0) {
            fun.privavo.android.ViewBindingKt.setCommentHint(this.inputText, itemIsReplying, itemReplyTarget);
        }
        // The text watcher is attached only on full invalidation, as after construction. It does
        // not need redoing when the item changes, because the listener looks up mItem each time it
        // fires.
        if ((dirtyFlags & 0x80) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentListInputandroidTextAttrChanged);
        }
        // With a null item the hot index is passed as 0.
        if ((dirtyFlags & 0xd0) != 0) {
            fun.privavo.android.ViewBindingKt.setCommentHotIndexText(this.emptyText, itemHotIndex2);
        }
        if ((dirtyFlags & 0xc6) != 0) {
            // The share count comes before the like count in this call; with a null item both are
            // 0.
            fun.privavo.android.ViewBindingKt.setSpreadAndLikeCountText(this.countText, itemShareCount2, itemLikeCount2);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener commentListInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into item.commentInput
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            // mItem is read when the callback fires, not captured earlier, so edits go to
            // whichever item is bound at that moment. With no item or no commentInput field, the
            // typed text is dropped.
            fun.privavo.android.moment.MomentViewModel item = mItem;
            androidx.databinding.ObservableField<String> itemCommentInput = null;
            boolean itemNotNull = false;
            boolean itemCommentInputNotNull = false;
            itemNotNull = (item) != (null);
            if (itemNotNull) {
                // read item.commentInput
                itemCommentInput = item.getCommentInput();
                itemCommentInputNotNull = (itemCommentInput) != (null);
                if (itemCommentInputNotNull) {
                    // Setting a changed value fires the field's notification, which marks 0x20 and
                    // schedules a rebind that passes the same text back to inputText.
                    itemCommentInput.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Marks 0x40, which every read mask includes, so the next pass re-reads all six fields and
     * moves each registration to the new item. notifyPropertyChanged(50) reports the change under
     * the same variable id that setVariable accepts.
     */
    @Override
    public void setMomentItem(@Nullable MomentViewModel MomentItem) {
        this.mItem = MomentItem;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    /**
     * Returns true only for variable id 50, routing it to setMomentItem; any other id is left
     * unset and reported as false, and a non-MomentViewModel value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            setMomentItem((MomentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Assigns 0x80 rather than ORing it in; every mask in executeBindings includes 0x80, so this
     * bit alone covers any bits it overwrites.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * mapBindings walks the root and collects 13 views into an array indexed by slot, using
     * sViewsWithIds for the id-only views.
     */
    public CommentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CommentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots used by updateRegistration. Array slots are passed
        // in the base constructor's parameter order, not index order, so slot numbers and
        // parameter positions must stay matched.
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            );
        // Clears the tags used to locate these bound views, once mapBindings has found them.
        this.sendButton.setTag(null);
        this.inputText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyText.setTag(null);
        this.countText.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view; invalidateAll
        // then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

}
