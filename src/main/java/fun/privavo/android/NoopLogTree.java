/*
 * Timber tree that produces no output; a null message still throws from the Kotlin check, and
 * every other call returns at once.
 */
package fun.privavo.android;

import kotlin.jvm.internal.Intrinsics;
import logging.Timber;

// Discards every log message.
public final class NoopLogTree extends Timber.Tree {
   @Override
   protected void log(int priority, String tag, String message, Throwable t) {
      Intrinsics.checkParameterIsNotNull(message, "message");
   }
}
