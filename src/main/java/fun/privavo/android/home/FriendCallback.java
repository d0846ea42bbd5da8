/*
 * Wraps an optional Kotlin callback as an RxJava Action; NearbyViewModel passes it to doFinally on
 * friend-scope requests, and a null callback makes run do nothing.
 */
package fun.privavo.android.home;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class FriendCallback implements Action {
    FriendCallback(Function0 finalWork) {
        this.finalWork = finalWork;
    }

    @Override
    public final void run() {
        if (this.finalWork != null) {
            Unit result = (Unit) this.finalWork.invoke();
        }
    }

    final Function0 finalWork;
}
