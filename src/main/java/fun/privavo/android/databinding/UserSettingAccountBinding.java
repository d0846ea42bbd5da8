/*
 * Binds the account settings screen to one observed SettingViewModel, filling an avatar image, a
 * gradient background and a set of text views from the user's properties through ViewBindingKt and
 * TextViewBindingAdapter. setUser and property changes set bits in mDirtyFlags. executeBindings
 * takes and clears them and reruns only the reads and view updates whose mask contains a set bit.
 * Bit 0x1 marks a new user, bits 0x2 to 0x800 each stand for one property id, and 0x1000 is the
 * full pass from invalidateAll.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.user.setting.SettingViewModel;

public
class UserSettingAccountBinding extends UserSettingAccountBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 11 to 30 are found by these ids and are only referenced; 0 to 10 are not listed, so
    // mapBindings fills them from the root and from layout tags.
    sViewsWithIds.put(R.id.user_setting_account_avatar_tv, 11);
    sViewsWithIds.put(R.id.divider1, 12);
    sViewsWithIds.put(R.id.user_setting_account_bg_tv, 13);
    sViewsWithIds.put(R.id.divider2, 14);
    sViewsWithIds.put(R.id.user_setting_account_name_tv, 15);
    sViewsWithIds.put(R.id.divider3, 16);
    sViewsWithIds.put(R.id.user_setting_account_nick_name_tv, 17);
    sViewsWithIds.put(R.id.divider0, 18);
    sViewsWithIds.put(R.id.divider4, 19);
    sViewsWithIds.put(R.id.user_setting_account_birthday_tv, 20);
    sViewsWithIds.put(R.id.divider5, 21);
    sViewsWithIds.put(R.id.user_setting_account_city_tv, 22);
    sViewsWithIds.put(R.id.divider6, 23);
    sViewsWithIds.put(R.id.user_setting_account_school_tv, 24);
    sViewsWithIds.put(R.id.divider7, 25);
    sViewsWithIds.put(R.id.user_setting_account_signature_tv, 26);
    sViewsWithIds.put(R.id.divider9, 27);
    sViewsWithIds.put(R.id.user_title_tv, 28);
    sViewsWithIds.put(R.id.up_back_ibn, 29);
    sViewsWithIds.put(R.id.view1, 30);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state
  private long mDirtyFlags = -1L;

  public UserSettingAccountBinding(DataBindingComponent bindingComponent,
          View root) {
    // 31 slots, one for each index from 0 to 30.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private UserSettingAccountBinding(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // The 1 reserves the single observed-object slot that setUser registers at index 0; the view
    // arguments follow the base constructor's order, not index order.
    super(bindingComponent, root, 1
        , (View) bindings[18]
        , (View) bindings[12]
        , (View) bindings[14]
        , (View) bindings[16]
        , (View) bindings[19]
        , (View) bindings[21]
        , (View) bindings[23]
        , (View) bindings[25]
        , (View) bindings[27]
        , (ImageButton) bindings[29]
        , (View) bindings[2]
        , (SimpleDraweeView) bindings[1]
        , (TextView) bindings[11]
        , (TextView) bindings[13]
        , (TextView) bindings[20]
        , (TextView) bindings[22]
        , (TextView) bindings[15]
        , (TextView) bindings[17]
        , (TextView) bindings[24]
        , (TextView) bindings[5]
        , (TextView) bindings[26]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[28]
        , (View) bindings[30]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the lookup tags on the root and on the views that carry bound values.
    this.rootLayout.setTag(null);
    this.backgroundView.setTag(null);
    this.avatarImage.setTag(null);
    this.sexText.setTag(null);
    this.cityText.setTag(null);
    this.schoolText.setTag(null);
    this.nameText.setTag(null);
    this.nickNameText.setTag(null);
    this.signatureText.setTag(null);
    this.birthdayText.setTag(null);
    this.accountIdText.setTag(null);
    this.setRootTag(root);
    // Sets only 0x1000, which every mask in executeBindings contains, so the first pass fills
    // every bound view even before setUser is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1000L;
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
    // 15 is the only variable id accepted; any other id returns false.
    if (15 == variableId) {
      setUser((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(SettingViewModel User) {
    // Registering slot 0 moves the listener to the new user, and bit 0x1 then makes every read and
    // write in the next pass run.
    updateRegistration(0, User);
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUser((SettingViewModel) object, fieldId);
    }
    return false;
  }

  // Maps a changed property id of the user to its dirty flag bit
  private boolean onChangeUser(SettingViewModel User, int fieldId) {
    // Id 0 means the whole object changed and sets 0x1, which every mask includes; each other id
    // below owns one bit, and an unknown id returns false, so no rebind is requested.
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
    else if (fieldId == 74) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 30) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 91) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 65) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 21) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 56) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 70) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 34) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 38) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 61) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock keeps a bit raised during this pass for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingViewModel user = mUser;
    // A local keeps its default whenever its mask does not match, but that default is never
    // written, because the same mask guards the view update below.
    int userSexCanUpdate = 0;
    java.lang.String userAccentColor = null;
    java.lang.String userBgColor = null;
    java.lang.String userAvatar = null;
    java.lang.String userBirthday = null;
    java.lang.String userNickName = null;
    java.lang.String userSex = null;
    java.lang.String userCity = null;
    java.lang.String userIntroduction = null;
    java.lang.String userSchool = null;
    java.lang.String userName = null;

    // 0x1fff covers all 13 bits. With a null user every value keeps its default, so the views are
    // cleared and userSexCanUpdate is 0.
    if ((dirtyFlags & 0x1fffL) != 0) {
        // Each mask is 0x1000|0x1 plus the bits of its own properties. For example, a property-74
        // change sets 0x4, which only 0x100d contains, so just the two colors are reread and only
        // the background call runs.
        if ((dirtyFlags & 0x100dL) != 0) {
            if (user != null) {
                userAccentColor = user.getAccentColor();
                userBgColor = user.getBgColor();
            }
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            if (user != null) {
                userBirthday = user.getBirthday();
            }
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            if (user != null) {
                userNickName = user.getNickName();
            }
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            if (user != null) {
                userSex = user.getSex();
            }
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            if (user != null) {
                userCity = user.getCity();
            }
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            if (user != null) {
                userIntroduction = user.getIntroduction();
            }
        }
        // The int is passed unchanged to setMoreArrowIcon, the only update that uses bit 0x40
        // (property 21).
        if ((dirtyFlags & 0x1041L) != 0) {
            if (user != null) {
                userSexCanUpdate = user.getSexCanUpdate();
            }
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            if (user != null) {
                userSchool = user.getSchool();
            }
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            if (user != null) {
                userName = user.getName();
            }
        }
        // The avatar shares mask 0x1003 with property 46 (bit 0x2), so a change to 46 reloads only
        // the image.
        if ((dirtyFlags & 0x1003L) != 0) {
            if (user != null) {
                userAvatar = user.getAvatar();
            }
        }
    }

    // Both colors are reread together, so a change to either property 74 or 30 passes both of them
    // to setWhiteGradientAndText.
    if ((dirtyFlags & 0x100dL) != 0) {
        ViewBindingKt.setWhiteGradientAndText(this.backgroundView, userBgColor, userAccentColor);
    }
    if ((dirtyFlags & 0x1003L) != 0) {
        // Only the avatar value varies; the other three arguments are always null here.
        ViewBindingKt.loadResizedImage(this.avatarImage, userAvatar, (String) null, (Integer) null, (Integer) null);
    }
    if ((dirtyFlags & 0x1041L) != 0) {
        ViewBindingKt.setMoreArrowIcon(this.sexText, userSexCanUpdate);
    }
    // Each setText below runs only when its own mask matches, so one property change rewrites one
    // view; for example, property 91 sets 0x10, and only the nameText write runs.
    if ((dirtyFlags & 0x1101L) != 0) {
        TextViewBindingAdapter.setText(this.cityText, userBirthday);
    }
    if ((dirtyFlags & 0x1201L) != 0) {
        TextViewBindingAdapter.setText(this.schoolText, userCity);
    }
    if ((dirtyFlags & 0x1011L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, userName);
    }
    if ((dirtyFlags & 0x1021L) != 0) {
        TextViewBindingAdapter.setText(this.nickNameText, userNickName);
    }
    if ((dirtyFlags & 0x1401L) != 0) {
        TextViewBindingAdapter.setText(this.signatureText, userSchool);
    }
    if ((dirtyFlags & 0x1081L) != 0) {
        TextViewBindingAdapter.setText(this.birthdayText, userSex);
    }
    // Property 61 sets 0x800, which only this write and the matching read above test.
    if ((dirtyFlags & 0x1801L) != 0) {
        TextViewBindingAdapter.setText(this.accountIdText, userIntroduction);
    }
  }
}
