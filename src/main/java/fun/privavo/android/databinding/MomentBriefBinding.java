/*
 * Binds a moment brief card to two variables. A UiMoment supplies the author names, avatar, media
 * list, text content, surprise name and like state; a HomeMapViewModel supplies a total count and
 * search text for the cover title and vertical text. Three observables are tracked: the moment's
 * isLiked at index 0, the recommend total count at 1 and the recommend search text at 2, with
 * dirty bits 0x1, 0x2 and 0x4. Bit 0x8 marks a new moment, 0x10 a new recommend and 0x20 a full
 * refresh. executeBindings masks these bits so each group of views is rewritten only when its
 * source changed.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import fun.privavo.android.BR;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.common.VertivalTextView;
import fun.privavo.android.home.HomeMapViewModel;

public class MomentBriefBinding extends MomentBriefBaseBinding {
    /**
     * This layout has no included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only slots 9 to 11 are found by id. Slots 0 to 8 are the views that receive bound values,
     * and mapBindings locates them separately.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.moment_brief_cover_sdv, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.moment_brief_random_next_sdv, 11);
    }
    // views
    private final AppCompatTextView coverTitle;
    /**
     * coverTitle, verticalText and iconView are bound here but kept private, so they have no
     * fields in the base class.
     */
    private final VertivalTextView verticalText;
    private final AppCompatImageView iconView;

    public MomentBriefBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots, indexed 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MomentBriefBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 tracked observables. Example: slot 8 becomes nextButton, 5 briefTitle, 7 briefSubtitle
        // and 6 briefDesc.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (ImageButton) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (fun.privavo.android.media.image.AvatarDraweeView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.coverTitle = (AppCompatTextView) bindings[1];
        this.coverTitle.setTag(null);
        this.verticalText = (VertivalTextView) bindings[2];
        this.verticalText.setTag(null);
        this.iconView = (AppCompatImageView) bindings[3];
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.briefTitle.setTag(null);
        this.avatar.setTag(null);
        this.briefSubtitle.setTag(null);
        this.briefDesc.setTag(null);
        // Attaches this binding to the root view so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x29, 0x28, 0x36, 0x32 and 0x34),
                // so a full refresh rewrites every view.
                mDirtyFlags = 0x20L;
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
        // 72 sets the moment and 73 the recommend; any other id returns false.
        if (72 == variableId) {
            setMoment((UiMoment) variable);
        }
        else if (73 == variableId) {
            setRecommend((HomeMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoment(UiMoment Moment) {
        this.mMoment = Moment;
        synchronized(this) {
            // 0x8 is in 0x29 and 0x28 only, so a new moment rewrites the author, media, text and
            // like views and leaves the cover title alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setRecommend(HomeMapViewModel Recommend) {
        this.mRecommend = Recommend;
        synchronized(this) {
            // 0x10 is in 0x36, 0x32 and 0x34, so a new recommend re-reads both of its observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 holds the moment's isLiked observable, registered in executeBindings.
                return onChangeMomentEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                // Index 1 holds the recommend's total count.
                return onChangeMomentCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                // Index 2 holds the recommend's search text; the generic cast is unchecked.
                return onChangeMomentTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMomentEnabled(androidx.databinding.ObservableBoolean Moment_enabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is covered only by 0x29, so a like change reaches only nextButton's
                    // icon.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentCount(androidx.databinding.ObservableInt Moment_count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 reaches the 0x32 mask, which sets the visibility of coverTitle and
                    // verticalText.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentTitle(androidx.databinding.ObservableField<java.lang.String> Moment_title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 reaches the 0x34 mask, which sets the text of coverTitle and
                    // verticalText.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during binding schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when a variable or its observable is null: false for the like state, 0
        // for the count and null for every string and the media list.
        boolean momentEnabledGet = false;
        java.util.List<fun.privavo.android.Background> momentUiMedias = null;
        int momentCountGet = 0;
        java.lang.String momentTitleGet = null;
        java.lang.String momentAuthorName = null;
        java.lang.String momentTextContent = null;
        fun.privavo.android.UiMoment momentVar = mMoment;
        java.lang.String momentSurpriseName = null;
        java.lang.String momentAuthorAvatar = null;
        java.lang.String momentAuthorKindIcon = null;
        java.lang.String momentAuthorNickName = null;
        fun.privavo.android.home.HomeMapViewModel recommendVar = mRecommend;

        // 0x29 is 0x20|0x8|0x1, the bits that need the like state.
        if ((dirtyFlags & 0x29L) != 0) {
            // 0x28 leaves out the like bit, so toggling a like does not re-read the moment's other
            // getters.
            if ((dirtyFlags & 0x28L) != 0) {
                if (momentVar != null) {
                    // read moment.uiMedias
                    momentUiMedias = momentVar.getUiMedias();
                    // read moment.authorName
                    momentAuthorName = momentVar.getAuthorName();
                    // read moment.textContent
                    momentTextContent = momentVar.getTextContent();
                    // read moment.surpriseName
                    momentSurpriseName = momentVar.getSurpriseName();
                    // read moment.authorAvatar
                    momentAuthorAvatar = momentVar.getAuthorAvatar();
                    // read moment.authorKindIcon
                    momentAuthorKindIcon = momentVar.getAuthorKindIcon();
                    // read moment.authorNickName
                    momentAuthorNickName = momentVar.getAuthorNickName();
                }
            }
            // isLiked is re-read on any 0x29 bit, so a new moment also moves the index-0 listener.
            androidx.databinding.ObservableBoolean momentIsLiked = null;
            if (momentVar != null) {
                // read moment.isLiked
                momentIsLiked = momentVar.getIsLiked();
            }
            // Moves the index-0 listener to the current moment's isLiked; with no moment, null
            // drops it.
            updateRegistration(0, momentIsLiked);


                if (momentIsLiked != null) {
                    // read moment.isLiked.get()
                    momentEnabledGet = momentIsLiked.get();
                }
        }
        // 0x36 is 0x20|0x10|0x4|0x2, every bit that touches the recommend.
        if ((dirtyFlags & 0x36L) != 0) {
            // 0x32 is 0x20|0x10|0x2.
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.databinding.ObservableInt recommendTotalCount = null;
                if (recommendVar != null) {
                    // read recommend.totalCount
                    recommendTotalCount = recommendVar.getTotalCount();
                }
                // Moves the index-1 listener to the current total count observable.
                updateRegistration(1, recommendTotalCount);


                if (recommendTotalCount != null) {
                    // read recommend.totalCount.get()
                    momentCountGet = recommendTotalCount.get();
                }
            }
            // 0x34 is 0x20|0x10|0x4.
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> recommendSearchText = null;
                if (recommendVar != null) {
                    // read recommend.searchText
                    recommendSearchText = recommendVar.getSearchText();
                }
                // Moves the index-2 listener to the current search text observable.
                updateRegistration(2, recommendSearchText);


                if (recommendSearchText != null) {
                    // read recommend.searchText.get()
                    momentTitleGet = recommendSearchText.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The same search text goes to both coverTitle and verticalText; with no recommend,
            // both get null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coverTitle, momentTitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verticalText, momentTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Both views take their visibility from the same recommend total count, which is 0
            // when no recommend is set.
            fun.privavo.android.ViewBindingKt.setVisibleIfZero(this.coverTitle, momentCountGet);
            fun.privavo.android.ViewBindingKt.setVerticalTextVisibility(this.verticalText, momentCountGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // All these values come from the moment. With no moment set, every one is null,
            // including the media list passed to setMultiImageIndicator.
            fun.privavo.android.ViewBindingKt.setMultiImageIndicator(this.iconView, momentUiMedias);
            fun.privavo.android.ViewBindingKt.setIntermediateNameText(this.briefTitle, momentAuthorNickName, momentAuthorName);
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatar, momentAuthorAvatar, momentAuthorKindIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.briefSubtitle, momentTextContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.briefDesc, momentSurpriseName);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Passes the like state to nextButton's icon; it is false when no moment or no isLiked
            // observable is present.
            fun.privavo.android.ViewBindingKt.setLikeIcon(this.nextButton, momentEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
