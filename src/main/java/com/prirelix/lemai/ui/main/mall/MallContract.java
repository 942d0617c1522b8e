/*
 * Declares the mall screen's contract: a presenter with a start hook, and a view that receives
 * category items and also implements Selectable's select and indexOf.
 */
package com.prirelix.lemai.ui.main.mall;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.ShopKindListResponse.ShopKindItem;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface MallContract {
  interface MallPresenter extends BasePresenter {
    void start();
  }

  interface MallView extends BaseView<MallContract.MallPresenter>, Selectable {
    void showCategories(List<ShopKindItem> shopKindItems);
  }
}
