/*
 * Lets the user file a report with a text remark and an optional image, then posts it to the
 * report API. Intent extras supply the report type and code. A picker result fills selectedMedia
 * and selectedImagePath, and the path's observer switches the preview between placeholder and
 * image. On submit, a blank remark is rejected. With media attached, uploadMedia first puts the
 * file to OSS on an IO thread and records its ImageInfo in reportData, and only after the upload
 * succeeds does submitReport send the remark and the serialized reportData together. A successful
 * submit shows a dialog whose confirm button closes the activity.
 */
package fun.privavo.android.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.databinding.EditProfileBinding;
import fun.privavo.android.util.DigestHash;
import fun.privavo.android.vincent.MediaItem;
import fun.privavo.android.vincent.MediaPickerActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * 申述举报
 */
public final class ComplainReportActivity extends BaseActivity {
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	/**
	 * Lazily created map from view id to View, filled by _$_findCachedViewById.
	 */
	private HashMap viewCache;
	/**
	 * Media returned by the picker; only its first item is previewed and uploaded. When it is
	 * empty, submit goes straight to submitReport without an upload.
	 */
	private List<MediaItem> selectedMedia;
	/**
	 * Preview URI string watched in onCreate; the empty string is the no-image state, set in the
	 * constructor and by the remove dialog.
	 */
	private final MutableLiveData<String> selectedImagePath;
	/**
	 * From the report_type extra, 0 when absent; passed unchanged to reportContent.
	 */
	private int reportType;
	/**
	 * Starts as "" but readIntentExtras overwrites it with the report_code extra, which is null
	 * when that extra is missing.
	 */
	private String reportCode;
	private EditProfileBinding binding;
	/**
	 * Key, extension and size of the uploaded image. uploadMedia sets it before the upload starts,
	 * submitReport serializes it with Gson, and it is null while no image is attached.
	 */
	private ImageInfo reportData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.user_acti_complain_report);
		this.binding = (EditProfileBinding) contentBinding;
		// Extras are read before any listener exists that could call submitReport, which sends
		// reportType and reportCode.
		this.readIntentExtras();
		EditProfileBinding currentBinding = this.binding;

		this.bindListeners(currentBinding);
		// Because the constructor seeds "", the blank branch below keeps the placeholder showing
		// until an image is picked.
		fun.privavo.android.NonNullLiveData nonNullSelectedImagePath = MapUtils.nonNull((LiveData) this.selectedImagePath);
		// Shows the placeholder while no image is selected, otherwise the selected image.
		MapUtils.observeNonNull(nonNullSelectedImagePath, this, new Function1<String, Unit>() {
			@Override
			public Unit invoke(String imagePath) {
				if (StringsKt.isBlank(imagePath)) {
					SimpleDraweeView imageView = (SimpleDraweeView) ComplainReportActivity.this._$_findCachedViewById(R.id.report_selected_img_sdv);
					imageView.setActualImageResource(R.drawable.suggestion_bg_add_pic);
				} else {
					ComplainReportActivity.this.loadImage(imagePath);
				}
				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Decodes the image downsampled to about 125dp square, which is enough for the preview. It
	 * passes the view's current controller as the old one so Fresco can reuse it, and autoplays
	 * animated images.
	 */
	private final void loadImage(String imagePath) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath)).setResizeOptions(new ResizeOptions(MapUtils.dpToPx(125), MapUtils.dpToPx(125))).build();
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		SimpleDraweeView currentView = (SimpleDraweeView) this._$_findCachedViewById(R.id.report_selected_img_sdv);
		AbstractDraweeController controller = builder.setOldController(currentView.getController()).setImageRequest(request).setAutoPlayAnimations(true).build();
		SimpleDraweeView imageView = (SimpleDraweeView) this._$_findCachedViewById(R.id.report_selected_img_sdv);
		imageView.setController(controller);
	}

	private final void readIntentExtras() {
		this.reportType = this.getIntent().getIntExtra("report_type", 0);
		String reportCodeExtra = this.getIntent().getStringExtra("report_code");
		this.reportCode = reportCodeExtra;
	}

	/**
	 * Wires the back, submit, image-tap and image-long-press handlers. The three Rx subscriptions
	 * are added to BaseActivity's composite disposable rather than kept in fields.
	 */
	private final void bindListeners(final EditProfileBinding viewBinding) {
		Disposable backDisposable = MapUtils.throttledClicks(viewBinding.upBackIbn).subscribe(new Consumer<Object>() {
			@Override
			public final void accept(Object click) {
				ComplainReportActivity.this.finish();
			}
		});
		DisposableKt.addTo(backDisposable, this.getCompositeDisposable());
		Disposable submitDisposable = MapUtils.throttledClicks(viewBinding.editingSubmitTv).subscribe(new Consumer<Object>() {
			@Override
			public final void accept(Object click) {
				AppCompatEditText infoEditingEt = viewBinding.infoEditingEt;
				String remark = String.valueOf(infoEditingEt.getText());
				// A blank or whitespace-only remark only flags the field. With selected media, the
				// upload path submits later from its own callback. Otherwise the remark is sent at
				// once with reportData null.
				if (StringsKt.isBlank(remark)) {
					AppCompatEditText editText = (AppCompatEditText) ComplainReportActivity.this._$_findCachedViewById(R.id.info_editing_et);
					editText.setError("总输入点什么的~");
				} else if (!selectedMedia.isEmpty()) {
					MediaItem firstItem = CollectionsKt.getOrNull(ComplainReportActivity.this.selectedMedia, 0);
					if (firstItem != null) {
						ComplainReportActivity.this.uploadMedia(firstItem);
					}
				} else {
					ComplainReportActivity.this.submitReport(remark);
				}

			}
		});
		DisposableKt.addTo(submitDisposable, this.getCompositeDisposable());
		SimpleDraweeView selectedImageView = (SimpleDraweeView) this._$_findCachedViewById(R.id.report_selected_img_sdv);
		// A tap on the preview goes through the permission helper rather than calling
		// openMediaPicker directly.
		Disposable pickDisposable = MapUtils.throttledClicks(selectedImageView).subscribe(new Consumer<Object>() {
			@Override
			public final void accept(Object click) {
				SelectMediaPermissionKt.selectMediaWithPermissionCheck(ComplainReportActivity.this);
			}
		});
		DisposableKt.addTo(pickDisposable, this.getCompositeDisposable());
		((SimpleDraweeView) this._$_findCachedViewById(R.id.report_selected_img_sdv)).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public final boolean onLongClick(View it) {
				String imagePath = ComplainReportActivity.this.selectedImagePath.getValue();
				// Removal is offered only when an image is selected. Returning true consumes the
				// long press, so the tap handler does not also fire.
				if (imagePath != null && !StringsKt.isBlank(imagePath)) {
					ComplainReportActivity.this.showRemoveImageDialog();
				}

				return true;
			}
		});
	}

	/**
	 * Sends type, code, remark and the JSON of reportData, then hides the keyboard and shows the
	 * thank-you dialog when the call succeeds. reportData is read at call time, so uploadMedia
	 * must set it before its callback invokes this.
	 */
	private final void submitReport(String remark) {
		Function1<Object, Unit> onSubmitted = new Function1<Object, Unit>() {
			@Override
			public Unit invoke(Object it) {
				ComplainReportActivity.this.hideSoftInputKeyboard();
				ComplainReportActivity.this.showFeedbackDialog();
				return Unit.INSTANCE;
			}
		};
		this.getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().reportContent(this.reportType, this.reportCode, remark, new Gson().toJson(this.reportData))), onSubmitted));
	}

	/**
	 * Confirm resets all three pieces of selection state together. The empty path returns the
	 * preview to the placeholder through the observer, and the cleared reportData and
	 * selectedMedia make the next submit skip the upload. Cancel uses the shared
	 * DismissClickListener.
	 */
	private final void showRemoveImageDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setMessage("是否移除当前选中图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface d, int which) {
				ComplainReportActivity.this.selectedImagePath.setValue("");
				ComplainReportActivity.this.reportData = null;
				ComplainReportActivity.this.selectedMedia = new ArrayList<>();
			}
		}).setNegativeButton("取消", DismissClickListener.INSTANCE);
		dialogBuilder.show();
	}

	/**
	 * Confirming closes the activity, so this is the final step of a successful submit.
	 */
	private final void showFeedbackDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setMessage("我们会尽快核实，感谢你的反馈~").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface d, int which) {
				ComplainReportActivity.this.finish();
			}
		});
		dialogBuilder.show();
	}

	/**
	 * Launches the picker with request code 1004, which onActivityResult must match before it
	 * accepts a result.
	 */
	public final void openMediaPicker() {
		Intent intent = new Intent(this, MediaPickerActivity.class);
		this.startActivityForResult(intent, 1004);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards results to SelectMediaPermissionKt, pairing with the
		// selectMediaWithPermissionCheck call in the tap handler.
		SelectMediaPermissionKt.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. A cancelled pick, or one with no data, is ignored, and any
		// earlier selection stays in place.
		if (requestCode == 1004 && resultCode == -1 && data != null) {
			ArrayList selectedExtra = data.getParcelableArrayListExtra("selectedMedia");
			List items = selectedExtra != null ? (List) selectedExtra : (List) (new ArrayList());
			// An empty or missing selectedMedia extra also keeps the previous selection instead of
			// clearing it.
			if (!items.isEmpty()) {
				this.selectedMedia = items;
				MediaItem firstItem = CollectionsKt.getOrNull(this.selectedMedia, 0);
				if (firstItem != null) {
					this.selectedImagePath.setValue("file:///" + firstItem.getAbsolutePath());
				}
			}
		}

	}

	// Uploads the selected image to OSS, then submits the report.
	private final void uploadMedia(MediaItem mediaItem) {
		// The key comes from the file contents first. reportData is recorded before the upload
		// starts, so it is ready when onUploaded calls submitReport.
		String objectKey = this.buildObjectKey(mediaItem);
		PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", objectKey, mediaItem.getAbsolutePath());
		Integer parsedWidth = StringsKt.toIntOrNull(mediaItem.getWidth());
		// Width and height arrive as strings, and anything that does not parse as an int becomes
		// 0. For example, "1080" gives 1080, but "" or "1080px" gives 0.
		int width = parsedWidth != null ? parsedWidth : 0;
		Integer parsedHeight = StringsKt.toIntOrNull(mediaItem.getHeight());
		int height = parsedHeight != null ? parsedHeight : 0;
		this.reportData = new ImageInfo(objectKey, mediaItem.getExtension(), width, height, (String) null, 16, (DefaultConstructorMarker) null);
		putObjectRequest.setProgressCallback(ProgressLogCallback.INSTANCE);
		putObjectRequest.setRetryCallback(new RetryLogCallback(putObjectRequest));
		// The blocking putObject runs on the IO scheduler. An exception thrown by the callable
		// becomes a stream error rather than a result, so it never reaches onUploaded.
		Flowable<PutObjectResult> uploadFlowable = Flowable.fromCallable(new PutObjectCallable(putObjectRequest)).subscribeOn(Schedulers.io());
		Function1<PutObjectResult, Unit> onUploaded = new Function1<PutObjectResult, Unit>() {
			@Override
			public Unit invoke(PutObjectResult result) {
				AppCompatEditText editText = (AppCompatEditText) ComplainReportActivity.this._$_findCachedViewById(R.id.info_editing_et);
				// Reads the remark again when the upload finishes, so text edited during the
				// upload is what gets sent.
				ComplainReportActivity.this.submitReport(String.valueOf(editText.getText()));
				return Unit.INSTANCE;
			}
		};
		DisposableKt.addTo(MapUtils.easySubscribe(uploadFlowable, onUploaded), this.getCompositeDisposable());
	}

	/**
	 * Names the object by the MD5 of the file's contents plus its extension; for example,
	 * extension jpg gives <md5>.jpg, and a blank extension leaves the bare hash. Identical files
	 * therefore map to the same key.
	 */
	private final String buildObjectKey(MediaItem mediaItem) {
		String md5 = DigestHash.md5(new File(mediaItem.getAbsolutePath()));
		return !StringsKt.isBlank(mediaItem.getExtension()) ? md5 + '.' + mediaItem.getExtension() : md5;
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	@Override
	public View _$_findCachedViewById(int viewId) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(viewId);
		if (view == null) {
			view = this.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

	/**
	 * Seeds the empty selection state, an empty media list and a "" path, which is what the
	 * observer and the long-press handler treat as no image.
	 */
	public ComplainReportActivity() {
		this.selectedMedia = new ArrayList<>();
		this.selectedImagePath = new MutableLiveData<>();
		this.selectedImagePath.setValue("");
		this.reportCode = "";
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
