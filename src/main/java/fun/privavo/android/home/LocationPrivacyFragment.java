/*
 * Presents a location privacy setting as a radio group whose three buttons map to EXACT, FUZZY and
 * STEALTH. The activity-scoped MainViewModel's locationState decides which button is checked. A
 * user's check goes through saveLocationState, which asks the server to change the level along
 * with the device's current coordinates. On success it writes the new level back into
 * locationState and pops the back stack. Tapping the cancel button or the root view also pops the
 * back stack. Each Rx subscription is added to the composite disposable inherited from
 * BaseFragment.
 */
package fun.privavo.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.google.gson.JsonObject;

import java.util.HashMap;

import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.home.MainViewModel.LocationPrivacyLevel;

public final class LocationPrivacyFragment extends BaseFragment {
  /**
   * Unlike BaseMapFragment there is no throwing getter: each use below checks for null. Without an
   * activity the radio group is not synced and a successful save is not written back.
   */
  private MainViewModel mainViewModel;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      ViewModel viewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
      this.mainViewModel = (MainViewModel) viewModel;
    }

  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Reflects the current privacy level in the radio group.
      final class PrivacyRadioSync extends Lambda implements Function1 {
        private final View rootView;

        public Object invoke(Object state) {
          this.applyLocationState((LocationPrivacyLevel) state);
          return Unit.INSTANCE;
        }

        /**
         * A null state or any level other than the three handled ones leaves the current check
         * untouched. Checking a different button here also makes the checkedChanges subscription
         * below fire.
         */
        public final void applyLocationState(LocationPrivacyLevel state) {
          if (state != null) {
            switch(state) {
              case EXACT:
                ((RadioGroup) this.rootView.findViewById(R.id.location_privacy_setting_radio_rg))
                    .check(R.id.location_setting_radio_btn_normal);
                break;
              case FUZZY:
                ((RadioGroup) this.rootView.findViewById(R.id.location_privacy_setting_radio_rg))
                    .check(R.id.location_setting_radio_btn_fuzzy);
                break;
              case STEALTH:
                ((RadioGroup) this.rootView.findViewById(R.id.location_privacy_setting_radio_rg))
                    .check(R.id.location_setting_radio_btn_stealth);
                break;
              default:
                break;
            }

          }
        }

        /**
         * The 1 passed to Lambda is the function's arity, matching the single argument of invoke.
         */
        PrivacyRadioSync(View rootView) {
          super(1);
          this.rootView = rootView;
        }
      }

      View view = inflater.inflate(R.layout.home_frag_location_privacy, container, false);

      // Observation is bound to this fragment as LifecycleOwner, not to the view's lifecycle. It
      // is only set up when the view model and its locationState exist.
      MainViewModel viewModel = this.mainViewModel;
      if (viewModel != null) {
        MutableLiveData<LocationPrivacyLevel> locationState = viewModel.getLocationState();
        if (locationState != null) {
          NonNullLiveData nonNullState = MapUtils.nonNull((LiveData) locationState);
          if (nonNullState != null) {
            MapUtils.observeNonNull(nonNullState, (LifecycleOwner) this, (Function1) (new PrivacyRadioSync(view)));
          }
        }
      }

      // Maps the checked button id to a level; an id that matches none of the three buttons is
      // ignored. When the check came from PrivacyRadioSync, saveLocationState finds the same level
      // already stored and sends nothing.
      Disposable radioDisposable = RxRadioGroup.checkedChanges((RadioGroup) view.findViewById(R.id.location_privacy_setting_radio_rg))
              .subscribe(new Consumer<Integer>() {
                public final void accept(Integer checkedId) {
                  if (checkedId != null && checkedId == R.id.location_setting_radio_btn_normal) {
                    saveLocationState(LocationPrivacyLevel.EXACT);
                  } else if (checkedId != null && checkedId == R.id.location_setting_radio_btn_fuzzy) {
                    saveLocationState(LocationPrivacyLevel.FUZZY);
                  } else if (checkedId != null && checkedId == R.id.location_setting_radio_btn_stealth) {
                    saveLocationState(LocationPrivacyLevel.STEALTH);
                  }

                }
              });
      DisposableKt.addTo(radioDisposable, this.getCompositeDisposable());
      AppCompatImageButton cancelButton = (AppCompatImageButton) view.findViewById(R.id.location_privacy_setting_cancel_ib);
      Disposable cancelDisposable = MapUtils.throttledClicks(((View) cancelButton)).subscribe(new Consumer<Object>() {
        public final void accept(Object it) {
          FragmentActivity activity = LocationPrivacyFragment.this.getActivity();
          if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
              fragmentManager.popBackStack();
            }
          }

        }
      });
      DisposableKt.addTo(cancelDisposable, this.getCompositeDisposable());
      // A click anywhere on the root view counts as dismissal, the same as the cancel button.
      Disposable rootClickDisposable = MapUtils.throttledClicks(view).subscribe(new Consumer<Object>() {
        public final void accept(Object it) {
          FragmentActivity activity = LocationPrivacyFragment.this.getActivity();
          if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
              fragmentManager.popBackStack();
            }
          }

        }
      });
      DisposableKt.addTo(rootClickDisposable, this.getCompositeDisposable());
      return view;
  }

  // Sends the chosen level with the current position; on success stores it and closes the page.
  private final void saveLocationState(final LocationPrivacyLevel location) {
    // Without a known current position the method returns without sending anything or giving
    // feedback, and the radio group stays checked on the new choice.
    GeoLocation currentLocation = MapUtils.getLocationLiveData().getValue();
    if (currentLocation != null) {
      MainViewModel viewModel = this.mainViewModel;
      MutableLiveData<LocationPrivacyLevel> locationState;
      LocationPrivacyLevel currentLevel;
      if (viewModel != null && (locationState = viewModel.getLocationState()) != null) {
        currentLevel = locationState.getValue();
      } else {
        currentLevel = null;
      }

      // Reference comparison is enough for enum constants. Example: locationState holds FUZZY and
      // the user checks stealth, so STEALTH is sent. If the radio sync re-checks fuzzy while
      // locationState holds FUZZY, nothing is sent.
      if (currentLevel != location) {
        // Coordinates are sent as decimal strings, longitude before latitude, and the level is
        // sent as its code. The reply passes through the common response processing before
        // easySubscribe calls the handler.
        DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
                .updateLocationState(location.getCode(), String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getLatitude()))),
            (Function1) (new Function1() {
              public Object invoke(Object response) {
                this.handleResponse((JsonObject) response);
                return Unit.INSTANCE;
              }

              public final void handleResponse(JsonObject it) {
                MainViewModel model = LocationPrivacyFragment.this.mainViewModel;
                if (model != null) {
                  MutableLiveData<LocationPrivacyLevel> state = model.getLocationState();
                  if (state != null) {
                    // Updating locationState here also re-runs PrivacyRadioSync. Since the level
                    // is now equal, any check change that results sends no second request.
                    state.setValue(location);
                  }
                }

                FragmentActivity activity = LocationPrivacyFragment.this.getActivity();
                if (activity != null) {
                  FragmentManager fragmentManager = activity.getSupportFragmentManager();
                  if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                  }
                }

              }
            })), this.getCompositeDisposable());
      }
    }
  }

  /**
   * Same id-to-view cache as BaseMapFragment: a null lookup is stored but retried on the next
   * call.
   */
  private HashMap viewCache;

  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View v = (View) viewCache.get(id);

    if (v == null) {
      View view = getView();
      if (view == null) {
        return null;
      }

      v = view.findViewById(id);
      viewCache.put(id, v);
    }

    return v;
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * Cached views are dropped once the view is destroyed, so a recreated view is looked up afresh.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
}
