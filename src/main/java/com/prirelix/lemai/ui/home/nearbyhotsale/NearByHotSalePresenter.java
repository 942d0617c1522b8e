/*
 * Loads the nearby hot-sale list page by page from StoreApi, using the city and coordinates kept
 * in preferences. Each returned page becomes one NearByHotSaleAdapter, appended to a shared list
 * that the view redraws in full. A reset clears page, hasMore and loading; loading blocks a second
 * request while one runs; a short page ends paging.
 */
package com.prirelix.lemai.ui.home.nearbyhotsale;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.NearByHotSaleAdapter;
import com.prirelix.lemai.data.response.NearShopBlastListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class NearByHotSalePresenter implements NearByHotSaleContract.Presenter {

    private final NearByHotSaleContract.View view;
    private final StoreApi repository;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * One adapter per loaded page, in page order; handed to the view after each non-empty page.
     */
    private final List<DelegateAdapter.Adapter> items=new LinkedList<>();
    /**
     * Zero-based page sent to getNearShopBlastList; advanced only after a full page.
     */
    private int page=0;
    private boolean hasMore=true;
    /**
     * True while a request runs; set back to false on every response or error.
     */
    private boolean loading=false;
    /**
     * Disposable of the latest request, the only one removed on reset.
     */
    private io.reactivex.disposables.Disposable pending;

    NearByHotSalePresenter(NearByHotSaleContract.View view) {
        this.view=view;
        view.setPresenter(this);
        disposables=new io.reactivex.disposables.CompositeDisposable();
        repository=new StoreApi();
    }

    @Override
    public void initView() {
        onChanged(true);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void onChanged(final boolean reset) {
        // Reset disposes any running request and clears loading, so a refresh starts a new request.
        if (reset){
            if (pending!=null){
                disposables.remove(pending);
            }
            items.clear();
            page=0;
            hasMore=true;
            loading=false;
        }
        // Example: after a page of 7 items hasMore is false, so load-more calls stop here until a
        // reset.
        if(!hasMore || loading){
            return;
        }
        loading=true;
        //经纬度通过偏好设置类获取
        String city= PrefsUtils.getCity(UiUtils.getContext());
        String storeLatitude = PrefsUtils.getLatitude(UiUtils.getContext());
        String storeLongitude = PrefsUtils.getLongitude(UiUtils.getContext());

        addDisposable(pending=repository.getNearShopBlastList(city,storeLongitude,storeLatitude,page).subscribeWith(
                new ApiSubscriber<NearShopBlastListResponse>() {
                    @Override
                    public void onNext(NearShopBlastListResponse rsp) {
                        loading=false;
                        view.refresh();
                        // An empty or missing page leaves page and hasMore unchanged, so a later
                        // load-more asks for the same page again.
                        if (rsp == null || rsp.getItems()==null || rsp.getItems().size()==0){
                            view.select(1);
                            view.onChanged(hasMore);
                            return;
                        }
                        if (reset){
                            // Only the first page after a reset picks the view's state from the
                            // data.
                            view.select(view.indexOf(rsp.getItems()));
                        }

                        LinearLayoutHelper helper=new LinearLayoutHelper();
                        helper.setDividerHeight(UiUtils.dp2px(10));
                        // Each page becomes its own adapter, with a linear helper and a 10 dp
                        // divider.
                        items.add(new NearByHotSaleAdapter(view.getHostActivity(),rsp.getItems(),helper));
                        view.showItems(items);
                        // a full page means more pages may follow
                        if (rsp.getItems().size()>= 10){
                            page++;
                        }else {
                            hasMore=false;
                        }
                        view.onChanged(hasMore);
                    }

                    @Override
                    protected boolean shouldToast(int code, String message) {
                        view.select(1);
                        view.refresh();
                        loading=false;
                        view.onChanged(hasMore);
                        return false;
                    }
                }
        ));
    }
}
