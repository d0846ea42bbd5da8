/*
 * Removes a comment from the detail screen's comment list once the server reports that it was
 * deleted. The response body is ignored. The callback copies the current LiveData list, or starts
 * from an empty list if it has no value, removes the comment by equality and sets the copy back as
 * the new value.
 */
package fun.privavo.android.moment;

import com.google.gson.JsonObject;

import fun.privavo.android.MomentComment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteCommentCallback extends Lambda implements Function1 {

  final MomentComment comment;

  final MomentDetailActivity activity;

  DeleteCommentCallback(MomentComment comment, MomentDetailActivity activity) {
    super(1);
    this.comment = comment;
    this.activity = activity;
  }

  @Override
  public Object invoke(Object result) {
    invoke((JsonObject) result);
    return Unit.INSTANCE;
  }

  public final void invoke(JsonObject result) {
    List<MomentComment> list = MomentDetailActivity.getViewModel(this.activity).getCommentList().getValue();
    // A new list instance is needed because CommentsAdapter.setComments diffs its held list
    // against the incoming one. Removing from the held list in place would make that diff compare
    // a list with itself and find no change.
    List<MomentComment> newList = list != null ? CollectionsKt.toMutableList(list) : new ArrayList<>();
    newList.remove(this.comment);
    MomentDetailActivity.getViewModel(this.activity).getCommentList().setValue(newList);
  }
}
