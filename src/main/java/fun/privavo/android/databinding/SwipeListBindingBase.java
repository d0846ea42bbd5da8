/*
 * Holds the views of a swipe-refresh list layout. listRecycler is annotated non-null, while
 * emptyImage, refreshLayout, titleText and backButton are annotated nullable, so each needs a
 * check before use. The class declares no bound variable, setter or bind logic of its own; each
 * field is final and set once from the constructor arguments in this order.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView listRecycler;
    @Nullable
    public final ImageView emptyImage;
    @Nullable
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    public final TextView titleText;
    @Nullable
    public final ImageButton backButton;
    protected SwipeListBindingBase(@Nullable Object _bindingComponent, @NonNull View root, int localFieldCount
            , RecyclerView listRecycler
            , ImageView emptyImage
            , SwipeRefreshLayout refreshLayout
            , TextView titleText
            , ImageButton backButton
    ) {
        // localFieldCount passes straight through to size the observable slots in ViewDataBinding.
        super(_bindingComponent, root, localFieldCount);
        this.listRecycler = listRecycler;

        this.emptyImage = emptyImage;

        this.refreshLayout = refreshLayout;

        this.titleText = titleText;

        this.backButton = backButton;
    }
}
