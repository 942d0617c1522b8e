/*
 * Shows the hand-pick home feed in a pull-to-refresh list and leaves all loading to the presenter,
 * which writes back through getAdapter(), select(), refresh() and showToast(). The first request
 * is lazy: it runs only once the view exists and the page is shown, and it stops repeating once
 * refresh() sets isDataLoaded. isPageActive() combines the resumed flag kept by onResume and
 * onPause with the visible hint.
 */
package com.prirelix.lemai.ui.main.mall.page.handpick

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.quickadapter.HandPickAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.event.EmptyRecord
import com.prirelix.lemai.data.event.FlagRecord
import com.prirelix.lemai.rx.ErrorHandler
import com.prirelix.lemai.utils.AppUtils
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.LocationHelper
import com.prirelix.lemai.utils.UiUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_choiceness.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HandPickFragment: SuperBaseFragment<HandPickContract.HandPickPresenter>(), HandPickContract.HandPickView {

    companion object

    private var handPickAdapter: HandPickAdapter? = null

    private var isVisibleToUser = false
    private var isViewCreated = false
    private var isDataLoaded = false
    private var locationHelper: LocationHelper? = null
    private var permissionHelper: RxPermissions? = null
    private var permissionDisposable: Disposable? = null
    private var scrollY: Int = 0
    private var isResumed = true

    /**
     * Only the switch to visible is handled, and becoming hidden leaves the flags as they are.
     * Loading still waits in loadIfReady until initView has run.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            isVisibleToUser = true
            loadIfReady()
        }
    }

    private fun loadIfReady() {
        if (isVisible && isViewCreated) {
            loadData()
        }
    }

    /**
     * Guarded so the home request is issued once per fragment: after the first response, success
     * or error, refresh() sets isDataLoaded and later calls do nothing.
     */
    override fun loadData() {
        if (userVisibleHint && !isDataLoaded) {
            presenter?.initView()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    /**
     * The presenter reads this before each red-packet toast, so toasts are skipped while the
     * fragment is paused or another page is shown.
     */
    override fun isPageActive(): Boolean = isResumed && userVisibleHint

    /**
     * bindListeners must follow initRecyclerView, because handPickAdapter is null until then and
     * the safe call would skip the load-more listener.
     */
    override fun initView() {
        super.initView()
        isViewCreated = true
        initRecyclerView()
        bindListeners()
    }

    private fun bindListeners() {
        // Pull-to-refresh calls initView on the presenter, which reloads page one and rebuilds the
        // list, and the spinner stops in refresh().
        mRootView.refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter?.initView()
            }
        })
        handPickAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                presenter?.loadMore()
            }
        }, mRootView.recycle_view)
        mRootView.iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mRootView.recycle_view.smoothScrollToPosition(0)
            }
        })
        // scrollY sums every dy, so it tracks the distance from the top. For example, on a 1920px
        // screen, scrolling down 2000px shows the button and scrolling back 100px hides it again.
        mRootView.recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                //根据滚动距离显示或隐藏返回顶部按钮
                val screenHeight = AppUtils.getScreenHeight(mActivity)
                mRootView.iv_back.setVisibility( if(scrollY > screenHeight) View.VISIBLE else View.GONE)
            }
        })
    }

    override fun getAdapter(): HandPickAdapter? {
        return handPickAdapter
    }

    private fun initRecyclerView() {
        mRootView.refresh_layout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent))
        locationHelper = LocationHelper(UiUtils.getContext())
        permissionHelper = RxPermissions(mActivity)
        val virtualLayoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.setLayoutManager(virtualLayoutManager)
        handPickAdapter = HandPickAdapter(mActivity, null)
        mRootView.recycle_view.setAdapter(handPickAdapter)
        requestLocationPermission()
        // Registered here and unregistered in onDestroy, so EventBus events reach the fragment
        // only between view setup and destruction.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        locationHelper?.stop()
        permissionDisposable?.dispose()
    }

    private fun requestLocationPermission() {
        // The subscription is kept so onDestroy can dispose it, and location updates start only if
        // fine-location permission is granted.
        permissionDisposable = permissionHelper!!.request( android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(granted: Boolean?) {
                if (granted!!) {
                    if (locationHelper == null) {
                        locationHelper = LocationHelper(UiUtils.getContext())
                    }
                    locationHelper!!.start(true)
                }
            }
        })
    }

    /**
     * The presenter calls this after every home response, successful or not, which both ends the
     * spinner and stops loadData from requesting again.
     */
    override fun refresh() {
        isDataLoaded = true
        mRootView.refresh_layout.setRefreshing(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: EmptyRecord) {
        presenter?.initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: FlagRecord) {
        presenter?.loadHome(false)
    }

    override fun select(position: Int) {
        setLoadingState(position)
    }

    override fun indexOf(resultObject: Any): Int = getStateForData(resultObject)

    /**
     * Fades the banner in over 500ms, waits 1500ms, then fades it out over 1000ms and hides it.
     * The timer goes into the presenter's disposables, so clearing them cancels a pending
     * fade-out.
     */
    override fun showToast(message: String, s: String?) {
        mRootView.rl_toast.setVisibility(View.VISIBLE)
        mRootView.rl_toast.animate().alpha(1f).setDuration(500).start()
        mRootView.tv_message.setText(message)
        ImageLoader2.loadAvatar(mActivity, mRootView.iv_avatar, s)
        presenter?.addDisposable(Flowable.timer(1500, TimeUnit.MILLISECONDS).compose(ErrorHandler()).subscribe(object : Consumer<Long> {
            override fun accept(t: Long?) {
                mRootView.rl_toast.animate().alpha(0f).setDuration(1000).withEndAction { mRootView.rl_toast.setVisibility(View.GONE) }.start()
            }
        }))
    }

    override fun getLayoutId(): Int = R.layout.fragment_choiceness

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
