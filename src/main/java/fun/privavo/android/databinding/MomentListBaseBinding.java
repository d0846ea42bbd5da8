/*
 * Holds references to the views of a layout with back and send buttons, a comment list and an
 * image list, a refresh layout, an input box, header, count and empty texts, a divider and an
 * emoji image. It also holds the MomentViewModel bound to them. A subclass passes every view in
 * through the constructor and implements setMomentItem.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.moment.MomentViewModel;

public abstract class MomentListBaseBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final RecyclerView commentList;
    public final TextView countText;
    public final View divider;
    public final TextView emptyText;
    public final ImageView emojiView;
    public final TextView headerText;
    public final RecyclerView imageList;
    public final AppCompatEditText inputText;
    /**
     * Left for a subclass to store and read; nothing in this class assigns it.
     */
    protected MomentViewModel mItem;
    public final ImageButton moreButton;
    public final SwipeRefreshLayout refreshLayout;
    public final AppCompatImageButton sendButton;

    public abstract void setMomentItem(MomentViewModel momentViewModel);

    /**
     * The parameter named view is stored as divider; every other view goes to the field of the
     * matching name, and each is assigned once.
     */
    protected MomentListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton back_button, AppCompatImageButton send_button, RecyclerView comment_list, SwipeRefreshLayout refresh_layout, AppCompatEditText input_text, View view, ImageView emoji_view, TextView empty_text, TextView header_text, RecyclerView image_list, TextView count_text, ImageButton more_button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = back_button;
        this.sendButton = send_button;
        this.commentList = comment_list;
        this.refreshLayout = refresh_layout;
        this.inputText = input_text;
        this.divider = view;
        this.emojiView = emoji_view;
        this.emptyText = empty_text;
        this.headerText = header_text;
        this.imageList = image_list;
        this.countText = count_text;
        this.moreButton = more_button;
    }
}
