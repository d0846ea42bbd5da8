/*
 * Shows one moment with its comments and the avatars of users who acted on it, and lets the viewer
 * post, reply to, delete or report comments. onCreate gets a view model keyed by moment id, taken
 * from a parcelable comment extra or else a plain id extra, and finishes if neither is present.
 * The comment and avatar lists live as LiveData in the view model, and observers push each new
 * value into the matching adapter. A long-press stores selectedPosition, which the popup menu
 * handler later reads for delete or report.
 */
package fun.privavo.android.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import fun.privavo.android.MapUtils;
import fun.privavo.android.MomentComment;
import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.LinearSpacingDecoration;
import fun.privavo.android.databinding.AvatarInfoBaseBinding;
import fun.privavo.android.databinding.BaseUserInfoBinding;
import fun.privavo.android.databinding.MomentListBaseBinding;
import fun.privavo.android.user.ComplainReportActivity;
import fun.privavo.android.user.UserBrowseActivity;

import logging.Timber;

import java.util.List;
import java.util.Objects;

public final class MomentDetailActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

  /**
   * Set only in onCreate. If neither intent extra yields a moment id it stays null, and the
   * activity finishes before any view or subscription is created.
   */
  private MomentViewModel viewModel;

  /**
   * Adapter position of the comment whose popup menu was last opened by a long-press, or -1 before
   * any long-press. The report and delete actions read it after a menu item is picked.
   */
  private int selectedPosition = -1;

  private CommentsAdapter commentsAdapter;

  private OpAvatarAdapter opAvatarAdapter;

  /**
   * The tag and the back-stack name below are used when the record fragment is added over the
   * content view.
   */
  private final String fragmentTag = "recordFragmentTag";

  private final String fragmentTransactionName = "add RecordFragment";

  /**
   * Static accessor so that DeleteCommentCallback, which holds only the activity, can reach its
   * view model.
   */
  public static final MomentViewModel getViewModel(MomentDetailActivity activity) {
    return activity.viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MomentComment momentComment = getIntent().getParcelableExtra("comment");
    if (momentComment != null) {
      // The comment's moment id keys the factory. The reply fields set below make the composer
      // open as a reply to that comment.
      viewModel = ViewModelProviders.of(this, new MomentViewModelFactory(momentComment.getMomentId())).get(MomentViewModel.class);
      viewModel.setLastCommentId(momentComment.getCommentId());
      viewModel.setRepliedCommentId(momentComment.getCommentId());
      viewModel.getReplyTarget().set(momentComment.getAuthorNickName());
      viewModel.getReplying().set(true);
    }

    // Fallback path when no comment extra was passed: a plain moment id extra.
    if (viewModel == null) {
      String momentId = getIntent().getStringExtra("momentId");
      if (momentId != null) {
        viewModel = ViewModelProviders.of(this, new MomentViewModelFactory(momentId)).get(MomentViewModel.class);
      }
    }

    if (viewModel == null) {
      Timber.debug("No String momentId or UiMomentComment instance!");
      finish();
      return;
    }

    MomentListBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.moment_acti_moment_detail);
    binding.setMomentItem(viewModel);

    // Each throttled click stream's subscription goes into the activity's composite disposable
    // together with every other Rx subscription here.
    DisposableKt.addTo(MapUtils.throttledClicks(findViewById(R.id.up_back_ibn)).subscribe(ignored -> finish()), getCompositeDisposable());
    DisposableKt.addTo(MapUtils.throttledClicks(findViewById(R.id.browse_more_detail_ibn)).subscribe(ignored -> showRecordFragment()), getCompositeDisposable());
    DisposableKt.addTo(MapUtils.throttledClicks(findViewById(R.id.clear_input_and_cancel_reply_ibn)).subscribe(ignored -> viewModel.clearComment()), getCompositeDisposable());
    DisposableKt.addTo(MapUtils.throttledClicks(findViewById(R.id.send_user_comment_tv)).subscribe(ignored -> sendComment()), getCompositeDisposable());
    ((SwipeRefreshLayout) findViewById(R.id.comment_list_swipe_refresh)).setOnRefreshListener(() -> getCompositeDisposable().add(viewModel.loadNewerComments(() -> {
      ((SwipeRefreshLayout) findViewById(R.id.comment_list_swipe_refresh)).setRefreshing(false);
      // Pull-to-refresh loads newer comments. The completion callback stops the spinner and shows
      // a toast when the view model reports there are no newer ones.
      if (!viewModel.getHasMoreNewer()) {
        Toast.makeText(this, "暂无更新数据", Toast.LENGTH_SHORT).show();
      }
      return Unit.INSTANCE;
    })));

    List<MomentComment> initialComments = viewModel.getCommentList().getValue();
    // LiveData may have no value yet, so the adapter starts from an empty list until the observer
    // below delivers one.
    commentsAdapter = new CommentsAdapter(initialComments == null ? CollectionsKt.emptyList() : initialComments);
    RecyclerView commentListRv = findViewById(R.id.comment_list_rv);
    commentListRv.setAdapter(commentsAdapter);
    commentListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // reached the bottom: load older comments
        if (!recyclerView.canScrollVertically(1)) {
          // canScrollVertically(1) is false once the list cannot scroll further down. Loading
          // older comments is then gated only on the view model's hasMoreOlder flag.
          if (viewModel.getHasMoreOlder()) {
            getCompositeDisposable().add(viewModel.loadOlderComments(false));
          }
        }
      }
    });

    // Each non-null list toggles the empty-state image and is handed to the adapter, which diffs
    // it against the previous list.
    MapUtils.observeNonNull(MapUtils.nonNull(viewModel.getCommentList()), this, comments -> {
      if (comments.isEmpty()) {
        findViewById(R.id.moment_comment_list_nothing_iv).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.moment_comment_list_nothing_iv).setVisibility(View.GONE);
      }
      commentsAdapter.setComments(comments);
      return Unit.INSTANCE;
    });

    List<MomentOpRecord> initialOpRecords = viewModel.getFeedList().getValue();
    opAvatarAdapter = new OpAvatarAdapter(initialOpRecords == null ? CollectionsKt.emptyList() : initialOpRecords);
    LinearSpacingDecoration linearSpacingDecoration = new LinearSpacingDecoration(6f, false);
    RecyclerView avatarRv = findViewById(R.id.sl_user_avatar_rv);
    avatarRv.addItemDecoration(linearSpacingDecoration);
    avatarRv.setAdapter(opAvatarAdapter);
    MapUtils.observeNonNull(MapUtils.nonNull(viewModel.getFeedList()), this, it -> {
      opAvatarAdapter.setOpRecords(it);
      return Unit.INSTANCE;
    });

    // Starts the initial loads of the moment, the refresh and the first page of older comments
    // together. Their disposables join the composite so they are grouped with the rest.
    getCompositeDisposable().addAll(
        viewModel.loadMoment(),
        viewModel.refresh(),
        viewModel.loadOlderComments(true)
    );
  }

  private void showRecordFragment() {
    // The fragment is added on top of the content root rather than replacing it. Pushing it onto
    // the back stack lets the back key remove it and show the detail screen again.
    getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new SpreadLikeRecordFragment(), fragmentTag)
        .addToBackStack(fragmentTransactionName)
        .commit();
  }

  private void sendComment() {
    CharSequence commentInput = viewModel.getCommentInput().get();
    // A null, empty or whitespace-only input focuses the text field and shows a toast instead of
    // posting.
    if (commentInput == null || StringsKt.isBlank(commentInput)) {
      findViewById(R.id.comment_user_input_ac_et).requestFocus();
      Toast.makeText(this, "请先输入内容", Toast.LENGTH_SHORT).show();
      return;
    }
    String input = viewModel.getCommentInput().get();
    // The limit counts UTF-16 chars via String.length. For example, 140 characters pass and 141
    // are rejected with a toast.
    if ((input == null ? "" : input).length() > 140) {
      Toast.makeText(this, "评论内容不要超过140个汉字或者280个英文数字哦~", Toast.LENGTH_SHORT).show();
      return;
    }

    // Once the post succeeds, the callback scrolls the comment list to the top and hides the soft
    // keyboard.
    getCompositeDisposable().add(
        viewModel.postComment(() -> {
          ((RecyclerView) findViewById(R.id.comment_list_rv)).scrollToPosition(0);
          hideSoftInputKeyboard();
          return Unit.INSTANCE;
        })
    );
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returning true marks the two known actions as handled. Any other item returns false so the
    // menu treats it as unhandled.
    switch (item.getItemId()) {
      case R.id.comment_action_delete:
        deleteComment();
        return true;
      case R.id.comment_action_report:
        reportComment();
        return true;
    }
    return false;
  }

  private void reportComment() {
    // -1 means no comment was long-pressed yet, so nothing is started. Otherwise the comment's id
    // is sent as the report code, falling back to an empty string when the list, the comment or
    // its id is null.
    if (selectedPosition != -1) {
      Intent intent = new Intent();
      String code;
      List<MomentComment> commentList = viewModel.getCommentList().getValue();
      if (commentList != null) {
        MomentComment comment = commentList.get(selectedPosition);
        code = comment != null && comment.getCommentId() != null ? comment.getCommentId() : "";
        intent.putExtra("report_code", code);
      } else {
        intent.putExtra("report_code", "");
      }
      intent.putExtra("report_type", 3);
      intent.setClass(this, ComplainReportActivity.class);
      startActivity(intent);
    }
  }

  private void deleteComment() {
    List<MomentComment> commentList = viewModel.getCommentList().getValue();
    if (commentList != null) {
      // The LiveData list is the same instance the adapter holds, because the observer passes it
      // straight to setComments. selectedPosition therefore indexes the list the user saw.
      MomentComment comment = commentList.get(selectedPosition);

      if (comment == null) return;

      // The API call passes through the shared response processing, and a successful result
      // reaches DeleteCommentCallback, which drops the comment from the LiveData list. The
      // subscription joins the activity's composite disposable.
      DisposableKt.addTo(
          MapUtils.easySubscribe(
              ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().removeBlogComment(comment.getMomentId(), comment.getCommentId())),
              new DeleteCommentCallback(comment, this)),
          getCompositeDisposable());
    }
  }

  /**
   * An inner, non-static class, so its holders can read viewModel, selectedPosition and the
   * activity's composite disposable directly.
   */
  public final class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private List<MomentComment> comments;

    public CommentsAdapter(List<MomentComment> uiMomentComments) {
      this.comments = uiMomentComments;
    }

    @Override
    public int getItemCount() {
      return comments.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      BaseUserInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_moment_comment, parent, false);
      CommentViewHolder holder = new CommentViewHolder(binding);
      // Runs once per holder, when it is created; clicks read the current position at click time.
      holder.bindClicks();
      return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holderComment, int position) {
      holderComment.bind(comments.get(position));
    }

    public final void setComments(@NonNull List<MomentComment> uiMomentComments) {
      // The diff must be computed before the reference is swapped, since it reads both the old and
      // the new list. Dispatching then sends precise insert, remove and change notifications
      // instead of a full rebind.
      DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CommentDiffCallback(this.comments, uiMomentComments));
      this.comments = uiMomentComments;
      diffResult.dispatchUpdatesTo(this);
    }

    public final class CommentViewHolder extends RecyclerView.ViewHolder {

      private final ViewDataBinding binding;

      public CommentViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }

      public final void bind(MomentComment uiMomentComment) {
        // data binding variable id of the comment
        binding.setVariable(39, uiMomentComment);
        binding.executePendingBindings();
      }

      public final void bindClicks() {
        DisposableKt.addTo(MapUtils.throttledClicks(binding.getRoot()).subscribe(ignored -> {
          // getOrNull returns null when the position is NO_POSITION (-1) or past the end after the
          // list shrank, so the click is ignored instead of throwing.
          MomentComment comment = CollectionsKt.getOrNull(comments, getAdapterPosition());
          if (comment != null) {
            viewModel.getReplying().set(true);
            viewModel.getReplyTarget().set(comment.getAuthorNickName());
            viewModel.setRepliedCommentId(comment.getCommentId());
          }
        }), getCompositeDisposable());
        DisposableKt.addTo(RxView.longClicks(binding.getRoot()).subscribe(ignored -> {
          final MomentComment comment = CollectionsKt.getOrNull(comments, getAdapterPosition());
          if (comment != null) {
            PopupMenu popupMenu = new PopupMenu(MomentDetailActivity.this, binding.getRoot());

            // the menu depends on whether the user wrote the comment or the moment
            if (Objects.equals(DbConfig.INSTANCE.getAccountId(), comment.getAuthorId())) {
              popupMenu.inflate(R.menu.comment_self_more_actions);
            } else if (!Objects.equals(DbConfig.INSTANCE.getAccountId(), viewModel.getAuthorId())) {
              popupMenu.inflate(R.menu.comment_other_more_actions);
            } else {
              popupMenu.inflate(R.menu.comment_author_more_actions);
            }

            popupMenu.setGravity(Gravity.END);
            popupMenu.setOnMenuItemClickListener(MomentDetailActivity.this);
            popupMenu.show();

            // Stored after the menu is shown. The menu item click that reads it arrives later,
            // through onMenuItemClick.
            selectedPosition = getAdapterPosition();
          }
        }), getCompositeDisposable());
        DisposableKt.addTo(MapUtils.throttledClicks(binding.getRoot().findViewById(R.id.user_avatar_sdv)).subscribe(ignored -> {
          final MomentComment comment = CollectionsKt.getOrNull(comments, getAdapterPosition());
          if (comment != null) {
            Intent intent = new Intent(MomentDetailActivity.this, UserBrowseActivity.class);
            intent.putExtra("userId", comment.getAuthorId());
            startActivity(intent);
          }
        }), getCompositeDisposable());
      }
    }
  }

  /**
   * Two entries count as the same item when their comment ids are equal. Their contents count as
   * equal when text, author name, avatar and replied user name all match, so a change only in
   * another field triggers no rebind.
   */
  public final class CommentDiffCallback extends DiffUtil.Callback {

    private final List<MomentComment> oldList;

    private final List<MomentComment> newList;

    public CommentDiffCallback(List<MomentComment> old, List<MomentComment> newList) {
      this.oldList = old;
      this.newList = newList;
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return Objects.equals(oldList.get(oldItemPosition).getCommentId(), newList.get(newItemPosition).getCommentId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      final MomentComment oldItem = oldList.get(oldItemPosition);
      final MomentComment newItem = newList.get(newItemPosition);
      return Objects.equals(oldItem.getTextContent(), newItem.getTextContent())
          && Objects.equals(oldItem.getAuthorName(), newItem.getAuthorName())
          && Objects.equals(oldItem.getAuthorAvatar(), newItem.getAuthorAvatar())
          && Objects.equals(oldItem.getRepliedUserName(), newItem.getRepliedUserName());
    }
  }

  /**
   * Unlike the comment list, there is no diffing here. setOpRecords replaces the list and calls
   * notifyDataSetChanged, which rebinds every visible avatar.
   */
  public final class OpAvatarAdapter extends RecyclerView.Adapter<OpAvatarAdapter.OpAvatarViewHolder> {

    private List<MomentOpRecord> opRecords;

    public OpAvatarAdapter(List<MomentOpRecord> uiMomentOpRecords) {
      this.opRecords = uiMomentOpRecords;
    }

    @Override
    public int getItemCount() {
      return opRecords.size();
    }

    @NonNull
    @Override
    public OpAvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      AvatarInfoBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.hlist_item_spread_like_avatar, parent, false);
      return new OpAvatarViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OpAvatarViewHolder holderOpRecord, int position) {
      holderOpRecord.bind(opRecords.get(position));
    }

    public final void setOpRecords(@NonNull List<MomentOpRecord> uiMomentOpRecords) {
      this.opRecords = uiMomentOpRecords;
      notifyDataSetChanged();
    }

    public final class OpAvatarViewHolder extends RecyclerView.ViewHolder {

      private final ViewDataBinding binding;

      public OpAvatarViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }

      public final void bind(MomentOpRecord uiMomentOpRecord) {
        // data binding variable id of the op record
        binding.setVariable(9, uiMomentOpRecord);
        binding.executePendingBindings();
      }
    }
  }
}
