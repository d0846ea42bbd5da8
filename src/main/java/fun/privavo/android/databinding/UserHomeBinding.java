/*
 * Binds two variables to a user home page: a UserProfile3 whose fields fill the header, and a
 * BindableSwitch whose enabled state drives the toolbar menu. Only the switch is observed.
 * setUserProfile registers it in local slot 0, and its notifications set dirty bits that rebind
 * the toolbar alone. The profile's values are reapplied only when setUserDetail runs again or
 * everything is invalidated. executeBindings takes and clears the bits and reads each variable
 * only when a bit for it is set. It then passes the values to helpers for the avatar, gradient,
 * text and badge views.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.user.BindableSwitch;
import fun.privavo.android.user.UserProfile3;

public class UserHomeBinding extends BaseUserHomeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only these three views are found by id, at slots 13 to 15; slots 0 to 12 are not listed, and
    // they are the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.user_other_abl, 13);
    sViewsWithIds.put(R.id.user_posted_moment_rv, 14);
    sViewsWithIds.put(R.id.other_posted_list_nothing_iv, 15);
  }

  // views
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
  private final android.widget.TextView emptyHintText;
  private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  public UserHomeBinding(DataBindingComponent bindingComponent, View root) {
    // 16 slots: thirteen tag-located views and three id-mapped ones.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private UserHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 reserves the single local observable slot, used for the switch.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.Toolbar) bindings[9]
        , (android.widget.ImageView) bindings[15]
        , (fun.privavo.android.media.image.AvatarDraweeView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.appbar.AppBarLayout) bindings[13]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (fun.privavo.android.media.image.AvatarDraweeView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[6]
        );
    // The coordinator root, the empty-hint text and the inner constraint layout are kept private
    // here, yet executeBindings writes to the last two.
    this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.emptyHintText = (android.widget.TextView) bindings[12];
    this.emptyHintText.setTag(null);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.constraintRoot.setTag(null);
    this.toolbar.setTag(null);
    this.avatarImage.setTag(null);
    this.nameText.setTag(null);
    this.signatureText.setTag(null);
    this.collapsingToolbar.setTag(null);
    this.backgroundAvatar.setTag(null);
    this.genderText.setTag(null);
    this.schoolText.setTag(null);
    this.majorText.setTag(null);
    this.badgeImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 3 is in both the 0xa and 0xd masks, so the first pass fills the header and sets the
        // toolbar menu.
        mDirtyFlags = 0x8l;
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

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any other id returns false and stores nothing.
      if (90 == variableId) {
        setUserDetail((UserProfile3) variable);
      }
      else if (69 == variableId) {
        setUserProfile((fun.privavo.android.user.BindableSwitch) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setUserDetail(UserProfile3 UserDetail) {
    this.userDetail = UserDetail;
    synchronized(this) {
      // Bit 1 matches only the 0xa mask, so setting the profile leaves the toolbar menu as it was.
      mDirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }
  @Override
  public void setUserProfile(BindableSwitch UserProfile) {
    // Registering before storing moves the listener from any earlier switch to this one, or drops
    // it when null is passed.
    updateRegistration(0, UserProfile);
    this.userProfile = UserProfile;
    synchronized(this) {
      // Bit 0 is in the 0xd mask only, so a new switch rebinds the toolbar but not the header.
      mDirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(69);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the switch; no other slot is registered.
    switch (localFieldId) {
      case 0 :
        return onChangeUserProfile((BindableSwitch) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUserProfile(BindableSwitch UserProfile, int fieldId) {
    // fieldId 0 is the whole-object notification, and 58 is one specific property. Both lead to
    // the same toolbar update, since 0x1 and 0x4 are both in the 0xd mask. Any other fieldId
    // returns false, so no rebind is scheduled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1l;
      }
      return true;
    }
    else if (fieldId == 58) {
      synchronized(this) {
        mDirtyFlags |= 0x4l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock keeps changes that arrive mid-pass for a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userDetailGraduatedFrom = null;
    java.lang.String userDetailLivingCity = null;
    java.lang.String userDetailAvatar = null;
    java.lang.String userDetailNickName = null;
    java.lang.String userDetailIntroduce = null;
    int userDetailEnrolledYear = 0;
    java.lang.String userDetailBgColorRB = null;
    java.lang.String userDetailBgColorLT = null;
    java.lang.String userDetailKindIcon = null;
    fun.privavo.android.user.UserProfile3 userDetail = this.userDetail;
    java.lang.String userDetailSexStr = null;
    fun.privavo.android.user.BindableSwitch userProfile = this.userProfile;
    boolean userProfileIsEnabled = false;
    int userDetailPostedCount = 0;
    java.lang.String userDetailRealName = null;

    // 0xa = 0x8 | 0x2, meaning invalidate all or a new profile. A switch change alone, 0x1 or 0x4,
    // skips these twelve reads.
    if ((dirtyFlags & 0xal) != 0) {

        // With a null profile every string stays null and both ints stay 0, and these are still
        // written to the views below.
        if (userDetail != null) {
          // read userDetail.graduatedFrom
          userDetailGraduatedFrom = userDetail.getGraduatedFrom();
          // read userDetail.livingCity
          userDetailLivingCity = userDetail.getLivingCity();
          // read userDetail.avatar
          userDetailAvatar = userDetail.getAvatar();
          // read userDetail.nickName
          userDetailNickName = userDetail.getNickName();
          // read userDetail.introduce
          userDetailIntroduce = userDetail.getIntroduce();
          // read userDetail.enrolledYear
          userDetailEnrolledYear = userDetail.getEnrolledYear();
          // read userDetail.bgColorRB
          userDetailBgColorRB = userDetail.getBgColorRB();
          // read userDetail.bgColorLT
          userDetailBgColorLT = userDetail.getBgColorLT();
          // read userDetail.kindIcon
          userDetailKindIcon = userDetail.getKindIcon();
          // read userDetail.sexStr
          userDetailSexStr = userDetail.getSexStr();
          // read userDetail.postedCount
          userDetailPostedCount = userDetail.getPostedCount();
          // read userDetail.realName
          userDetailRealName = userDetail.getRealName();
        }
    }
    // 0xd = 0x8 | 0x4 | 0x1, meaning invalidate all, a new switch, or either switch notification.
    if ((dirtyFlags & 0xdl) != 0) {

        // A null switch leaves the flag false, so updateFriendMenu receives false.
        if (userProfile != null) {
          // read userProfile.isEnabled
          userProfileIsEnabled = userProfile.isEnabled();
        }
    }
    // Views are written under the same mask as the reads, so a toolbar-only pass leaves the header
    // untouched.
    if ((dirtyFlags & 0xal) != 0) {

        fun.privavo.android.ViewBindingKt.setPostedMomentCount(this.emptyHintText, userDetailPostedCount);
        // The same two colors feed both the inner layout's gradient background and the collapsing
        // toolbar's content scrim.
        fun.privavo.android.ViewBindingKt.setGradientBackground(this.constraintRoot, userDetailBgColorLT, userDetailBgColorRB);
        // Both avatar views load the same avatar and kindIcon pair.
        fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarImage, userDetailAvatar, userDetailKindIcon);
        // nameText shows city, school and year combined by setCityAndSchoolText. signatureText and
        // genderText both receive nickName, schoolText receives realName and majorText receives
        // introduce.
        fun.privavo.android.ViewBindingKt.setCityAndSchoolText(this.nameText, userDetailLivingCity, userDetailGraduatedFrom, userDetailEnrolledYear);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, userDetailNickName);
        fun.privavo.android.ViewBindingKt.setGradientContentScrim(this.collapsingToolbar, userDetailBgColorLT, userDetailBgColorRB);
        fun.privavo.android.ViewBindingKt.loadAvatar(this.backgroundAvatar, userDetailAvatar, userDetailKindIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genderText, userDetailNickName);
        fun.privavo.android.ViewBindingKt.setRealNameText(this.schoolText, userDetailRealName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.majorText, userDetailIntroduce);
        fun.privavo.android.ViewBindingKt.setGenderIconLight(this.badgeImage, userDetailSexStr);
    }
    if ((dirtyFlags & 0xdl) != 0) {

        // updateFriendMenu receives false whenever no switch is set.
        fun.privavo.android.ViewBindingKt.updateFriendMenu(this.toolbar, userProfileIsEnabled);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): userProfile
        flag 1 (0x2L): userDetail
        flag 2 (0x4L): userProfile property change
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
