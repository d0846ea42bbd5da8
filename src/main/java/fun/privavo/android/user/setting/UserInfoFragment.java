/*
 * Shows the user's account settings screen and routes each row's tap to an editor. On creation it
 * takes two activity-scoped view models; onCreateView binds the layout to SettingViewModel, wires
 * throttled click streams, and reloads the once-only sex-change flag from preferences. Most rows
 * push a child fragment onto the back stack over the whole content area, while sex and birthday
 * open dialogs that send an updateUserInfo request and, on success, write the value into the view
 * model, save it and notify bindings. A successful sex change stores 0 under canChangeSex so later
 * taps on that row do nothing.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.databinding.UserSettingAccountBindingBase;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.user.Gender;
import fun.privavo.android.user.setting.school.SchoolInfoFragment;
import fun.privavo.android.school.SchoolViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class UserInfoFragment extends BaseFragment {
  public static final Companion Companion = new Companion();
  @SuppressLint("SimpleDateFormat")
  private static final SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Set in onCreateView; click handlers and dialogs rely on it being assigned before any tap
   * arrives.
   */
  private UserSettingAccountBindingBase binding;
  /**
   * Activity-scoped, so the child editor fragments opened from this screen can reach the same
   * instance and its bound fields.
   */
  private SettingViewModel mUserViewModel;
  private SchoolViewModel sharedViewModel;
  /**
   * Lazily created map from view id to found view, used by findCachedView and emptied by
   * clearViewCache.
   */
  private HashMap _$_findViewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ViewModelProviders.of(activity) scopes both models to the host activity, so they outlive
    // this fragment and are shared with others in that activity; getActivity must not be null
    // here.
    ViewModel viewModel = ViewModelProviders.of(this.getActivity()).get(SchoolViewModel.class);
    this.sharedViewModel = (SchoolViewModel)viewModel;
    viewModel = ViewModelProviders.of(this.getActivity()).get(SettingViewModel.class);
    this.mUserViewModel = (SettingViewModel)viewModel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates without attaching to the container; the fragment framework attaches the returned
    // root itself.
    ViewDataBinding inflated = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_user_info, container, false);
    this.binding = (UserSettingAccountBindingBase)inflated;
    this.binding.setUser(this.mUserViewModel);
    this.bindClickListeners(this.binding);
    // Must run after mUserViewModel is set, since it writes the restored flag straight into it.
    this.restoreSexState();
    return this.binding.getRoot();
  }

  /**
   * Copies the persisted canChangeSex flag into the view model; a missing key reads as 1, so a
   * fresh install lets the user change sex once. Nothing happens when the fragment has no
   * activity.
   */
  private final void restoreSexState() {
    Context context = (Context)this.getActivity();
    if(context != null) {
      SharedPreferences preferences = context.getSharedPreferences("dangerous", 0);
      this.mUserViewModel.setSexCanUpdate(preferences.getInt("canChangeSex", 1));
    }

  }

  /**
   * Persists the sex-change flag in the same preferences file and key that restoreSexState reads,
   * so the lock survives restarts; apply writes asynchronously.
   */
  private final void saveCanChangeSex(int canChangeSex) {
    Context context = (Context)this.getActivity();
    if(context != null) {
      SharedPreferences preferences = context.getSharedPreferences("dangerous", 0);
      if(preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if(editor != null) {
          editor = editor.putInt("canChangeSex", canChangeSex);
          if(editor != null) {
            editor.apply();
          }
        }
      }
    }

  }

  @SuppressLint(
    value = {"CheckResult"}
  )
  private final void bindClickListeners(final UserSettingAccountBindingBase binding) {
    // Each row uses throttleFirst of one second, so only the first tap in any one-second window is
    // handled and rapid taps cannot stack duplicate fragments or dialogs.
    io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.upButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        // When the view model is not counting, going up just pops this fragment off the back
        // stack; while counting, the whole host activity is finished instead.
        if(!UserInfoFragment.this.mUserViewModel.isCounting()) {
          androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
          if(activity != null) {
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if(fragmentManager != null) {
              fragmentManager.popBackStack();
            }
          }
        } else {
          androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
          if(activity != null) {
            activity.finish();
          }
        }

      }
    });
    // Every subscription is added to the fragment's composite disposable so it can be released
    // together with the others.
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userSchool).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        if(activity != null) {
          androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
          if(fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(transaction != null) {
              // Adding to android.R.id.content places the new fragment over the entire activity
              // content, and addToBackStack lets the back or up action remove it again.
              transaction = transaction.add(android.R.id.content, new SchoolInfoFragment());
              if(transaction != null) {
                transaction = transaction.addToBackStack((String)null);
                if(transaction != null) {
                  transaction.commit();
                }
              }
            }
          }
        }

      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userInfoEdit).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        if(activity != null) {
          androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
          if(fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(transaction != null) {
              transaction = transaction.add(android.R.id.content, new NickNameChangeFragment());
              if(transaction != null) {
                transaction = transaction.addToBackStack((String)null);
                if(transaction != null) {
                  transaction.commit();
                }
              }
            }
          }
        }

      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userIntro).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        // Same push pattern as the rows above, chained without null checks on the activity or
        // transaction.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntroChangeFragment()).addToBackStack((String)null).commit();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userName).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserNameChangeFragment()).addToBackStack((String)null).commit();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userCity).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CityChangeFragment()).addToBackStack((String)null).commit();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userSex).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        // Taps are ignored once the flag is 0, that is after one successful change; with 1 the
        // user first sees the warning dialog.
        if(UserInfoFragment.this.mUserViewModel.getSexCanUpdate() == 1) {
          UserInfoFragment.this.showSexChangeWarning();
        }

      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userBirthday).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) throws ParseException {
        // ParseException from a malformed stored birthday propagates out of this consumer into the
        // Rx stream.
        UserInfoFragment.this.showBirthday();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userBg).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BgSettingFragment()).addToBackStack((String)null).commit();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
    disposable = com.jakewharton.rxbinding2.view.RxView.clicks((View)binding.userAvatar).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        androidx.fragment.app.FragmentActivity activity = UserInfoFragment.this.getActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AvatarChangeFragment()).addToBackStack((String)null).commit();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
  }

  /**
   * Offers the two gender labels as single-choice items; selecting one immediately sends the
   * change, with no separate confirm button.
   */
  private final void showSexDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.getActivity());
    final String[] sexLabels = new String[]{Gender.MALE.getLabel(), Gender.FEMALE.getLabel()};
    // Preselects index 0 only when the current sex equals the male label; any other value,
    // including an empty one, preselects index 1.
    int checked = 0;
    if(!TextUtils.equals(Gender.MALE.getLabel(), this.mUserViewModel.getSex())) {
      checked = 1;
    }

    DialogInterface.OnClickListener sexClickListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(final DialogInterface dp, final int which) {
        // Choosing the already-set label sends nothing and leaves the dialog open.
        if(!TextUtils.equals(UserInfoFragment.this.mUserViewModel.getSex(), sexLabels[which])) {
          // observeOn(io) means the success callback below runs on an IO scheduler thread rather
          // than the main thread.
          io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().updateUserInfo("sex", sexLabels[which])).observeOn(io.reactivex.schedulers.Schedulers.io());
          // On success: store the new sex and lock further changes
          io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(request, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object response) {
              UserInfoFragment.this.mUserViewModel.setSex(sexLabels[which]);
              // Clearing the flag both in memory and in preferences locks the sex row for this
              // session and after restarts; for example, after one change restoreSexState reads 0
              // and the row ignores taps.
              UserInfoFragment.this.mUserViewModel.setSexCanUpdate(0);
              UserInfoFragment.this.saveCanChangeSex(0);
              UserInfoFragment.this.mUserViewModel.saveUserInfo();
              UserInfoFragment.this.mUserViewModel.notifyChange(0);
              // The dialog closes only after the server accepts the change; a failed request
              // leaves it open.
              dp.dismiss();
              return kotlin.Unit.INSTANCE;
            }
          }), UserInfoFragment.this.getCompositeDisposable());
        }

      }
    };
    // The click listener receives the tapped item index, which indexes sexLabels directly.
    builder.setSingleChoiceItems((CharSequence[])sexLabels, checked, sexClickListener);
    builder.show();
  }

  @SuppressLint(
    value = {"NewApi", "InflateParams"}
  )
  private final void showBirthday() throws ParseException {
    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.getActivity());
    View mView = this.getLayoutInflater().inflate(R.layout.dialog_date_picker, (ViewGroup)null);
    View pickerView = mView.findViewById(R.id.date_picker);
    final DatePicker datePicker = (DatePicker)pickerView;
    Calendar calendar = Calendar.getInstance();
    if(!TextUtils.equals(this.mUserViewModel.getBirthday(), "0000-00-00")) {
      Date date = yyyyMMddFormat.parse(this.mUserViewModel.getBirthday());
      calendar.setTime(date);
    }

    // Calendar fields 2, 1 and 5 are MONTH, YEAR and DAY_OF_MONTH; MONTH is zero-based.
    // One-element arrays let the anonymous listener below write back into these locals.
    final int[] month = {calendar.get(2)};
    final int[] year = {calendar.get(1)};
    final int[] day = {calendar.get(5)};
    datePicker.init(year[0], month[0], day[0], (DatePicker.OnDateChangedListener)null);
    // The earliest selectable date is 3,000,000,000,000 ms, roughly 95 years, before now; the
    // latest is now, so future dates cannot be picked.
    datePicker.setMinDate(System.currentTimeMillis() - 3000000000000L);
    datePicker.setMaxDate(System.currentTimeMillis());
    builder.setView(mView);
    builder.setTitle("\u8bbe\u7f6e\u751f\u65e5");
    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(final DialogInterface d, int which) {
        year[0] = datePicker.getYear();
        month[0] = datePicker.getMonth();
        day[0] = datePicker.getDayOfMonth();
        // DatePicker months are zero-based, hence the +1, and no zero padding is added: picking 5
        // March 2001 gives month 2 and the string "2001-3-5".
        final String birthday = String.valueOf(year[0]) + "-" + String.valueOf(month[0] + 1) + "-" + String.valueOf(day[0]);
        // Sent as the birthday field; the view model is updated only in the success callback, so a
        // failed request leaves the old birthday shown.
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().updateUserInfo("birthday", birthday)).observeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(request, new kotlin.jvm.functions.Function1() {
          @Override
          public Object invoke(Object response) {
            UserInfoFragment.this.mUserViewModel.setBirthday(birthday);
            UserInfoFragment.this.mUserViewModel.saveUserInfo();
            UserInfoFragment.this.mUserViewModel.notifyChange(0);
            // Closes the picker dialog only after the server accepted the new date.
            d.cancel();
            return kotlin.Unit.INSTANCE;
          }
        }), UserInfoFragment.this.getCompositeDisposable());
      }
    });
    builder.create().show();
  }

  /**
   * Confirmation step before the sex chooser: the positive button opens showSexDialog and the
   * negative button just dismisses through the shared CancelClickListener.
   */
  private final void showSexChangeWarning() {
    AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.getActivity());
    builder.setMessage("\u6027\u522b\u53ea\u80fd\u4fee\u6539\u4e00\u6b21\uff01\u662f\u5426\u786e\u8ba4\u4fee\u6539?").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface d, int which) {
        UserInfoFragment.this.showSexDialog();
      }
    }).setNegativeButton("\u53d6\u6d88", CancelClickListener.INSTANCE);
    builder.show();
  }

  @Override
  public View findCachedView(int viewId) {
    if(this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this._$_findViewCache.put(Integer.valueOf(viewId), view);
    }

    return view;
  }

  @Override
  public void clearViewCache() {
    if(this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here keeps views of the destroyed hierarchy from being returned after the view is
    // recreated.
    this.clearViewCache();
  }

  /**
   * Holds no members; its only instance is the static Companion field, since the constructor is
   * private.
   */
  public static final class Companion {
    private Companion() {
    }
  }
}
