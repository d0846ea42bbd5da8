/*
 * Holds one moment draft in a process-wide singleton and publishes it. Callers set the draft
 * fields, and uploadAll sends each local image to Alibaba OSS. It then records a dominant colour
 * per image and posts the moment with a JSON list of image descriptors. Progress goes through one
 * LiveData, which moves to UPLOAD_ISSUE when an upload starts and then to SUCCESS_DONE or
 * FAILURE_PEND. A successful post calls reset. The caller's CompositeDisposable owns both the
 * upload and the post subscriptions.
 */
package fun.privavo.android.moment.creation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.palette.graphics.Palette;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.ImageInfo;
import fun.privavo.android.media.MediaItem;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.OssClientHolder;
import fun.privavo.android.util.DigestHash;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class MomentPublisher {
  public static final MomentPublisher INSTANCE = new MomentPublisher();
  /**
   * One static LiveData shared by every observer; it holds no value until the main-thread task
   * below runs.
   */
  private static final androidx.lifecycle.MutableLiveData<UploadState> uploadState = new androidx.lifecycle.MutableLiveData<>();

  private List<? extends MediaItem> localImages = CollectionsKt.emptyList();
  private String content = "";
  private String tag = "";
  private String permissionLevel = "0";
  private String location = "";
  private boolean publicVisible = true;
  private String typeFlag = "0";

  static {
    // setValue must run on the main thread and class initialization may happen on another thread,
    // so the initial IDLE_WAITING is scheduled there rather than set directly.
    AndroidSchedulers.mainThread()
        .scheduleDirect(new Runnable() {
          @Override
          public final void run() {
            INSTANCE.getUploadState().setValue(UploadState.IDLE_WAITING);
          }
        });
  }

  private MomentPublisher() {}

  public final List<MediaItem> getLocalImages() {
    return (List<MediaItem>) localImages;
  }

  public final void setLocalImages(List<? extends MediaItem> localImages) {
    this.localImages = localImages;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final String getContent() {
    return content;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final String getTag() {
    return tag;
  }

  public final void setPermissionLevel(String permissionLevel) {
    this.permissionLevel = permissionLevel;
  }

  public final String getPermissionLevel() {
    return permissionLevel;
  }

  public final void setLocation(String location) {
    this.location = location;
  }

  public final String getLocation() {
    return location;
  }

  public final void setPublicVisible(boolean publicVisible) {
    this.publicVisible = publicVisible;
  }

  public final boolean isPublicVisible() {
    return publicVisible;
  }

  public final void setTypeFlag(String typeFlag) {
    this.typeFlag = typeFlag;
  }

  public final String getTypeFlag() {
    return typeFlag;
  }

  public final androidx.lifecycle.MutableLiveData<UploadState> getUploadState() {
    return uploadState;
  }

  /**
   * Restores the same defaults as the field initializers and leaves the upload state as it is.
   */
  public final void reset() {
    localImages = CollectionsKt.emptyList();
    content = "";
    tag = "";
    permissionLevel = "0";
    location = "";
    publicVisible = true;
    typeFlag = "0";
  }

  /**
   * Must be called on the main thread. The UPLOAD_ISSUE update in doOnSubscribe runs on the
   * subscribing thread, and LiveData.setValue rejects other threads.
   */
  public final void uploadAll(final CompositeDisposable compositeDisposable) {
    final List<PutObjectRequest> requests = new ArrayList();
    final List<ImageInfo> imageInfos = new ArrayList();

    ImageInfo imageInfo;
    PutObjectRequest putObjectRequest;
    for (MediaItem localImage : localImages) {
      // requests and imageInfos are filled in the same order as localImages, so index i in each
      // refers to the same image. The colour step below relies on that.
      String key = objectKeyOf(localImage);
      putObjectRequest = new PutObjectRequest("realpointpic", key, localImage.getPath());
      int width = localImage.getWidth();
      int height = localImage.getHeight();
      imageInfo = new ImageInfo(key, localImage.getExtension(), width, height, null, 16, null);
      imageInfos.add(imageInfo);
      requests.add(putObjectRequest);
    }

    // With no images nothing is uploaded, and the upload state stays unchanged.
    if (requests.isEmpty() || imageInfos.isEmpty()) {
      return;
    }

    // Puts run in parallel on the io scheduler. sequential and toList wait for every put, in no
    // fixed order, and the first failure sends the chain to the error handler.
    Disposable putDisposable =
        Flowable.fromIterable(requests)
            .parallel()
            .runOn(Schedulers.io())
            .flatMap(
                new Function<PutObjectRequest, Flowable<PutObjectResult>>() {
                  @Override
                  public final Flowable<PutObjectResult> apply(PutObjectRequest it)
                      throws ClientException, com.alibaba.sdk.android.oss.ServiceException {
                    return Flowable.just(OssClientHolder.INSTANCE.getClient().putObject(it));
                  }
                })
            .sequential()
            .toList()
            .map(
                new Function<List<PutObjectResult>, Unit>() {
                  @Override
                  public final Unit apply(List<PutObjectResult> it) {
                    // Runs only after every put succeeds, on an io thread, so decoding and palette
                    // work stay off the main thread.
                    for (int index = 0, count = INSTANCE.getLocalImages().size();
                        index < count;
                        ++index) {
                      Bitmap bitmap =
                          INSTANCE.decodeBitmapRef(INSTANCE.getLocalImages().get(index)).get();
                      // A null bitmap, from a failed decode or a cleared weak reference, leaves
                      // that image's colour as constructed.
                      if (bitmap != null) {
                        ImageInfo info = CollectionsKt.getOrNull(imageInfos, index);
                        if (info != null) {
                          info.setRgb(INSTANCE.dominantColorHex(bitmap));
                        }
                        // Each bitmap is recycled once its colour is read, so one decoded image is
                        // held at a time.
                        if (!bitmap.isRecycled()) {
                          bitmap.recycle();
                        }
                      }
                    }
                    return Unit.INSTANCE;
                  }
                })
            .doOnSubscribe(
                new Consumer<Disposable>() {
                  @Override
                  public final void accept(Disposable disposable) {
                    INSTANCE.getUploadState().setValue(UploadState.UPLOAD_ISSUE);
                  }
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Unit>() {
                  @Override
                  public final void accept(Unit unit) {
                    // The colours filled in above are already in imageInfos, so they go into this
                    // JSON descriptor.
                    String descriptor = new Gson().toJson(imageInfos);
                    final String notes = INSTANCE.getLocation();
                    final String tag = INSTANCE.getTag();
                    final String keyword = INSTANCE.getContent();
                    final String privilege = INSTANCE.getPermissionLevel();
                    final int scope =
                        INSTANCE.isPublicVisible()
                            ? ApiMoment.Visibility.PUBLIC.getValue()
                            : ApiMoment.Visibility.EXCEPT_WORLD.getValue();
                    final String typeform = INSTANCE.getTypeFlag();

                    Disposable postLogDisposable =
                        ApiResponses.apiResponseCommonProcessing(
                                ApiService.DefaultImpls.createMoment$default(
                                    ApiClient.instance.getRxApi(),
                                    0,
                                    notes,
                                    descriptor,
                                    0,
                                    null,
                                    tag,
                                    keyword,
                                    privilege,
                                    scope,
                                    typeform,
                                    25,
                                    null))
                            .subscribe(
                                new Consumer<com.google.gson.JsonObject>() {
                                  @Override
                                  public final void accept(com.google.gson.JsonObject response) {
                                    // The draft is cleared before SUCCESS_DONE is published, so an
                                    // observer reacting to success already sees the defaults.
                                    INSTANCE.reset();
                                    INSTANCE.getUploadState().setValue(UploadState.SUCCESS_DONE);
                                  }
                                },
                                new Consumer<Throwable>() {
                                  @Override
                                  public final void accept(Throwable error) {
                                    INSTANCE.getUploadState().setValue(UploadState.FAILURE_PEND);
                                  }
                                });
                    // The post's subscription joins the caller's composite disposable too, so
                    // disposing it ends the post as well as the upload.
                    DisposableKt.addTo(postLogDisposable, compositeDisposable);
                  }
                },
                new Consumer<Throwable>() {
                  @Override
                  public final void accept(Throwable error) {
                    INSTANCE.getUploadState().setValue(UploadState.FAILURE_PEND);
                  }
                });
    DisposableKt.addTo(putDisposable, compositeDisposable);
  }

  /**
   * A file whose DigestHash.md5 value is d and whose extension is jpg gets the key d.jpg. A blank
   * extension leaves the key as d alone.
   */
  private final String objectKeyOf(MediaItem localImage) {
    String rawFilename = DigestHash.md5(new File(localImage.getPath()));
    return StringsKt.isBlank(localImage.getExtension())
        ? rawFilename
        : rawFilename + "." + localImage.getExtension();
  }

  private final WeakReference<Bitmap> decodeBitmapRef(MediaItem localImage) {
    // Example: a 4000 x 3000 image gives 12,000,000 / 16384 ≈ 732, whose square root rounds to 27.
    // The decoder rounds a sample size down to a power of two, so it uses 16 and the bitmap is
    // about 250 x 188. Images at or below 128 x 128 get a sample size of 1 or less and decode at
    // full size.
    double area = localImage.getWidth() * localImage.getHeight();
    Bitmap image =
        BitmapFactory.decodeFile(
            localImage.getPath(),
            new BitmapFactory.Options() {
              {
                inJustDecodeBounds = false;
                inPreferredConfig = Bitmap.Config.ARGB_8888;
                // downsample to roughly 16384 pixels (128 x 128)
                inSampleSize = MathKt.roundToInt(Math.sqrt(area * 1.0 / 16384.0));
              }
            });
    // This weak reference is the only link to the bitmap. Callers must call get() at once and hold
    // the result strongly while using it.
    return new WeakReference<>(image);
  }

  private final String dominantColorHex(Bitmap image) {
    Palette solver =
            Palette.from(image)
                    .maximumColorCount(8)
                    .generate();
    List<Palette.Swatch> sampleSwatches = solver.getSwatches();

    int colorRgb = 0xEAEAEA;
    int indexNow = 0;
    for (Palette.Swatch sampleSwatch : sampleSwatches) {
      // The strict comparison keeps the first swatch on ties. A swatch needs a population above 0 to
      // replace the default.
      if (sampleSwatch != null && sampleSwatch.getPopulation() > indexNow) {
        indexNow = sampleSwatch.getPopulation();
        colorRgb = sampleSwatch.getRgb();
      }
    }

    // Masking drops the alpha byte so exactly six hex digits follow the prefix. A swatch of
    // 0xFF3366CC becomes 0x3366CC, and with no usable swatch the result is 0xEAEAEA.
    String format = "0x%06X";
    Object[] args = new Object[] {colorRgb & 0xFFFFFF};
    String colorHex = String.format(format, Arrays.copyOf(args, args.length));
    return colorHex;
  }

  /**
   * Values published through uploadState. SUCCESS_DONE and FAILURE_PEND are the two end states of
   * uploadAll.
   */
  public enum UploadState {
    IDLE_WAITING,
    UPLOAD_ISSUE,
    SUCCESS_DONE,
    FAILURE_PEND
  }
}
