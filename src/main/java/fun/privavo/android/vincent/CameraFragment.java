/*
 * Shows a live camera preview and turns a captured photo into shared picker state. onCreate
 * fetches the MediaPickerViewModel scoped to the host activity, so other fragments of that
 * activity see the same instance. onViewCreated binds the camera view to the view lifecycle owner
 * and wires the gallery, lens-switch and capture buttons and a picture listener. A taken picture
 * goes through onPhotoTaken to saveImage, which writes the JPEG bytes to a new file and publishes
 * it as the selected item.
 */
package fun.privavo.android.vincent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

import fun.privavo.android.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class CameraFragment extends Fragment {
  private MediaPickerViewModel sharedViewModel;
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = this.getActivity();
    // The view model must be scoped to the activity to be shared, so with no activity the fragment
    // fails here with a NullPointerException.
    if(activity == null) {
      Intrinsics.throwNpe();
    }

    ViewModel viewModel = ViewModelProviders.of(activity).get(MediaPickerViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac\u2026redViewModel::class.java)");
    this.sharedViewModel = (MediaPickerViewModel)viewModel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_camera, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ((ImageButton)this.findCachedViewById(R.id.gallery_show_ib)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        MediaPickerViewModel viewModel = CameraFragment.getSharedViewModel(CameraFragment.this);
        // The gallery button only sets cameraEnabled to true; whoever observes that flag decides
        // what follows.
        viewModel.getCameraEnabled().setValue(Boolean.valueOf(true));
      }
    }));
    ((CameraView)this.findCachedViewById(R.id.camera_view)).setLifecycleOwner(this.getViewLifecycleOwner());
    ((CameraView)this.findCachedViewById(R.id.camera_view)).addCameraListener((CameraListener)(new CameraListener() {
      @Override
      public void onPictureTaken(byte[] jpeg) {
        CameraFragment.onPhotoTaken(CameraFragment.this, jpeg);
      }
    }));
    ((ImageButton)this.findCachedViewById(R.id.lens_switch_ib)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ((CameraView)CameraFragment.this.findCachedViewById(R.id.camera_view)).toggleFacing();
      }
    }));
    ((ImageButton)this.findCachedViewById(R.id.media_capture_ib)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ((CameraView)CameraFragment.this.findCachedViewById(R.id.camera_view)).capturePicture();
      }
    }));
  }

  /**
   * If createDefaultOutputFile returns null because external storage is not mounted, nothing is
   * written and the selected item is left unchanged.
   */
  private final void saveImage(byte[] jpeg) {
    try {
      File outFile = FileHelper.instance.createDefaultOutputFile();
      if(outFile != null) {
        FileOutputStream stream = new FileOutputStream(outFile);
        // Holds the failure from write so that closeFinally can close the stream without hiding
        // it: a close error is then attached to that failure instead of replacing it.
        Throwable failure = (Throwable)null;

        try {
          stream.write(jpeg);
        } catch (Throwable e) {
          failure = e;
          throw e;
        } finally {
          CloseableKt.closeFinally((Closeable)stream, failure);
        }

        MediaPickerViewModel viewModel = this.sharedViewModel;
        if(viewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
        }

        // Published only after the stream is closed, so observers of the selected item get a file
        // whose bytes are fully written.
        viewModel.getSelectedItem().setValue(new MediaItem(outFile));
      }
    } catch (Throwable thrown) {
      // Any failure, including an IOException from opening or writing the file, leaves through
      // sneakyThrow as the same exception.
      throw sneakyThrow(thrown);
    }

  }

  /**
   * Lazy per-id view cache. A null root returns null without caching, and an id that is not found
   * is looked up again on the next call.
   */
  public View findCachedViewById(int viewId) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(viewId));
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(Integer.valueOf(viewId), view);
    }

    return view;
  }

  public void clearFindViewByIdCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearFindViewByIdCache();
  }

  /**
   * Throws if it is read before onCreate has assigned the view model.
   */
  public static final MediaPickerViewModel getSharedViewModel(CameraFragment fragment) {
    MediaPickerViewModel viewModel = fragment.sharedViewModel;
    if(viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
    }

    return viewModel;
  }

  public static final void onPhotoTaken(CameraFragment fragment, byte[] jpeg) {
    fragment.saveImage(jpeg);
  }

  // Rethrows checked exceptions unchanged; the camera callback cannot declare them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
