// Stand-in for com.otaliastudios:cameraview 1.x CameraView (the 1.x API is served by no registry).
// There is no camera device here: the view shows a plain preview, and capturePicture() hands its
// listeners a solid JPEG of the view's size (darker for the front lens).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean front;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The 1.x view opens and closes its camera with the owner; with no device there is nothing to open. */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void toggleFacing() {
        front = !front;
    }

    public void capturePicture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(front ? Color.DKGRAY : Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] jpeg = out.toByteArray();
        post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(jpeg);
            }
        });
    }
}
