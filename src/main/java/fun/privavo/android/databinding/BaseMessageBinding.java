/*
 * Holds the views of a chat message row and the ChatRecord bound to it, as an abstract data
 * binding. The row's two side layouts, three text views and two avatar drawee views are public
 * final references that callers use directly, with no lookups. A subclass finds the views and
 * passes them to the constructor, and implements setMessage to store the record and schedule a
 * rebind; getMessage then returns the stored value.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.message.ChatRecord;

public abstract class BaseMessageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.TextView leftMessageText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView leftAvatar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView rightAvatar;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final android.widget.TextView rightMessageText;
    // variables
    protected ChatRecord message;

    protected BaseMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 android.widget.LinearLayout leftLayout, android.widget.TextView leftMessageText,
                                 android.widget.TextView nameText, com.facebook.drawee.view.SimpleDraweeView leftAvatar,
                                 com.facebook.drawee.view.SimpleDraweeView rightAvatar,
                                 android.widget.LinearLayout rightLayout, android.widget.TextView rightMessageText
    ) {
        // The root view and local-field count go to ViewDataBinding, which uses the count to size
        // its table of observed objects.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.leftMessageText = leftMessageText;
        this.nameText = nameText;
        this.leftAvatar = leftAvatar;
        this.rightAvatar = rightAvatar;
        this.rightLayout = rightLayout;
        this.rightMessageText = rightMessageText;
    }
    public abstract void setMessage(@Nullable ChatRecord message);

    @Nullable
    public ChatRecord getMessage() {
        return message;
    }
}
