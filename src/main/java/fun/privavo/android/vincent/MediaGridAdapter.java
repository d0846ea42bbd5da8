/*
 * Shows MediaItem entries as a grid of square thumbnail cells, each a third of the parent's
 * measured width. Cells are inflated through data binding. On bind, each item gets the cell's half
 * height and is then set as the layout's binding variable. A tap on the check mark calls the pick
 * listener, and a throttled tap on the thumbnail calls the click listener; both receive the
 * holder's adapter position. updateMediaItems swaps the list and lets DiffUtil dispatch the
 * changes it finds.
 */
package fun.privavo.android.vincent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.databinding.CheckedAvatarBaseBinding;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {
    public static final Companion Companion = new Companion(null);

    /**
     * Both sizes start at -1, meaning not yet measured. createMediaViewHolder fills each one on
     * its first call and reuses the values afterwards.
     */
    private int columnWidth;
    private int itemHalfHeight;

    private List<MediaItem> mediaItems;
    private final LifecycleOwner lifecycleOwner;

    /**
     * Both listeners receive the adapter position of the tapped holder, read at the moment of the
     * tap.
     */
    private Function1<? super Integer, Unit> onItemPickListener;

    private Function1<? super Integer, Unit> onItemClickListener;

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    public MediaGridAdapter(LifecycleOwner lifecycleOwner, List<MediaItem> mediaItems, Function1<? super Integer, Unit> onItemPickListener, Function1<? super Integer, Unit> onItemClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkParameterIsNotNull(mediaItems, "mediaItems");
        Intrinsics.checkParameterIsNotNull(onItemPickListener, "onItemPickListener");
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListen");
        this.lifecycleOwner = lifecycleOwner;
        this.mediaItems = mediaItems;
        this.onItemPickListener = onItemPickListener;
        this.onItemClickListener = onItemClickListener;

        this.columnWidth = -1;
        this.itemHalfHeight = -1;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        bindMediaViewHolder(holder, position);
    }

    public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Create a new View
        ViewDataBinding inflate = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.grid_item_local_iv_thumbnail, parent,
            false
        );

        // Throws if inflation returned null.
        Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(\u2026nail, parent, false\n    )");

        // The cast requires the inflated layout's binding class to be CheckedAvatarBaseBinding;
        // any other class throws ClassCastException here.
        CheckedAvatarBaseBinding binding = (CheckedAvatarBaseBinding) inflate;

        // Square cells, three per row; the size is measured once from the first parent
        if (this.columnWidth == -1) {
            // Integer division: a parent measured at 1080 px gives 360 px cells, and one measured
            // at 1000 px gives 333 px cells, leaving 1 px unused.
            this.columnWidth = parent.getMeasuredWidth() / 3;
        }

        View view = binding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(view, "binding.root");
        view.getLayoutParams().width = this.columnWidth;
        View view1 = binding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(view1, "binding.root");
        view1.getLayoutParams().height = this.columnWidth;

        if (itemHalfHeight == -1) {
            // Half of the square cell's height, for example 360 gives 180. It is computed once,
            // from the first holder created.
            itemHalfHeight = binding.getRoot().getLayoutParams().height / 2;
        }


        MediaViewHolder mediaViewHolder = new MediaViewHolder((ViewDataBinding) binding);

        return mediaViewHolder;

    }

    public void bindMediaViewHolder(MediaViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        MediaItem mediaItem = mediaItems.get(position);
        // Both values are written into the item before bindMediaItem, so the binding reads them on
        // this pass.
        mediaItem.setPosition(itemHalfHeight);
        mediaItem.setRotation(itemHalfHeight);
        holder.bindMediaItem(mediaItem);
        // Listeners are set again on every bind. They read getAdapterPosition when tapped, so they
        // follow moves dispatched by DiffUtil.
        holder.setupListeners();
    }

    @Override
    public int getItemCount() {
        return this.mediaItems.size();
    }

    public final void updateMediaItems(List<MediaItem> mediaItems) {
        Intrinsics.checkParameterIsNotNull(mediaItems, "mediaItems");
        // The true argument turns on move detection. The diff runs while this.mediaItems still
        // holds the old list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback) (new MediaDiffCallback(this.mediaItems, mediaItems)), true);
        Intrinsics.checkExpressionValueIsNotNull(diffResult, "DiffUtil.calculateDiff(diffCallback, true)");

        // The list is replaced before dispatching, because the dispatched notifications make
        // RecyclerView call getItemCount and onBindViewHolder against the new list.
        this.mediaItems = mediaItems;
        diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public MediaViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        public final void setupListeners() {
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ((AppCompatCheckedTextView) itemView.findViewById(R.id.check_mark_acctv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no
                    // longer bound to an adapter position, and that value is passed through
                    // unchanged.
                    MediaGridAdapter.this.onItemPickListener.invoke(MediaViewHolder.this.getAdapterPosition());
                }
            }));
            View itemView1 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
            SimpleDraweeView disposable = (SimpleDraweeView) itemView1.findViewById(R.id.thumbnail_iv);
            Intrinsics.checkExpressionValueIsNotNull(disposable, "itemView.thumbnail_iv");
            // Values emitted by MapUtils.throttledClicks are ignored; each emission only triggers
            // the click listener with the current position.
            MapUtils.throttledClicks((View) disposable).subscribe(
                new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        MediaGridAdapter.this.onItemClickListener.invoke(MediaViewHolder.this.getAdapterPosition());
                    }
                }
            );
            // Returning false leaves the long-press event unconsumed.
            this.itemView.setOnLongClickListener((View.OnLongClickListener) NoOpLongClickListener.INSTANCE);
        }

        public final void bindMediaItem(MediaItem mediaItem) {
            Intrinsics.checkParameterIsNotNull(mediaItem, "mediaItem");
            // 62 is the data-binding variable id the layout binds the item to
            this.binding.setVariable(62, mediaItem);
            this.binding.executePendingBindings();
        }


    }

    /**
     * Stateless, so the single instance created in the static block is shared by every cell.
     */
    private static final class NoOpLongClickListener implements View.OnLongClickListener {

        public static final NoOpLongClickListener INSTANCE;

        @Override
        public final boolean onLongClick(View view) {
            return false;
        }

        static {
            NoOpLongClickListener noOpLongClickListener = new NoOpLongClickListener();
            INSTANCE = noOpLongClickListener;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
