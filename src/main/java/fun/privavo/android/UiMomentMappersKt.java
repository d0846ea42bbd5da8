/*
 * Turns each ApiMoment into a UiMoment through toMomentItem, in input order; a null list is
 * rejected and an empty one gives an empty result.
 */
package fun.privavo.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UiMomentMappersKt {
   public static final List<UiMoment> toUiMomentList(List<ApiMoment> list) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      Collection destination = (Collection)(new ArrayList());

      ApiMoment moment;
      for(Iterator iterator = list.iterator(); iterator.hasNext(); destination.add(moment.toMomentItem())) {
         moment = (ApiMoment)iterator.next();
      }

      return kotlin.collections.CollectionsKt.toList((Iterable)((List)destination));
   }
}
