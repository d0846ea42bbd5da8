package fun.privavo.android.moment.creation;

/**
 * Steps of moment creation, implemented by MomentCreateActivity and called by its fragments.
 */
public interface CreationPresenter {

    void pickFromCamera();

    void pickFromGallery();

    void cancelPick();

    void cancelCameraPick();

    void finishCameraPick();

    void finishGalleryPick();

    void backFromImageEdit();

    void finishImageEdit();

    void backFromMomentEdit();

    void publishMoment();
}
