/*
 * Binds an observable UserModel to a user info card with an avatar, four text views and a badge
 * image. setUserInfo registers the model in local slot 0. Each property notification it sends sets
 * its own dirty bit, from 0x2 to 0x200, while a whole-object notification or a new model sets 0x1
 * and invalidateAll sets 0x400. executeBindings takes and clears these bits. For each view, it
 * rereads and rewrites only the properties whose mask overlaps them, so one property change
 * touches only the views that use it.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.UserModel;

public class UserInfoBinding4 extends BaseUserInfoBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, mapBindings finds all seven views by tag, and the constructor clears each
    // tag.
    sViewsWithIds = null;
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public UserInfoBinding4(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root plus six bound views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private UserInfoBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 reserves the one local observable slot, used for the model.
    super(bindingComponent, root, 1
        , (fun.privavo.android.media.image.AvatarDraweeView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.avatarImage.setTag(null);
    this.nicknameText.setTag(null);
    this.schoolText.setTag(null);
    this.majorText.setTag(null);
    this.yearText.setTag(null);
    this.badgeImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 is part of every mask in executeBindings, so this bit alone refreshes all six
        // views.
        mDirtyFlags = 0x400l;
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
      if (47 == variableId) {
        setUserInfo((UserModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setUserInfo(UserModel UserInfo) {
    // Registration comes first, so the listener moves from any previous model to this one, or is
    // dropped when null is passed.
    updateRegistration(0, UserInfo);
    this.userInfo = UserInfo;
    synchronized(this) {
      // Bit 0 is in every mask in executeBindings, so a new model refreshes every view.
      mDirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 holds the model, the only registered observable.
    switch (localFieldId) {
      case 0 :
        return onChangeUserInfo((UserModel) object, fieldId);
    }
    return false;
  }
  // fieldId values are the generated BR ids of the observed properties
  private boolean onChangeUserInfo(UserModel UserInfo, int fieldId) {
    // fieldId 0, the whole-object notification, maps to the same bit as a new model and so rereads
    // everything. Each other id maps to one bit: for example, 93 sets 0x10, which only the 0x411
    // mask checks, so only the realName view is rewritten. An unlisted id returns false and
    // schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1l;
      }
      return true;
    }
    else if (fieldId == 46) {
      synchronized(this) {
        mDirtyFlags |= 0x2l;
      }
      return true;
    }
    else if (fieldId == 77) {
      synchronized(this) {
        mDirtyFlags |= 0x4l;
      }
      return true;
    }
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x8l;
      }
      return true;
    }
    else if (fieldId == 93) {
      synchronized(this) {
        mDirtyFlags |= 0x10l;
      }
      return true;
    }
    else if (fieldId == 45) {
      synchronized(this) {
        mDirtyFlags |= 0x20l;
      }
      return true;
    }
    else if (fieldId == 83) {
      synchronized(this) {
        mDirtyFlags |= 0x40l;
      }
      return true;
    }
    else if (fieldId == 48) {
      synchronized(this) {
        mDirtyFlags |= 0x80l;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
        mDirtyFlags |= 0x100l;
      }
      return true;
    }
    else if (fieldId == 61) {
      synchronized(this) {
        mDirtyFlags |= 0x200l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock keeps a notification that arrives mid-pass for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    fun.privavo.android.user.UserModel userInfo = this.userInfo;
    java.lang.String userInfoIntroduce = null;
    java.lang.String userInfoCity = null;
    java.lang.String userInfoRealName = null;
    java.lang.String userInfoSexStr = null;
    java.lang.String userInfoAvatar = null;
    java.lang.String userInfoUserName = null;
    int userInfoEnrolledYear = 0;
    java.lang.String userInfoLastSchool = null;
    java.lang.String userInfoNickName = null;

    // 0x7ff covers all eleven bits in use.
    if ((dirtyFlags & 0x7ffl) != 0) {


        // 0x421 = 0x400 | 0x20 | 0x1. sexStr is reread on invalidate all, on a new model, or
        // when fieldId 45 fires.
        if ((dirtyFlags & 0x421l) != 0) {

                if (userInfo != null) {
                    // read userInfo.sexStr
                    userInfoSexStr = userInfo.getSexStr();
                }
        }

        // 0x5c1 = 0x400 | 0x100 | 0x80 | 0x40 | 0x1. city, enrolledYear and lastSchool are read
        // together because one setter uses all three, so any of fieldIds 22, 48 or 83 rereads them
        // all.
        if ((dirtyFlags & 0x5c1l) != 0) {
                if (userInfo != null) {
                    // read userInfo.city
                    userInfoCity = userInfo.getCity();
                    // read userInfo.enrolledYear
                    userInfoEnrolledYear = userInfo.getEnrolledYear();
                    // read userInfo.lastSchool
                    userInfoLastSchool = userInfo.getLastSchool();
                }
        }
        // 0x601 = 0x400 | 0x200 | 0x1, so fieldId 61 rereads introduce.
        if ((dirtyFlags & 0x601l) != 0) {

                if (userInfo != null) {
                    // read userInfo.introduce
                    userInfoIntroduce = userInfo.getIntroduce();
                }
        }
        // 0x407 = 0x400 | 0x4 | 0x2 | 0x1, so fieldIds 46 and 77 both reread avatar and nickName,
        // which loadAvatar uses together.
        if ((dirtyFlags & 0x407l) != 0) {

                if (userInfo != null) {
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.nickName
                    userInfoNickName = userInfo.getNickName();
                }
        }
        // 0x411 = 0x400 | 0x10 | 0x1, so fieldId 93 rereads realName.
        if ((dirtyFlags & 0x411l) != 0) {

                if (userInfo != null) {
                    // read userInfo.realName
                    userInfoRealName = userInfo.getRealName();
                }
        }
        // 0x409 = 0x400 | 0x8 | 0x1, so fieldId 65 rereads userName.
        if ((dirtyFlags & 0x409l) != 0) {

                if (userInfo != null) {
                    // read userInfo.userName
                    userInfoUserName = userInfo.getUserName();
                }
        }
    }
    // Each view is written under the same mask as its reads; with a null model the helpers get
    // null strings and year 0.
    if ((dirtyFlags & 0x407l) != 0) {

        // loadAvatar receives the avatar with the nickname as its second argument.
        fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarImage, userInfoAvatar, userInfoNickName);
    }
    if ((dirtyFlags & 0x5c1l) != 0) {

        // nicknameText shows the combined city, school and year. schoolText, majorText and
        // yearText show userName, realName and introduce, in that order.
        fun.privavo.android.ViewBindingKt.setCityAndSchoolText(this.nicknameText, userInfoCity, userInfoLastSchool, userInfoEnrolledYear);
    }
    if ((dirtyFlags & 0x409l) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolText, userInfoUserName);
    }
    if ((dirtyFlags & 0x411l) != 0) {

        fun.privavo.android.ViewBindingKt.setRealNameText(this.majorText, userInfoRealName);
    }
    if ((dirtyFlags & 0x601l) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearText, userInfoIntroduce);
    }
    if ((dirtyFlags & 0x421l) != 0) {

        fun.privavo.android.ViewBindingKt.setGenderIconLight(this.badgeImage, userInfoSexStr);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): userInfo
        flags 1-9 (0x2L-0x200L): userInfo property changes
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
