/*
 * Loads the mall's category list for MallFragment and hands it back with a leading featured entry.
 * The constructor registers itself as the view's presenter. subscribe marks the view with state 0
 * and requests the kinds; on success it reports a state taken from indexOf and calls
 * showCategories, and on error it reports state 2. Each request's disposable goes into a
 * CompositeDisposable that unsubscribe clears.
 */
package com.prirelix.lemai.ui.main.mall;

import com.prirelix.lemai.data.response.ShopKindListResponse;
import com.prirelix.lemai.data.response.ShopKindListResponse.ShopKindItem;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;

import java.util.List;

public class MallPresenterImpl implements MallContract.MallPresenter {
  private final MallContract.MallView view;
  private final OrderApi apiClient;
  private final io.reactivex.disposables.CompositeDisposable disposables;

  public MallPresenterImpl(MallContract.MallView view) {
    this.view = view;
    this.view.setPresenter(this);
    this.apiClient = new OrderApi();
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
  }

  @Override
  public void start() {

  }

  @Override
  public void subscribe() {
    view.select(0);
    addDisposable(apiClient.getShopKindList("2")
        .subscribeWith(new ApiSubscriber() {
          @Override
          public void onNext(Object o) {
            // The emission arrives untyped and is cast here; an object of any other type would
            // throw ClassCastException.
            this.handleResponse((ShopKindListResponse) o);
          }

          public void handleResponse(ShopKindListResponse response) {
            view.select(view.indexOf(response));
            if (response != null) {
              List<ShopKindItem> bosList = response.getList();
              // Prepend the featured tab in front of the loaded kinds
              ShopKindItem item = new ShopKindListResponse.ShopKindItem();
              item.setShopKindName("精选");
              // Index 0 is the featured item, which the fragment turns into the HandPick page, so
              // every other kind shifts up by one.
              bosList.add(0, item);
              view.showCategories(bosList);
            }
          }

          @Override
          public void onError(Throwable t) {
            // The base handler runs first, and then the view is switched to state 2.
            super.onError(t);
            view.select(2);
          }
        }));
  }

  @Override
  public void addDisposable(io.reactivex.disposables.Disposable disposable) {
    this.disposables.add(disposable);
  }

  @Override
  public void unsubscribe() {
    // clear disposes pending requests but keeps the container usable, so subscribe can still add
    // to it later.
    this.disposables.clear();
  }
}
