/*
 * Shows the user's current avatar full screen in a zoomable image view and lets the user start
 * picking a new one. onCreateView binds the layout to a SettingViewModel taken from the host
 * activity, which is the same instance any other fragment of that activity gets. setupViews then
 * wires the back button, loads the avatar through Fresco and wires the submit button. Submitting
 * goes through AvatarPermissionsKt, which either calls openImagePicker directly or requests
 * permissions; the result of that request comes back through onRequestPermissionsResult and may
 * end in showPermissionRationale.
 */
package fun.privavo.android.user.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.databinding.AvatarSettingBinding;
import fun.privavo.android.media.image.browse.zoomable.ZoomableDraweeView;
import fun.privavo.android.media.image.browse.zoomable.ZoomableTapListener;
import fun.privavo.android.vincent.MediaPickerActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;

public final class AvatarChangeFragment extends BaseFragment {

    private AvatarSettingBinding binding;
    /**
     * Activity-scoped; getAvatar supplies the URI string loaded in setupViews.
     */
    private SettingViewModel userViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding dataBinding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.user_setting_frag_avatar_change,
                        container,
                        false);
        binding = (AvatarSettingBinding) dataBinding;
        FragmentActivity activity = getActivity();
        // The view model is scoped to the activity, so a detached fragment cannot get one and
        // fails here at once.
        if (activity == null) {
            throw new NullPointerException();
        }
        ViewModel viewModel = ViewModelProviders.of(activity).get(SettingViewModel.class);
        userViewModel = (SettingViewModel) viewModel;
        // Exposes the view model to the layout's binding expressions under the variable named
        // setting.
        binding.setSetting(userViewModel);
        setupViews(binding);
        return binding.getRoot();
    }

    private void setupViews(AvatarSettingBinding binding) {
        Disposable upBackDisposable = MapUtils.throttledClicks(binding.upBackButton)
                .subscribe(it -> {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity == null) return;
                    fragmentActivity.getSupportFragmentManager().popBackStack();
                });
        DisposableKt.addTo(upBackDisposable, getCompositeDisposable());

        // The decode is capped at the screen size in pixels, e.g. 1080 by 1920, so a larger avatar
        // is scaled down rather than decoded at full size.
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(userViewModel.getAvatar()))
                        .setResizeOptions(
                                new ResizeOptions(
                                        getResources().getDisplayMetrics().widthPixels,
                                        getResources().getDisplayMetrics().heightPixels))
                        .build();

        ZoomableDraweeView avatarBrowse = binding.avatarBrowse;
        GestureDetector.SimpleOnGestureListener gestureListener = new ZoomableTapListener(avatarBrowse);
        avatarBrowse.setTapListener(gestureListener);
        // Passing the view's current controller as the old one lets Fresco reuse it, and animated
        // images start playing once loaded.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(avatarBrowse.getController())
                        .setAutoPlayAnimations(true)
                        .build();
        avatarBrowse.setController(controller);

        // The picker opens only after the permission check in AvatarPermissionsKt.
        Disposable submitDisposable = MapUtils.throttledClicks(binding.editingSubmitTv)
                .subscribe(it -> AvatarPermissionsKt.goToPickImageWithPermissionCheck(this));
        DisposableKt.addTo(submitDisposable, getCompositeDisposable());
    }

    public final void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("该功能需要开启使用相机以及读取存储空间权限")
                .setPositiveButton(
                        "去设置",
                        (d, i) -> {
                            // Opens the system app-details settings page for this package, where
                            // the user can grant the permissions by hand.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getActivity() == null ? null : getActivity().getPackageName(), null);
                            intent.setData(uri);
                            // Checked at click time, since the fragment may have been detached
                            // while the dialog was open.
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;
                            activity.startActivity(intent);
                        })
                .setNegativeButton("算了", DismissClickListener.INSTANCE);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 0, opening the picker when everything was granted
        // or else possibly showing the settings dialog.
        AvatarPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public final void openImagePicker() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Started from the activity rather than the fragment, so the result for request code 1002
        // goes to the activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class), 1002);
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Same lazy id-to-view cache as in AccountManageFragment: null without a root view, otherwise
     * each view is found once and kept until clearViewCache.
     */
    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap cache;
        if(this.viewCache != null) {
            cache = this.viewCache;
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views of the destroyed hierarchy.
        clearViewCache();
    }
}
