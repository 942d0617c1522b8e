/*
 * Fetches hot search tags for the screen's type code and turns them into a four-column tag grid
 * for the view. initView shows the loading state, subscribes to the request and tracks it in a
 * CompositeDisposable. A reply switches the state to 3 and, if it holds tags, appends one
 * SearchTagAdapter to the shared list and hands the list to showData; an error switches the state
 * to 2.
 */
package com.prirelix.lemai.ui.searchabout.editsearch;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.SearchTagAdapter;
import com.prirelix.lemai.data.response.TitleListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class EditSearchPresenter implements EditSearchContract.Presenter {
    private final EditSearchContract.View view;
    private final CompositeDisposable disposables;
    private final OrderApi repository;
    /**
     * Never cleared, so each further initView that gets tags appends another grid after the
     * earlier ones.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();

    EditSearchPresenter(EditSearchContract.View view) {
        this.view = view;
        // Registers itself on the view, which is what makes the fragment's presenter field usable.
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = new OrderApi();
    }

    @Override
    public void initView() {
        view.select(0);
        addDisposable(repository.getHotSearchTag(view.getTicketType())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object responseBody) {
                                handleData((TitleListResponse) responseBody);
                            }

                            public void handleData(TitleListResponse titleBeanResponse) {
                                // Set before the null check, so even a null or empty reply leaves
                                // state 3 with nothing shown.
                                view.select(3);
                                if (titleBeanResponse != null) {

                                    if (titleBeanResponse.getList().size() > 0) {
                                        // The helper is configured after being passed to the
                                        // adapter, but the adapter holds the same object, so these
                                        // settings are in place when showData lays the list out.
                                        GridLayoutHelper layoutHelper1 = new GridLayoutHelper(4);
                                        items.add(new SearchTagAdapter(view.getHostActivity(), titleBeanResponse.getList(), layoutHelper1, view.getTicketType(), view.getSecondType()));
                                        layoutHelper1.setAutoExpand(false);
                                        layoutHelper1.setPaddingLeft(UiUtils.dp2px(15));
                                        layoutHelper1.setPaddingRight(UiUtils.dp2px(15));
                                        layoutHelper1.setMarginTop(UiUtils.dp2px(10));
                                        view.showData(items);
                                    }
                                }


                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.select(2);
                            }
                        }));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);

    }

    @Override
    public void getLayoutId() {
        // CompositeDisposable.clear disposes every tracked request but still lets the container
        // accept new ones.
        disposables.clear();

    }
}
