/*
 * Runs one share of content described by an activity-scoped MomentShareViewModel and then removes
 * itself from the back stack. onCreate reads the share target from the ViewModel and builds a
 * ShareHelper for it. onCreateView then starts the share: an image share for MOMENT mode, after a
 * storage permission check through SharePermissionHelper, or a link share for INVITATION mode.
 * Meanwhile the fragment shows only a loading layout. The fragment pops itself on the second
 * onResume, on a share result, or when a permission is refused, and the hasResumed flag keeps
 * these paths from popping twice.
 */
package fun.privavo.android.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.text.StringsKt;

import fun.privavo.android.R;
import fun.privavo.android.common.ActivityResultListener;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.share.ShareHelper;
import fun.privavo.android.common.share.ShareHelper.Companion.ContentType;
import fun.privavo.android.common.share.ShareHelper.Companion.ShareTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 分享界面fragment
 */
public final class MomentShareFragment extends BaseFragment implements ActivityResultListener {
    /**
     * Stays -1 when there is no activity or no ViewModel, so it then matches neither WeChat code
     * in notifyWechatShare.
     */
    private int shareTarget = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Scoped to the activity, so this is the same instance the caller filled in before
            // adding the fragment, not a new empty one.
            this.viewModel = ViewModelProviders.of(activity).get(MomentShareViewModel.class);
            MomentShareViewModel viewModel = this.viewModel;

            this.shareTarget = viewModel != null ? viewModel.getShareType() : -1;
            // The helper is bound to the target read just above, so the ViewModel's share type
            // must be set before this fragment is created.
            this.shareManager = ShareHelper.Companion.getInstance((Activity) activity, this.shareTarget);
            ShareHelper shareManager = this.shareManager;
            if (shareManager != null) {
                shareManager.registerPlatform();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The share is started here, before the view exists, and any mode other than MOMENT or
        // INVITATION starts nothing and just shows the loading layout.
        Integer mode = this.viewModel != null ? Integer.valueOf(this.viewModel.getMode()) : null;
        if (mode != null && mode == ContentType.MOMENT.getValue()) {
            // Either saves and shares the image at once or asks for permissions, in which case the
            // share resumes from onRequestPermissionsResult.
            SharePermissionHelper.requestSharePermissionAndShare(this);
        } else if (mode != null && mode == ContentType.INVITATION.getValue()) {
            CharSequence text = this.viewModel != null ? this.viewModel.getText() : null;
            // The ViewModel's text defaults to an empty string, so an invitation without text is
            // skipped and nothing is shared.
            if (text != null && !StringsKt.isBlank(text)) {
                ShareHelper shareManager = this.shareManager;
                if (shareManager != null) {
                    // The title is the same value as the text checked above; the null checks only
                    // guard the call with a non-null pair.
                    String title = this.viewModel != null ? this.viewModel.getText() : null;
                    if (title == null) {
                        title = "";
                    }
                    String subtitle = this.viewModel != null ? this.viewModel.getSubtitle() : null;
                    if (subtitle == null) {
                        subtitle = "";
                    }
                    shareManager.shareLink(title, subtitle);
                }
            }
        }

        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    /**
     * Only the two WeChat targets fetch the task here, straight after the image is handed off,
     * while other targets reach bindTaskDisposable through onActivityResult2.
     */
    private void notifyWechatShare() {
        int target = this.shareTarget;
        if (target == ShareTarget.WECHATSESSION.getCode() ||
            target == ShareTarget.WECHATTIMELINE.getCode()) {
            this.bindTaskDisposable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume happens on entry and skips this. Later resumes, on return from the
        // share app, call popBackStack() on the activity's fragment manager.
        if (this.hasResumed) {
            FragmentActivity activity = this.getActivity();
            FragmentManager fragmentManager;
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            } else {
                fragmentManager = null;
            }

            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }

        // Set after the check, so the first resume on entry never pops and every later one does
        // until onActivityResult2 clears the flag.
        this.hasResumed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Cleared because the finally block below already calls popBackStack(), so the next
        // onResume does not call it a second time.
        hasResumed = false;
        try {
            if (data == null) {
                // Returning here still runs the finally block, so a result with no data still pops
                // the fragment.
                return;
            }
            try {
                ShareHelper shareManager = this.shareManager;
                if (shareManager != null) {
                    shareManager.onActivityResult(requestCode, resultCode, data);
                }
                // Only MOMENT shares fetch the task on result, and this runs after the helper has
                // handled the result.
                if (viewModel != null && viewModel.getMode() == ContentType.MOMENT.getValue()) {
                    bindTaskDisposable();
                }
            } catch (Exception e) {
                // Any failure in result handling is only printed, so the pop in the finally block
                // always happens.
                e.printStackTrace();
            }
        } finally {
            FragmentActivity activity = this.getActivity();
            FragmentManager fragmentManager;
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            } else {
                fragmentManager = null;
            }
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Each guard returns silently, and only a null id stops here, so an empty taskId still reaches
     * fetchBlog. The subscription is added to the activity's composite disposable, which ties its
     * lifetime to the activity rather than to this short-lived fragment.
     */
    private void bindTaskDisposable() {
        if (this.viewModel == null) {
            return;
        }
        String taskId = this.viewModel.getTaskId();
        if (taskId == null) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        BaseActivity page = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (page == null) {
            return;
        }
        ShareHelper shareManager = this.shareManager;
        Disposable disposable = shareManager == null ? null : shareManager.fetchBlog(taskId);
        if (disposable == null) {
            return;
        }
        DisposableKt.addTo(disposable, page.getCompositeDisposable());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result, and the helper ignores request codes other than its own.
        SharePermissionHelper.onSharePermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only runs fully when the ViewModel has a bitmap, external storage is mounted and an external
     * cache directory exists. Otherwise it returns without sharing or popping, and the decoded
     * component bitmap is not recycled. On a write, the image is merged with the component art
     * below it and saved as a JPEG. A media scan is then broadcast, and in the finally block the
     * share and WeChat fetch run only when the file was written.
     */
    public final void saveAndShareImage() {
        String shareFilePath = null;
        Bitmap bitmap = this.viewModel != null ? this.viewModel.getBitmap() : null;
        Bitmap componentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.moment_bg_share_component);
        if (bitmap != null) {
            Bitmap canvasBitmap = mergeBitmapsVertically(bitmap, componentBitmap);
            // 得到图片获得路径
            boolean mounted = "mounted".equals(Environment.getExternalStorageState());
            if (mounted) {
                Context context = this.getContext();
                String cacheDirPath = null;
                if (context != null) {
                    File cacheDir = context.getExternalCacheDir();
                    if (cacheDir != null) {
                        cacheDirPath = cacheDir.getPath();
                    }
                }
                // When cacheDirPath is null the concatenation yields a path starting with "null",
                // but the check below keeps that path from being opened.
                shareFilePath = cacheDirPath + "/moment_share.jpg";
                if (canvasBitmap != null && cacheDirPath != null) {
                    FileOutputStream fos = null;
                    boolean saved = false;
                    try {
                        File file = new File(shareFilePath);
                        if (file.exists() == false) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            logging.Timber.debug(" moment_share file created");
                        }
                        fos = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG quality, which keeps the largest file.
                        canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, (OutputStream) fos);
                        fos.flush();
                        // Closed here before the broadcast, and the second close in the finally
                        // block then has no effect on an already-closed FileOutputStream.
                        fos.close();
                        saved = true;
                        // 更新相册
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        FragmentActivity fragmentActivity = this.getActivity();
                        if (fragmentActivity != null) {
                            ((Context) fragmentActivity).sendBroadcast(intent);
                        }
                        logging.Timber.debug("moment_share image saved");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 回收图片
                        if (!componentBitmap.isRecycled()) {
                            componentBitmap.recycle();
                        }
                        if (this.viewModel != null) {
                            // This also nulls the ViewModel's bitmap, so a second call finds no
                            // bitmap and does nothing, and onDestroy has nothing left to recycle.
                            this.viewModel.recycleBitmap();
                        }
                        ShareHelper shareManager = this.shareManager;
                        // A failed write leaves saved false, so no share is started with a missing
                        // or partial file.
                        if (shareManager != null && saved) {
                            shareManager.shareImage(shareFilePath);
                        }

                        if (saved) {
                            this.notifyWechatShare();
                        }
                    }
                }
            }
        }
    }

    public final void showSharePermissionHint() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The value 1 is Toast.LENGTH_LONG. The pop afterwards leaves the share flow because
            // permission was refused.
            Toast toast = Toast.makeText((Context) activity, "请给我分享的权限~", 1);
            toast.show();

            FragmentActivity currentActivity = this.getActivity();
            if (currentActivity != null) {
                FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        }
    }

    public final void showStoragePermissionHint() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Same as the share-permission hint apart from the text; SharePermissionHelper picks
            // this one when the system will no longer show the permission rationale.
            Toast toast = Toast.makeText((Context) activity, "请设置存储权限，以完成分享", 1);
            toast.show();

            FragmentActivity currentActivity = this.getActivity();
            if (currentActivity != null) {
                FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        }
    }

    /**
     * The result always has the top image's width, and the bottom image is rescaled to that width
     * while keeping its aspect ratio, whether it is wider or narrower. For example, a 1080x1920
     * top and a 720x240 bottom give newHeight = 240 * 1080 / 720 = 360, a 1080x2280 canvas, and
     * the bottom drawn at y = 1920.
     */
    private Bitmap mergeBitmapsVertically(Bitmap top, Bitmap bottom) {
        Bitmap canvasBitmap = null;
        Canvas canvas = null;
        Bitmap finalBottom = null;
        int maxWidth = top.getWidth();
        if (bottom.getWidth() != maxWidth) {
            // Integer arithmetic truncates, so any fractional row is dropped from the scaled
            // height.
            int newHeight = bottom.getHeight() * maxWidth / bottom.getWidth();
            canvasBitmap = Bitmap.createBitmap(maxWidth, top.getHeight() + newHeight, Bitmap.Config.ARGB_8888);
            if (canvasBitmap != null) {
                canvas = new Canvas(canvasBitmap);
                finalBottom = scaleBitmap(bottom, maxWidth, newHeight);
                canvas.drawBitmap(top, 0, 0, null);
                canvas.drawBitmap(finalBottom, 0, top.getHeight(), null);
            }
        } else {
            canvasBitmap = Bitmap.createBitmap(maxWidth, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
            if (canvasBitmap != null) {
                canvas = new Canvas(canvasBitmap);
                canvas.drawBitmap(top, 0, 0, null);
                canvas.drawBitmap(bottom, 0, top.getHeight(), null);
            }
        }
        return canvasBitmap;
    }

    /**
     * Scales each axis on its own, so a changed aspect ratio stretches the image; for 720x240 to
     * 1080x360 both factors are 1.5. The filter flag asks for smoothed scaling.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        float scaleWidth = ((float) newWidth) / origin.getWidth();
        float scaleHeight = ((float) newHeight) / origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return newBM;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareHelper shareManager = this.shareManager;
        if (shareManager != null) {
            // The ShareHelper is created per fragment in onCreate, so its QQ-side resources are
            // released with it.
            shareManager.releaseQq();
        }

        MomentShareViewModel shareViewModel = this.viewModel;
        if (shareViewModel != null) {
            // Only reached with a bitmap when no save ran, since saveAndShareImage already
            // recycles and clears it. This path recycles the bitmap but leaves the ViewModel's
            // reference set.
            Bitmap bitmap = shareViewModel.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views stops findCachedView returning views from the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public View findCachedView(int viewId) {
        // Created lazily on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Returns before caching, so a lookup made before the view exists is retried next
                // time.
                return null;
            }

            view = root.findViewById(viewId);
            // A view that is not found is stored as null, which the next lookup treats as a miss
            // and searches again.
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Set in onCreate only when the fragment has an activity, so every use checks it for null.
     */
    private MomentShareViewModel viewModel;
    private ShareHelper shareManager;
    /**
     * False until the first onResume has run, and cleared by onActivityResult2 after it pops.
     */
    private boolean hasResumed;
    private HashMap viewCache;
}
