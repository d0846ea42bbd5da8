/*
 * Runs on the target view's UI thread, posted by BlurAndPostAction, and shows the filtered bitmap
 * copy in the subscriber's target ImageView.
 */
package fun.privavo.android;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable {
    final Bitmap blurred;
    final BlurAndPostAction action;

    SetBitmapRunnable(final Bitmap blurred, final BlurAndPostAction action) {
        this.blurred = blurred;
        this.action = action;
    }
    
    @Override
    public final void run() {
        this.action.subscriber.target.setImageBitmap(this.blurred);
    }
}
