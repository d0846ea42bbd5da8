/*
 * Holds the views of the user-info settings layout for data binding. The constructor receives
 * every view as a positional argument from the concrete subclass and stores each in a public
 * field. setUser is implemented by that subclass and supplies the SettingViewModel the layout's
 * expressions read. Rows, value texts, dividers, the header and the up button are all reached
 * through these fields.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.user.setting.SettingViewModel;

/**
 * Views of user_setting_frag_user_info. Bound slots: 1 avatarImage, 2 backgroundView, 3 nameText,
 * 4 nickNameText, 5 sexText, 6 birthdayText, 7 cityText, 8 schoolText, 9 signatureText,
 * 10 accountIdText. The user* labels are the rows UserInfoFragment opens editors from; the sex row
 * has no label, so userSex is the sex value itself.
 */
public abstract class UserSettingAccountBindingBase extends ViewDataBinding {
    public final View divider0, divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider9;
    public final ImageButton upButton;
    public final TextView backgroundView;
    public final SimpleDraweeView avatarImage;
    /**
     * userSex has no parameter of its own: the constructor fills it from sexText, so userSex and
     * sexText are the same TextView object.
     */
    public final TextView userAvatar, userBg, userBirthday, userCity, userName, userInfoEdit, userSchool, userIntro, userSex;
    public final TextView sexText, cityText, schoolText, nameText, nickNameText, signatureText, birthdayText, accountIdText;
    public final TextView titleText;
    public final View headerView;

    /**
     * The model the subclass's binding expressions read, set through setUser.
     */
    protected SettingViewModel mUser;

    /**
     * Views are matched by position, not by name. Here sexText comes between userSchool and
     * userIntro, while the field declarations list it elsewhere. Reordering either this list or
     * the subclass's call would silently swap views of the same type.
     */
    protected UserSettingAccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View divider0, View divider1, View divider2, View divider3, View divider4, View divider5,
            View divider6, View divider7, View divider9, ImageButton upButton, View backgroundView,
            SimpleDraweeView avatarImage, TextView userAvatar, TextView userBg, TextView userBirthday,
            TextView userCity, TextView userName, TextView userInfoEdit, TextView userSchool,
            TextView sexText, TextView userIntro, TextView cityText, TextView schoolText, TextView nameText,
            TextView nickNameText, TextView signatureText, TextView birthdayText, TextView accountIdText,
            TextView titleText, View headerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider9 = divider9;
        this.upButton = upButton;
        // backgroundView arrives typed as View and is cast here, so the view passed in must be a
        // TextView or construction throws ClassCastException.
        this.backgroundView = (TextView) backgroundView;
        this.avatarImage = avatarImage;
        this.userAvatar = userAvatar;
        this.userBg = userBg;
        this.userBirthday = userBirthday;
        this.userCity = userCity;
        this.userName = userName;
        this.userInfoEdit = userInfoEdit;
        this.userSchool = userSchool;
        this.sexText = sexText;
        this.userSex = sexText;
        this.userIntro = userIntro;
        this.cityText = cityText;
        this.schoolText = schoolText;
        this.nameText = nameText;
        this.nickNameText = nickNameText;
        this.signatureText = signatureText;
        this.birthdayText = birthdayText;
        this.accountIdText = accountIdText;
        this.titleText = titleText;
        this.headerView = headerView;
    }

    public abstract void setUser(SettingViewModel user);
}
