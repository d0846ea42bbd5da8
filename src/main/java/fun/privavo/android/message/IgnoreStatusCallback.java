/*
 * Runs with the result of ignoring a friend request and stores the state id it reports in that
 * request's ObservableInt deal state, or 0 if the id is null. Views bound to that value are
 * notified of the change.
 */
package fun.privavo.android.message;

import androidx.databinding.ObservableInt;

import fun.privavo.android.api.ApiService.FriendReqDealResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreStatusCallback extends Lambda implements Function1 {
   final UiFriendReq friendReq;

   public final void applyStatus(FriendReqDealResult it) {
      ObservableInt dealState = this.friendReq.getDealState();
      Integer stateId = it.getStateId();
      dealState.set(stateId != null ? stateId.intValue() : 0);
   }

   @Override
   public Object invoke(Object result) {
      // Kotlin calls invoke; it casts the raw argument and returns Unit.
      this.applyStatus((FriendReqDealResult)result);
      return Unit.INSTANCE;
   }

   IgnoreStatusCallback(UiFriendReq friendReq) {
      super(1);
      this.friendReq = friendReq;
   }
}
