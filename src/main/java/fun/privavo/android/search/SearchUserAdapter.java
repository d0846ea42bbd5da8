/*
 * Binds search result users to RecyclerView rows. updateUsers diffs the current list against a new
 * one on the computation scheduler, then on the main thread swaps in the new list and dispatches
 * the changes, skipping any result overtaken by a later call through a generation counter. Each
 * bound row gets a throttled click subscription that passes the user at the row's current adapter
 * position to the listener given at construction. Users with exactly three blog images report the
 * MULTI view type and others SINGLE, while each type inflates the same layout.
 */
package fun.privavo.android.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.databinding.BaseSearchUserBinding;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchUser> searchUsers;
    private kotlin.jvm.functions.Function1<? super SearchUser, kotlin.Unit> itemClickListener;
    /**
     * Raised on each updateUsers call; only the diff from the latest call is applied, e.g. with
     * calls 1 and 2 pending, call 1's result sees runGeneration 1 against 2 and is dropped.
     */
    private int maxScheduledGeneration;

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so MULTI and SINGLE rows share this layout.
        ViewDataBinding inflated = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_search_result_user, parent, false);
        BaseSearchUserBinding itemBinding = (BaseSearchUserBinding) inflated;
        return new SearchUserViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchUserViewHolder) {
            SearchUserViewHolder viewHolder = (SearchUserViewHolder) holder;
            // The click subscription is set up before the user is bound into the row.
            viewHolder.bindDebouncedClick();
            viewHolder.bind(this.searchUsers.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        List<ImageInfo> blogImages = this.searchUsers.get(position).getBlogImages();
        // A null image list counts as empty, so it gives SINGLE; only a size of exactly 3 gives
        // MULTI.
        return (blogImages == null ? kotlin.collections.CollectionsKt.emptyList() : blogImages).size() == 3
                ? SearchResultUserFragment.ItemViewType.MULTI.getValue()
                : SearchResultUserFragment.ItemViewType.SINGLE.getValue();
    }

    @Override
    public int getItemCount() {
        return this.searchUsers.size();
    }

    public final void updateUsers(final List<SearchUser> searchUsers) {
        // the diff is computed off the main thread and applied on it
        final List<SearchUser> oldUsers = this.searchUsers;
        final int runGeneration = ++this.maxScheduledGeneration;
        io.reactivex.Single single = io.reactivex.Single.fromCallable(new Callable() {
            @Override
            public Object call() {
                return this.computeDiff();
            }

            public final androidx.recyclerview.widget.DiffUtil.DiffResult computeDiff() {
                return androidx.recyclerview.widget.DiffUtil.calculateDiff(SearchUserAdapter.this.new SearchUserDiffCallback(oldUsers, searchUsers));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        MapUtils.easySubscribe(single, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                this.applyDiff((androidx.recyclerview.widget.DiffUtil.DiffResult) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void applyDiff(androidx.recyclerview.widget.DiffUtil.DiffResult diffResult) {
                // A later updateUsers call has raised the counter, so this result is stale and is
                // dropped.
                if (runGeneration != SearchUserAdapter.this.maxScheduledGeneration) {
                    return;
                }
                // The list is swapped just before dispatch so that getItemCount and
                // onBindViewHolder already match the new list when RecyclerView handles the
                // notifications.
                SearchUserAdapter.this.searchUsers = searchUsers;
                diffResult.dispatchUpdatesTo(SearchUserAdapter.this);
            }
        });
    }

    public SearchUserAdapter(List<SearchUser> datas, kotlin.jvm.functions.Function1<? super SearchUser, kotlin.Unit> itemClickListener) {
        super();
        this.searchUsers = datas;
        this.itemClickListener = itemClickListener;
    }

    public final class SearchUserDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        private final List<SearchUser> oldList;
        private final List<SearchUser> newList;

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are matched by id alone; two null ids count as the same item.
            return kotlin.jvm.internal.Intrinsics.areEqual((Object) this.oldList.get(oldItemPosition).getId(), (Object) this.newList.get(newItemPosition).getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            SearchUser oldUser = this.oldList.get(oldItemPosition);
            SearchUser newUser = this.newList.get(newItemPosition);
            // Only these seven fields decide whether a matched row is rebound; changes to others,
            // such as livingCity or sexStr, cause no change notification.
            return kotlin.jvm.internal.Intrinsics.areEqual((Object) oldUser.getAvatar(), (Object) newUser.getAvatar()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) oldUser.getNickName(), (Object) newUser.getNickName()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) oldUser.getRealName(), (Object) newUser.getRealName()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) oldUser.getShowName(), (Object) newUser.getShowName()) && kotlin.jvm.internal.Intrinsics.areEqual(oldUser.getBlogImages(), newUser.getBlogImages()) && kotlin.jvm.internal.Intrinsics.areEqual((Object) oldUser.getGraduatedFrom(), (Object) newUser.getGraduatedFrom()) && kotlin.jvm.internal.Intrinsics.areEqual(oldUser.getEnrolledYear(), newUser.getEnrolledYear());
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        public SearchUserDiffCallback(List<SearchUser> old, List<SearchUser> new1) {
            super();
            this.oldList = old;
            this.newList = new1;
        }
    }

    public final class SearchUserViewHolder extends RecyclerView.ViewHolder {
        private BaseSearchUserBinding binding;

        @SuppressLint("CheckResult")
        public final void bindDebouncedClick() {
            // clicks on the item are throttled to one per second
            com.jakewharton.rxbinding2.view.RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public final void accept(Object click) {
                    kotlin.jvm.functions.Function1<? super SearchUser, kotlin.Unit> listener = itemClickListener;
                    // The position is read at click time, so a moved row reports its current user;
                    // NO_POSITION, as during layout changes, is ignored.
                    int position = SearchUserViewHolder.this.getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Reads the adapter's searchUsers field, so it uses the list applied last.
                        listener.invoke(searchUsers.get(position));
                    }
                }
            });
        }

        public final void bind(SearchUser item) {
            // executePendingBindings applies the new user at once, so a recycled row does not keep
            // showing the previous user until the next frame.
            this.binding.setViewModel(item);
            this.binding.executePendingBindings();
        }

        public SearchUserViewHolder(BaseSearchUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
