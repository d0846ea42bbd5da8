package fun.privavo.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared callback that ignores its argument and returns Unit. The Single appSubscribe uses it when
 * onSuccess is null.
 */
final class NoopFunction1 extends Lambda implements Function1 {
   public static final NoopFunction1 INSTANCE = new NoopFunction1();

   @Override
   public Object invoke(Object it) {
      consume(it);
      return Unit.INSTANCE;
   }

   public final void consume(Object it) {
   }

   NoopFunction1() {
      super(1);
   }
}
