/*
 * Converts API lists to UI lists one item at a time, keeping input order, with each element's own
 * converter doing the work. Both methods reject a null list, give an empty list for an empty input
 * and pass on any exception a converter throws.
 */
package fun.privavo.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UiListMappersKt {
   public static final List<MomentComment> toUiCommentList(List<ApiMomentComment> list) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      Collection destination = (Collection)(new ArrayList());

      ApiMomentComment comment;
      // The for update clause adds the converted item after the body fetches it, so each element
      // is converted exactly once.
      for(Iterator iterator = list.iterator(); iterator.hasNext(); destination.add(comment.toCommentItem())) {
         comment = (ApiMomentComment)iterator.next();
      }

      return kotlin.collections.CollectionsKt.toList((Iterable)((List)destination));
   }

   public static final List<MomentOpRecord> toUiMomentOpRecordList(List<ApiMomentOpRecord> list) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      Collection destination = (Collection)(new ArrayList());

      ApiMomentOpRecord record;
      for(Iterator iterator = list.iterator(); iterator.hasNext(); destination.add(record.toUiMomentOpRecord())) {
         record = (ApiMomentOpRecord)iterator.next();
      }

      return kotlin.collections.CollectionsKt.toList((Iterable)((List)destination));
   }
}
