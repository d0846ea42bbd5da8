/*
 * Holds the image, icon and title views of a FilterSample list item and the bound sample, leaving
 * change tracking and view updates to the subclass that fills these fields.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.moment.creation.FilterSample;

public abstract class CreationItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    /**
     * Bound sample, written by the subclass's setItem and read on each binding pass; it may be
     * null.
     */
    protected FilterSample mItem;

    protected CreationItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView imageView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

}
