/*
 * Hosts the user settings screens and drives the change of avatar. onCreate gets the
 * SettingViewModel, loads the user info, shows or removes a loading fragment as codeSent changes,
 * and picks SettingFragment or UserInfoFragment from the is_jump_from_avatar_clicked extra.
 * onActivityResult chains the flow: a media pick (1002) starts ImageCropActivity with the first
 * item's path, and a crop result (1008) turns loading on and calls uploadAvatar. uploadAvatar puts
 * the file to OSS on an io thread, tells the API the new object name, updates the view model,
 * turns loading off, deletes the local file and persists the user.
 */
package fun.privavo.android.user.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.UpdateContent;
import fun.privavo.android.user.DbUser;
import fun.privavo.android.util.DigestHash;
import fun.privavo.android.vincent.MediaItem;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingActivity extends BaseActivity {
  private SettingViewModel mUserViewModel;
  /**
   * Tag under which the loading fragment is added, so that it can be found again and removed.
   */
  private final String fragmentTag = "loadingFragment";
  /**
   * The last list returned by the media picker; only its first item is used.
   */
  private List<MediaItem> mediaItems;
  private HashMap _$_findViewCache;

  /**
   * The static bridges here let the anonymous observers and callbacks reach private members of the
   * activity.
   */
  public static final SettingViewModel getUserViewModel(SettingActivity activity) {
    return activity.mUserViewModel;
  }

  public static final void onLoadingChanged(SettingActivity activity, Boolean isLoading) {
    activity.showLoadingFragment(isLoading);
  }

  public static final void persistUser(SettingActivity activity) {
    activity.saveDbUser();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewModel viewModel = ViewModelProviders.of((FragmentActivity) this).get(SettingViewModel.class);
    this.mUserViewModel = (SettingViewModel) viewModel;
    SettingViewModel userViewModel = this.mUserViewModel;
    userViewModel.loadUserInfo();
    userViewModel = this.mUserViewModel;
    // codeSent doubles as the loading flag: true adds the loading fragment, and false or null
    // removes it.
    userViewModel.getCodeSent().observe((LifecycleOwner) this, (Observer) (new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean isLoading) {
        SettingActivity.onLoadingChanged(SettingActivity.this, isLoading);
      }
    }));
    userViewModel = this.mUserViewModel;
    Intent intent = this.getIntent();
    Bundle extras;
    boolean jumpFromAvatar;
    if (intent != null && (extras = intent.getExtras()) != null) {
      jumpFromAvatar = extras.getBoolean("is_jump_from_avatar_clicked");
    } else {
      jumpFromAvatar = false;
    }

    // The flag is stored in the view model and read back at once; true shows UserInfoFragment, and
    // false or a missing extra shows SettingFragment.
    userViewModel.setCounting(jumpFromAvatar);
    if (!this.mUserViewModel.isCounting()) {
      this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (Fragment) (new SettingFragment())).commit();
    } else {
      this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (Fragment) (new UserInfoFragment())).commit();
    }
  }

  private final void uploadAvatar(final String path) {
    MediaItem mediaItem = new MediaItem(new File(path));
    // The object name is the MD5 of the file, plus "." and the extension when the extension isn't
    // blank, so the same file always maps to the same object name.
    String objectName = this.computeObjectName(mediaItem);
    PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", objectName, mediaItem.getAbsolutePath());
    Integer parsedWidth = kotlin.text.StringsKt.toIntOrNull(mediaItem.getWidth());
    // A width or height that doesn't parse as an int becomes 0.
    int width = parsedWidth != null ? parsedWidth.intValue() : 0;
    Integer parsedHeight = kotlin.text.StringsKt.toIntOrNull(mediaItem.getHeight());
    int height = parsedHeight != null ? parsedHeight.intValue() : 0;
    // Only the object name is read from imageInfo later, as the avatar value sent to the API.
    final ImageInfo imageInfo = new ImageInfo(objectName, mediaItem.getExtension(), Integer.valueOf(width), Integer.valueOf(height), null, 16, null);
    // Progress is logged by a shared singleton, while retries are logged by a callback that holds
    // this request.
    putObjectRequest.setProgressCallback((OSSProgressCallback) UploadProgressCallback.INSTANCE);
    putObjectRequest.setRetryCallback((OSSRetryCallback) (new RetryLogCallback(putObjectRequest)));
    // fromCallable runs the blocking putObject only when subscribed, on an io thread; an exception
    // thrown by putObject becomes an error of the Flowable.
    Flowable flowable = Flowable.fromCallable((Callable) (new UploadCallable(putObjectRequest))).subscribeOn(Schedulers.io());
    Disposable putDisposable = MapUtils.easySubscribe(flowable, (Function1) (new Function1<PutObjectResult, Unit>() {
      @Override
      public Unit invoke(PutObjectResult result) {
        // The API update starts only after the upload has returned a result, and sends the field
        // "avatar" with the uploaded object name.
        Single netResponse = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().updateUserInfo("avatar", String.valueOf(imageInfo.getName()))).subscribeOn(Schedulers.io());
        MapUtils.easySubscribe(netResponse, (Function1) (new Function1<UpdateContent, Unit>() {
          @Override
          public Unit invoke(UpdateContent content) {
            SettingActivity.getUserViewModel(SettingActivity.this).setAvatar(String.valueOf(content.getContent()));
            // Setting codeSent to false removes the loading fragment that was added before the
            // upload started.
            SettingActivity.getUserViewModel(SettingActivity.this).getCodeSent().setValue(Boolean.valueOf(false));
            (new File(path)).delete();
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(path)));
            SettingActivity.this.sendBroadcast(intent);
            // Persisting after setAvatar means the saved DbUser already holds the new avatar
            // value.
            SettingActivity.persistUser(SettingActivity.this);
            androidx.fragment.app.FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
            if (fragmentManager != null) {
              fragmentManager.popBackStack();
            }

            return Unit.INSTANCE;
          }
        }));
        return Unit.INSTANCE;
      }
    }));
    DisposableKt.addTo(putDisposable, this.getCompositeDisposable());
  }

  private final void saveDbUser() {
    SettingViewModel userViewModel = this.mUserViewModel;
    // The DbUser is collected now, on the calling thread; SaveUserAction inserts that same object
    // when the Single succeeds.
    DbUser dbUser = userViewModel.collectUserInfo();
    Single single = Single.just(dbUser).subscribeOn(Schedulers.io());
    MapUtils.easySubscribe(single, (Function1) (new SaveUserAction(dbUser)));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1002: media picked, 1008: crop finished
    if (requestCode != 1002) {
      if (requestCode == 1008 && resultCode == -1) {
        String cropPath;
        if (data != null) {
          String extra;
          if ((extra = data.getStringExtra("crop_filePath")) == null) {
            // A missing path becomes an empty string, which is still passed on to uploadAvatar.
            cropPath = "";
          } else {
            cropPath = extra;
          }
        } else {
          cropPath = "";
        }

        SettingViewModel userViewModel = this.mUserViewModel;
        // Loading is switched on before the upload starts and switched off in the success handler
        // of the API call.
        userViewModel.getCodeSent().setValue(Boolean.valueOf(true));
        this.uploadAvatar(cropPath);
      }
    } else if (resultCode == -1 && data != null) {
      ArrayList selectedMedia = data.getParcelableArrayListExtra("selectedMedia");
      if (selectedMedia != null) {
        this.mediaItems = (List) selectedMedia;
      } else {
        // A null list is replaced by an empty one, which then returns early below.
        this.mediaItems = (List) new ArrayList();
      }

      List<MediaItem> items = this.mediaItems;
      if (items.isEmpty()) {
        return;
      }

      StringBuilder builder = (new StringBuilder()).append("file:///");
      items = this.mediaItems;
      String filePath = builder.append(items.get(0).getAbsolutePath()).toString();
      // The activity's own intent is reused, so its other extras, such as
      // is_jump_from_avatar_clicked, go along to ImageCropActivity.
      this.getIntent().putExtra("crop_filePath", filePath);
      this.getIntent().setClass((Context) this, ImageCropActivity.class);
      this.startActivityForResult(this.getIntent(), 1008);
    }

  }

  private final String computeObjectName(MediaItem mediaItem) {
    String md5 = DigestHash.md5(new File(mediaItem.getAbsolutePath()));
    return !kotlin.text.StringsKt.isBlank(mediaItem.getExtension()) ? (md5 + "." + mediaItem.getExtension()) : md5;
  }

  private final void showLoadingFragment(Boolean isLoading) {
    // Comparing against TRUE treats a null value as false, so null removes the loading fragment.
    if (Boolean.valueOf(true).equals(isLoading)) {
      // The loading fragment is added on top of the current content rather than replacing it, so
      // the settings fragment stays underneath.
      this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) (new LoadingFragment()), this.fragmentTag).commit();
    } else {
      Fragment tagFragment = this.getSupportFragmentManager().findFragmentByTag(this.fragmentTag);
      if (tagFragment != null) {
        this.getSupportFragmentManager().beginTransaction().remove(tagFragment).commit();
      }

    }
  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }
}
