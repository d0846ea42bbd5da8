/*
 * Builds an explore screen that fetches recommended users and popular places, flattens them into
 * one list of title, user-row and place items, and shows it in a vertical RecyclerView whose
 * adapter picks a layout from each item's mode. A second, independent request puts the first hot
 * search word into the search shortcut. Recommended users sit in a nested horizontal RecyclerView
 * whose items open a friend-apply dialog or a user page. Tapping one of a place's images copies
 * that place's paging state into the shared SearchViewModel and then opens a MomentFragment over
 * the content. Click subscriptions go into the activity's compositeDisposable, and each view
 * holder keeps its own composite that is cleared on rebind.
 */
package `fun`.privavo.android.search

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.list_item_popular_place.view.*
import kotlinx.android.synthetic.main.search_acti_explore.*
import `fun`.privavo.android.R
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.applySchedulers
import `fun`.privavo.android.common.BaseActivity
import `fun`.privavo.android.common.BxLinearLayoutManager
import `fun`.privavo.android.common.DbConfig
import `fun`.privavo.android.databinding.BaseSearchResultBinding
import `fun`.privavo.android.dpToPx
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.moment.MomentFragment
import `fun`.privavo.android.rxClicks
import `fun`.privavo.android.subscribeWithDefaults
import `fun`.privavo.android.toPixelSize
import `fun`.privavo.android.user.FriendApplyDialogFragment
import `fun`.privavo.android.user.SelfBrowseActivity
import `fun`.privavo.android.user.UserBrowseActivity
import java.util.concurrent.TimeUnit

/**
 * Owns the SearchViewModel that holds the built item list and the paging state handed to moments.
 */
class ExploreActivity : BaseActivity() {
    private lateinit var mExploreViewModel: SearchViewModel
    /**
     * This tag and the back-stack entry name below are used together by showApplyDialog, so each
     * new dialog replaces the previous entry.
     */
    private val friendApplyTag = "friendApplyDialogFragment"
    private val friendApplyTransactionName = "add show friend apply dialog"

    /**
     * ExploreAdapter returns these numbers as RecyclerView view types and switches on them when
     * inflating.
     */
    enum class ViewType(val value: Int) {
        TITLE(0),
        REC_USERS(1),
        POP_PLACE(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_acti_explore)
        // The view model is scoped to this activity, so it is the same instance that
        // openMomentFragment writes to.
        mExploreViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)

        explore_nested_rv.layoutManager = BxLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // 点击搜索词，跳转搜索页
        explore_go_to_search_tv.rxClicks()
            .subscribe {
                startActivity(Intent(this, SearchActivity::class.java))
            }
            .addTo(compositeDisposable)

        // 点击返回
        up_back_ibn.rxClicks()
            .subscribe { finish() }
            .addTo(compositeDisposable)

        // The two requests are independent, and each one only touches its own views when its
        // response arrives.
        loadExploreList()
        loadHotSearchWord()
    }

    private fun loadExploreList() {
        // 用户推荐与热门地点
        ApiClient.instance.rxApi.listRecommendations()
            .applySchedulers()
            .easySubscribe {
                // Items are added in display order: the users title, the user row, then the places
                // title and one item per place.
                val items = mutableListOf<ExploreItemBase>()

                val recUsersItem = RecUsersItem()
                it.users?.let { results ->
                    recUsersItem.recUsers = SearchUiMapper.toUiRecUserList(results)
                    // A users list that is present but empty is still mapped, but neither its
                    // title nor its row is added, so the section disappears; places behave the
                    // same way.
                    if (results.isNotEmpty()) {
                        items.add(TitleItem("用户推荐"))
                        items.add(recUsersItem)
                    }
                }

                it.places?.let { results ->
                    if (results.isNotEmpty()) {
                        items.add(TitleItem("热门地点"))
                        results.map { it.toPlaceItem() }.forEach { items.add(it) }
                    }
                }

                // The adapter gets the same list that was just stored, or an empty list only if
                // the value is null. Each load sets a new adapter instead of updating the old one.
                mExploreViewModel.searchResults.value = items
                explore_nested_rv.adapter = ExploreAdapter(mExploreViewModel.searchResults.value ?: listOf())
            }
            .addTo(compositeDisposable)
    }

    private fun loadHotSearchWord() {
        ApiClient.instance.rxApi.listHotSearchValues()
            .applySchedulers()
            .doAfterSuccess { t ->
                t.searchDataList?.let {
                    val hotWords = SearchMappingKt.toUiSearchDataList(it)
                    // An empty list falls back to the fixed word, so the shortcut always shows a
                    // hint once data arrives.
                    val hotWord = hotWords.getOrNull(0)?.text ?: "帅帅"
                    explore_go_to_search_tv.text = "热搜词：$hotWord"
                }
            }
            .subscribeWithDefaults()
            .addTo(compositeDisposable)
    }

    private fun showApplyDialog(userId: String) {
        val supportManager = supportFragmentManager
        // Pops the earlier apply-dialog entry inclusively, so repeated taps leave only one entry
        // under this name. When the back stack is empty there is nothing to pop.
        if (supportManager.backStackEntryCount > 0) {
            supportManager.popBackStack(friendApplyTransactionName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val fragmentTransaction = supportManager.beginTransaction()
        // The transaction joins the back stack before show, so Back removes the dialog through the
        // stack.
        fragmentTransaction.addToBackStack(friendApplyTransactionName)

        val args = Bundle()
        args.putString("userIdApplyTo", userId)
        val dialogShowFriendApply = FriendApplyDialogFragment()
        dialogShowFriendApply.arguments = args
        dialogShowFriendApply.show(fragmentTransaction, friendApplyTag)
    }

    private fun openMomentFragment(popPlace: PlaceItem, position: Int) {
        // position is the index of the tapped image. If the place has fewer moments, for example
        // two moments and the third image (index 2) tapped, nothing opens.
        val moment = popPlace.moments.getOrNull(position)
        if (moment != null) {
            // Copies the place's query, keyword, timestamp and page into the view model before the
            // fragment is created, so that state is in place while the fragment is shown.
            mExploreViewModel.lastQuery = popPlace.lastQuery
            mExploreViewModel.keyword = popPlace.keyword
            mExploreViewModel.timestamp = popPlace.timestamp
            mExploreViewModel.page = popPlace.page

            // Replaces the whole content area and adds the change to the back stack, so Back
            // returns to the list.
            supportFragmentManager
                    .beginTransaction()
                    .replace(android.R.id.content, MomentFragment.companion.newInstance(moment))
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Flat list adapter; each item's mode picks one of three view types.
     */
    inner class ExploreAdapter(private var explores: List<ExploreItemBase>, private var onItemClick: (() -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = explores.size

        /**
         * Any mode other than POP_PLACE or TITLE is drawn as the recommended-user row.
         */
        override fun getItemViewType(position: Int) = when (explores[position].mode) {
            ViewType.POP_PLACE -> ViewType.POP_PLACE.value
            ViewType.TITLE -> ViewType.TITLE.value
            else -> ViewType.REC_USERS.value
        }

        /**
         * Shared by every holder this adapter creates, and it keeps its last positive value.
         */
        private var itemWidth = 0

        private fun updateItemWidth(width: Int) {
            // Zero or negative widths are ignored, so a bad measurement never replaces a good
            // width.
            if (width > 0 && width != itemWidth) {
                itemWidth = width
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Uses the full screen width minus the parent's horizontal padding, not the parent's
            // measured width.
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val itemwidth = widthPixels - parent.paddingStart - parent.paddingEnd
            updateItemWidth(itemwidth)

            val inflater = LayoutInflater.from(parent.context)

            return when {
                viewType == ViewType.POP_PLACE.value -> {
                    val binding: BaseSearchResultBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_popular_place, parent, false)
                    // 每行三张图，图间距 2dp
                    val imageSize = ((itemWidth - 2.dpToPx().toPixelSize() * 2) / 3.0 + 0.5).toInt()
                    val root = binding.root
                    // Sizing happens once, when the holder is created, because every place row
                    // uses the same width. The six images fill two rows of three.
                    root.pop_place_img0.setImageSize(imageSize, imageSize)
                    root.pop_place_img1.setImageSize(imageSize, imageSize)
                    root.pop_place_img2.setImageSize(imageSize, imageSize)
                    root.pop_place_img3.setImageSize(imageSize, imageSize)
                    root.pop_place_img4.setImageSize(imageSize, imageSize)
                    root.pop_place_img5.setImageSize(imageSize, imageSize)
                    PopPlaceViewHolder(binding)
                }
                viewType == ViewType.TITLE.value -> {
                    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.list_title_explore, parent, false)
                    TitleViewHolder(binding)
                }
                else -> {
                    val recyclerView = inflater.inflate(R.layout.list_head_rec_users_recycler, parent, false) as RecyclerView
                    RecUsersViewHolder(recyclerView)
                }
            }
        }

        /**
         * Changes the existing layout params object in place, before the view is attached and
         * measured.
         */
        private fun SimpleDraweeView.setImageSize(imageW: Int, imageH: Int) {
            val params = layoutParams
            params.width = imageW
            params.height = imageH
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = explores[position]
            // A holder and an item of different kinds leave the holder unbound; getItemViewType
            // keeps the two paired.
            if (holder is PopPlaceViewHolder && item is PlaceItem) {
                holder.bindPopPlace(item)
                holder.bindImageClicks(item)
            } else if (holder is TitleViewHolder && item is TitleItem) {
                holder.bindTitle(item)
            } else if (holder is RecUsersViewHolder && item is RecUsersItem) {
                holder.bindRecUsers(item)
            }
        }

        inner class TitleViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindTitle(title: TitleItem) {
                // The binding variable id is passed as is. executePendingBindings applies it
                // immediately, so a recycled row does not show old content.
                binding.setVariable(8, title)
                binding.executePendingBindings()
            }
        }

        inner class RecUsersViewHolder(private val view: RecyclerView) : RecyclerView.ViewHolder(view) {
            fun bindRecUsers(recUsers: RecUsersItem) {
                // Each bind gives the nested list a fresh horizontal layout manager and a fresh
                // adapter for this item's users.
                view.layoutManager = BxLinearLayoutManager(applicationContext,  RecyclerView.HORIZONTAL, false)
                view.adapter = RecUsersAdapter(recUsers.recUsers)
            }
        }

        inner class PopPlaceViewHolder(private var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Holds only this holder's image-click subscriptions, so they can be dropped on
             * rebind.
             */
            private val clickDisposables = CompositeDisposable()

            fun bindImageClicks(popPlace: PlaceItem) {
                // Disposes the subscriptions from the previous bind, so a recycled row cannot open
                // moments of a place it no longer shows.
                clickDisposables.clear()
                // Registering the holder's composite with the activity's composite means that
                // disposing the activity's subscriptions also ends these.
                compositeDisposable.add(clickDisposables)
                val layoutParent = itemView as? ViewGroup
                layoutParent?.let {
                    val imageViews = mutableListOf<View>()

                    // Walks only the direct children of the item root, so images nested deeper are
                    // not found.
                    for (i in 0 until layoutParent.childCount) {
                        val view = layoutParent.getChildAt(i)
                        if (view is SimpleDraweeView) {
                            imageViews.add(view)
                            view.rxClicks()
                                    .subscribe {
                                        // The index in imageViews is the image's order among the
                                        // SimpleDraweeView children, and it is used as the moment
                                        // index. The lookup runs at click time, when the list is
                                        // already complete.
                                        val position = imageViews.indexOf(view)
                                        openMomentFragment(popPlace, position)
                                    }
                                    .addTo(clickDisposables)
                        }
                    }
                }
            }

            fun bindPopPlace(popPlace: PlaceItem) {
                binding.setVariable(49, popPlace)
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Nested horizontal adapter for the recommended users shown in the user row.
     */
    inner class RecUsersAdapter(private var uiRecUsers: List<SearchStateObservable>, private var onItemClick: (() -> Unit)? = null) : RecyclerView.Adapter<RecUsersAdapter.UserViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder: UserViewHolder = when (viewType) {
                // View type 1, as returned by getItemViewType, uses the multi layout; everything
                // else uses the single layout.
                1 -> {
                    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.search_grid_item_explore_recommend_user_multi, parent, false)
                    UserViewHolder(binding)
                }
                else -> {
                    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.search_grid_item_explore_recommend_user_single, parent, false)
                    UserViewHolder(binding)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val recUser = uiRecUsers[position]
            holder.bindUserData(recUser)
            holder.bindClicks(recUser)
        }

        override fun getItemCount() = uiRecUsers.size

        override fun onViewRecycled(holder: UserViewHolder) {
            // Drops the holder's click subscriptions and unregisters its composite from the
            // activity's, so recycled holders do not build up there.
            holder.clickDisposables.clear()
            compositeDisposable.delete(holder.clickDisposables)
        }

        /**
         * Items whose count is zero get the single-avatar layout, and any other count gets the
         * multi layout.
         */
        override fun getItemViewType(position: Int) = if (uiRecUsers[position].count == 0) 0 else 1

        // 单头像/多头像 ViewHolder
        inner class UserViewHolder(private var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindUserData(uiRecUser: SearchStateObservable) {
                binding.setVariable(5, uiRecUser)
                binding.executePendingBindings()
            }

            /**
             * Cleared on every bind and on recycle; bindClicks adds it back to the activity's
             * composite.
             */
            val clickDisposables = CompositeDisposable()

            /**
             * Both click streams pass the first click and ignore further clicks for one second, so
             * a double tap opens only one dialog or page.
             */
            fun bindClicks(uiRecUser: SearchStateObservable) {
                clickDisposables.clear()
                compositeDisposable.add(clickDisposables)
                // 点击添加朋友按钮, 发送朋友申请
                RxView.clicks(itemView.findViewById(R.id.add_friend_ibn))
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe {
                            // The item's title is passed as the user id, here and in the avatar
                            // handler below.
                            showApplyDialog(uiRecUser.title)
                            MobclickAgent.onEvent(this@ExploreActivity, "click.search.addfriends")
                        }
                        .addTo(clickDisposables)

                // 点击头像，跳转用户展示页
                RxView.clicks(itemView.findViewById(R.id.rec_user_avatar))
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe {
                            // If the id equals the stored account id, the tap goes to
                            // SelfBrowseActivity with no id extra; any other id goes to
                            // UserBrowseActivity.
                            if (uiRecUser.title != DbConfig.accountId) {
                                val intent = Intent(this@ExploreActivity, UserBrowseActivity::class.java)
                                intent.putExtra("userId", uiRecUser.title)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this@ExploreActivity, SelfBrowseActivity::class.java)
                                startActivity(intent)
                            }
                        }
                        .addTo(clickDisposables)
            }
        }
    }

    companion object
}
