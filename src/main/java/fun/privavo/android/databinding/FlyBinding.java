/*
 * Binds a UiBubble and a HomeViewModel into a home card layout. Bubble fields are read through
 * plain getters and pushed into the base class's views. The home item's region type and location
 * name are observables that executeBindings registers in slots 0 and 1, so their changes return
 * through onFieldChange. Setters and observable callbacks OR bits into mDirtyFlags under the
 * instance lock and request a rebind. executeBindings takes the flags and runs each adapter group
 * only when its mask matches.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.R;
import fun.privavo.android.common.VertivalTextView;

public class FlyBinding extends HomeCardBaseBinding  {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps unbound views to slots 8 to 13. Slots 0 to 7 are the bound views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.fly_bg_fly_sdv, 9);
        sViewsWithIds.put(R.id.fly_intermediate_divider, 10);
        sViewsWithIds.put(R.id.fly_intermediate_hi_ib, 11);
        sViewsWithIds.put(R.id.fly_intermediate_chat_ib, 12);
        sViewsWithIds.put(R.id.fly_intermediate_tip_iv, 13);
    }
    // Dirty flag bits: 0x1 region type, 0x2 location name, 0x4 bubble, 0x8 home item, 0x10 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final AppCompatTextView titleTextView;
    @NonNull
    private final VertivalTextView verticalTextView;

    public FlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the base constructor's parameter order. Slots 1 and 2 are kept in fields of
     * this class.
     */
    private FlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets the number of observable slots. Slot 0 holds the region-type ObservableInt
        // and slot 1 the location-name ObservableField, as onFieldChange expects.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (fun.privavo.android.media.image.AvatarDraweeView) bindings[4]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            );
        this.container.setTag(null);
        this.divider.setTag(null);
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.tipText.setTag(null);
        this.countText.setTag(null);
        this.titleTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleTextView.setTag(null);
        this.verticalTextView = (fun.privavo.android.common.VertivalTextView) bindings[2];
        this.verticalTextView.setTag(null);
        setRootTag(root);
        // 0x10 lies in 0x14, 0x19 and 0x1a, so the first pass runs every adapter group and
        // registers both observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts ids 84 (bubble) and 73 (home item), the same ids passed to
        // notifyPropertyChanged. Any other id returns false.
        if (84 == variableId) {
            setBubble((fun.privavo.android.home.bubble.UiBubble) variable);
        }
        else if (73 == variableId) {
            setHomeItem((fun.privavo.android.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBubble(@Nullable fun.privavo.android.home.bubble.UiBubble Bubble) {
        // There is no updateRegistration here, so changes inside a UiBubble are not observed. Only
        // another setBubble call (0x4) or invalidateAll (0x10) rereads its fields.
        this.bubble = Bubble;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setHomeItem(@Nullable fun.privavo.android.home.HomeViewModel HomeItem) {
        this.homeItem = HomeItem;
        synchronized(this) {
            // 0x8 lies in both 0x19 and 0x1a, so the next pass re-registers both observables of
            // the new home item and rereads them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 for region type, 1
        // for location name.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeItemRegionType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeHomeItemLocationName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeItemRegionType(androidx.databinding.ObservableInt HomeItemRegionType, int fieldId) {
        // Only BR._all sets 0x1. Any other field id leaves the flags unchanged and returns false,
        // so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeItemLocationName(androidx.databinding.ObservableField<java.lang.String> HomeItemLocationName, int fieldId) {
        // Only BR._all sets 0x2. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        fun.privavo.android.home.bubble.UiBubble bubble = this.bubble;
        fun.privavo.android.home.HomeViewModel homeItem = this.homeItem;
        // Combines the bubble bit 0x4 with the initial-bind bit 0x10. For example, setHomeItem
        // alone gives 0x8, and 0x8 & 0x14 is 0, so the bubble reads and adapters are skipped.
        long bubbleDirtyFlags = dirtyFlags & 0x14L;
        int homeItemRegionTypeGet = 0;
        java.lang.String bubbleContent = null;
        java.lang.String bubbleAuthorKindIcon = null;
        java.lang.String bubbleAuthorName = null;
        java.lang.String bubbleAuthorNickName = null;
        int bubbleType = 0;
        java.lang.String bubbleSchool = null;
        int bubbleAuthorSex = 0;
        java.lang.String bubbleAuthorAvatar = null;
        java.lang.String homeItemLocationNameGet = null;

        // With a null bubble the locals keep null and 0, and those defaults are still pushed by
        // the bubble adapters below.
        if (bubbleDirtyFlags != 0 && bubble != null) {
            bubbleContent = bubble.getBubbleContent();
            bubbleAuthorKindIcon = bubble.getAuthorKindIcon();
            bubbleAuthorName = bubble.getAuthorName();
            bubbleAuthorNickName = bubble.getAuthorNickName();
            bubbleType = bubble.getType();
            bubbleSchool = bubble.getSchool();
            bubbleAuthorSex = bubble.getAuthorSex();
            bubbleAuthorAvatar = bubble.getAuthorAvatar();
        }

        // 0x1b combines the home item, both observables and the initial bind. 0x19 and 0x1a split
        // it, so a location-name change (0x2) alone skips the region-type branch.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableInt homeItemRegionType = null;
                if (homeItem != null) {
                    homeItemRegionType = homeItem.getRegionType();
                }
                // Runs on each pass through this branch, so slot 0 follows whatever ObservableInt
                // the current home item returns. It gets null when there is no home item.
                updateRegistration(0, homeItemRegionType);

                if (homeItemRegionType != null) {
                    // A null observable leaves the region type at 0, which is what the visibility
                    // adapters then receive.
                    homeItemRegionTypeGet = homeItemRegionType.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> homeItemLocationName = null;
                if (homeItem != null) {
                    homeItemLocationName = homeItem.getLocationName();
                }
                // As with slot 0, slot 1 is re-registered on each pass through this branch.
                updateRegistration(1, homeItemLocationName);

                if (homeItemLocationName != null) {
                    homeItemLocationNameGet = homeItemLocationName.get();
                }
            }
        }

        if (bubbleDirtyFlags != 0) {
            // The int values are boxed to Integer for these adapters. The divider's second
            // argument is always null.
            fun.privavo.android.ViewBindingKt.setSexGradientBackground(this.divider, (Integer)bubbleAuthorSex, (String)null);
            fun.privavo.android.ViewBindingKt.setIntermediateNameText(this.nameText, bubbleAuthorNickName, bubbleAuthorName);
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarView, bubbleAuthorAvatar, bubbleAuthorKindIcon);
            fun.privavo.android.ViewBindingKt.setFlyContentText(this.tipText, (Integer)bubbleType, bubbleContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, bubbleSchool);
        }
        // Example: a location-name change sets 0x2. 0x2 & 0x1a is nonzero, while 0x2 & 0x19 and
        // 0x2 & 0x14 are 0, so only these two setText calls run. Both text views receive the same
        // string.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, homeItemLocationNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verticalTextView, homeItemLocationNameGet);
        }
        // Region type drives the visibility adapters of both text views. A region-type change
        // (0x1) runs only this group, since 0x1 & 0x1a and 0x1 & 0x14 are 0.
        if ((dirtyFlags & 0x19L) != 0) {
            fun.privavo.android.ViewBindingKt.setVisibleIfZero(this.titleTextView, (Integer)homeItemRegionTypeGet);
            fun.privavo.android.ViewBindingKt.setVerticalTextVisibility(this.verticalTextView, (Integer)homeItemRegionTypeGet);
        }
    }
}
