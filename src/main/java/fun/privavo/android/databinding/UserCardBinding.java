package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.common.VertivalTextView;
import fun.privavo.android.home.HomeViewModel;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

/**
 * Binds a user and a home item to one card. Each part is refreshed only when its own dirty bits
 * are set.
 */
public class UserCardBinding extends UserCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views use slots 8 to 13. Slots 0 to 7 come from binding tags, which the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.user_bg_user_sdv, 9);
        sViewsWithIds.put(R.id.user_intermediate_divider, 10);
        sViewsWithIds.put(R.id.user_intermediate_hi_ib, 11);
        sViewsWithIds.put(R.id.user_intermediate_chat_ib, 12);
        sViewsWithIds.put(R.id.user_intermediate_tip_iv, 13);
    }

    private final VertivalTextView verticalText;
    private final AppCompatTextView locationText;
    private long mDirtyFlags = -1;

    public UserCardBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots, indexes 0 to 13. These must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes the home item's ObservableInt and slot 1 its
        // ObservableField location name.
        super(bindingComponent, root, 2
                , (Guideline) bindings[8]
                , (SimpleDraweeView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (TextView) bindings[5]
                , (AvatarDraweeView) bindings[4]
                , (ImageButton) bindings[11]
                , (TextView) bindings[7]
                , (View) bindings[10]
                , (ImageButton) bindings[12]
                , (TextView) bindings[6]
                , (ImageView) bindings[13]
        );
        this.locationText = (AppCompatTextView) bindings[1];
        this.locationText.setTag(null);
        this.verticalText = (VertivalTextView) bindings[2];
        this.verticalText.setTag(null);
        this.container.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.avatarView.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates any left over data-binding expressions that have already been evaluated. This
     * allows those expressions to be re-evaluated with the invalidated data.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 region type changed, 0x2 location name changed, 0x4 user set, 0x8 home item
            // set, 0x10 rebind everything. For example, 16 passes the 0x19, 0x1a and 0x14 masks, so
            // every view is bound once after construction.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Tells whether there's any pending binding left.
     *
     * @return {@code true} if there's any binding pending, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the provided {@code variable} to the {@code value}.
     *
     * @param variableId The identifier of the binding variable.
     * @param value      The new value to assign to {@code variable}.
     * @return {@code true} if the {@code value} was successfully assigned to the {@code variable} or
     * {@code false} if no binding variable exists for the {@code variableId}.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 90 and 73 must match the ids passed to notifyPropertyChanged in setUser and setHomeItem.
        if (90 == variableId) {
            setUser((UserProfile3) value);
        } else if (73 == variableId) {
            setHomeItem((HomeViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(UserProfile3 user) {
        // The user is not registered, so changes inside it show only after another setUser.
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setHomeItem(HomeViewModel homeItem) {
        // Marks only 0x8. The observables inside the home item are registered again in
        // executeBindings.
        this.homeItem = homeItem;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId The local index of the observed field.
     * @param object       The observed object.
     * @param fieldId      The id of the changed property.
     * @return {@code true} if the change marks the bindings dirty or {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHomeItemRegionType((ObservableInt) object, fieldId);
            case 1:
                return onChangeHomeItemLocationName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHomeItemRegionType(ObservableInt homeItemRegionType, int fieldId) {
        // An ObservableInt or ObservableField reports a change with field id 0, so any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHomeItemLocationName(ObservableField<String> homeItemLocationName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String userKindIcon = null;
        int homeItemRegionTypeGet = 0;
        String homeItemLocationNameGet = null;
        String userAvatar = null;
        String userSexStr = null;
        String userGraduatedFrom = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt homeItemRegionType = null;
        ObservableField<String> homeItemLocationName = null;
        String userSimpleDesc = null;
        String userRealName = null;
        UserProfile3 user = this.user;
        HomeViewModel homeItem = this.homeItem;
        String userNickName = null;

        // 0x1b is 0x1|0x2|0x8|0x10. A change to the user alone (0x4) skips both home item reads.
        if ((dirtyFlags & 0x1bL) != 0) {

            // The region type is reread when it changed, the home item was replaced or everything
            // is invalid. A location-name change alone leaves homeItemRegionTypeGet at 0 and skips
            // the region-type views below.
            if ((dirtyFlags & 0x19L) != 0) {

                // read homeItem.regionType
                homeItemRegionType = homeItem != null ? homeItem.getRegionType() : null;
                // Re-registering slot 0 moves the listener to whichever observable the current
                // home item returns. Null leaves slot 0 unobserved.
                updateRegistration(0, homeItemRegionType);


                // read homeItem.regionType.get()
                homeItemRegionTypeGet = homeItemRegionType != null ? homeItemRegionType.get() : 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                // read homeItem.locationName
                homeItemLocationName = homeItem != null ? homeItem.getLocationName() : null;
                // Slot 1 follows the current location-name observable in the same way as slot 0.
                updateRegistration(1, homeItemLocationName);


                // read homeItem.locationName.get()
                homeItemLocationNameGet = homeItemLocationName != null ? homeItemLocationName.get() : null;
            }


        }
        if ((dirtyFlags & 0x14L) != 0) {

                // A null user leaves all seven strings null, and the user views are still updated
                // below.
                if (user != null) {
                    // read user.nickName
                    userNickName = user.getNickName();
                    // read user.simpleDesc
                    userSimpleDesc = user.getSimpleDesc();
                    // read user.realName
                    userRealName = user.getRealName();
                    // read user.kindIcon
                    userKindIcon = user.getKindIcon();
                    // read user.avatar
                    userAvatar = user.getAvatar();
                    // read user.sexStr
                    userSexStr = user.getSexStr();
                    // read user.graduatedFrom
                    userGraduatedFrom = user.getGraduatedFrom();
                }
        }
        // The same location name goes to both the location text and the vertical text.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.locationText, homeItemLocationNameGet);
            TextViewBindingAdapter.setText(this.verticalText, homeItemLocationNameGet);
        }
        // This runs after the location-name step, so when both are dirty the region-type helpers
        // act last on the same two views.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingKt.setVisibleIfZero(this.locationText, homeItemRegionTypeGet);
            ViewBindingKt.setVerticalTextVisibility(this.verticalText, homeItemRegionTypeGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingKt.setSexGradientBackground(this.divider, null, userSexStr);
            ViewBindingKt.setIntermediateNameText(this.titleText, userNickName, userRealName);
            ViewBindingKt.loadAvatar(this.avatarView, userAvatar, userKindIcon);
            TextViewBindingAdapter.setText(this.subtitleText, userSimpleDesc);
            TextViewBindingAdapter.setText(this.countText, userGraduatedFrom);
        }
    }
}
