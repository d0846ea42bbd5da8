/*
 * Renders moments with data binding and sends each user action either to an API call or to another
 * screen. updateMoments diffs the stored list against a copy of the new one, so callers may pass
 * any list, even one they change later. Every network request goes through call, which adds its
 * subscription to compositeDisposable: the activity's by default, or one set with
 * setCompositeDisposable. MomentHolder wires all of its clicks once and reads whichever moment was
 * bound last. MediaAdapter gives each row its own horizontal image list, and BindingHolder is a
 * general binding holder that SpreadLikeRecordFragment also uses.
 */
package fun.privavo.android.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import fun.privavo.android.Background;
import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.location.LocationUtils;
import fun.privavo.android.common.share.ShareHelper;
import fun.privavo.android.common.share.ShareHelper.Companion.ContentType;
import fun.privavo.android.common.share.ShareHelper.Companion.ShareTarget;
import fun.privavo.android.databinding.MomentItemBinding;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.user.ComplainReportActivity;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Moment rows (moment_common_list_item): like, spread, comment/detail, images, origin of a spread,
 * the activity it was posted to, the author's profile, and a more-actions menu (share, delete own,
 * hide or report others'). Removed rows go to onRemove.
 */
public class MomentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BaseActivity activity;
    /**
     * The adapter never drops a row itself; the owner must remove it, for example by passing a
     * shorter list to updateMoments.
     */
    private final Function1<? super UiMoment, Unit> onRemove;
    private List<UiMoment> moments;
    private CompositeDisposable compositeDisposable;

    public MomentListAdapter(BaseActivity activity, List<UiMoment> moments, Function1<? super UiMoment, Unit> onRemove) {
        this.activity = activity;
        // Copied so that later edits to the caller's list do not change what is shown without a
        // diff.
        this.moments = new ArrayList<>(moments);
        this.onRemove = onRemove;
        // By default, requests are disposed together with the activity's set unless
        // setCompositeDisposable swaps in another.
        this.compositeDisposable = activity.getCompositeDisposable();
    }

    public final void setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public final void updateMoments(List<UiMoment> list) {
        final List<UiMoment> old = moments;
        final List<UiMoment> fresh = new ArrayList<>(list);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return old.size(); }
            @Override public int getNewListSize() { return fresh.size(); }
            // Rows match by id, so a moment whose fields changed is redrawn in place rather than
            // removed and inserted. Contents are compared with UiMoment.equals.
            @Override public boolean areItemsTheSame(int o, int n) { return Objects.equals(old.get(o).getId(), fresh.get(n).getId()); }
            @Override public boolean areContentsTheSame(int o, int n) { return old.get(o).equals(fresh.get(n)); }
        });
        // The new list must be stored before dispatching, because the notifications make the
        // RecyclerView call getItemCount and onBindViewHolder on it.
        moments = fresh;
        diff.dispatchUpdatesTo(this);
    }

    public final void submitMoments(List<UiMoment> list) {
        updateMoments(list);
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MomentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.moment_common_list_item, parent, false);
        return new MomentHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MomentHolder) holder).bind(moments.get(position));
    }

    private <T> void call(Single<fun.privavo.android.api.ApiResBody<T>> request, Function1<T, Unit> onSuccess) {
        // The request passes through apiResponseCommonProcessing before onSuccess gets its
        // payload. The subscription joins whichever CompositeDisposable is current when the call
        // is made.
        compositeDisposable.add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(request), onSuccess));
    }

    private void openImages(UiMoment moment, int index) {
        // Paths keep the order of getUiMedias, so index picks the same image in the browser. For
        // example, index 2 opens the third image.
        ArrayList<String> paths = new ArrayList<>();
        for (Background media : moment.getUiMedias()) {
            paths.add(media.getUrl());
        }
        activity.startActivity(new Intent(activity, ImageBrowseActivity.class)
                .putStringArrayListExtra("img_zoomable_paths", paths).putExtra("img_zoomable_index", index));
    }

    private void like(UiMoment moment) {
        // The state before the request decides both the request type and the later update. The
        // local state flips only when the call succeeds.
        boolean liked = moment.getIsLiked().get();
        int type = (liked ? ApiService.FavourType.UNLIKE : ApiService.FavourType.LIKE).getValue();
        call(ApiClient.instance.getRxApi().favourBlog(moment.getId(), type), wrap -> {
            moment.getIsLiked().set(!liked);
            // Clamped at zero so a stale count of 0 stays 0 on unlike. For example, a liked moment
            // with count 5 goes to 4.
            moment.setLikedCount(Math.max(0, moment.getLikedCount() + (liked ? -1 : 1)));
            // The server's heat value replaces the local one only when the response carries it.
            if (wrap != null && wrap.getHotCount() != null) {
                moment.getHotIndex().set(wrap.getHotCount());
            }
            return Unit.INSTANCE;
        });
    }

    private void spread(UiMoment moment) {
        GeoLocation location = MapUtils.getLocationLiveData().getValue();
        // Spreading needs a valid current location; without one no request is sent and a toast
        // explains why.
        if (!LocationUtils.INSTANCE.isValidLocation(location)) {
            Toast.makeText(activity, R.string.moment_spread_no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates are sent as decimal strings together with the area code.
        call(ApiClient.instance.getRxApi().spreadBlog(moment.getId(), String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), location.getAdCode()), wrap -> {
            moment.setSpreadCount(moment.getSpreadCount() + 1);
            if (wrap != null && wrap.getHotCount() != null) {
                moment.getHotIndex().set(wrap.getHotCount());
            }
            Toast.makeText(activity, R.string.moment_spread_done, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
    }

    /** Shares the row as an image once the target app is there (else ShareHelper says what is missing). */
    private void share(UiMoment moment, View row, int target) {
        ShareHelper helper = ShareHelper.Companion.getInstance(activity, target);
        Function0<Unit> open = () -> {
            openShare(moment, row, target);
            return Unit.INSTANCE;
        };
        // Each target first checks for its own app. Any code other than the three named ones falls
        // through to the QQ check.
        if (target == ShareTarget.WECHATSESSION.getCode()) {
            helper.ensureWeChat(open);
        } else if (target == ShareTarget.WECHATTIMELINE.getCode()) {
            helper.ensureWeChatTimeline(open);
        } else if (target == ShareTarget.SINA.getCode()) {
            helper.ensureWeibo(open);
        } else {
            helper.ensureQq(open);
        }
    }

    private void openShare(UiMoment moment, View row, int target) {
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a row not
        // yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Captures the row as currently drawn, including its current like and count values.
        row.draw(new Canvas(bitmap));
        // The settings go into the activity-scoped MomentShareViewModel before the fragment is
        // added, so the new fragment finds them in the same scope.
        MomentShareViewModel viewModel = ViewModelProviders.of(activity).get(MomentShareViewModel.class);
        viewModel.setMode(ContentType.MOMENT.getValue());
        viewModel.setShareType(target);
        viewModel.setBitmap(bitmap);
        viewModel.setTaskId(moment.getId());
        // Added over android.R.id.content with a back-stack entry, so Back closes the share
        // screen.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MomentShareFragment(), "moment_share").addToBackStack(null).commit();
    }

    private boolean onMenuItem(UiMoment moment, View row, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.moment_action_delete) {
            // The row is removed only after the server accepts the delete or hide, so a failed
            // request leaves it in place.
            call(ApiClient.instance.getRxApi().removeBlog(moment.getId()), it -> onRemove.invoke(moment));
        } else if (id == R.id.moment_action_shield) {
            call(ApiClient.instance.getRxApi().shieldBlog(moment.getId()), it -> onRemove.invoke(moment));
        } else if (id == R.id.moment_action_report) {
            activity.startActivity(new Intent(activity, ComplainReportActivity.class)
                    .putExtra("report_type", 1).putExtra("report_code", moment.getId()));
        } else if (id == R.id.moment_share_wechat_session) {
            share(moment, row, ShareTarget.WECHATSESSION.getCode());
        } else if (id == R.id.moment_share_wechat_timeline) {
            share(moment, row, ShareTarget.WECHATTIMELINE.getCode());
        } else if (id == R.id.moment_share_weibo) {
            share(moment, row, ShareTarget.SINA.getCode());
        } else if (id == R.id.moment_share_qq) {
            share(moment, row, ShareTarget.QQ.getCode());
        } else {
            // Returning false leaves unknown items to the menu's default handling.
            return false;
        }
        return true;
    }

    final class MomentHolder extends RecyclerView.ViewHolder {
        private final MomentItemBinding binding;
        /**
         * Set on every bind. All the listeners read this field when tapped, so one holder serves
         * whatever moment it is recycled for.
         */
        private UiMoment moment;

        MomentHolder(MomentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder; only the image adapter is replaced in bind.
            binding.mediaListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            itemView.setOnClickListener(v -> openDetail());
            binding.commentButton.setOnClickListener(v -> openDetail());
            binding.coverView.setOnClickListener(v -> like(moment));
            binding.spreadButton.setOnClickListener(v -> spread(moment));
            // Flips the flag stored in the moment itself, so the expanded state survives recycling
            // of the view.
            binding.countView.setOnClickListener(v -> moment.getIsExpanded().set(!moment.getIsExpanded().get()));
            binding.avatarView.setOnClickListener(v -> openAuthor());
            binding.dateView.setOnClickListener(v -> {
                // An empty surprise id makes the date tap do nothing; otherwise the activity id
                // and type are passed on.
                if (!moment.getSurpriseId().isEmpty()) {
                    activity.startActivity(new Intent(activity, SchoolMomentActivity.class)
                            .putExtra("activityId", moment.getSurpriseId()).putExtra("activityType", moment.getSurpriseType().getValue()));
                }
            });
            binding.contentView.setOnClickListener(v -> {
                // Tapping the text opens the original moment only for spread moments.
                if (moment.isSpreadFrom()) {
                    activity.startActivity(new Intent(activity, OriginMomentActivity.class).putExtra("origin_moment_id", moment.getIdOfSpreadFrom()));
                }
            });
            binding.moreButton.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(activity, v);
                menu.inflate(R.menu.moment_share_actions);
                boolean own = Objects.equals(DbConfig.INSTANCE.getAccountId(), moment.getAuthorId());
                // Share items always come first. The second inflate appends own-moment or
                // other-moment actions, depending on whether the stored account id equals the
                // author id.
                menu.inflate(own ? R.menu.moment_self_more_actions : R.menu.moment_other_more_actions);
                menu.setOnMenuItemClickListener(item -> onMenuItem(moment, itemView, item));
                menu.show();
            });
        }

        private void openAuthor() {
            // The own profile opens without extras; any other author goes to UserBrowseActivity
            // with the author id.
            boolean own = Objects.equals(DbConfig.INSTANCE.getAccountId(), moment.getAuthorId());
            activity.startActivity(own ? new Intent(activity, SelfBrowseActivity.class)
                    : new Intent(activity, UserBrowseActivity.class).putExtra("userId", moment.getAuthorId()));
        }

        private void openDetail() {
            // The read report is not awaited: the detail screen opens at once and the result is
            // ignored.
            call(ApiClient.instance.getRxApi().readBlog(moment.getId()), it -> Unit.INSTANCE);
            activity.startActivity(new Intent(activity, MomentDetailActivity.class).putExtra("momentId", moment.getId()));
        }

        void bind(UiMoment moment) {
            this.moment = moment;
            binding.setItem(moment);
            // A new MediaAdapter on each bind makes the image strip show the moment just bound.
            binding.mediaListView.setAdapter(new MediaAdapter(moment));
            // Runs the bindings now so the row has its final content before the RecyclerView
            // measures it.
            binding.executePendingBindings();
        }
    }

    /** The moment's images in a row (moment_media_h_list_item); a tap opens them in ImageBrowseActivity. */
    final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final UiMoment moment;

        MediaAdapter(UiMoment moment) {
            this.moment = moment;
        }

        @Override
        public int getItemCount() {
            return moment.getUiMedias().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.moment_media_h_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewDataBinding binding = ((BindingHolder) holder).binding;
            binding.setVariable(42, moment.getUiMedias().get(position));
            binding.executePendingBindings();
            // The position is read at tap time rather than captured at bind time, so it follows
            // moves within the strip.
            holder.itemView.setOnClickListener(v -> openImages(moment, holder.getAdapterPosition()));
        }
    }

    /**
     * Static and package-visible, so other screens can wrap any binding in it without an adapter
     * instance.
     */
    static final class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
