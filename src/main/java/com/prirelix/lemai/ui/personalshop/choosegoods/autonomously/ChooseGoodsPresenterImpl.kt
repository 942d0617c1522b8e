/*
 * Loads goods categories for a goods type and passes the result to the view. Construction
 * registers the presenter with the view. initView requests the starting type, TICKETS, and each
 * switchType sends a new request whose subscription is kept in compositeDisposable until
 * getLayoutId clears it. A non-empty response gets an All entry with id -1 put first before
 * showShopKinds is called. A null or empty response gives select(1), and an error gives select(2).
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously

import com.prirelix.lemai.data.response.QuotaResult
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.ChooseGoodsContract.ChooseGoodsPresenter
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.ChooseGoodsContract.ChooseGoodsView
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ChooseGoodsPresenterImpl(private val mView: ChooseGoodsView) : ChooseGoodsPresenter {
    /**
     * Sent as the request's ticket flag and recomputed on every switchType call.
     */
    private var ticket_flag = 0
    private var goodsType: TYPE? = TYPE.TICKETS


    init {
        mView.setPresenter(this)
    }

    override fun initView() {
        switchType(goodsType)
    }

    //管理订阅
    private val compositeDisposable = CompositeDisposable()
    private val repository = AccountApi2()

    //将订阅者加入管理站
    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    //取消所有订阅
    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun switchType(type: TYPE?) {
        goodsType = type
        // For example, TICKETS gives 1, while any other type, or null, gives 0.
        ticket_flag = if (type == TYPE.TICKETS) 1 else 0
        // The uid and token are read again on every switch rather than stored.
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val token = PrefsUtils.getToken(UiUtils.getContext())
        addDisposable(repository.getWarehouseProducts(token, uid, ticket_flag)
                .subscribeWith(object : ApiSubscriber<QuotaResult>() {
                    override fun onNext(response: QuotaResult?) {
                        val shopkinds: MutableList<QuotaResult.ShopKind>? = response?.shopKindList
                        // A null response, a null list and an empty list all lead to the same
                        // state code.
                        if (response == null || shopkinds == null || shopkinds.isEmpty()) {
                            mView.select(1)
                        } else {
                            mView.select(3)
                            //添加全部选项
                            val allOption = QuotaResult.ShopKind()
                            allOption.name = "全部"
                            allOption.id = "-1"
                            // Inserting at index 0 makes All the first tab. This changes the
                            // response's own list before it is handed to the view.
                            shopkinds.add(0, allOption)
                            mView.showShopKinds(shopkinds)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        mView.select(2)
                    }
                }))
    }
}
