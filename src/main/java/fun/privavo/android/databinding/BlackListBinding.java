/*
 * Holds the views of the black-list screen as final fields: an empty-state image, the list, its
 * swipe-refresh container and the header controls. There is no bindable model.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BlackListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blackListNothingIv;
  @NonNull
  public final RecyclerView blackListRv;
  @NonNull
  public final SwipeRefreshLayout blackListSrl;
  @NonNull
  public final ImageButton upBackButton;
  @NonNull
  public final TextView userTitleTv;
  @NonNull
  public final View dividerView;

  /**
   * The six views arrive already resolved and are stored unchanged; _localFieldCount goes to
   * ViewDataBinding as the number of observable slots.
   */
  protected BlackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blackListNothingIv, RecyclerView blackListRv,
      SwipeRefreshLayout blackListSrl, ImageButton upBackButton, TextView userTitleTv,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackListNothingIv = blackListNothingIv;
    this.blackListRv = blackListRv;
    this.blackListSrl = blackListSrl;
    this.upBackButton = upBackButton;
    this.userTitleTv = userTitleTv;
    this.dividerView = dividerView;
  }
}
