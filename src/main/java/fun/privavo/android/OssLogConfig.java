/*
 * Singleton whose disableOssLog turns off the OSS SDK's own logging through OSSLog.disableLog.
 */
package fun.privavo.android;

import com.alibaba.sdk.android.oss.common.OSSLog;

public final class OssLogConfig {
   public static final OssLogConfig instance = new OssLogConfig();

   private OssLogConfig() {
   }

   public final void disableOssLog() {
      OSSLog.disableLog();
   }
}
