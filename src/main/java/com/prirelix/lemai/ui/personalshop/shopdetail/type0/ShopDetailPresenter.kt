/*
 * Fetches shop goods for the chosen TYPE and the view's keyword through AccountApi2, then hands
 * the response to the view with an "all" category put in front. hasData records whether a
 * non-empty category list has been shown. Before that, an empty response only sets state 1; after
 * it, every response is passed to the view. initView clears hasData and reloads the last type.
 * Subscriptions go into a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0

import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ShopDetailPresenter(mView: ShopDetailContract.View):ShopDetailContract.Presenter{

    private val view: ShopDetailContract.View
    /**
     * Once true, this stays true until initView resets it, which turns off the empty-response
     * check.
     */
    private var hasData: Boolean = false
    private var type = PersonalShopGoodsTypeTitleView.TYPE.TICKETS
    /**
     * Example: TICKETS gives page 1, and any other type gives page 0.
     */
    private var page: Int = 0
    private val compositeDisposable: CompositeDisposable
    private val repository: AccountApi2

    init {
        view = mView
        view.setPresenter(this)
        compositeDisposable = CompositeDisposable()
        repository = AccountApi2()
    }

    override fun initView() {
        hasData = false
        loadGoods(type)
    }

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun loadGoods(type: PersonalShopGoodsTypeTitleView.TYPE) {
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val token = PrefsUtils.getToken(UiUtils.getContext())
        this.type = type
        // the request takes 1 for tickets and 0 for every other type
        page = if(type == PersonalShopGoodsTypeTitleView.TYPE.TICKETS){
            1
        }else{
            0
        }

        // The keyword is read when the request is built, so later edits need another loadGoods
        // call.
        val d = repository
                .getShopGoodsDetails(token, uid, page, view.getKeyword())
                .subscribeWith(object:ApiSubscriber<ShopDetailResponse>(){
            override fun onNext(response: ShopDetailResponse?) {
                view.refresh()
                if (!hasData) {
                    // This check runs only before data has first been shown; once hasData is set,
                    // an empty or null response skips it.
                    if (response == null || response.categories == null || response.categories?.size == 0) {
                        view.select(1)
                        return
                    }
                    view.select(3)
                    hasData = true
                }

                // leading "all" entry, identified by the id "-1"
                ShopDetailResponse.CategoryItem().apply {
                    name = "全部"
                    id = "-1"
                }.let {
                    // The category is inserted in place at index 0 of the response's own list. It
                    // is skipped when the response or its categories are null.
                    response?.categories?.add(0, it)
                }

                response?.let {
                    view.showGoods(it)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.refresh()
                // State 2 is set whatever hasData is, so an error after data was shown still
                // changes the state.
                view.select(2)
            }

        })

        addDisposable(d)
    }
}
