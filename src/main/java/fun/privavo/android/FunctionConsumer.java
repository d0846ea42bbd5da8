/*
 * Wraps a Kotlin Function1 as an RxJava Consumer for MapUtils.appSubscribe; accept calls the
 * function and throws if it returns null.
 */
package fun.privavo.android;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
   private final Function1 function;

   FunctionConsumer(Function1 function) {
      this.function = function;
   }

   @Override public final void accept(Object it) {
      Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(it), "invoke(...)");
   }
}
