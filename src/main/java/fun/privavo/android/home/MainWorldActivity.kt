/*
 * Runs the home screen: it places a moment map fragment in its container, swaps that map with an
 * explore map using flip animations, and stacks other screens over the content view with
 * back-stack entries. These screens are the friend list, bubble posting, location privacy and an
 * invite panel. The navigator methods are the entry points for moving between screens. A shared
 * MainViewModel receives the nickname, the unread count and notice refreshes. The unread poll, the
 * clipboard invite check and moment publishing are added to compositeDisposable. The notice
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package `fun`.privavo.android.home

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import `fun`.privavo.android.media.MediaItem
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import `fun`.privavo.android.R
import `fun`.privavo.android.RobinApplication
import `fun`.privavo.android.MapUtils
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.ApiResponses
import `fun`.privavo.android.common.DbConfig
import `fun`.privavo.android.common.BaseActivity
import `fun`.privavo.android.home.bubble.BubbleGuideDialog
import `fun`.privavo.android.home.bubble.BubblePostFragment
import `fun`.privavo.android.message.MessageMainActivity
import `fun`.privavo.android.message.NotificationOffDialogFragment
import `fun`.privavo.android.message.PrivateLetterActivity
import `fun`.privavo.android.moment.creation.MomentCreateActivity
import `fun`.privavo.android.moment.creation.MomentPublisher
import `fun`.privavo.android.user.SelfBrowseActivity
import `fun`.privavo.android.user.UserBrowseActivity
import `fun`.privavo.android.user.UserType
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_world_main.*
import java.util.concurrent.TimeUnit

class MainWorldActivity : BaseActivity(), MainWorldNavigator {

    /**
     * Tags let switchFragment and onCreate find fragments already in the manager, so they are
     * shown again instead of added twice.
     */
    private val mapMomentFragmentTag: String = "map_moment_fragment"
    private val mapExploreFragmentTag: String = "map_explore_fragment"
    private val friendMomentFragmentTag: String = "friend_moment_fragment"
    private val bubbleCreateFragmentTag = "bubble_create_fragment"
    private val bubbleGuideFragmentTag = "bubble_guide_fragment"
    private val locationStateFragmentTag = "location_state_setting_fragment"

    private lateinit var mMainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must exist before loadCurrentUserData, because its callback writes the
        // nickname into it.
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        loadCurrentUserData()
        setContentView(R.layout.home_activity_world_main)

        // Posting waits until the container view from setContentView is attached before the
        // transaction runs. commitAllowingStateLoss keeps the commit from throwing if state was
        // already saved by then.
        map_fragment_container.post {
            // A map fragment restored after recreation stays, and no second one is added over it.
            if (supportFragmentManager.findFragmentByTag(mapMomentFragmentTag) != null) return@post
            supportFragmentManager.beginTransaction()
                    .add(R.id.map_fragment_container, MomentMapFragment(), mapMomentFragmentTag)
                    .commitAllowingStateLoss()
        }

        setExitSharedElementCallback(VisibleSharedElementCallback())

        startUnreadPolling()
        registerNoticeReceiver()

        // When this extra is set, the message screen opens on top of the home screen.
        if (intent.getBooleanExtra("is_start_by_notification", false)) {
            startActivity(Intent(this, MessageMainActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        checkClipboardShareCode()
        mMainViewModel.observeNotices()
        val sharedPreferences = applicationContext.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        // The dialog is shown at most once: the preference flag is set in showNoticeOffDialog, and
        // from then on only the first check, whether notifications are enabled, changes the
        // result.
        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() && !sharedPreferences.getBoolean("hasAlertDialogIfNoticeOff", false)) {
            //当用户未打开推送通知时，进行提示
            Handler().post { this@MainWorldActivity.showNoticeOffDialog() }
        }
    }

    private fun registerNoticeReceiver() {
        val filter = IntentFilter()
        filter.addAction("action.GeTuiIntentService.notice")
        registerReceiver(noticeReceiver, filter)
    }

    override fun onDestroy() {
        unregisterReceiver(noticeReceiver)
        super.onDestroy()
    }

    /**
     * Each broadcast with the GeTui notice action makes the view model observe notices again. It
     * reacts to the same call that onResume makes.
     */
    private var noticeReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mMainViewModel.observeNotices()
            return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the one openMomentCreate uses. A missing intent falls back to public
        // visibility, an empty string and no images before the upload starts.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //创建新的moment
            MomentPublisher.INSTANCE.setPublicVisible(data?.getBooleanExtra("mcIsPublic", true) ?: true)
            MomentPublisher.INSTANCE.setLocation(data?.getStringExtra("mcTextContent") ?: "")
            val images = data?.getParcelableArrayListExtra<MediaItem>("mcImages").orEmpty()
            MomentPublisher.INSTANCE.setLocalImages(images)
            MomentPublisher.INSTANCE.uploadAll(compositeDisposable)
        }
    }

    private fun startUnreadPolling(){
        // The first tick fires at once, then one every 59 seconds, so the unread count refreshes
        // right after creation and then about once a minute.
        MapUtils.easySubscribe(Flowable.interval(0L, 59L, TimeUnit.SECONDS)) {
            refreshUnreadCount()
        }.addTo(compositeDisposable)
    }

    private fun refreshUnreadCount() {
        // When no location has been received yet, both coordinates are sent as the fixed string
        // "-90.0". A reply without "unread_count" sets friendCount to 0.
        MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.rxApi.listLatestSubscribedBlogs((MapUtils.getLocationLiveData().value?.longitude?.toString() ?: "-90.0"),
                (MapUtils.getLocationLiveData().value?.latitude?.toString() ?: "-90.0")))) { json ->
            mMainViewModel.friendCount.set(json.get("unread_count")?.asInt ?: 0)
        }.addTo(compositeDisposable)
    }

    override fun superOnBackPressed() {
        // With nothing on the back stack, the task goes to the background instead of finishing, so
        // the home activity survives a back press.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.superOnBackPressed()
        } else {
            moveTaskToBack(true)
        }
    }

    override fun showMapMomentFragment() {
        // The two map fragments trade places. Whichever one is shown, the other is hidden but kept
        // in the manager.
        switchFragment(mapMomentFragmentTag, mapExploreFragmentTag)
    }


    override fun showMapExploreFragment() {
        switchFragment(mapExploreFragmentTag, mapMomentFragmentTag)
    }

    override fun showFriendMomentFragment() {
        // The friend list is stacked over the whole content view with a back-stack entry, so back
        // removes it.
        supportFragmentManager?.beginTransaction()
                ?.add(android.R.id.content, MomentListFragment(), friendMomentFragmentTag)
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * 隐藏 hideTag 对应的 fragment，显示 showTag 对应的 fragment，不存在时新建
     */
    private fun switchFragment(showTag: String, hideTag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // Each direction gets its own flip animation pair: the moment map uses the frag_f_ pair,
        // the explore map the frag_ pair.
        if (showTag == mapMomentFragmentTag) {
            transaction.setCustomAnimations(R.anim.frag_f_clock_wise_flip_enter, R.anim.frag_f_clock_wise_flip_return)
        } else if (showTag == mapExploreFragmentTag) {
            transaction.setCustomAnimations(R.anim.frag_clock_wise_flip_enter, R.anim.frag_clock_wise_flip_return)
        }
        val hideFragment = supportFragmentManager.findFragmentByTag(hideTag)
        if (hideFragment != null) {
            transaction.hide(hideFragment)
        }
        var showFragment = supportFragmentManager.findFragmentByTag(showTag)
        if (showFragment != null) {
            transaction.show(showFragment)
        }
        // If no fragment with the shown tag exists yet, one is created for a known tag and added
        // over the content view. For an unknown tag nothing is added, and only the hide is
        // committed.
        if (showFragment == null) {
            if (showTag == mapMomentFragmentTag) {
                showFragment = MomentMapFragment()
            } else if (showTag == mapExploreFragmentTag) {
                showFragment = MapExploreFragment()
            }
            if (showFragment != null) {
                transaction.add(android.R.id.content, showFragment, showTag)
            }
        }
        transaction.commit()
    }

    private val stateNameNoticeOffDialog: String = "add show notice off dialog"
    private val noticeOffDialogTag: String = "noticeOffDialogFragment"

    private fun showNoticeOffDialog() {
        // Popping any earlier entry with this name, inclusive, leaves at most one notice-off
        // dialog on the back stack.
        supportFragmentManager.popBackStack(stateNameNoticeOffDialog, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
                .apply {
                    addToBackStack(stateNameNoticeOffDialog)
                    // DialogFragment.show with a transaction adds the dialog and commits that
                    // transaction.
                    NotificationOffDialogFragment().show(this, noticeOffDialogTag)
                }
        // Saving the flag here stops onResume from showing the dialog again.
        applicationContext.getSharedPreferences("dangerous", Context.MODE_PRIVATE).edit().putBoolean("hasAlertDialogIfNoticeOff", true).apply()
    }

    override fun openSelfProfile() {
        startActivity(Intent(this, SelfBrowseActivity::class.java))
    }

    override fun openMessages() {
        startActivity(Intent(this, MessageMainActivity::class.java))
    }

    override fun openPrivateLetter(userId: String) {
        startActivity(Intent().apply {
            putExtra("targetUserId", userId)
            setClass(this@MainWorldActivity, PrivateLetterActivity::class.java)
        })
    }

    override fun openUserBrowse(kind: UserType, userId: String) {
        // Only NORMAL and OPERATION users open a profile; other kinds do nothing. The signed-in
        // account's own id goes to the self profile instead.
        if (kind == UserType.NORMAL || kind == UserType.OPERATION) {
            if (userId != DbConfig.accountId) {
                startActivity(Intent(this, UserBrowseActivity::class.java).apply { putExtra("userId", userId) })
            } else {
                startActivity(Intent(this, SelfBrowseActivity::class.java))
            }
        }
    }


    override fun showBubbleGuide() {
        // The flag defaults to true, so the guide dialog appears until the flag is stored as
        // false. This method only reads it.
        if ((RobinApplication.Companion).instance.getSharedPreferences("dangerous", MODE_PRIVATE)
                        .getBoolean("firstCreateBubble", true)) {
            // 从未进入过
            BubbleGuideDialog().show(
                    supportFragmentManager.beginTransaction().addToBackStack(null), bubbleGuideFragmentTag)
        } else {
            supportFragmentManager?.beginTransaction()
                    ?.add(android.R.id.content, BubblePostFragment(), bubbleCreateFragmentTag)
                    ?.addToBackStack(null)
                    ?.commit()
        }
    }

    override fun openMomentCreate() {
        // The result comes back to onActivityResult under request code 1.
        startActivityForResult(Intent(this, MomentCreateActivity::class.java), 1)

    }

    override fun showLocationStateFragment() {
        supportFragmentManager?.beginTransaction()
                ?.add(android.R.id.content, LocationPrivacyFragment(), locationStateFragmentTag)
                ?.addToBackStack(null)
                ?.commit()
    }

    override fun showFadeFragment() {
        // The same fade pair serves for enter, exit, pop enter and pop exit. No tag is given, so
        // this panel cannot be found by tag.
        supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(R.anim.fade_in_sat, R.anim.fade_out_sat, R.anim.fade_in_sat, R.anim.fade_out_sat)
                ?.add(android.R.id.content, HangarAndInviteFragment())
                ?.addToBackStack(null)
                ?.commitAllowingStateLoss()
    }

    /**
     * 需要连网查询
     * 以及修改剪切板内容
     *
     */

    private fun checkClipboardShareCode() {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        // A missing clip turns into the text "null", which holds neither marker and is ignored.
        val scanString = clipboardManager?.primaryClip?.getItemAt(0)?.text.toString()
        var shareCodeIndexStart = scanString.indexOf("Z#")
        val shareCodeIndexEnd = scanString.indexOf("#G")
        // The code lies between "Z#" and "#G". For "abcZ#k7#G", start is 3 and end is 7; since 3 +
        // 2 <= 7, the token is substring(5, 7) = "k7". For "Z#G" the markers overlap (0 + 2 > 1),
        // and it is rejected.
        if (shareCodeIndexEnd > 0 && shareCodeIndexStart >= 0 && shareCodeIndexStart + 2 <= shareCodeIndexEnd) {
            shareCodeIndexStart += 2
            fetchClipboardUser(scanString.substring(shareCodeIndexStart, shareCodeIndexEnd)) {
                // After the invite call emits, the clipboard is overwritten with empty text, so
                // the next onResume does not send the same code again.
                clipboardManager?.setPrimaryClip(ClipData.newPlainText("", ""))
            }.addTo(compositeDisposable)
        }
    }


    private fun fetchClipboardUser(token: String, callback: (() -> Unit)?): Disposable {
        // The callback runs for each emitted response. Passing null just subscribes for the
        // request.
        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.rxApi.inviteUser(token))) {
            callback?.invoke()
        }
    }

    companion object

    private fun loadCurrentUserData(){
        // The lookup is subscribed on the io scheduler. Only the first matching row's nickname is
        // used, and an empty result leaves the nickname unchanged.
        MapUtils.easySubscribe(DbConfig.INSTANCE.xxDatabase.userDao().findByCode(DbConfig.accountId).subscribeOn(Schedulers.io())) {
            if (it.isNotEmpty())
                mMainViewModel.setNickName(it[0].nickName)

        }.addTo(compositeDisposable)
    }

    /**
     * Registered as the exit callback, so after a shared-element transition returns, every shared
     * view is set visible again.
     */
    private inner class VisibleSharedElementCallback : SharedElementCallback() {
        override fun onSharedElementEnd(names: MutableList<String>?, sharedElements: MutableList<View>?, snapshots: MutableList<View>?) {
            super.onSharedElementEnd(names, sharedElements, snapshots)
            sharedElements?.forEach { it.visibility = View.VISIBLE }
        }
    }

}
