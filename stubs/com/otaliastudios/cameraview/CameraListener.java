// Stand-in for com.otaliastudios:cameraview 1.x CameraListener (the 1.x API is served by no registry).
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    /** Receives the JPEG bytes of a picture asked for by CameraView.capturePicture(). */
    public void onPictureTaken(byte[] jpeg) {
    }
}
