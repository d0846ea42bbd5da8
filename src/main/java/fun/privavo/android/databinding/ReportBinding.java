/*
 * Holds typed references to a back button, a submit button and a picture view, plus a protected
 * MediaItem model slot. setModel is left abstract, so the concrete subclass decides how a model is
 * stored and bound.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.vincent.MediaItem;

public abstract class ReportBinding extends ViewDataBinding {
    public final ImageButton backIbn;
    public final com.facebook.drawee.view.SimpleDraweeView picture;
    protected MediaItem mModel;
    public final ImageButton submitIbn;

    protected ReportBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, ImageButton backIbn, ImageButton submitIbn, com.facebook.drawee.view.SimpleDraweeView picture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIbn = backIbn;
        this.submitIbn = submitIbn;
        this.picture = picture;
    }
    public abstract void setModel(MediaItem Model);

}
