/*
 * Forwards calls to the network.api.OfflineShopApi proxy, passing every argument unchanged and in
 * order, and composes each returned Flowable with ApiTransformer and then ErrorHandler. Many
 * methods take longitude and latitude as Strings, but their position in the list differs from
 * method to method. City fields appear in some methods and not in others. Each wrapper's parameter
 * list therefore has to be matched exactly at call sites, since most mismatches still compile. The
 * class holds only the proxy and needs no particular call order.
 */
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
     * The proxy is created with each StoreApi instance, and ServiceFactory gives each one its own
     * OkHttp client and Retrofit instance.
     */
    private final OfflineShopApi api = ServiceFactory.createService(OfflineShopApi.class);

    /**
     * This call takes four Strings. getNearShopBlastList differs only by an int last parameter.
     */
    public Flowable<SaleHomeResponse> getShouyeOfflineNew(String cityId,
                                              String cityName,
                                              String longitude,
                                              String latitude) {
        // longitude precedes latitude here, whereas getShouyeNew2 in the api2 OrderApi takes
        // latitude first. Mixing up the two orders compiles.
        return api
                .getShouyeOfflineNew(cityId, cityName, longitude, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * getShopListBySeller has the same signature but calls OfflineShopApi.getShopListBySeller. If
     * page became a String, this call would select the getOrderDetailNew request.
     */
    public Flowable<NearByPageResponse> getNearShopListPaging(String cityId,
                                                String cityName,
                                                String longitude,
                                                String latitude,
                                                int page) {
        // page is forwarded without a range check. cityId and cityName are both sent here, while
        // getNearShopBlastList takes no cityId.
        return api
                .getNearShopListPaging(cityId, cityName, longitude, latitude, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * shopKind goes after page. Dropping it would fall back to the getNearShopListPaging overload.
     */
    public Flowable<NearByPageResponse> getLabelNearSupplierList(String cityId,
                                                        String cityName,
                                                        String longitude,
                                                        String latitude,
                                                        int page,
                                                        String shopKind) {
        // This call returns the same NearByPageResponse type as getNearShopListPaging, so callers
        // can handle both results with the same code.
        return api
                .getLabelNearSupplierList(cityId, cityName, longitude, latitude, page, shopKind)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * The list starts at cityName with no cityId. Arguments copied from getNearShopListPaging must
     * drop cityId, or the Strings shift by one position.
     */
    public Flowable<NearShopBlastListResponse> getNearShopBlastList(String cityName,
                                                     String longitude,
                                                     String latitude,
                                                     int page) {
        return api
                .getNearShopBlastList(cityName, longitude, latitude, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * suppId comes before longitude here, unlike most calls in these classes. Both are Strings,
     * so a swap compiles.
     */
    public Flowable<NearBlastSellerDetailResponse> getNearBlastSellerDetail(String suppId,
                                                             String longitude,
                                                             String latitude) {
        // No city or page arguments are sent, only suppId and the two coordinates.
        return api
                .getNearBlastSellerDetail(suppId, longitude, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * suppId comes first and page second.
     */
    public Flowable<ProductCouponResponse> getBlastShopListBySeller(String suppId,
                                                       int page) {
        // This call has the same ProductCouponResponse result as getShopListBySeller, which also
        // takes cityId, cityName and type before page.
        return api
                .getBlastShopListBySeller(suppId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ProductCouponResponse> getShopListBySeller(String suppId,
                                                        String cityId,
                                                        String cityName,
                                                        String type,
                                                        int page) {
        // type is a String here, while searchShop takes its type as an int.
        return api
                .getShopListBySeller(suppId, cityId, cityName, type, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page and type are both ints, so swapping them compiles. keyword leads here, unlike the other
     * listing calls, which start with cityId.
     */
    public Flowable<NearbyShopListResponse> searchShop(String keyword,
                                                        int page,
                                                        String cityName,
                                                        String longitude,
                                                        String latitude,
                                                        int type) {
        // cityName is sent without cityId. longitude still precedes latitude, as in the other
        // listing calls of this class.
        return api
                .searchShop(keyword, page, cityName, longitude, latitude, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes no arguments, so nothing about location or paging is sent.
     */
    public Flowable<AreaListResponse> getHotDistrictList() {
        return api
                .getHotDistrictList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * isProducts and longitude are passed as Strings between isSupp and latitude.
     */
    public Flowable<ComboResponse> getProductDetail(String token,
                                             String userId,
                                             String prodId,
                                             String isSupp,
                                             String isProducts,
                                             String longitude,
                                             String latitude) {
        // getProductDetailWithLocation takes the same seven Strings but puts longitude and
        // latitude before isSupp and isProducts, and it returns ProductDetailResponse instead of
        // ComboResponse. Using one method's argument order for the other compiles.
        return api
                .getProductDetail(token, userId, prodId, isSupp, isProducts, longitude, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * state, page and type are all ints in that order, so a swap compiles.
     */
    public Flowable<PointsResponse> getOrderOnlineOfflineList(String token,
                                                  String userId,
                                                  int state,
                                                  int page,
                                                  int type) {
        // This call has the same signature and PointsResponse result as
        // AccountApi.getOrderOnlineList, but the request goes through OfflineShopApi instead.
        return api
                .getOrderOnlineOfflineList(token, userId, state, page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OfflineOrderDetailResponse> getOrderDetailNew(String token,
                                               String userId,
                                               String orderId,
                                               String longitude,
                                               String latitude) {
        // orderId is followed by longitude and latitude, all Strings, and the result is an
        // OfflineOrderDetailResponse. AccountApi.getOrderDetail, by contrast, takes no location.
        return api
                .getOrderDetailNew(token, userId, orderId, longitude, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * With seven Strings, the order goes unchecked.
     */
    public Flowable<ProductDetailResponse> getProductDetailWithLocation(String token,
                                                     String userId,
                                                     String prodId,
                                                     String longitude,
                                                     String latitude,
                                                     String isSupp,
                                                     String isProducts) {
        // Here the coordinates sit in positions four and five, and isSupp and isProducts come
        // last.
        return api
                .getProductDetailWithLocation(token, userId, prodId, longitude, latitude, isSupp, isProducts)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GroupInfoListResponse> getGroupList(String productId) {
        return api
                .getGroupList(productId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * getGroupList takes a productId and getGroupInfoList takes a groupInfoId. Both are single
     * Strings, so passing the wrong id compiles.
     */
    public Flowable<CouponInfoResponse> getGroupInfoList(String groupInfoId) {
        return api
                .getGroupInfoList(groupInfoId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
