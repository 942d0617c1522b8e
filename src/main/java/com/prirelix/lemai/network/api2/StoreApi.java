package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.data.response.CouponInfoResponse;
import com.prirelix.lemai.data.response.GroupInfoListResponse;
import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.NearByPageResponse;
import com.prirelix.lemai.data.response.NearbyShopListResponse;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse;
import com.prirelix.lemai.data.response.NearShopBlastListResponse;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.api.OfflineShopApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.Flowable;

public class StoreApi {

    /**
     * Every StoreApi instance builds its own client and service through ServiceFactory.
     */
    private final OfflineShopApi api = ServiceFactory.createService(OfflineShopApi.class);

    /**
     * This call takes four Strings. getStoreCoupons differs only by an int last parameter.
     */
    public Flowable<SaleHomeResponse> getStoreInfo(String cate,
                                              String result,
                                              String remark,
                                              String secret) {
        return api
                .getShouyeOfflineNew(cate, result, remark, secret)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * getStoreRecommend has the same signature but calls b. If page became a String, this call
     * would select the getStoreMembers request.
     */
    public Flowable<NearByPageResponse> getStoreList(String cate,
                                                String result,
                                                String remark,
                                                String secret,
                                                int page) {
        return api
                .getNearShopListPaging(cate, result, remark, secret, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * ids goes after page. Dropping it would fall back to the getStoreList overload.
     */
    public Flowable<NearByPageResponse> getStoreListFiltered(String cate,
                                                        String result,
                                                        String remark,
                                                        String secret,
                                                        int page,
                                                        String ids) {
        return api
                .getLabelNearSupplierList(cate, result, remark, secret, page, ids)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<NearShopBlastListResponse> getStoreCoupons(String cate,
                                                     String result,
                                                     String remark,
                                                     int page) {
        return api
                .getNearShopBlastList(cate, result, remark, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * goods_id comes before goods_url here, unlike most calls in these classes. Both are Strings,
     * so a swap compiles.
     */
    public Flowable<NearBlastSellerDetailResponse> getStoreBanner(String goods_id,
                                                             String goods_url,
                                                             String isset) {
        return api
                .getNearBlastSellerDetail(goods_id, goods_url, isset)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * rid comes first and page second.
     */
    public Flowable<ProductCouponResponse> getStoreCategory(String rid,
                                                       int page) {
        return api
                .getBlastShopListBySeller(rid, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ProductCouponResponse> getStoreRecommend(String cate,
                                                        String result,
                                                        String remark,
                                                        String secret,
                                                        int page) {
        return api
                .getShopListBySeller(cate, result, remark, secret, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page and pageSize are both ints, so swapping them compiles. key leads here, unlike the other
     * listing calls, which start with cate.
     */
    public Flowable<NearbyShopListResponse> getStoreActivity(String key,
                                                        int page,
                                                        String cate,
                                                        String result,
                                                        String remark,
                                                        int pageSize) {
        return api
                .searchShop(key, page, cate, result, remark, pageSize)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<AreaListResponse> getStoreSettings() {
        return api
                .getHotDistrictList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * lat and lng are passed as Strings between secret and contents.
     */
    public Flowable<ComboResponse> getStoreDetail(String cate,
                                             String result,
                                             String remark,
                                             String secret,
                                             String lat,
                                             String lng,
                                             String contents) {
        return api
                .getProductDetail(cate, result, remark, secret, lat, lng, contents)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * addr, category_id and type are all ints in that order, so a swap compiles.
     */
    public Flowable<PointsResponse> getStoreStatistics(String status,
                                                  String remark,
                                                  int addr,
                                                  int category_id,
                                                  int type) {
        return api
                .getOrderOnlineOfflineList(status, remark, addr, category_id, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OfflineOrderDetailResponse> getStoreMembers(String cate,
                                               String result,
                                               String remark,
                                               String secret,
                                               String phone) {
        return api
                .getOrderDetailNew(cate, result, remark, secret, phone)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page is a String here, unlike the int page in the other listing calls. With seven Strings,
     * the order goes unchecked.
     */
    public Flowable<ProductDetailResponse> getStoreOrders(String uuid,
                                                     String addr,
                                                     String status,
                                                     String remark,
                                                     String level,
                                                     String page,
                                                     String line) {
        return api
                .getProductDetailWithLocation(uuid, addr, status, remark, level, page, line)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GroupInfoListResponse> getStoreByName(String kw) {
        return api
                .getGroupList(kw)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<CouponInfoResponse> getStoreById(String coupon_id) {
        return api
                .getGroupInfoList(coupon_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
