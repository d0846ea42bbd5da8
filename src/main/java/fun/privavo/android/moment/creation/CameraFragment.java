/*
 * Shows a camera preview with back, capture and lens-switch buttons, and turns one captured
 * picture into the shared camera selection. onCreate binds the host CreationPresenter and the
 * activity-scoped CameraViewModel, then asks for camera and storage permissions. onCreateView
 * subscribes to the button clicks, adds each subscription to the fragment's composite disposable,
 * and registers a listener that hands the picture bytes to savePhoto. The capturing flag blocks a
 * second capture or a lens switch between capturePicture and the picture callback. savePhoto
 * writes the bytes to a new file, makes that file the view model's only item and calls
 * finishCameraPick on the host.
 */
package fun.privavo.android.moment.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelProviders;

import com.otaliastudios.cameraview.CameraView;

import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.media.MediaItem;
import fun.privavo.android.vincent.FileHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class CameraFragment extends BaseFragment {
    /**
     * Created on first use; maps a view id to the view found under getView(), and is emptied by
     * clearViewCache when the view is destroyed.
     */
    private HashMap _$_findViewCache;
    private CreationPresenter host;
    private CameraView mCameraView;
    private CameraViewModel mCameraViewModel;
    /**
     * True from capturePhoto until the picture callback reaches savePhoto; while it is set,
     * capture and lens-switch clicks are ignored.
     */
    private boolean capturing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // host stays null when the activity is not a CreationPresenter. Back then does nothing,
            // and a capture is saved but not reported.
            this.host = (CreationPresenter) (activity instanceof CreationPresenter ? activity : null);
            // The view model is scoped to the activity rather than the fragment, so
            // MomentCreateActivity reads this same CameraViewModel instance in finishCameraPick.
            androidx.lifecycle.ViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(it\u2026eraViewModel::class.java)");
            this.mCameraViewModel = (CameraViewModel) viewModel;
        }

        // Runs on every creation, after the view model is bound; the helper calls requireActivity,
        // which throws if the fragment is not attached.
        CameraFragmentPermissionsKt.requestCameraPermissions(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.monet_frag_custom_camera, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        AppCompatImageButton backButton = (AppCompatImageButton) view.findViewById(R.id.up_back_ac_ib);
        Intrinsics.checkExpressionValueIsNotNull(backButton, "view.up_back_ac_ib");
        // Each back click asks the host to cancel the camera pick; with no host the click does
        // nothing.
        io.reactivex.disposables.Disposable backDisposable = MapUtils.throttledClicks((View) backButton).subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                CreationPresenter callback = CameraFragment.access$getHost$p(CameraFragment.this);
                if (callback != null) {
                    callback.cancelCameraPick();
                }

            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(backDisposable, "view.up_back_ac_ib.rxCli\u2026pBackToCancelPick()\n    }");
        // The subscription joins the composite disposable from BaseFragment, as do the capture and
        // lens-switch subscriptions below.
        io.reactivex.rxkotlin.DisposableKt.addTo(backDisposable, this.getCompositeDisposable());
        CameraView cameraView = (CameraView) view.findViewById(R.id.camera_preview_container);
        Intrinsics.checkExpressionValueIsNotNull(cameraView, "view.camera_preview_container");
        this.mCameraView = cameraView;
        CameraView preview = this.mCameraView;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCameraView");
        }

        // Binding to the view lifecycle owner lets the camera library open and close the camera as
        // the fragment's view starts and stops.
        preview.setLifecycleOwner(this.getViewLifecycleOwner());
        preview = this.mCameraView;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCameraView");
        }

        // The captured picture arrives here as a byte array; savePhoto also clears the capturing
        // flag.
        preview.addCameraListener((com.otaliastudios.cameraview.CameraListener) (new com.otaliastudios.cameraview.CameraListener() {
            @Override
            public void onPictureTaken(byte[] data) {
                CameraFragment.this.savePhoto(data);
            }
        }));
        AppCompatImageButton captureButton = (AppCompatImageButton) view.findViewById(R.id.monet_camera_capture_ac_ib);
        Intrinsics.checkExpressionValueIsNotNull(captureButton, "view.monet_camera_capture_ac_ib");
        io.reactivex.disposables.Disposable captureDisposable = MapUtils.throttledClicks((View) captureButton).subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                CameraFragment.this.capturePhoto();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(captureDisposable, "view.monet_camera_captur\u2026pturePhotoPicture()\n    }");
        io.reactivex.rxkotlin.DisposableKt.addTo(captureDisposable, this.getCompositeDisposable());
        AppCompatImageButton switchButton = (AppCompatImageButton) view.findViewById(R.id.monet_switch_lens_ac_ib);
        Intrinsics.checkExpressionValueIsNotNull(switchButton, "view.monet_switch_lens_ac_ib");
        io.reactivex.disposables.Disposable switchDisposable = MapUtils.throttledClicks((View) switchButton).subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                CameraFragment.this.switchLens();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(switchDisposable, "view.monet_switch_lens_a\u2026hToNextCameraLens()\n    }");
        io.reactivex.rxkotlin.DisposableKt.addTo(switchDisposable, this.getCompositeDisposable());
        return view;
    }

    public final void onPermissionsGranted() {
    }

    /**
     * Ignored while a capture is in progress, so the facing cannot change between capturePicture
     * and the picture callback.
     */
    private final void switchLens() {
        if (!this.capturing) {
            CameraView cameraView = this.mCameraView;
            if (cameraView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCameraView");
            }

            cameraView.toggleFacing();
        }

    }

    /**
     * Sets capturing before capturePicture so a second click before the callback does nothing;
     * only savePhoto clears the flag again.
     */
    private final void capturePhoto() {
        if (!this.capturing) {
            this.capturing = true;
            CameraView cameraView = this.mCameraView;
            if (cameraView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCameraView");
            }

            cameraView.capturePicture();
        }

    }

    /**
     * Clears capturing first, so a new capture can start even if the write fails. When
     * createDefaultOutputFile returns null nothing is written, the view model is untouched and the
     * host is not told. Otherwise the stream is closed through closeFinally, which keeps a write
     * error as the one thrown if closing also fails, and the saved file becomes the view model's
     * only item before finishCameraPick runs.
     */
    private final void savePhoto(byte[] data) {
        try {
            this.capturing = false;
            File file = FileHelper.instance.createDefaultOutputFile();
            if (file != null) {
                Closeable closeable = (Closeable) (new FileOutputStream(file));
                Throwable error = (Throwable) null;

                try {
                    ((FileOutputStream) closeable).write(data);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    error = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(closeable, error);
                }

                CameraViewModel cameraViewModel = this.mCameraViewModel;
                if (cameraViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCameraViewModel");
                }

                // Clearing first leaves exactly one picture in the list, the one just saved,
                // whatever an earlier capture left there.
                cameraViewModel.getItems().clear();
                cameraViewModel = this.mCameraViewModel;
                if (cameraViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCameraViewModel");
                }

                cameraViewModel.getItems().add(new MediaItem(file));
                CreationPresenter callback = this.host;
                if (callback != null) {
                    callback.finishCameraPick();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped, so an IOException leaves the picture
            // callback without being declared or wrapped.
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the result first; the helper then reacts only to its own request
        // code.
        CameraFragmentPermissionsKt.handleCameraPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Returns null without caching when the fragment has no view yet. A lookup that finds nothing
     * stores null, so that id is searched again on the next call.
     */
    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so none from the destroyed hierarchy is returned after a new view
        // is created.
        this.clearViewCache();
    }

    /**
     * Lets the back-click consumer read host; the result is null when the activity is not a
     * CreationPresenter.
     */
    public static final CreationPresenter access$getHost$p(CameraFragment fragment) {
        return fragment.host;
    }

    // Rethrows checked exceptions from a callback that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no ClassCastException occurs and the same object is
        // thrown.
        throw (T) thrown;
    }

}
