/*
 * Shows another user's profile page. The user id comes from the launching intent, the activity
 * fetches that user's profile and first page of moments, and more pages are loaded as the
 * thumbnail grid reaches its bottom. Two activity-scoped view models are shared: a BindableSwitch
 * whose enabled flag tracks whether the browsed user is a friend, and a UserMomentsViewModel
 * holding the moment list, the next page number and the tapped index. onCreate must assign the
 * binding and both view models before anything else reads them, because each read throws while its
 * field is null. Toolbar and popup actions start reporting, messaging, friend-apply, friend-list,
 * blacklist and unfriend flows, and each Rx subscription is added to the activity's composite
 * disposable.
 */
package fun.privavo.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.GridSpacingDecoration;
import fun.privavo.android.databinding.BaseUserHomeBinding;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.message.PrivateLetterActivity;
import fun.privavo.android.moment.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PopupMenu.OnMenuItemClickListener so the "more" popup built in showMoreMenu reports
 * its choices to onMenuItemClick.
 */
public final class UserBrowseActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public static final Companion Companion = new Companion(null);
    private BaseUserHomeBinding binding;
    /**
     * Its enabled flag is set from the profile's isFriend in loadUserData, and cleared after a
     * successful blacklist or unfriend call; both menus read it to choose their items.
     */
    private BindableSwitch mUserViewModel;
    /**
     * Holds the moment list LiveData, the next page to request and the index of the tapped moment;
     * loadUserData and loadMoreMomentsPage write it, and the grid observer reads it.
     */
    private UserMomentsViewModel mMomentsViewModel;
    private ThumbnailAdapter adapter;
    /**
     * Set only in loadUserData from the intent's "userId" extra, falling back to an empty string,
     * so after that call it is never null.
     */
    private String userIdToBrowse;
    /**
     * Guard against overlapping page requests; set before a request starts and cleared in that
     * request's doFinally.
     */
    private boolean loadingMoreMoments;
    /**
     * Map from view id to found view, created on first lookup in _$_findCachedViewById and emptied
     * by _$_clearFindViewByIdCache.
     */
    private HashMap findViewCache;

    /**
     * The tags name the fragments, and the action names label back-stack entries so the show
     * methods can pop an earlier entry of the same kind by name before adding a new one.
     */
    private final String friendApplyFragmentTag = "friendApplyDialogFragment";
    private final String friendApplyActionName = "add show friend apply dialog";
    private final String friendListFragmentTag = "userFriendListFragment";
    private final String friendListActionName = "add show friend list fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps its binding; every later view access goes through this
        // binding or the id cache.
        BaseUserHomeBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.user_acti_user_browse);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte…ut.user_acti_user_browse)");
        this.binding = dataBinding;
        // ViewModelProviders.of(this) scopes both view models to this activity, so a recreated
        // activity gets the same instances back.
        BindableSwitch bindableSwitch =
                ViewModelProviders.of(this).get(BindableSwitch.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bindableSwitch, "ViewModelProviders.of(th…wseViewModel::class.java)");
        this.mUserViewModel = bindableSwitch;
        UserMomentsViewModel userMomentsViewModel =
                ViewModelProviders.of(this).get(UserMomentsViewModel.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(userMomentsViewModel, "ViewModelProviders.of(th…istViewModel::class.java)");
        this.mMomentsViewModel = userMomentsViewModel;

        // Each null check in this file throws an uninitialized-property exception naming the field
        // instead of running on with null.
        BaseUserHomeBinding binding = this.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        BindableSwitch bindableSwitch2 = this.mUserViewModel;
        if (bindableSwitch2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserViewModel");
        }
        // The binding keeps the switch as its user profile; the profile callback in loadUserData
        // reads it back through getUserProfile to set the friend flag.
        binding.setUserProfile(bindableSwitch2);

        // Must follow the view model assignments, since loadUserData writes the account id and
        // page data into mMomentsViewModel.
        this.loadUserData();

        // The same decoration instance goes to the adapter and is also added to the RecyclerView
        // below.
        GridSpacingDecoration thumbnailsRvDecoration = new GridSpacingDecoration(3f, 3);

        // Function object bound to this activity; a thumbnail tap ends in onUiMomentItemClicked
        // through forwardMomentClick.
        final kotlin.jvm.functions.Function1<UiMoment, kotlin.Unit> onUiMomentItemClicked = new UserBrowseActivity.MomentClickFunction(this);
        // Starts empty; the LiveData observer registered further down fills it through
        // submitMoments.
        this.adapter = new ThumbnailAdapter(kotlin.collections.CollectionsKt.emptyList(), thumbnailsRvDecoration, onUiMomentItemClicked);

        BaseUserHomeBinding listBinding = this.binding;
        if (listBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView it = listBinding.userPostedMomentRv;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Thumbnails are laid out three per row.
        it.setLayoutManager(new GridLayoutManager((Context) this, 3));
        it.addItemDecoration(thumbnailsRvDecoration);
        ThumbnailAdapter thumbnailAdapter = this.adapter;
        if (thumbnailAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        it.setAdapter(thumbnailAdapter);
        it.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list can no longer scroll down.
                if (!recyclerView.canScrollVertically(1)) {
                    // The list is read from the view model, not the adapter, and a null value
                    // counts as empty.
                    List moments = (List) UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this).getMoments().getValue();
                    // A request is made only once some moments exist. If the first page was empty,
                    // or has not arrived yet, reaching the bottom loads nothing.
                    if (!((Collection) (moments == null ? kotlin.collections.CollectionsKt.emptyList() : moments)).isEmpty()) {
                        UserBrowseActivity.loadMoreMoments(UserBrowseActivity.this);
                    }
                }

            }
        });

        BaseUserHomeBinding avatarBinding = this.binding;
        if (avatarBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        AvatarDraweeView avatarView = avatarBinding.avatarImage;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(avatarView, "binding.userAvatarSdv");
        // Avatar taps pass through throttledClicks before opening the image browser; the
        // subscription is added to the composite disposable so it is released with the activity's
        // other work.
        io.reactivex.disposables.Disposable subscription = MapUtils.throttledClicks(avatarView).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                UserBrowseActivity.openImageBrowse(UserBrowseActivity.this);
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(subscription, "binding.userAvatarSdv.rx\u2026ToImageBrowse()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, this.getCompositeDisposable());

        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;
        if (momentsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
        }

        // Only non-null lists reach the callback; each one replaces the adapter content as a
        // whole, so both the first page and merged later pages arrive here.
        MapUtils.observeNonNull(MapUtils.nonNull(momentsViewModel.getMoments()), this, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object moments) {
                this.showMoments((List) moments);
                return kotlin.Unit.INSTANCE;
            }

            public final void showMoments(List<UiMoment> it) {
                ThumbnailAdapter thumbnailAdapter = UserBrowseActivity.getAdapter(UserBrowseActivity.this);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
                thumbnailAdapter.submitMoments(it);
            }
        });
        // Runs after setContentView because setupToolbar finds the toolbar and app bar by id.
        this.setupToolbar();
    }

    /**
     * Static bridges let the anonymous listeners and callbacks in this class reach private fields
     * and methods; each getter throws if its field is still null.
     */
    public static final UserMomentsViewModel getMomentsViewModel(UserBrowseActivity $this) {
        UserMomentsViewModel momentsViewModel = $this.mMomentsViewModel;
        if (momentsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
        }
        return momentsViewModel;
    }

    /**
     * Called by MomentClickFunction.invoke to reach the private click handler.
     */
    public static final void forwardMomentClick(UserBrowseActivity $this, UiMoment moment) {
        $this.onUiMomentItemClicked(moment);
    }

    public static final void loadMoreMoments(UserBrowseActivity $this) {
        $this.loadMoreMomentsPage();
    }

    public static final void openImageBrowse(UserBrowseActivity $this) {
        $this.openImageBrowse();
    }

    public static final ThumbnailAdapter getAdapter(UserBrowseActivity $this) {
        ThumbnailAdapter thumbnailAdapter = $this.adapter;
        if (thumbnailAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return thumbnailAdapter;
    }

    public static final BindableSwitch getUserViewModel(UserBrowseActivity $this) {
        BindableSwitch userViewModel = $this.mUserViewModel;
        if (userViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserViewModel");
        }

        return userViewModel;
    }

    public static final BaseUserHomeBinding getBinding(UserBrowseActivity $this) {
        BaseUserHomeBinding userBinding = $this.binding;
        if (userBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return userBinding;
    }

    /**
     * Opens the image browser on a single path, the browsed user's avatar, at index 0.
     */
    private final void openImageBrowse() {
        ArrayList paths = new ArrayList();
        BaseUserHomeBinding userBinding = this.binding;
        if (userBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        UserProfile3 userDetail = userBinding.getUserDetail();
        String avatarPath;
        // Reads the user detail the profile callback stored on the binding, so before that request
        // succeeds this branch is skipped.
        if (userDetail != null) {
            String avatar = userDetail.getAvatar();
            if (avatar != null) {
                avatarPath = avatar;
                paths.add(avatarPath);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("img_zoomable_paths", paths);
                intent.putExtra("img_zoomable_index", 0);
                intent.setClass((Context) this, ImageBrowseActivity.class);
                this.startActivity(intent);
                return;
            }
        }

        // With no detail or no avatar yet, the browser still opens with a single empty-string
        // path.
        avatarPath = "";
        paths.add(avatarPath);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_zoomable_paths", paths);
        intent.putExtra("img_zoomable_index", 0);
        intent.setClass((Context) this, ImageBrowseActivity.class);
        this.startActivity(intent);
    }

    private final void showMoreMenu(View anchor) {
        // The popup is anchored to whatever view showMoreMenu receives; onOptionsItemSelected
        // passes the toolbar.
        PopupMenu popup = new PopupMenu((Context) this, anchor, 8388613);
        popup.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) this);
        BindableSwitch userViewModel = this.mUserViewModel;
        if (userViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mUserViewModel");
        }

        // Friends get the menu that offers deletion, while everyone else gets the other menu;
        // onMenuItemClick handles the ids from both.
        if (userViewModel.isEnabled()) {
            popup.inflate(R.menu.user_popup_menu_isfriend_more_actions);
        } else {
            popup.inflate(R.menu.user_popup_menu_notfriend_more_actions);
        }

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        // Returning true marks the item as handled; unknown ids return false so the popup does not
        // treat them as consumed.
        switch (item.getItemId()) {
            case R.id.user_action_add_blacklist:
                this.addToBlacklist();
                return true;
            case R.id.user_action_complain_report:
                this.openComplainReport();
                return true;
            case R.id.user_action_delete_friend:
                this.deleteFriend();
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts ComplainReportActivity with the browsed user id as "report_code" and a fixed
     * "report_type".
     */
    private final void openComplainReport() {
        Intent intent = new Intent();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        intent.putExtra("report_code", userId);
        intent.putExtra("report_type", 2);
        intent.setClass((Context) this, ComplainReportActivity.class);
        this.startActivity(intent);
    }

    /**
     * Sends the blacklist request for the browsed user; on success the friend flag is cleared and
     * the options menu is rebuilt.
     */
    private final void addToBlacklist() {
        io.reactivex.disposables.CompositeDisposable disposables = this.getCompositeDisposable();
        ApiService api = ApiClient.instance.getRxApi();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        disposables.add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.addToBlacklist(userId)), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object response) {
                this.onBlacklisted((com.google.gson.JsonObject) response);
                return kotlin.Unit.INSTANCE;
            }

            public final void onBlacklisted(com.google.gson.JsonObject it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // Clearing the flag and then calling invalidateOptionsMenu makes
                // onCreateOptionsMenu run again, and with the flag false it keeps the add-friend
                // item.
                UserBrowseActivity.getUserViewModel(UserBrowseActivity.this).setEnabled(false);
                UserBrowseActivity.this.invalidateOptionsMenu();
            }
        }));
    }

    /**
     * Same flow as addToBlacklist but calls removeFriend; success also leaves the friend flag
     * false and rebuilds the menu.
     */
    private final void deleteFriend() {
        io.reactivex.disposables.CompositeDisposable disposables = this.getCompositeDisposable();
        ApiService api = ApiClient.instance.getRxApi();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        disposables.add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.removeFriend(userId)), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object response) {
                this.onFriendRemoved((com.google.gson.JsonObject) response);
                return kotlin.Unit.INSTANCE;
            }

            public final void onFriendRemoved(com.google.gson.JsonObject it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                UserBrowseActivity.getUserViewModel(UserBrowseActivity.this).setEnabled(false);
                UserBrowseActivity.this.invalidateOptionsMenu();
            }
        }));
    }

    /**
     * Opens the private letter screen for the browsed user under the "targetUserId" extra.
     */
    private final void openPrivateLetter() {
        Intent intent = new Intent();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        intent.putExtra("targetUserId", userId);
        intent.setClass((Context) this, PrivateLetterActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first: loadUserData reads getIntent, and without this it would
        // reload the user from the old intent.
        this.setIntent(intent);
        // Reloads into the existing view models; the first-page callback replaces the moment list
        // and resets the page counter to 2.
        this.loadUserData();
    }

    private final void setupToolbar() {
        // Installs the layout's toolbar as the action bar so onCreateOptionsMenu inflates its
        // items there.
        this.setSupportActionBar((Toolbar) this._$_findCachedViewById(R.id.other_browse_tool_bar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            ActionBar actionBar = supportActionBar;
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Hides the title and home icon, keeping only the up navigation; the navigation icon
            // set below replaces the default one.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        Toolbar toolbar = (Toolbar) this._$_findCachedViewById(R.id.other_browse_tool_bar);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toolbar, "other_browse_tool_bar");
        toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable((Context) this, R.drawable.ic_up_back_white));
        ((Toolbar) this._$_findCachedViewById(R.id.other_browse_tool_bar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Up navigation behaves like the back button, so open fragments on the back stack
                // are popped before the activity closes.
                UserBrowseActivity.this.onBackPressed();
            }
        });
        AppBarLayout appBarLayoutView = (AppBarLayout) this._$_findCachedViewById(R.id.user_other_abl);
        // Watches how far the app bar has collapsed to decide whether the compact avatar and name
        // in the toolbar are visible.
        appBarLayoutView.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value is
                // the distance scrolled.
                int offset = Math.abs(verticalOffset);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBarLayout");
                // Switches once less than 56dp of scroll range remains. Example: range 600px and
                // dpToPx(56) returning 168 gives 432, so an offset of -450 takes the first branch
                // and -400 the else branch.
                if (offset >= appBarLayout.getTotalScrollRange() - MapUtils.dpToPx(56)) {
                    AvatarDraweeView avatarView = (AvatarDraweeView) UserBrowseActivity.this._$_findCachedViewById(R.id.user_other_tool_bar_avatar_sdv);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(avatarView, "user_other_tool_bar_avatar_sdv");
                    avatarView.setVisibility(0);
                    TextView nameView = (TextView) UserBrowseActivity.this._$_findCachedViewById(R.id.user_other_tool_bar_name_tv);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nameView, "user_other_tool_bar_name_tv");
                    nameView.setVisibility(0);
                } else {
                    AvatarDraweeView avatarView = (AvatarDraweeView) UserBrowseActivity.this._$_findCachedViewById(R.id.user_other_tool_bar_avatar_sdv);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(avatarView, "user_other_tool_bar_avatar_sdv");
                    avatarView.setVisibility(View.INVISIBLE);
                    TextView nameView = (TextView) UserBrowseActivity.this._$_findCachedViewById(R.id.user_other_tool_bar_name_tv);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nameView, "user_other_tool_bar_name_tv");
                    nameView.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the full toolbar menu, then removes what does not apply.
        this.getMenuInflater().inflate(R.menu.user_menu_other_browse_tool_bar, menu);
        // The friend switch may be set before the menu is made: the menu follows it either way.
        if (getUserViewModel(this).isEnabled()) {
            // Friends already exist, so the add-friend action is dropped; after a blacklist or
            // unfriend the flag is false and the item stays.
            menu.removeItem(R.id.user_other_action_add_friend);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item skips the switch and goes straight to the superclass.
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.user_other_action_add_friend:
                    this.showFriendApplyDialog();
                    // The analytics event is sent after the dialog has been shown.
                    MobclickAgent.onEvent((Context) this, "click.userpage.addfriends");
                    return true;
                case R.id.user_other_action_contact:
                    this.openPrivateLetter();
                    return true;
                case R.id.user_other_action_friend_list:
                    this.showFriendList();
                    return true;
                case R.id.user_other_action_more:
                    // The toolbar is used as the anchor for the popup of extra actions.
                    Toolbar toolbar = (Toolbar) this._$_findCachedViewById(R.id.other_browse_tool_bar);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toolbar, "other_browse_tool_bar");
                    this.showMoreMenu((View) toolbar);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the target user from the intent, then starts two independent requests: the profile,
     * which sets the bound detail and friend flag, and page 1 of moments, which fills the list.
     */
    private final void loadUserData() {
        Intent intent = this.getIntent();
        // A missing intent or extra leaves an empty user id, which is still passed to the view
        // model and both requests.
        String userId = "";
        if (intent != null) {
            String extra = intent.getStringExtra("userId");
            if (extra != null) {
                userId = extra;
            }
        }

        this.userIdToBrowse = userId;
        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;
        if (momentsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
        }

        String browsedId = this.userIdToBrowse;
        if (browsedId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        // Gives the moments view model the account being browsed before any page is requested.
        momentsViewModel.setAccountId(browsedId);
        io.reactivex.disposables.CompositeDisposable disposables = this.getCompositeDisposable();
        ApiService api = ApiClient.instance.getRxApi();
        browsedId = this.userIdToBrowse;
        if (browsedId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        // apiResponseCommonProcessing wraps the raw call, and doOnSuccess applies the result
        // before the subscriber in easySubscribe sees it.
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(api.viewUser(browsedId)).doOnSuccess(new io.reactivex.functions.Consumer<ApiService.UserWrap>() {
            @Override
            public final void accept(ApiService.UserWrap it) {
                UserProfile user = it.getUser();
                // A response with no user changes neither the binding nor the friend flag.
                if (user != null) {
                    // Maps the API profile to the bound detail type, which openImageBrowse and the
                    // friend check below read back.
                    UserBrowseActivity.getBinding(UserBrowseActivity.this).setUserDetail(user.toUser());
                    BindableSwitch userViewModel = UserBrowseActivity.getBinding(UserBrowseActivity.this).getUserProfile();
                    if (userViewModel != null) {
                        UserProfile3 userDetail = UserBrowseActivity.getBinding(UserBrowseActivity.this).getUserDetail();
                        Boolean isFriend;
                        if (userDetail != null) {
                            // The friend switch follows isFriend of the freshly mapped user
                            // detail.
                            isFriend = userDetail.isFriend();
                        } else {
                            isFriend = null;
                        }
                        // A null isFriend throws here, inside the success callback, instead of
                        // leaving the friend flag unchanged.
                        if (isFriend == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }

                        userViewModel.setEnabled(isFriend.booleanValue());
                        // Rebuilds the toolbar menu so the add-friend item matches the new flag.
                        UserBrowseActivity.this.invalidateOptionsMenu();
                    }
                }

            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(request, "ApiNetServer.rxRequests\n…d!!\n          }\n        }");
        io.reactivex.Single data = request;
        // Subscribed without a callback of its own; all work happens in doOnSuccess.
        disposables.add(MapUtils.easySubscribe(data));
        disposables = this.getCompositeDisposable();
        api = ApiClient.instance.getRxApi();
        browsedId = this.userIdToBrowse;
        if (browsedId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        // Always requests page 1, whatever page the view model held before.
        request = ApiResponses.apiResponseCommonProcessing(api.listBlogsByAccount(browsedId, 1)).doOnSuccess(new io.reactivex.functions.Consumer<ApiService.CommonMomentListWrap>() {
            @Override
            public final void accept(ApiService.CommonMomentListWrap it) {
                List<ApiMoment> blogs = it.getBlogs();
                // A null list leaves the page counter, the moment list and both views unchanged.
                if (blogs != null) {
                    // The next request in loadMoreMomentsPage is page 2, since page 1 has just
                    // been fetched.
                    UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this).setPage(2);
                    List<UiMoment> moments = UiMomentMappersKt.toUiMomentList(blogs);
                    // Replaces rather than merges, so a reload from onNewIntent drops the previous
                    // user's moments.
                    UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this).getMoments().setValue(moments);
                    // An empty first page swaps the grid out for the nothing-posted image; a
                    // non-empty one reverses that swap.
                    if (moments.isEmpty()) {
                        RecyclerView momentsRv = UserBrowseActivity.getBinding(UserBrowseActivity.this).userPostedMomentRv;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(momentsRv, "binding.userPostedMomentRv");
                        momentsRv.setVisibility(8);
                        ImageView nothingView = (ImageView) UserBrowseActivity.this._$_findCachedViewById(R.id.other_posted_list_nothing_iv);
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nothingView, "other_posted_list_nothing_iv");
                        nothingView.setVisibility(0);
                    } else {
                        RecyclerView momentsRv = UserBrowseActivity.getBinding(UserBrowseActivity.this).userPostedMomentRv;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(momentsRv, "binding.userPostedMomentRv");
                        momentsRv.setVisibility(0);
                        ImageView nothingView = (ImageView) UserBrowseActivity.this._$_findCachedViewById(R.id.other_posted_list_nothing_iv);
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nothingView, "other_posted_list_nothing_iv");
                        nothingView.setVisibility(8);
                    }

                }
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(request, "ApiNetServer.rxRequests\n…  }\n          }\n        }");
        data = request;
        disposables.add(MapUtils.easySubscribe(data));
    }

    /**
     * Fetches the page stored in the view model and appends it to the list. Example: after the
     * first load the page is 2; a non-empty reply appends and moves it to 3.
     */
    private final void loadMoreMomentsPage() {
        // Scroll callbacks can fire repeatedly at the bottom, so a second call while one request
        // is pending returns at once.
        if (this.loadingMoreMoments) {
            return;
        }
        this.loadingMoreMoments = true;
        io.reactivex.disposables.CompositeDisposable disposables = this.getCompositeDisposable();
        ApiService api = ApiClient.instance.getRxApi();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;
        if (momentsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
        }

        // doFinally clears the guard whether the request succeeds, fails or is disposed, so a
        // failed page can be retried by scrolling again.
        disposables.add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.listBlogsByAccount(userId, momentsViewModel.getPage())).doFinally(() -> this.loadingMoreMoments = false), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object response) {
                this.onMomentsPage((ApiService.CommonMomentListWrap) response);
                return kotlin.Unit.INSTANCE;
            }

            public final void onMomentsPage(ApiService.CommonMomentListWrap it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                List<ApiMoment> blogs = it.getBlogs();
                // A null or empty page changes nothing, including the page counter, so the next
                // scroll to the bottom asks for the same page again.
                if (blogs != null && !blogs.isEmpty()) {
                    List<UiMoment> newMoments = UiMomentMappersKt.toUiMomentList(blogs);
                    androidx.lifecycle.MutableLiveData<List<UiMoment>> momentsLiveData = UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this).getMoments();
                    List current = (List) UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this).getMoments().getValue();
                    List merged;
                    if (current != null) {
                        // Copies the current list into a new mutable list and appends the new
                        // moments, so the LiveData receives a new list object.
                        merged = kotlin.collections.CollectionsKt.toMutableList((Collection) current);
                        if (merged != null) {
                            merged.addAll((Collection) newMoments);
                            current = merged;
                        } else {
                            current = null;
                        }
                    }

                    // If the LiveData held no list, null is set here, and the non-null observer
                    // from onCreate skips it.
                    momentsLiveData.setValue(current);
                    UserMomentsViewModel viewModel = UserBrowseActivity.getMomentsViewModel(UserBrowseActivity.this);
                    // Moves the counter forward only after a non-empty page has been appended.
                    viewModel.setPage(viewModel.getPage() + 1);
                }

            }
        }));
    }

    /**
     * Pops any earlier friend-apply entry by name, then shows a new dialog with the browsed user
     * id under "userIdApplyTo".
     */
    private final void showFriendApplyDialog() {
        androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // Popping only when the back stack is non-empty avoids a pop request when there is nothing
        // to pop.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack(this.friendApplyActionName, 1);
        }

        androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        // The dialog is shown inside this transaction, so its own back-stack entry carries the
        // name popped above.
        transaction.addToBackStack(this.friendApplyActionName);
        Bundle args = new Bundle();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        args.putString("userIdApplyTo", userId);
        FriendApplyDialogFragment dialog = new FriendApplyDialogFragment();
        dialog.setArguments(args);
        dialog.show(transaction, this.friendApplyFragmentTag);
    }

    /**
     * Pops any earlier friend-list entry, then adds a fresh list for the browsed user over the
     * whole content area.
     */
    private final void showFriendList() {
        androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        if (fragmentManager.getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack(this.friendListActionName, 1);
        }

        FriendListFragment2 friendList = new FriendListFragment2();
        Bundle args = new Bundle();
        String userId = this.userIdToBrowse;
        if (userId == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userIdToBrowse");
        }

        args.putString("userId", userId);
        friendList.setArguments(args);
        // Added rather than replacing, so the profile stays underneath and back removes the list.
        this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, friendList, this.friendListFragmentTag).addToBackStack(this.friendListActionName).commit();
    }

    /**
     * Stores the tapped moment's position in the shared view model, then opens UserMomentsFragment
     * over the content.
     */
    private final void onUiMomentItemClicked(UiMoment moment) {
        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;
        if (momentsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
        }

        List moments = (List) momentsViewModel.getMoments().getValue();
        if (moments != null) {
            momentsViewModel = this.mMomentsViewModel;
            if (momentsViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMomentsViewModel");
            }

            androidx.lifecycle.MutableLiveData<Integer> postedGtlIndex = momentsViewModel.getPostedGtlIndex();
            // indexOf relies on the tapped object being equal to an element of the list. Example:
            // a moment no longer in the list gives -1, which is stored as 0.
            int index = moments.indexOf(moment);
            Integer position;
            if (index < 0) {
                position = 0;
            } else {
                position = index;
            }

            postedGtlIndex.setValue(position);
        }

        // The fragment opens even when no list is loaded; in that case the stored index is left as
        // it was.
        this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserMomentsFragment()).addToBackStack((String) null).commit();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.findViewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Function object bound to one activity, which it keeps as its receiver; invoke casts that
     * receiver back and forwards the moment to the private click handler.
     */
    final class MomentClickFunction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object moment) {
            // The untyped invoke casts its argument to UiMoment; any other type throws
            // ClassCastException.
            this.invoke((UiMoment) moment);
            return kotlin.Unit.INSTANCE;
        }

        public final void invoke(UiMoment moment) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(moment, "p1");
            UserBrowseActivity.forwardMomentClick((UserBrowseActivity) this.receiver, moment);
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserBrowseActivity.class);
        }

        @Override
        public final String getName() {
            return "onUiMomentItemClicked";
        }

        @Override
        public final String getSignature() {
            return "onUiMomentItemClicked(Lfun/privavo/android/UiMoment;)V";
        }

        /**
         * The 1 passed to the superclass is the function's arity, and the activity becomes the
         * receiver.
         */
        MomentClickFunction(UserBrowseActivity activity) {
            super(1, activity);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
