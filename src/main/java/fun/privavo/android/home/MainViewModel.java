package fun.privavo.android.home;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fun.privavo.android.MapUtils;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.message.UnreadCounts;

/**
 * Activity-scoped home state: privacy level, unread counters, the user's nick name and the share
 * channel.
 */
public final class MainViewModel extends ViewModel {
  public static final Companion Companion = new Companion(null);

  private final MutableLiveData<LocationPrivacyLevel> locationState = new MutableLiveData<>();

  private final ObservableInt noticeCount;

  private final ObservableInt friendCount;

  private String sessionId;

  private String nickName;

  private int shareChannel;

  public final MutableLiveData<LocationPrivacyLevel> getLocationState() {
    return this.locationState;
  }

  public final ObservableInt getNoticeCount() {
    return this.noticeCount;
  }

  public final ObservableInt getFriendCount() {
    return this.friendCount;
  }

  /**
   * The caller owns the returned subscription and must dispose it.
   */
  public final Disposable observeNotices() {
    final class NoticeCountObserver extends Lambda implements Function1 {
      public Object invoke(Object notice) {
        this.handleNotice((UnreadCounts) notice);
        return Unit.INSTANCE;
      }

      public final void handleNotice(UnreadCounts apiNotice) {
        ObservableInt count = MainViewModel.this.getNoticeCount();
        Integer totalUnread = apiNotice.getTotalUnreadNum();
        // A missing total counts as zero unread.
        count.set(totalUnread != null ? totalUnread.intValue() : 0);
      }

      NoticeCountObserver() {
        super(1);
      }
    }

    return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listTopNotices()),
        (Function1)(new NoticeCountObserver()));
  }

  public final Disposable observeLocationState() {
    final class LocationStateObserver extends Lambda implements Function1 {
      public Object invoke(Object response) {
        this.handleState((JsonObject) response);
        return Unit.INSTANCE;
      }

      public final void handleState(JsonObject it) {
        JsonElement stateElement = it.get("location_state");
        // A missing location_state falls back to 1, which is EXACT's code. A code outside the enum
        // leaves the current value unchanged.
        int locationState = stateElement != null && !stateElement.isJsonNull() ? stateElement.getAsInt() : 1;
        if (locationState == LocationPrivacyLevel.EXACT.getCode()) {
          MainViewModel.this.getLocationState().setValue(LocationPrivacyLevel.EXACT);
        } else if (locationState == LocationPrivacyLevel.FUZZY.getCode()) {
          MainViewModel.this.getLocationState().setValue(LocationPrivacyLevel.FUZZY);
        } else if (locationState == LocationPrivacyLevel.FREEZE.getCode()) {
          MainViewModel.this.getLocationState().setValue(LocationPrivacyLevel.FREEZE);
        } else if (locationState == LocationPrivacyLevel.STEALTH.getCode()) {
          MainViewModel.this.getLocationState().setValue(LocationPrivacyLevel.STEALTH);
        }

      }

      LocationStateObserver() {
        super(1);
      }
    }

    // The caller owns the returned subscription and must dispose it.
    return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().getLocationState()),
        (Function1)(new LocationStateObserver()));
  }

  public final void setNickName(String nickName) {
      this.nickName = nickName;
  }

  public final String getNickName() {
    return this.nickName;
  }

  public final void setShareChannel(int shareChannel) {
    this.shareChannel = shareChannel;
  }

  public final int getShareChannel() {
    return this.shareChannel;
  }

  public MainViewModel() {
    // LiveData.setValue must run on the main thread, so this model has to be constructed there.
    // The level reads EXACT until the server replies.
    this.locationState.setValue(LocationPrivacyLevel.EXACT);
    this.noticeCount = new ObservableInt(0);
    this.friendCount = new ObservableInt(0);
    this.sessionId = "";
    this.nickName = "";
    this.shareChannel = -1;
  }

  public static enum MapScope {
    WORLD,
    FRIEND;

    private MapScope() {
    }
  }

  public static enum LocationCenterMode {
    LOCATION_CENTER,
    LOCATION_NO_CENTER;

    private LocationCenterMode() {
    }
  }

  public static enum FeedItemType {
    POST_ADD(1),
    MOMENT(2),
    HEATDOT(4),
    BUBBLE(5),
    USER(6);

    private int code;
    public final int getCode() {
      return this.code;
    }

    FeedItemType(int code) {
      this.code = code;
    }
  }

  /**
   * These codes are the values sent to setLocationPrivacy and read back from location_state.
   * Changing a code changes what the server receives.
   */
  public static enum LocationPrivacyLevel {
    EXACT(1),
    FUZZY(2),
    FREEZE(3),
    STEALTH(4);

    private int code;
    public final int getCode() {
      return this.code;
    }

    LocationPrivacyLevel(int code) {
      this.code = code;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
