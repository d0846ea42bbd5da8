/*
 * Declares an abstract data-binding base for a comments layout. It keeps final references to the
 * layout's send and close buttons, input field, empty-state text, comment list, refresh container
 * and divider. It also holds one user variable, which a subclass binds through setUser.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.user.UserProfile3;

public abstract class CommentsBinding extends ViewDataBinding {

    /**
     * The views come from the inflated layout and are fixed for the binding's lifetime, since the
     * fields are final.
     */
    protected CommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton sendButton, AppCompatEditText inputField, TextView emptyView
            , RecyclerView commentList, SwipeRefreshLayout refreshLayout
            , ImageButton closeButton, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.inputField = inputField;
        this.emptyView = emptyView;
        this.commentList = commentList;
        this.refreshLayout = refreshLayout;
        this.closeButton = closeButton;
        this.divider = divider;
    }

    public final ImageButton sendButton;
    public final AppCompatEditText inputField;
    public final TextView emptyView;
    public final RecyclerView commentList;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageButton closeButton;
    public final View divider;

    /**
     * Holds the value last given to setUser by a subclass's implementation, and may be null.
     */
    protected UserProfile3 user;

    public abstract void setUser(@Nullable UserProfile3 newUser);

}
