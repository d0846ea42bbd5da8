/*
 * Lets the user send a text suggestion with at most one attached image. onCreate binds the layout
 * and listeners and observes selectedImagePath, showing a placeholder when the path is blank and a
 * resized preview otherwise. Tapping the preview goes through a permission check, the picker
 * result comes back in onActivityResult, and a long press offers to drop the selection. On submit,
 * blank text only sets an error. With a picked image, the first item is uploaded to OSS on the io
 * scheduler and its ImageInfo stored, and only after that upload succeeds is the text sent to the
 * API together with that info as JSON.
 */
package fun.privavo.android.user.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.databinding.BaseSuggestionEditingBinding;
import fun.privavo.android.util.DigestHash;
import fun.privavo.android.vincent.MediaItem;
import fun.privavo.android.vincent.MediaPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SuggestionSubmitActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    private BaseSuggestionEditingBinding binding;
    /**
     * Image details for the uploaded picture; uploadMedia sets it before the upload starts,
     * submitSuggestion serializes it, and removal resets it to null, so it is null whenever
     * mediaItems is empty.
     */
    private ImageInfo mediaInfo;
    private HashMap findViewCache;
    /**
     * Latest non-empty picker result; only its first element is ever previewed or uploaded.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * File URI string of the chosen image; a blank value means no image.
     */
    private final androidx.lifecycle.MutableLiveData<String> selectedImagePath = new androidx.lifecycle.MutableLiveData<>();

    public SuggestionSubmitActivity() {
        // Starting blank rather than null makes the first observed value mean no image, so the
        // placeholder is shown.
        this.selectedImagePath.setValue("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.user_acti_suggestion_submit);
        this.binding = (BaseSuggestionEditingBinding) contentBinding;
        bindListeners(this.binding);
        // A blank path shows the "add picture" placeholder, otherwise the selected image
        MapUtils.observeNonNull(MapUtils.nonNull(this.selectedImagePath), this, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                String path = (String) value;
                if (kotlin.text.StringsKt.isBlank(path)) {
                    ((SimpleDraweeView) _$_findCachedViewById(R.id.suggestion_selected_img_sdv))
                            .setActualImageResource(R.drawable.suggestion_bg_add_pic);
                } else {
                    showSelectedImage(path);
                }
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    private final void showSelectedImage(String path) {
        // Requests the image resized to MapUtils.dpToPx(125) on both sides, so large photos are
        // not decoded at full size for the preview.
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(MapUtils.dpToPx(125), MapUtils.dpToPx(125))).build();
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        SimpleDraweeView view = (SimpleDraweeView) _$_findCachedViewById(R.id.suggestion_selected_img_sdv);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one; animated images start playing on their own.
        com.facebook.drawee.controller.AbstractDraweeController controller = controllerBuilder.setOldController(view.getController())
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        SimpleDraweeView suggestion_selected_img_sdv = (SimpleDraweeView) _$_findCachedViewById(R.id.suggestion_selected_img_sdv);
        suggestion_selected_img_sdv.setController((com.facebook.drawee.interfaces.DraweeController) controller);
    }

    private final void bindListeners(final BaseSuggestionEditingBinding binding) {
        ImageButton upBackIbn = binding.upBackIbn;
        io.reactivex.disposables.Disposable subscribe = MapUtils.throttledClicks(upBackIbn).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                finish();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe, getCompositeDisposable());
        TextView editingSubmitTv = binding.editingSubmitTv;
        io.reactivex.disposables.Disposable subscribe2 = MapUtils.throttledClicks(editingSubmitTv).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                AppCompatEditText infoEditingEt = binding.infoEditingEt;
                String content = String.valueOf(infoEditingEt.getText());
                // Whitespace-only input counts as empty and only sets an error on the field. With
                // an image picked, the text is not sent here: uploadMedia sends it after the
                // upload succeeds.
                if (!kotlin.text.StringsKt.isBlank(content)) {
                    if (!mediaItems.isEmpty()) {
                        MediaItem mediaItem = kotlin.collections.CollectionsKt.getOrNull(mediaItems, 0);
                        if (mediaItem != null) {
                            uploadMedia(mediaItem);
                        }
                    } else {
                        // With no image, mediaInfo is null here, and Gson serializes null as the
                        // string "null", which is what the API receives as the image info.
                        submitSuggestion(content);
                    }
                } else {
                    binding.infoEditingEt.setError("输入点什么吧~");
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe2, getCompositeDisposable());
        SimpleDraweeView suggestionSelectedImgSdv = binding.suggestionSelectedImgSdv;
        io.reactivex.disposables.Disposable subscribe3 = MapUtils.throttledClicks(suggestionSelectedImgSdv).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                // Permission handling lives in SuggestionMediaPermissionsKt; its result callback
                // is forwarded from onRequestPermissionsResult.
                SuggestionMediaPermissionsKt.selectMediaWithPermissionCheck(SuggestionSubmitActivity.this);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe3, getCompositeDisposable());
        binding.suggestionSelectedImgSdv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                // The removal dialog is offered only when an image is shown; returning true
                // consumes the long press either way, so no click follows it.
                String path = selectedImagePath.getValue();
                if (path != null && !kotlin.text.StringsKt.isBlank(path)) {
                    showRemoveDialog();
                }
                return true;
            }
        });
    }

    private final void showRemoveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否移除当前选中图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // All three pieces are cleared together so they stay consistent: the blank path
                // brings back the placeholder, and submit no longer uploads or sends the old image
                // info.
                selectedImagePath.setValue("");
                mediaInfo = null;
                mediaItems = new ArrayList<>();
            }
        }).setNegativeButton("取消", DismissClickListener.INSTANCE);
        builder.show();
    }

    private final void showThanksDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("感谢您宝贵的意见~").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    private final void submitSuggestion(String suggestionContent) {
        // Sends the text and mediaInfo as JSON through ApiResponses.apiResponseCommonProcessing.
        // The keyboard is hidden and the thanks dialog shown only on success, and the subscription
        // is held in the composite disposable.
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
                .addSuggestion(suggestionContent, new com.google.gson.Gson().toJson(this.mediaInfo))), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object response) {
                hideSoftInputKeyboard();
                showThanksDialog();
                return kotlin.Unit.INSTANCE;
            }
        }));
    }

    public final void openMediaPicker() {
        // Request code 1003 is what onActivityResult checks to recognise the picker's result.
        startActivityForResult(new Intent(this, MediaPickerActivity.class), 1003);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuggestionMediaPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List selectedMedia;
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker request with RESULT_OK (-1) and data present; cancelled or other
        // results are ignored.
        if (requestCode == 1003 && resultCode == -1 && data != null) {
            ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("selectedMedia");
            if (parcelableArrayListExtra != null) {
                selectedMedia = parcelableArrayListExtra;
            } else {
                selectedMedia = new ArrayList();
            }
            // An empty or missing "selectedMedia" list leaves the previous selection untouched.
            if (!selectedMedia.isEmpty()) {
                this.mediaItems = selectedMedia;
                MediaItem mediaItem = kotlin.collections.CollectionsKt.getOrNull(this.mediaItems, 0);
                if (mediaItem != null) {
                    this.selectedImagePath.setValue("file:///" + mediaItem.getAbsolutePath());
                }
            }
        }
    }

    private final void uploadMedia(MediaItem mediaItem) {
        int width;
        int height;
        // The object key is computed first so that mediaInfo carries the same key the file is
        // stored under.
        String objectKey = buildObjectKey(mediaItem);
        PutObjectRequest putObjectRequest = new PutObjectRequest("realpointpic", objectKey, mediaItem.getAbsolutePath());
        // Dimensions arrive as strings, and anything that is not an integer becomes 0: for
        // example, "1080" gives 1080 and "" gives 0.
        Integer parsedWidth = kotlin.text.StringsKt.toIntOrNull(mediaItem.getWidth());
        if (parsedWidth != null) {
            width = parsedWidth.intValue();
        } else {
            width = 0;
        }
        Integer parsedHeight = kotlin.text.StringsKt.toIntOrNull(mediaItem.getHeight());
        if (parsedHeight != null) {
            height = parsedHeight.intValue();
        } else {
            height = 0;
        }
        this.mediaInfo = new ImageInfo(objectKey, mediaItem.getExtension(), Integer.valueOf(width), Integer.valueOf(height), null, 16, null);
        putObjectRequest.setProgressCallback(ProgressLogCallback.INSTANCE);
        putObjectRequest.setRetryCallback(new RetryLogCallback(putObjectRequest));
        // The callable runs only when the Flowable is subscribed, and subscribeOn puts that work
        // on the io scheduler.
        io.reactivex.Flowable subscribeOn = io.reactivex.Flowable.fromCallable(new UploadCallable(putObjectRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // Once the image is uploaded, the suggestion text is submitted with its info
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(subscribeOn, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object result) {
                AppCompatEditText infoEditingEt = (AppCompatEditText) _$_findCachedViewById(R.id.info_editing_et);
                // Reads the edit text at the time the upload finishes, so edits made during the
                // upload are included.
                submitSuggestion(String.valueOf(infoEditingEt.getText()));
                return kotlin.Unit.INSTANCE;
            }
        }), getCompositeDisposable());
    }

    private final String buildObjectKey(MediaItem mediaItem) {
        // The upload is keyed by DigestHash.md5 of the file plus a dot and the extension; for
        // example, hash h and extension "jpg" give "h.jpg", and a blank extension leaves just the
        // hash.
        String md5 = DigestHash.md5(new File(mediaItem.getAbsolutePath()));
        if (!kotlin.text.StringsKt.isBlank(mediaItem.getExtension())) {
            return md5 + "." + mediaItem.getExtension();
        }
        return md5;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        // This is the same lazy cache as the fragment's: a cached null is treated as a miss, so
        // ids that are not found are searched again on each call.
        View view = (View) this.findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
