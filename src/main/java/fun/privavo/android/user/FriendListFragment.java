/*
 * Lists the signed-in user's friends, with pull-to-refresh and a load when the list is scrolled to
 * its bottom. page holds the next page to request, and loadingPage holds the page in flight (0 for
 * none). endReached stops loading after an empty later page. Rows open a profile or a private
 * letter through the two adapter callbacks.
 */
package fun.privavo.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.message.PrivateLetterActivity;
import kotlin.Unit;

/**
 * The signed-in user's own friends (GET user/myfriendlist), opened from SelfBrowseActivity's menu.
 * Rows, paging and refresh work as in FriendListFragment2, which lists another user's friends.
 */
public final class FriendListFragment extends BaseFragment {
    private FriendListFragment2.FriendAdapter adapter;
    private List<UserProfile3> friends = new ArrayList<>();
    private int page = 1;
    private int loadingPage = 0;
    private boolean endReached;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_friend_list, container, false);
        getCompositeDisposable().add(MapUtils.throttledClicks(view.findViewById(R.id.up_back_ibn))
            .subscribe(o -> getParentFragmentManager().popBackStack()));
        // FriendAdapter is an inner class of FriendListFragment2, so a fresh instance of that
        // fragment is created only to construct it.
        adapter = new FriendListFragment2().new FriendAdapter(friends, user -> {
            // A tap on the signed-in account's own row opens SelfBrowseActivity; any other user
            // opens UserBrowseActivity with that user's id.
            startActivity(Objects.equals(user.getId(), DbConfig.INSTANCE.getAccountId())
                ? new Intent(getActivity(), SelfBrowseActivity.class)
                : new Intent(getActivity(), UserBrowseActivity.class).putExtra("userId", user.getId()));
            return Unit.INSTANCE;
        }, user -> {
            startActivity(new Intent(getActivity(), PrivateLetterActivity.class).putExtra("targetUserId", user.getId()));
            return Unit.INSTANCE;
        });
        RecyclerView list = view.findViewById(R.id.friend_list_rv);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is loaded only when all of these hold: the list is at its bottom,
                // a first page has rows, no empty page has ended paging, and that page is not
                // already in flight. The last check matters because onScrolled fires many times
                // per gesture.
                if (!recyclerView.canScrollVertically(1) && !friends.isEmpty() && !endReached && loadingPage != page) load(page);
            }
        });
        refreshLayout = view.findViewById(R.id.user_friend_list_srl);
        refreshLayout.setOnRefreshListener(() -> load(1));
        load(1);
        return view;
    }

    /** Page 1 replaces the list; a later page is appended and advances the page only when not empty. */
    private void load(final int p) {
        loadingPage = p;
        getCompositeDisposable().add(MapUtils.easySubscribe(
            ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listMyFriends(p)).doFinally(() -> {
                // loadingPage is cleared only if no newer load replaced it. For example, if page 2
                // is in flight and a refresh starts page 1, page 2 finishing leaves loadingPage at
                // 1.
                if (loadingPage == p) loadingPage = 0;
            }), wrap -> {
                refreshLayout.setRefreshing(false);
                List<UserProfile3> users = wrap.getUsers() == null ? new ArrayList<>() : UiUserKt.toUiUserList(wrap.getUsers());
                if (p == 1) endReached = false;
                else if (users.isEmpty()) endReached = true;
                if (p == 1 || !users.isEmpty()) {
                    // Page 1 starts from an empty list, so a refresh drops earlier pages. For
                    // example, with 40 rows from two pages, a refresh that returns 20 rows leaves
                    // 20.
                    List<UserProfile3> merged = new ArrayList<>(p == 1 ? new ArrayList<>() : friends);
                    merged.addAll(users);
                    friends = merged;
                    adapter.updateFriends(friends);
                    // For example, after page 2 loads, the scroll listener next asks for page 3.
                    // An empty later page skips this step, so page is unchanged.
                    page = p + 1;
                }
                return Unit.INSTANCE;
            }));
    }
}
