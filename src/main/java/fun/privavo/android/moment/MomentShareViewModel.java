/*
 * Holds the inputs for one share: the image, the task id, the share target, the content mode, and
 * the link's text and subtitle. The caller sets these on the activity-scoped instance before the
 * share fragment reads them. The strings default to empty rather than null.
 */
package fun.privavo.android.moment;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

public final class MomentShareViewModel extends ViewModel {
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final String getTaskId() {
        return taskId;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final int getShareType() {
        return shareType;
    }

    public final void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Recycles the bitmap and clears the field, so a repeated call or a later getBitmap sees null
     * instead of a recycled bitmap.
     */
    public final void recycleBitmap() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            this.bitmap = (Bitmap) null;
        }
    }

    private Bitmap bitmap;
    private int shareType;
    private int mode;
    private String taskId;
    private String text;
    private String subtitle;

    {
        // Empty defaults mean a fragment that reads the strings before they are set gets blank
        // values, and a blank text skips the invitation share.
        this.taskId = "";
        this.text = "";
        this.subtitle = "";
    }
}
