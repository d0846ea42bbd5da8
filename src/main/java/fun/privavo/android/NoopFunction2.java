package fun.privavo.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared callback that ignores its argument and returns Unit. The Flowable appSubscribe uses it
 * when onSuccess is null.
 */
final class NoopFunction2 extends Lambda implements Function1 {
   public static final NoopFunction2 INSTANCE = new NoopFunction2();

   @Override
   public Object invoke(Object it) {
      consume(it);
      return Unit.INSTANCE;
   }

   public final void consume(Object it) {
   }

   NoopFunction2() {
      super(1);
   }
}
