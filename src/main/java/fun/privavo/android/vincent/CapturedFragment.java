/*
 * Previews the photo just captured and lets the user drop it or accept it, using the same
 * activity-scoped MediaPickerViewModel as the camera screen. onCreateView binds the selected item
 * to the layout and wires the recapture and pick buttons; the root view takes focus so that onKey
 * receives the back key. Recapture and back both go to discardCurrentMedia, which deletes the file
 * and clears the selected item. Pick goes to confirmCapture, which makes the captured item the
 * only entry in the media list and turns storageEnabled on.
 */
package fun.privavo.android.vincent;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.R;
import fun.privavo.android.databinding.ReportBinding;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import logging.Timber;

public final class CapturedFragment extends Fragment implements View.OnKeyListener {
  private MediaPickerViewModel sharedViewModel;
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = this.getActivity();
    // When there is no activity, sharedViewModel stays null, and every later method then skips its
    // view-model work.
    if(activity != null) {
      FragmentActivity it = activity;
      this.sharedViewModel = ViewModelProviders.of(it).get(MediaPickerViewModel.class);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_captured, container, false);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026ptured, container, false)");
    ReportBinding binding = (ReportBinding)inflated;
    MediaPickerViewModel it = this.sharedViewModel;
    if(it != null) {
      // The selected item is read again for each step. When it is null the display adjustments are
      // skipped and the layout is bound to null.
      MediaItem widthTarget = it.getSelectedItem().getValue();
      if(widthTarget != null) {
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        widthTarget.setPosition(resources.getDisplayMetrics().widthPixels);
      }

      MediaItem heightTarget = it.getSelectedItem().getValue();
      if(heightTarget != null) {
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        heightTarget.setRotation(resources.getDisplayMetrics().heightPixels);
      }

      binding.setModel(it.getSelectedItem().getValue());
    }

    View root = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
    ((ImageButton)root.findViewById(R.id.recapture_new_ib)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        CapturedFragment.onRecaptureClicked(CapturedFragment.this);
      }
    }));
    root = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
    ((ImageButton)root.findViewById(R.id.pick_current_ib)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        FragmentActivity activity = CapturedFragment.this.getActivity();
        if(activity != null) {
          // The analytics event is sent only while an activity is attached, and before the pick is
          // handled.
          MobclickAgent.onEvent(activity, "click.takephotosnext");
        }

        CapturedFragment.onPickClicked(CapturedFragment.this);
      }
    }));
    root = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
    // Being focusable in touch mode and requesting focus lets the root receive key events, which
    // the OnKeyListener needs in order to see the back key.
    root.setFocusableInTouchMode(true);
    binding.getRoot().requestFocus();
    binding.getRoot().setOnKeyListener((View.OnKeyListener)this);
    return binding.getRoot();
  }

  // Back key release discards the captured media.
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if(event != null && event.getAction() == 1) {
      if(keyCode == 4) {
        this.discardCurrentMedia();
        // Returning true consumes the release, so the default back handling does not also run.
        // Other keys and the key-down event return false.
        return true;
      }
    }

    return false;
  }

  private final void discardCurrentMedia() {
    MediaPickerViewModel viewModel = this.sharedViewModel;
    if(viewModel != null) {
      MediaPickerViewModel pickerVM = viewModel;

      try {
        MediaItem media = pickerVM.getSelectedItem().getValue();
        // With no selected item the path is null and the File constructor throws
        // NullPointerException, which is logged the same way as a failed delete.
        File mediaFile = new File(media != null?media.getAbsolutePath():null);
        mediaFile.delete();
      } catch (Exception e) {
        Timber.error((Throwable)e);
      }

      // Runs even when deletion failed, so observers always see the capture removed.
      pickerVM.getSelectedItem().setValue((MediaItem)null);
    }

  }

  private final void confirmCapture() {
    MediaPickerViewModel viewModel = this.sharedViewModel;
    if(viewModel != null) {
      MediaPickerViewModel pickerVM = viewModel;
      // Every item already in the list gets selectedIndex -1 before the list is emptied, so items
      // held elsewhere no longer appear selected.
      Iterator items = pickerVM.getMediaItems().iterator();

      while(items.hasNext()) {
        MediaItem item = (MediaItem)items.next();
        item.setSelectedIndex(-1);
      }

      pickerVM.getMediaItems().clear();
      MediaItem captured = pickerVM.getSelectedItem().getValue();
      if(captured != null) {
        // The captured item becomes selection number 1, the first and only pick.
        captured.setSelectedIndex(1);
      }

      List mediaItems = pickerVM.getMediaItems();
      Object selected = pickerVM.getSelectedItem().getValue();
      // The selected item is read again; if it is null the code throws NullPointerException and
      // storageEnabled is never set.
      if(selected == null) {
        Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(selected, "it.capturedMedia.value!!");
      mediaItems.add((MediaItem)selected);
      // Set last, once the list holds exactly the captured item.
      pickerVM.getStorageEnabled().setValue(Boolean.valueOf(true));
    }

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
   * Static bridges that the button listeners call.
   */
  public static final void onRecaptureClicked(CapturedFragment fragment) {
    fragment.discardCurrentMedia();
  }

  public static final void onPickClicked(CapturedFragment fragment) {
    fragment.confirmCapture();
  }
}
