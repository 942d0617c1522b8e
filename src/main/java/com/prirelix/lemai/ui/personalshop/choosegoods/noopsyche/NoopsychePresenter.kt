/*
 * Loads goods for the Noopsyche screen, then calls setShopGoodsByAi; after that succeeds, a
 * one-second timer opens the shop detail. The view's showGoods starts the tip and navigation
 * timers, then scrollList starts a scroll timer. Each timer is a main-thread Flowable interval in
 * one CompositeDisposable, so clearing it in getLayoutId stops all of them. The animating flag
 * links the network reply to the navigation timer, and tipStep picks how long that timer waits.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.noopsyche

import android.animation.ValueAnimator
import android.support.v7.widget.RecyclerView
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class NoopsychePresenter(private val mView: NoopsycheContract.View) : NoopsycheContract.Presenter {
    companion object PresenterFactory {
        private val tipResIds = arrayOf(R.string.noopsyche_tip1, R.string.noopsyche_tip2, R.string.noopsyche_tip3)
        /**
         * Lives in the companion, so it is shared by every presenter instance and keeps the last
         * screen's value. It starts at 3, and scrollList overwrites it with half the list size.
         */
        private var tipStep = 3
    }

    init {
        mView.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val repository = AccountApi2()

    /**
     * Set true only when setShopGoodsByAi succeeds and cleared when navigation fires, so the
     * detail opens at most once per success.
     */
    private var animating = false
    override fun initView() {
        addDisposable(repository.getInvitingList()
                .subscribeWith(object : ApiSubscriber<ShopPicListResponse?>() {
                    override fun onNext(response: ShopPicListResponse?) {
                        // State 3 is set before the goods are shown, and state 2 on failure. The
                        // second request starts only after a successful goods load.
                        mView.select(3)
                        mView.showGoods(response)
                        loadUserInfo()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        mView.select(2)
                    }
                }))
    }

    private fun loadUserInfo() {
        addDisposable(repository
                .setShopGoodsByAi(PrefsUtils.getToken(UiUtils.getContext()), PrefsUtils.getUid(UiUtils.getContext()))
                .subscribeWith(object : ApiSubscriber<BaseResponse?>() {
                    override fun onNext(response: BaseResponse?) {
                        animating = true
                    }

                    // Any call to this hook closes the screen through refresh before returning
                    // false.
                    override fun shouldToast(code: Int, message: String): Boolean {
                        mView.refresh()
                        return false
                    }
                }))
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    override fun scrollList(recyclerView: RecyclerView?, size: Int) {
        tipStep = size / 2
        // The tick value is ignored. Every 500 ms a new 500 ms scroll run starts, so the runs
        // follow one another into a continuous crawl.
        addDisposable(Flowable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(ScrollAnimationConsumer(recyclerView)))
    }

    override fun startTipAnimation(textView: TextView?) {
        addDisposable(Flowable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(TipTextConsumer(textView)))

        // Opens the shop detail once the list has scrolled long enough
        addDisposable(Flowable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    if (animating) {
                        // Ticks count from when this timer was subscribed, not from when animating
                        // became true. With tipStep 3 the detail opens on the first tick at 3 s or
                        // later after success, and with tipStep 6 or more at 6 s or later. Values
                        // 4, 5 or below 3 match neither branch.
                        if (tipStep == 3) {
                            if (it.toInt() >= 3) {
                                animating = false
                                mView.navigateToDetail()
                            }
                        } else if (tipStep >= 6) {
                            if (it.toInt() >= 6) {
                                animating = false
                                mView.navigateToDetail()
                            }
                        }
                    }
                })
    }

    private class ScrollAnimationConsumer(private val recyclerView: RecyclerView?) : Consumer<Long> {
        @Throws(Exception::class)
        override fun accept(aLong: Long?) {
            // Converting 110 dp with dp2px keeps the step the same physical width on any screen
            // density.
            val countAnimator = ValueAnimator.ofInt(UiUtils.dp2px(110))
            countAnimator.duration = 500
            countAnimator.interpolator = LinearInterpolator()
            var lastValue = 0
            countAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                Logger.logMessage((value - lastValue).toString())
                recyclerView?.scrollBy(value - lastValue, 0)
                lastValue = value
            }
            // Each run keeps its own last value, so every tick scrolls exactly 110 dp.
            countAnimator.start()
        }
    }

    private class TipTextConsumer(private val tipView: TextView?) : Consumer<Long> {
        @Throws(Exception::class)
        override fun accept(aLong: Long) {
            // Picks the tip by tick modulo 3, so ticks 0, 1, 2, 3 show tip1, tip2, tip3, tip1,
            // changing every 500 ms.
            tipView?.text = UiUtils.getString(tipResIds[(aLong % 3).toInt()])
        }
    }

}
