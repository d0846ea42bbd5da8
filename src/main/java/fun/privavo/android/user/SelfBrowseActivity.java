/*
 * Shows the signed-in user's own profile screen, with a collapsing header, a two-tab pager of
 * posted and liked moments, and a toolbar menu. onCreate binds the view models to the layout and
 * wires the avatar click and the tabs. It then fills the header from the locally stored user
 * record and requests a fresh profile from the server, writing the result into the local database
 * and keeping its map center and size on the view model for the step map menu item. Each Rx
 * subscription goes into the base class's composite disposable. Views are fetched through a
 * per-activity cache.
 */
package fun.privavo.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.databinding.UserSelfBinding;
import fun.privavo.android.user.setting.SettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** 当前用户自己的主页 */
public final class SelfBrowseActivity extends BaseActivity { // NOPMD
  /**
   * Profile state bound into the layout; also holds the self coordinates and map size that the
   * step menu item reads.
   */
  private UserProfile2 viewModel;
  /**
   * Its posted index drives opening the moments album.
   */
  private UserMomentsViewModel momentsViewModel;
  private UserSelfBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelProviders.of(this).get(UserProfile2.class);
    momentsViewModel = ViewModelProviders.of(this).get(UserMomentsViewModel.class);
    binding = DataBindingUtil.setContentView(this, R.layout.user_acti_self_browse);
    binding.setUser(viewModel);

    // Each emitted index of zero or above stacks the album fragment over the screen, and negative
    // indexes do nothing, so a negative value can act as "no selection".
    MapUtils.observeNonNull(MapUtils.nonNull(momentsViewModel.getPostedGtlIndex()),
        this,
        new Function1<Integer, Unit>() {
          public void handleIndex(final Integer index) {
            if (index >= 0) {
              openAlbum(SelfBrowseActivity.this);
            }
          }

          @Override
          public Unit invoke(final Integer integer) {
            handleIndex(integer);
            return Unit.INSTANCE;
          }
        });

    // Clicks on the avatar are throttled before opening settings, and the extra flag lets the
    // settings screen tell that the avatar was the entry point.
    final Disposable disposable0 = MapUtils.throttledClicks(
            _$_findCachedViewById(R.id.user_avatar_sdv))
        .subscribe(new Consumer<Object>() {
          @Override
          public final void accept(final Object t) {
            final Intent intent = new Intent();
            intent.putExtra("is_jump_from_avatar_clicked", true);
            intent.setClass(
                SelfBrowseActivity.this, SettingActivity.class);
            startActivity(intent);
          }
        });
    DisposableKt.addTo(disposable0, getCompositeDisposable());

    ((ViewPager) _$_findCachedViewById(R.id.self_moment_container))
        .setAdapter(new MomentsPagerAdapter(getSupportFragmentManager()));
    ((ViewPager) _$_findCachedViewById(R.id.self_moment_container))
        .addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
            (TabLayout) _$_findCachedViewById(R.id.self_two_moment_tabs)));
    ((TabLayout) _$_findCachedViewById(R.id.self_two_moment_tabs))
        .addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(
            (ViewPager) _$_findCachedViewById(R.id.self_moment_container)));
    // Reads the locally stored record first, so the header can fill before the network reply
    // arrives.
    loadTopFriends();

    // The handler below runs on the IO scheduler, off the main thread, which is where the database
    // insert in it executes.
    io.reactivex.Single<ApiService.UserWrap> requests = ApiResponses.apiResponseCommonProcessing(
        ApiService.DefaultImpls.selfBrowse$default(ApiClient.instance.getRxApi(), null, 1, null))
        .observeOn(Schedulers.io());

    final Disposable disposable1 = MapUtils.easySubscribe(requests, new Function1<ApiService.UserWrap, Unit>() {
      public void handleUser(final ApiService.UserWrap wp) {
        final UserProfile user = wp.getUser();
        if (user != null) {
          final String selfLonlat = user.getSelfLonlat();
          // A null value is stored as an empty string so later reads are non-null; for the map
          // size, toFloatOrNull then turns it into a null extra.
          viewModel.setSelfLonlat(selfLonlat == null ? "" : selfLonlat);
          final String selfMapsize = user.getSelfMapsize();
          viewModel.setSelfMapsize(selfMapsize == null ? "" : selfMapsize);
          // Stores the profile just fetched over the local copy, so loadTopFriends' observer shows it.
          DbConfig.INSTANCE.getXxDatabase().userDao()
              .insert(user.toDbUser());
          // When the server omits the flag, 1 is saved as the default.
          final Integer sexCanUpdate = user.getSexCanUpdate();
          saveCanChangeSex(
              SelfBrowseActivity.this,
              sexCanUpdate != null ? sexCanUpdate : 1);
        }
      }

      @Override
      public Unit invoke(final ApiService.UserWrap wp) {
        handleUser(wp);
        return Unit.INSTANCE;
      }
    });

    DisposableKt.addTo(disposable1, getCompositeDisposable());

    setupToolbar();
  }

  private static void openAlbum(final SelfBrowseActivity act) {
    act.showAlbumFragment();
  }

  private void setupToolbar() {
    setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.self_browse_tool_bar));
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
    }

    ((Toolbar) _$_findCachedViewById(R.id.self_browse_tool_bar))
        .setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_up_back_white));
    ((Toolbar) _$_findCachedViewById(R.id.self_browse_tool_bar))
        .setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(final View view) {
            onBackPressed();
          }
        });

    ((AppBarLayout) _$_findCachedViewById(R.id.user_self_abl)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public final void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when expanded and grows negative as the bar collapses, so its
        // absolute value is the collapsed distance. For example, with a 600px scroll range and
        // 56dp equal to 168px, the threshold is 432px, and an offset of -450 shows the toolbar
        // avatar and name.
        final int totalCollapseDistance = Math.abs(verticalOffset);
        // Nearly collapsed: show the small avatar and name in the toolbar
        if (totalCollapseDistance >=
            (appBarLayout.getTotalScrollRange() - MapUtils.dpToPx(56))) {
          _$_findCachedViewById(R.id.user_self_tool_bar_avatar_sdv).setVisibility(View.VISIBLE);
          _$_findCachedViewById(R.id.user_self_tool_bar_name_tv).setVisibility(View.VISIBLE);
        } else {
          _$_findCachedViewById(R.id.user_self_tool_bar_avatar_sdv).setVisibility(View.INVISIBLE);
          _$_findCachedViewById(R.id.user_self_tool_bar_name_tv).setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  private static void saveCanChangeSex(final SelfBrowseActivity act, final int can) {
    // Mode 0 is MODE_PRIVATE; the value goes under the key canChangeSex and apply writes it to
    // disk asynchronously.
    final SharedPreferences pref = act.getSharedPreferences("dangerous", 0);
    if (pref != null) {
      final SharedPreferences.Editor editor = pref.edit();
      if (editor != null) {
        final SharedPreferences.Editor editor0 = editor.putInt("canChangeSex", can);
        if (editor0 != null) {
          editor0.apply();
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    final MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.user_menu_self_browse_tool_bar, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    if (menuItem != null) {
      switch (menuItem.getItemId()) {
        // Opens the friend list overlay and records an analytics event for it.
        case R.id.user_self_action_friend_list:
          final Activity activity = this;
          showFriendListFragment();
          MobclickAgent.onEvent((Context) activity, "click.person.lookfriends");
          return true;
        case R.id.user_self_action_setting:
          final Intent intent1 = new Intent();
          intent1.setClass(this, SettingActivity.class);
          startActivity(intent1);
          return true;
        case R.id.user_self_action_step:
          final Intent intent2 = new Intent();
          intent2.setClass(this, StepMapActivity.class);
          // StepMapActivity receives the selfLonlat and selfMapsize values most recently set on the
          // view model. They are empty strings if the fetch gave nulls or has not finished.
          intent2.putExtra("self_center_point", this.viewModel.getSelfLonlat());
          // The map size is parsed from the stored string. "1.5" gives 1.5f, while an empty or
          // non-numeric string gives null, so the extra is then null.
          intent2.putExtra(
              "map_size", (Serializable) kotlin.text.StringsKt.toFloatOrNull(this.viewModel.getSelfMapsize()));
          startActivity(intent2);
          return true;
      }
    }
    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * Queries the local user table by the current account id on the IO scheduler and delivers
   * results on the main thread. Only the first row is copied into the view model, and an empty
   * list leaves it unchanged.
   */
  private void loadTopFriends() {
    final Disposable disposable = DbConfig.INSTANCE.getXxDatabase().userDao()
        .findByCode(DbConfig.INSTANCE.getAccountId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<? extends DbUser>>() {
          @Override
          public final void accept(final List<? extends DbUser> list) {
            if (!list.isEmpty()) {
              viewModel.updateFrom(list.get(0));
            }
          }
        });

    getCompositeDisposable().add(disposable);
  }

  /**
   * Adds the fragment over the whole content view and pushes it on the back stack, so Back removes
   * the overlay instead of closing the activity.
   */
  private void showFriendListFragment() {
    getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new FriendListFragment())
        .addToBackStack((String) null)
        .commit();
  }

  /**
   * Same overlay pattern as the friend list, used for the moments album when the posted index
   * fires.
   */
  private void showAlbumFragment() {
    getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new UserMomentsFragment())
        .addToBackStack((String) null)
        .commit();
  }

  /**
   * Builds the cache lazily on first use. A null result from findViewById is stored, reads back as
   * a miss, and is therefore looked up again on every call.
   */
  @Override
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  private HashMap viewCache;

  /**
   * Page 0 holds posted moments and page 1 liked moments; the default branch is only reached for
   * positions outside the count.
   */
  public final class MomentsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @Override
    public Fragment getItem(final int position) {
      switch (position) {
        case 0:
          return new PostedMomentsFragment();
        case 1:
          return new LikedMomentsFragment();
        default:
          return new LoadingFragment();
      }
    }

    @Override
    public int getCount() {
      // Must stay in step with the cases in getItem and with the tabs in the layout, which the
      // pager and tab listeners keep in sync.
      return 2;
    }

    public MomentsPagerAdapter(final FragmentManager fragmentManager) {
      super(fragmentManager);
    }
  }
}
