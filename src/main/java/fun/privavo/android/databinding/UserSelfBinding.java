/*
 * Holds the views of the user's own profile screen: the app bar, collapsing toolbar, toolbar,
 * avatar and name, a tab layout with posted and liked tabs, a view pager, and a divider. It also
 * holds the included user card binding and a protected UserProfile2 slot for the shown user. The
 * constructor stores each reference, and setUser is left for the subclass to implement.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile2;

public abstract class UserSelfBinding extends ViewDataBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final View dividerView;
    public final AvatarDraweeView avatar;
    public final AppBarLayout userAppBar;
    public final TextView nameTv;
    protected UserProfile2 mUser;
    public final TabLayout tabLayout;
    public final TabItem showSelfLikedTab;
    public final TabItem showSelfPostedTab;
    public final Toolbar toolbar;
    public final BaseUserInfoBinding2 userCard;
    public final ViewPager viewPager;

    protected UserSelfBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, ViewPager viewPager, TabLayout tabLayout, TabItem showSelfLikedTab, TabItem showSelfPostedTab, BaseUserInfoBinding2 userCard, AppBarLayout userAppBar, View dividerView, CollapsingToolbarLayout collapsingToolbar, AvatarDraweeView avatar, TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.showSelfLikedTab = showSelfLikedTab;
        this.showSelfPostedTab = showSelfPostedTab;
        this.userCard = userCard;
        // Registers userCard as a binding contained in this one, so its rebinding runs through
        // this binding's cycle rather than on its own.
        setContainedBinding(this.userCard);
        this.userAppBar = userAppBar;
        this.dividerView = dividerView;
        this.collapsingToolbar = collapsingToolbar;
        this.avatar = avatar;
        this.nameTv = nameTv;
    }
    public abstract void setUser(UserProfile2 User);

}
