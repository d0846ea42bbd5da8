/*
 * Lists operation records from the activity-scoped MomentViewModel, which owns all loading.
 * Pull-to-refresh calls refresh, and reaching the bottom calls loadMoreFeed; the fragment keeps
 * both disposables. The feed LiveData is the only way into the local records list, which the
 * observer replaces entirely before notifying the anonymous adapter. Rows are held in
 * MomentListAdapter.BindingHolder and bound through a generated binding variable.
 */
package fun.privavo.android.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.user.UserBrowseActivity;

/**
 * Who liked and spread the moment of the hosting MomentDetailActivity: the activity's MomentViewModel
 * feed (list_item_spread_like_record rows), paged at the bottom, refreshed by pull; a row opens the user.
 */
public final class SpreadLikeRecordFragment extends BaseFragment {
    /**
     * A mirror of the latest feed value, cleared and refilled on each emission, so the adapter
     * always sees the whole feed.
     */
    private final List<MomentOpRecord> records = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the feed is shared with the hosting screen and outlives this
        // fragment's view.
        final MomentViewModel viewModel = ViewModelProviders.of(requireActivity()).get(MomentViewModel.class);
        View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);
        ((TextView) view.findViewById(R.id.title_text_tv)).setText(R.string.moment_spread_like_record_title);
        // Back only pops the fragment back stack and leaves the activity running.
        view.findViewById(R.id.up_back_ibn).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        final SwipeRefreshLayout refresh = view.findViewById(R.id.moment_swipe_refresh);
        // The spinner is stopped by the feed observer, not here, so it keeps turning until a new
        // feed value arrives.
        refresh.setOnRefreshListener(() -> getCompositeDisposable().add(viewModel.refresh()));
        RecyclerView list = view.findViewById(R.id.inside_moment_list_rv);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        final RecyclerView.Adapter<MomentListAdapter.BindingHolder> adapter = new RecyclerView.Adapter<MomentListAdapter.BindingHolder>() {
            @Override
            public int getItemCount() {
                return records.size();
            }

            @Override
            public MomentListAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MomentListAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_spread_like_record, parent, false));
            }

            @Override
            public void onBindViewHolder(MomentListAdapter.BindingHolder holder, int position) {
                MomentOpRecord record = records.get(position);
                // Each bind reads the record at the current position and sets it on the row's
                // binding before executing.
                holder.binding.setVariable(9, record);
                holder.binding.executePendingBindings();
                // The record is captured per bind, so a recycled row always opens the user it
                // currently shows.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), UserBrowseActivity.class).putExtra("userId", record.getUserId())));
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end of the list is reached. hasMoreFeed stops new requests once the
                // view model reports no more pages.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && viewModel.getHasMoreFeed()) {
                    getCompositeDisposable().add(viewModel.loadMoreFeed());
                }
            }
        });
        // Tied to the view's lifecycle, so the observer goes away with the view and a recreated
        // view gets the current value at once.
        viewModel.getFeedList().observe(getViewLifecycleOwner(), feed -> {
            refresh.setRefreshing(false);
            records.clear();
            // A null feed shows an empty list instead of keeping the old rows.
            if (feed != null) {
                records.addAll(feed);
            }
            // Redraws everything without a diff, since the whole list was just replaced.
            adapter.notifyDataSetChanged();
        });
        return view;
    }
}
