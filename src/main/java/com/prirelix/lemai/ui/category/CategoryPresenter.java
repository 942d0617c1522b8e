/*
 * Builds the category screen from one classify-list request. initView calls select(0) and
 * subscribes to OrderApi.getClassifyList. A response with shop kinds becomes the left name list,
 * and the first kind is selected at once. Selecting index i fills the right pane with a title
 * adapter for kind i and a three-column grid of the items in category i, so shop kinds and
 * categories are matched by position. A null or empty response leads to select(1), and an error to
 * select(2).
 */
package com.prirelix.lemai.ui.category;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.CategoryGoodsGridAdapter;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.adapter.delegateadapter.CategoryRightTitleAdapter;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.data.response.ClassifyListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryPresenter implements CategoryContract.Presenter {
    private final CategoryContract.View view;
    private final List<DelegateAdapter.Adapter> rightItems = new LinkedList<>();
    private final List<CategoryItem> leftItems = new ArrayList<>();
    private final OrderApi repository;
    private final CompositeDisposable disposables;
    /**
     * Index of the highlighted left row; it starts at 0 because buildLeftItems marks the first row
     * selected.
     */
    private int selectedIndex = 0;
    /**
     * Categories from the last response. selectCategory reads the entry at the same index as the
     * chosen shop kind, so this list needs at least as many entries as there are shop kinds.
     */
    private List<ClassifyListResponse.Category> groups;

    CategoryPresenter(CategoryContract.View view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = new OrderApi();
    }


    @Override
    public void initView() {

        view.select(0);
        addDisposable(repository.getClassifyList().subscribeWith(new ApiSubscriber<ClassifyListResponse>() {
            @Override
            public void onNext(ClassifyListResponse res) {

                // The base class picks a state for the raw response before the null check; the
                // branches below may replace it with select(1).
                view.select(view.indexOf(res));

                if (null != res) {
                    groups = res.getCategories();
                    List<ClassifyListResponse.ShopKind> shopKinds = res.getShopKinds();
                    // With no shop kinds there is nothing to list, so select(1) is shown and the
                    // left pane is not rebuilt.
                    if(null== shopKinds||shopKinds.size()==0){
                        view.select(1);
                    }else {
                        buildLeftItems(shopKinds);
                    }
                } else {
                    view.select(1);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.select(2);
            }
        }));
    }

    /**
     * Rebuilds the left list with only the first entry selected, shows it, then loads that entry's
     * goods. For example, kinds A, B, C become rows A (selected), B and C, and the right pane
     * shows A's title above category 0's items.
     */
    private void buildLeftItems( List<ClassifyListResponse.ShopKind> shopKinds) {
        leftItems.clear();
        for (int i = 0; i < shopKinds.size(); i++) {
            CategoryItem combine = new CategoryItem();
            combine.setName(shopKinds.get(i).getShopKindName());
            combine.setSelected(i==0);
            leftItems.add(combine);
        }
        view.showCategories(leftItems);
        selectCategory(0);
    }

    private void selectCategory(int index) {
        selectedIndex = index;
        rightItems.clear();
        // Title first, grid second: the right pane is one header row above the goods.
        SingleLayoutHelper helper = new SingleLayoutHelper();
        rightItems.add(new CategoryRightTitleAdapter(view.hostActivity(), helper, leftItems.get(index).getName()));
        // Three columns; with autoExpand off, a short last row does not stretch to fill the width.
        // For example, 7 items lay out as rows of 3, 3 and 1.
        GridLayoutHelper gridHelper = new GridLayoutHelper(3);
        gridHelper.setAutoExpand(false);
        rightItems.add(new CategoryGoodsGridAdapter(view.hostActivity(), gridHelper, groups.get(index).getItems()));
        view.showRightGoods(rightItems);
    }

    @Override
    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void onCategorySelected(CategoryLeftAdapter leftAdapter, int position) {
        // Tapping the row already chosen does nothing, which skips a needless rebuild.
        if (selectedIndex == position) {
            return;
        }
        // Marks the new row before clearing the old one, each with its own notifyItemChanged so
        // only those two rows redraw; selectCategory then updates selectedIndex. For example,
        // moving from 0 to 2 selects row 2, clears row 0 and loads category 2's goods.
        leftItems.get(position).setSelected(true);
        leftAdapter.notifyItemChanged(position);
        leftItems.get(selectedIndex).setSelected(false);
        leftAdapter.notifyItemChanged(selectedIndex);
        selectCategory(position);
    }
}
