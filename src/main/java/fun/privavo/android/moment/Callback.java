/*
 * Adapts a Kotlin no-argument function to an RxJava Action: run invokes the function, and does
 * nothing when it is null.
 */
package fun.privavo.android.moment;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

final class Callback implements Action {
   final Function0 finalWork;

   @Override
   public final void run() {
      Function0 work = this.finalWork;
      if(work != null) {
         work.invoke();
      }

   }

   Callback(Function0 finalWork) {
      this.finalWork = finalWork;
   }
}
