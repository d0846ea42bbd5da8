/*
 * Holds the views of a search result card as an abstract data binding: a title, six avatar drawee
 * views and a footer, all public final so callers reach them without lookups. The PlaceItem model
 * sits in a protected field with no accessor or abstract setter here. The concrete
 * SearchResultBinding in this document assigns it in its own setViewModel and reads it back each
 * time it rebinds the card.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.search.PlaceItem;

public abstract class BaseSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarOne;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarTwo;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarThree;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarFour;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarFive;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarSix;
    @NonNull
    public final android.widget.TextView footerText;
    // variables
    protected PlaceItem viewModel;

    protected BaseSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      android.widget.TextView titleText, com.facebook.drawee.view.SimpleDraweeView avatarOne,
                                      com.facebook.drawee.view.SimpleDraweeView avatarTwo,
                                      com.facebook.drawee.view.SimpleDraweeView avatarThree,
                                      com.facebook.drawee.view.SimpleDraweeView avatarFour,
                                      com.facebook.drawee.view.SimpleDraweeView avatarFive,
                                      com.facebook.drawee.view.SimpleDraweeView avatarSix, android.widget.TextView footerText
    ) {
        // The local-field count lets a subclass observe objects; SearchResultBinding passes 1 so
        // it can register the PlaceItem in slot 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarFour = avatarFour;
        this.avatarFive = avatarFive;
        this.avatarSix = avatarSix;
        this.footerText = footerText;
    }

}
