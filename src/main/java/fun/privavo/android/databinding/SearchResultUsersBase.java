/*
 * Abstract binding base for the user search results screen: holds the empty-state image, the user
 * list and the swipe-refresh layout, all passed in by the subclass as public final views.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SearchResultUsersBase extends ViewDataBinding {

    public final ImageView emptyImageView;
    public final RecyclerView userList;
    public final SwipeRefreshLayout refreshLayout;

    protected SearchResultUsersBase(Object _bindingComponent, View _root, int _localFieldCount,ImageView emptyImageView,RecyclerView userList,SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImageView = emptyImageView;
        this.userList = userList;
        this.refreshLayout = refreshLayout;

    }

}
