/*
 * Holds the twelve view references and the bound UiMoment of a moment list item; the subclass
 * supplies the views from its bindings array and drives all updates.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.UiMoment;

public abstract class MomentItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final android.widget.TextView contentView;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mediaListView;
    @NonNull
    public final android.widget.ImageButton moreButton;
    @NonNull
    public final android.widget.TextView nicknameView;
    @NonNull
    public final android.widget.ImageButton spreadButton;
    @NonNull
    public final android.widget.TextView timeView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView coverView;
    @NonNull
    public final android.widget.ImageButton commentButton;
    /**
     * Written by the subclass's setItem and read on each binding pass; with null, the subclass
     * leaves every value at its default.
     */
    protected UiMoment mItem;

    /**
     * Parameters come in the order of the subclass's argument list, not the field order. Several
     * neighbouring parameters share a type, so a swap would still compile; both lists must stay
     * matched by position.
     */
    protected MomentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.TextView nicknameView
        , android.widget.ImageButton commentButton
        , android.widget.TextView timeView
        , android.view.View dividerView
        , com.facebook.drawee.view.SimpleDraweeView coverView
        , androidx.recyclerview.widget.RecyclerView mediaListView
        , android.widget.ImageButton moreButton
        , android.widget.ImageButton spreadButton
        , android.widget.TextView contentView
        , android.widget.TextView dateView
        , android.widget.TextView countView
        ) {
        // The local field count sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.countView = countView;
        this.contentView = contentView;
        this.dateView = dateView;
        this.dividerView = dividerView;
        this.mediaListView = mediaListView;
        this.moreButton = moreButton;
        this.nicknameView = nicknameView;
        this.spreadButton = spreadButton;
        this.timeView = timeView;
        this.coverView = coverView;
        this.commentButton = commentButton;
    }

}
