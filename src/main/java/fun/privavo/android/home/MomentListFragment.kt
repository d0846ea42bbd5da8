/*
 * Shows a swipe-refreshable list of moments kept in the activity-scoped HomeMapViewModel, so the
 * list, title, page and scroll position survive when this fragment's view is rebuilt. onCreate
 * binds the shared view models. onCreateView wires the back button, the first fetch, the adapter,
 * scroll tracking and pull-to-refresh. onViewCreated observes relatedMoments and restores the
 * saved scroll. Fetched data goes from subscribeMoments into relatedMoments, whose observer pushes
 * it to the adapter, toggles the empty image, stops the spinner and sets the title. Every
 * subscription here is added to compositeDisposable.
 */
package `fun`.privavo.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import `fun`.privavo.android.R
import `fun`.privavo.android.UiMoment
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.ApiResponses
import `fun`.privavo.android.common.BaseActivity
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.common.BxLinearLayoutManager
import `fun`.privavo.android.MapUtils
import `fun`.privavo.android.moment.MomentListAdapter
import `fun`.privavo.android.moment.MomentShareViewModel
import `fun`.privavo.android.UiMomentMappersKt
import java.util.concurrent.TimeUnit

class MomentListFragment : BaseFragment() {
    /**
     * This is null until onCreate finds an activity. Every use is null-safe, so without it nothing
     * is loaded, shown or saved.
     */
    private var viewModel: HomeMapViewModel? = null
    /**
     * Used only to reset friendCount to 0 after a successful fetch.
     */
    private var sceneModel: MainViewModel? = null
    /**
     * Replaced after each fetch. Between fetches the observer feeds it through updateMoments.
     */
    private var adapter: MomentListAdapter? = null
    private var momentViewModel: MomentShareViewModel? = null


    /**
     * Passed to the adapter as its removal callback. It copies the list, removes the first element
     * equal to the argument, and assigns the copy so observers fire. If the value is null it stays
     * null. If no element matches, an unchanged copy is still posted.
     */
    private fun removeUiMoment(momentToRemove: UiMoment) {
        val currentMomentsLive = viewModel?.relatedMoments ?: return
        currentMomentsLive.value =
            currentMomentsLive.value?.toMutableList()?.apply {
                remove(momentToRemove)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // ViewModelProviders.of(activity) returns instances shared with the activity's other
            // fragments, and they outlive this fragment's view.
            viewModel = ViewModelProviders.of(this).get(
                HomeMapViewModel::class.java
            )
            momentViewModel =
                ViewModelProviders.of(this).get(MomentShareViewModel::class.java)
            sceneModel = ViewModelProviders.of(this).get(
                MainViewModel::class.java
            )
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false)
        // throttleFirst keeps only the first tap in each 1000 ms window, so a burst of taps pops
        // the back stack once.
        compositeDisposable.add(RxView.clicks(rootView.findViewById<ImageButton>(R.id.up_back_ibn))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.supportFragmentManager?.popBackStack()
            })
        // Fetches only when the shared list is empty. For example, 0 cached items sends a request
        // for page 1, while 5 cached items sends none and reuses them.
        val existing = viewModel?.relatedMoments?.value.orEmpty()
        if (existing.isEmpty()) {
            subscribeMoments().addTo(compositeDisposable)
        }
        // 根据ViewModel中的数据构建列表
        (activity as? BaseActivity)?.let {
            // Seeded with the current value, because the observer is not registered until
            // onViewCreated.
            adapter = MomentListAdapter(
                it,
                (viewModel?.relatedMoments?.value ?: emptyList()),
                ::removeUiMoment
            )
            with(rootView) {
                findViewById<RecyclerView>(R.id.inside_moment_list_rv).adapter = adapter
            }
        }
        with(rootView.findViewById<RecyclerView>(R.id.inside_moment_list_rv)) {
            layoutManager = BxLinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator() // 默认的item更新动画，带闪烁
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The cast assumes the BxLinearLayoutManager set just above. onViewCreated
                    // makes the same assumption.
                    val llm = recyclerView.layoutManager as BxLinearLayoutManager

                    //获取第一个可见view的位置
                    val firstItemPosition = 0
                    // Child 0 is the topmost attached view and serves as the anchor for saving the
                    // scroll.
                    val firstVisibleItem: View? = llm.getChildAt(firstItemPosition)
                    if (firstVisibleItem != null) {
                        // 存储第一项顶部相当于recyclerView顶部的距离
                        val topOfFirstItem = firstVisibleItem.top - MapUtils.dpToPx(12)

                        val pos = llm.getPosition(firstVisibleItem) // 这一条高度浏览所处的顺序
                        // scrollPosition holds the adapter position and scrollOffset holds the
                        // pixel offset. onViewCreated reads both back.
                        viewModel?.scrollPosition = pos
                        viewModel?.scrollOffset = topOfFirstItem
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs when a downward scroll reaches the bottom, and loads only when the
                    // list is not empty.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) // 已经滚动到底部
                    ) {
                        // An empty list is left to subscribeMoments, so reaching the bottom of an
                        // empty list loads nothing.
                        if (viewModel?.relatedMoments?.value?.isNotEmpty() == true) {
                            viewModel?.loadNearbyMoments()?.addTo(compositeDisposable)
                        }
                    }
                }
            })
        }
        with(rootView.findViewById<SwipeRefreshLayout>(R.id.moment_swipe_refresh)) {
            setOnRefreshListener {
                // Always refetches page 1, even when moments are cached. The spinner clears only
                // when relatedMoments emits.
                subscribeMoments().addTo(compositeDisposable)
            }
        }
        return rootView
    }

    private fun subscribeMoments(): Disposable {
        // Requests page 1 of subscribed blogs through the shared response processing. The callback
        // runs only with a processed result.
        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.rxApi.listSubscribedBlogs(1))
            ) {
                /**
                 * 数据回来了，根据刚获取到的数据，更新本页，并将这个数据同步到Home Map view model里面
                 * */
                // 更新Home Map Viewmodel中的数据
                viewModel?.title = "${it.title}"
                // blogs must be non-null here. Setting the value dispatches at once to the active
                // observer, which updates the adapter that is about to be replaced.
                viewModel?.relatedMoments?.let { roomLiveData ->
                    roomLiveData.value = UiMomentMappersKt.toUiMomentList(it.blogs!!).toList()
                }
                // 消除好友数量
                sceneModel?.friendCount?.set(0)
                // After page 1 arrives, page holds 2, the number following the page just
                // requested.
                viewModel?.page = 2

                //  重新构建列表
                (activity as? BaseActivity)?.let {
                    adapter = MomentListAdapter(
                        it, (viewModel?.relatedMoments?.value ?: emptyList()),
                        ::removeUiMoment
                    )
                    // requireView throws IllegalStateException if this callback runs while the
                    // fragment has no view.
                    with(requireView()) {
                        findViewById<RecyclerView>(R.id.inside_moment_list_rv).adapter = adapter
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 不管数据是不是刚加载进来，都需要滚到当前浏览的位置
        val pos = viewModel?.scrollPosition ?: 0
        val offset = viewModel?.scrollOffset ?: 0

        with(view.findViewById<RecyclerView>(R.id.inside_moment_list_rv)) {
            val llm =
                layoutManager as BxLinearLayoutManager
            viewModel?.run {
                // The observer is tied to viewLifecycleOwner, so it stops when the view is
                // destroyed and is registered again with each new view.
                MapUtils.observeNonNull(MapUtils.nonNull(relatedMoments),
                    this@MomentListFragment.viewLifecycleOwner) {
                        if (it.isEmpty()) {
                            // 空空如也的图像出现
                            with(view) {
                                findViewById<ImageView>(R.id.moment_list_nothing_iv).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            // 空空如也的图像隐藏
                            with(view) {
                                findViewById<ImageView>(R.id.moment_list_nothing_iv).visibility =
                                    View.GONE
                            }
                        }
                        // adapter is null when the activity is not a BaseActivity, and then only
                        // the empty image, spinner and title update.
                        this@MomentListFragment.adapter?.updateMoments(it)

                        // 取消刷新
                        with(view.findViewById<SwipeRefreshLayout>(R.id.moment_swipe_refresh)) {
                            isRefreshing = false
                        }

                        // 修改标题
                        with(view) {
                            // find TextView by id title_text_tv
                            findViewById<TextView>(R.id.title_text_tv).text =
                                viewModel?.title
                        }
                    }
            }

            // RecyclerView的回滚
            llm.scrollToPositionWithOffset(pos, offset)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
