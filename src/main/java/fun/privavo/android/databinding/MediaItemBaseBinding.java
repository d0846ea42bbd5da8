/*
 * Holds the image view and its enclosing frame for an EditPreviewItem cell, together with the
 * bound item; the subclass supplies change tracking and view updates.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.moment.creation.EditPreviewItem;

public abstract class MediaItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final android.widget.FrameLayout containerView;
    /**
     * Bound item, set by the subclass's setItem; it may be null.
     */
    protected EditPreviewItem mCreationItem;

    protected MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , android.widget.FrameLayout containerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.containerView = containerView;
    }

}
