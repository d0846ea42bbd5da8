/*
 * Gives a friends list screen its five views and the profile they show, as final fields set once
 * in the constructor. The abstract setUser lets code that holds this base type change the profile,
 * and each subclass decides how that marks the views for refresh.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.user.UserProfile3;

public abstract class FriendsBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final View dividerView;
    /**
     * Changed through setUser in the subclass, which also sets the dirty bit. A direct write would
     * wait for some other rebind.
     */
    @Bindable
    protected UserProfile3 mUser;

    protected FriendsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , RecyclerView listView
        , SwipeRefreshLayout refreshLayout
        , ImageButton backButton
        , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.backButton = backButton;
        this.dividerView = dividerView;
    }
    /**
     * FriendsBinding implements this by storing the user, marking dirty bit 0x1 and requesting a
     * rebind, which is what makes the title change.
     */
    public abstract void setUser(@Nullable UserProfile3 user);
}
