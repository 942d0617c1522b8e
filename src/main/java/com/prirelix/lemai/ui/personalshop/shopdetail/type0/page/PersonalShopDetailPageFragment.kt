/*
 * Shows a shop detail list in a virtual-layout RecyclerView as the MVP view, reading its options
 * from the arguments bundle. Loading starts through presenter.initView() once the page is both
 * visible to the user and past initView(), or again on each resume while visible. The presenter
 * then switches the page state and supplies the delegate adapters. Scrolling to the end and the
 * refresh button ask the presenter for more data or a fresh load. Between onStart and onStop,
 * SelectionState events on the event bus are forwarded to the presenter when they match this page.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0.page

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.interfaces.OnRecyclerScrollListener
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.view.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个体商家商品详情页fragment
 */
class PersonalShopDetailPageFragment: BaseMvpFragment<PersonalShopDetailContract.Presenter>(), PersonalShopDetailContract.View {

    private var adapter: DelegateAdapter? = null

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Falls back to false when there are no arguments or the key is absent.
     */
    private val isFromBottomBar get() = arguments?.getBoolean("from_bottom_bar")?:false

    /**
     * Null only when no arguments bundle was set; a bundle without the key yields false.
     */
    override val  ticketType get() = arguments?.getBoolean("ticket_type")

    override val shopId: String? get() = arguments?.getString("id")

    companion object {
        fun newInstance(bundle: Bundle): PersonalShopDetailPageFragment {
            return PersonalShopDetailPageFragment().apply { arguments = bundle }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_personalshopdetailpage

    /**
     * userVisible, started and stateChanged together gate the first load in loadIfReady.
     */
    private var userVisible = false


    private var started = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.logMessage("userhiht")
        if (isVisibleToUser) {
            userVisible = true
            loadIfReady()
        }
    }

    /**
     * Set once any page state is shown, so later visibility hints stop reloading; onResume clears
     * it again.
     */
    private var stateChanged = false

    private fun loadIfReady() {
        // All three must hold: the page was shown to the user, initView() has run, and no page
        // state has been shown since the last resume.
        if (userVisible && started && !stateChanged) {
            loadDataIfVisible()
        }
    }

     /**
      * Unlike loadIfReady, this skips the stateChanged check, so onResume reloads whenever the
      * page is the visible one.
      */
     fun loadDataIfVisible() {
        if (userVisibleHint && presenter!=null) {
            presenter.initView()
        }
    }

    override fun onResume() {
        super.onResume()
        stateChanged = false
        loadDataIfVisible()
    }

    override fun initView() {
        // Marks the views as ready, so a visibility hint arriving later can trigger loading.
        started = true
        initRecyclerView()
        bindListeners()
    }

    private fun initRecyclerView() {
        val virtualLayoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = virtualLayoutManager
        adapter = DelegateAdapter(virtualLayoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        (mRootView.findViewById<RecyclerView>(R.id.recycle_view).itemAnimator as DefaultItemAnimator).apply {
            supportsChangeAnimations = false
        }

    }

    /**
     * Replaces every delegate adapter at once and redraws the whole list; before initRecyclerView
     * has run, adapter is null and nothing happens.
     */
    override fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    override val activity12: Activity get() = mActivity

    private fun bindListeners() {
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).addOnScrollListener(object : OnRecyclerScrollListener() {
            override fun onLoadMore() {
                // Passes false so the next page is loaded without clearing what is already shown.
                presenter.loadData(false)
            }
        })

        mRootView.findViewById<ImageView>(R.id.tv_refresh).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p: View?) {
                presenter.loadData(true)
            }

        })
    }

    /**
     * Registering here and unregistering in onStop means clickMain only receives events while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A new dialog is created on each call, and hideLoading needs this to have run first because
     * loadingDialog is lateinit.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    override fun showPageState(state: Int) {
        stateChanged = true
        // The scroll view holds the loading, empty and error panels, so every state except content
        // shows it and hides the list; any other value changes no view but still sets
        // stateChanged.
        when (state) {
            // loading
            0 -> {
                mRootView.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.page_loading).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.page_empty).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_error).visibility = View.GONE
                mRootView.findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
            }
            // content
            1 -> {
                mRootView.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_loading).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_empty).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_error).visibility = View.GONE
                mRootView.findViewById<RecyclerView>(R.id.recycle_view).visibility = View.VISIBLE
            }
            // empty
            2 -> {
                mRootView.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.page_loading).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_empty).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.page_error).visibility = View.GONE
                mRootView.findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
            }
            // error
            3 -> {
                mRootView.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.page_loading).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_empty).visibility = View.GONE
                mRootView.findViewById<View>(R.id.page_error).visibility = View.VISIBLE
                mRootView.findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickMain(event: SelectionState) {
        // Only the visible page handles the event, and only when the index is not -1, the page was
        // not opened from the bottom bar, and the event's checked flag equals ticketType.
        if (userVisibleHint && event.index != -1 && !isFromBottomBar && event.checked == ticketType) {
            presenter.handleEvent(event.index)
        }
    }
}
