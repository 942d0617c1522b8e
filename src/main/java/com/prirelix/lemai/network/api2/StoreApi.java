package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.data.response.ComboResponse2;
import com.prirelix.lemai.data.response.CouponInfoResponse;
import com.prirelix.lemai.data.response.GroupInfoListResponse;
import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.NearByPageResponse;
import com.prirelix.lemai.data.response.NearbyShopListResponse;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse;
import com.prirelix.lemai.data.response.ProductListResponse2;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.api.OfflineShopApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.c_2;

public class StoreApi {

    /**
     * Every StoreApi instance builds its own client and service through ServiceFactory.
     */
    private final OfflineShopApi api = ServiceFactory.createService(OfflineShopApi.class);

    /**
     * This call takes four Strings. getStoreCoupons differs only by an int last parameter.
     */
    public c_2<SaleHomeResponse> getStoreInfo(String cate,
                                              String result,
                                              String remark,
                                              String secret) {
        return api
                .a(cate, result, remark, secret)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * getStoreRecommend has the same signature but calls b. If page became a String, this call
     * would select the getStoreMembers request.
     */
    public c_2<NearByPageResponse> getStoreList(String cate,
                                                String result,
                                                String remark,
                                                String secret,
                                                int page) {
        return api
                .a(cate, result, remark, secret, page)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * ids goes after page. Dropping it would fall back to the getStoreList overload.
     */
    public c_2<NearByPageResponse> getStoreListFiltered(String cate,
                                                        String result,
                                                        String remark,
                                                        String secret,
                                                        int page,
                                                        String ids) {
        return api
                .a(cate, result, remark, secret, page, ids)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * If page became a String, this call would send the getStoreInfo request.
     */
    public c_2<ProductListResponse2> getStoreCoupons(String cate,
                                                     String result,
                                                     String remark,
                                                     int page) {
        return api
                .a(cate, result, remark, page)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * goods_id comes before goods_url here, unlike most calls in these classes. Both are Strings,
     * so a swap compiles.
     */
    public c_2<NearBlastSellerDetailResponse> getStoreBanner(String goods_id,
                                                             String goods_url,
                                                             String isset) {
        return api
                .a(goods_id, goods_url, isset)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * rid comes first and page second.
     */
    public c_2<ProductCouponResponse> getStoreCategory(String rid,
                                                       int page) {
        return api
                .a(rid, page)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<ProductCouponResponse> getStoreRecommend(String cate,
                                                        String result,
                                                        String remark,
                                                        String secret,
                                                        int page) {
        return api
                .b(cate, result, remark, secret, page)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * page and pageSize are both ints, so swapping them compiles. key leads here, unlike the other
     * listing calls, which start with cate.
     */
    public c_2<NearbyShopListResponse> getStoreActivity(String key,
                                                        int page,
                                                        String cate,
                                                        String result,
                                                        String remark,
                                                        int pageSize) {
        return api
                .a(key, page, cate, result, remark, pageSize)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<AreaListResponse> getStoreSettings() {
        return api
                .a()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * lat and lng are passed as Strings between secret and contents.
     */
    public c_2<ComboResponse> getStoreDetail(String cate,
                                             String result,
                                             String remark,
                                             String secret,
                                             String lat,
                                             String lng,
                                             String contents) {
        return api
                .a(cate, result, remark, secret, lat, lng, contents)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * addr, category_id and type are all ints in that order, so a swap compiles.
     */
    public c_2<PointsResponse> getStoreStatistics(String status,
                                                  String remark,
                                                  int addr,
                                                  int category_id,
                                                  int type) {
        return api
                .a(status, remark, addr, category_id, type)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<ComboResponse2> getStoreMembers(String cate,
                                               String result,
                                               String remark,
                                               String secret,
                                               String phone) {
        return api
                .a(cate, result, remark, secret, phone)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * page is a String here, unlike the int page in the other listing calls. With seven Strings,
     * the order goes unchecked.
     */
    public c_2<ProductDetailResponse> getStoreOrders(String uuid,
                                                     String addr,
                                                     String status,
                                                     String remark,
                                                     String level,
                                                     String page,
                                                     String line) {
        return api
                .b(uuid, addr, status, remark, level, page, line)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * a(String) here and b(String) in getStoreById differ only in the method called.
     */
    public c_2<GroupInfoListResponse> getStoreByName(String kw) {
        return api
                .a(kw)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<CouponInfoResponse> getStoreById(String coupon_id) {
        return api
                .b(coupon_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


}
