/*
 * Builds a back-navigable list screen for a single moment. onCreateView inflates the shared list
 * layout and reads the moment id once from the activity-scoped MessageViewModel. It then wires the
 * back button, the adapter and pull-to-refresh, and starts load. load fetches the moment and
 * replaces the list with it. Both load and the adapter's remove callback hand the adapter a new
 * list through updateMoments, which diffs it against the adapter's own copy.
 */
package fun.privavo.android.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Shows the one moment a notice list picked: its id is read from the activity's MessageViewModel.
 * Pull-down loads it again; a moment the adapter removes leaves the list empty.
 */
public final class MomentListFragment extends BaseFragment {
    private MomentListAdapter adapter;
    private List<UiMoment> moments = new ArrayList<>();
    private String momentId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach the screen
        // beneath this fragment.
        view.setClickable(true);
        // Read only here, so a later change to the view model's momentId does not affect this
        // fragment.
        momentId = ViewModelProviders.of(requireActivity()).get(MessageViewModel.class).getMomentId();
        ((TextView) view.findViewById(R.id.title_text_tv)).setText("动态");
        getCompositeDisposable().add(MapUtils.throttledClicks(view.findViewById(R.id.up_back_ibn))
                .subscribe(it -> requireActivity().getSupportFragmentManager().popBackStack()));
        // The remove callback copies the list, drops the moment by equality and diffs the result
        // in. With the single moment shown, this leaves an empty list.
        adapter = new MomentListAdapter((BaseActivity) requireActivity(), moments, removed -> {
            moments = new ArrayList<>(moments);
            moments.remove(removed);
            adapter.updateMoments(moments);
            return Unit.INSTANCE;
        });
        RecyclerView list = view.findViewById(R.id.inside_moment_list_rv);
        list.setLayoutManager(new BxLinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        ((SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh)).setOnRefreshListener(this::load);
        load();
        return view;
    }

    private void load() {
        getCompositeDisposable().add(MapUtils.easySubscribe(
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().viewBlog(momentId)), wrap -> {
                    // The view may already be gone when the response arrives, so the spinner is
                    // stopped only if the view still exists.
                    View view = getView();
                    if (view != null) {
                        ((SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh)).setRefreshing(false);
                    }
                    ApiMoment blog = wrap.getBlog();
                    // A missing blog, or one that maps to null, leaves the current list unchanged.
                    UiMoment moment = blog != null ? blog.toMomentItem() : null;
                    if (moment != null) {
                        // Replaces the list rather than appending to it, so the screen never holds
                        // more than this one moment.
                        moments = new ArrayList<>(Collections.singletonList(moment));
                        adapter.updateMoments(moments);
                    }
                    return Unit.INSTANCE;
                }));
    }
}
