/*
 * Shows moments as a grid of thumbnail cells and passes a tapped moment to a callback. The adapter
 * keeps its own copy of the list, and submitMoments replaces that copy as a whole and redraws
 * every cell. Each holder's height is set once, when the holder is created, from the grid's width
 * at that moment. Binding only hands the current moment to the inflated layout.
 */
package fun.privavo.android.moment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.common.GridSpacingDecoration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Square moment thumbnails in a grid (moment_thumbnail_grid_item). The cell side is the grid width
 * less the decoration's gaps, split over the span count. A tap hands the moment to onItemClick.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter<MomentListAdapter.BindingHolder> {
    private final GridSpacingDecoration decoration;
    private final Function1<? super UiMoment, Unit> onItemClick;
    private List<UiMoment> moments;

    public ThumbnailAdapter(List<UiMoment> moments, GridSpacingDecoration decoration, Function1<? super UiMoment, Unit> onItemClick) {
        // Copying means later changes to the caller's list do not reach the grid until
        // submitMoments is called.
        this.moments = new ArrayList<>(moments);
        this.decoration = decoration;
        this.onItemClick = onItemClick;
    }

    public final void submitMoments(List<UiMoment> list) {
        moments = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    @Override
    public MomentListAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MomentListAdapter.BindingHolder holder = new MomentListAdapter.BindingHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.moment_thumbnail_grid_item, parent, false));
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        // Without a GridLayoutManager, three columns are assumed; the cast above needs the parent
        // to be a RecyclerView.
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 3;
        // Example: a width of 1080, spacing of 6 and 3 columns give (1080 - 12) / 3 = 356 pixels.
        int side = (parent.getWidth() - decoration.getSpacing() * (span - 1)) / span;
        // A grid that is not laid out yet has width 0, so side is not positive and the layout's
        // own height stays.
        if (side > 0) {
            holder.itemView.getLayoutParams().height = side;
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so the moment matches the list as it is now.
            // NO_POSITION means the holder is no longer tied to an item, and the tap is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick.invoke(moments.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MomentListAdapter.BindingHolder holder, int position) {
        holder.binding.setVariable(72, moments.get(position));
        holder.binding.executePendingBindings();
    }
}
