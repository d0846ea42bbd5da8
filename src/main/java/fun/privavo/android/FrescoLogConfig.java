/*
 * Singleton whose suppressFrescoLogs sets Fresco's global FLog minimum level to 6, dropping
 * messages below that level.
 */
package fun.privavo.android;

public final class FrescoLogConfig {
   public static final FrescoLogConfig instance = new FrescoLogConfig();

   private FrescoLogConfig() {
   }

   public final void suppressFrescoLogs() {
      com.facebook.common.logging.FLog.setMinimumLoggingLevel(6);
   }
}
