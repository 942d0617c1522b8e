/*
 * Forwards requests to the network.api.ShopApi proxy, not to network.api.OrderApi. Arguments pass
 * unchanged, and every returned Flowable is composed with ApiTransformer and then ErrorHandler.
 * Only getShouyeNew2 adds logic: it picks one of two ShopApi requests depending on whether a city
 * name is given. The other methods are one-to-one pass-throughs, so each wrapper's parameter order
 * is the proxy's parameter order. The class holds no state besides the proxy.
 */
package com.prirelix.lemai.network.api2;

import android.text.TextUtils;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.CategoryListResponse;
import com.prirelix.lemai.data.response.ClassifyListResponse;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ShopKindGoodsListResponse;
import com.prirelix.lemai.data.response.ShopGoodsListResponse;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.data.response.HomeResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.ProvinceListResponse;
import com.prirelix.lemai.data.response.ShProductListResponse;
import com.prirelix.lemai.data.response.OnlineShopDetailResponse;
import com.prirelix.lemai.data.response.ShopKindListResponse;
import com.prirelix.lemai.data.response.TitleListResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api.ShopApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.Flowable;

public class OrderApi {

    /**
     * The proxy is created with each instance through ServiceFactory, so every api2 OrderApi has
     * its own OkHttp client and Retrofit instance.
     */
    private final ShopApi api = ServiceFactory.createService(ShopApi.class);

    public Flowable<ShopKindListResponse> getShopKindList(String type) {
        return api
                .getShopKindList(type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * TextUtils.isEmpty is true for both null and "". So cityName = null or "" sends
     * getShouyeNew2() and drops cityId, latitude, longitude, token and userId, while any non-empty
     * cityName, even " ", sends all six. latitude comes before longitude here, whereas
     * getSupplierByArea takes longitude first.
     */
    public Flowable<HomeResponse> getShouyeNew2(String cityId,
                                         String cityName,
                                         String latitude,
                                         String longitude,
                                         String token,
                                         String userId) {
        // Without a city name the parameterless request is sent instead.
        if (TextUtils.isEmpty(cityName))
            return api
                    .getShouyeNew2()
                    .compose(new ApiTransformer())
                    .compose(new ErrorHandler());
        else return api
                .getShouyeNew2Located(cityId, cityName, latitude, longitude, token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page is passed straight through with no range check, so 0 or a negative value reaches the
     * request as given.
     */
    public Flowable<HomeResponse> getExplosionPaging(int page) {
        return api
                .getExplosionPaging(page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * getExplosionPaging returns HomeResponse, while the ByHappy and ByHealthy variants return
     * ShProductListResponse. The variants are therefore not interchangeable where the result type
     * is used.
     */
    public Flowable<ShProductListResponse> getExplosionPagingByHappy(int page) {
        return api
                .getExplosionPagingByHappy(page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShProductListResponse> getExplosionPagingByHealthy(int page) {
        return api
                .getExplosionPagingByHealthy(page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<CategoryListResponse> getProductCategoryList(String shopKind) {
        return api
                .getProductCategoryList(shopKind)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * shopKind is a String and page an int, so unlike the all-String calls, swapping these two
     * does not compile.
     */
    public Flowable<ShopKindGoodsListResponse> getProductListByShopKind(String shopKind,
                                                int page) {
        return api
                .getProductListByShopKind(shopKind, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * prodId follows token and userId. All three are Strings, so a misordered call still compiles.
     */
    public Flowable<ProductBuyInfoResponse> getAShopProductDetail(String token,
                                                    String userId,
                                                    String prodId) {
        return api
                .getAShopProductDetail(token, userId, prodId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OnlineSkuListResponse> getOnlineSKUList(String productId) {
        return api
                .getOnlineSKUList(productId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes the same single String and returns the same type as getOnlineSKUList. Only
     * the method name chooses the request.
     */
    public Flowable<OnlineSkuListResponse> getOnlineSKUListByHB(String productId) {
        return api
                .getOnlineSKUListByHB(productId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Only token and userId are needed. Either value is forwarded without any check here, empty or
     * not.
     */
    public Flowable<GetReceiveListResponse> getReceiveAddressList(String token,
                                                      String userId) {
        return api
                .getReceiveAddressList(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call has the same three-String shape as getAShopProductDetail but returns
     * OnlineShopDetailResponse. Passing a prodId where suppId belongs compiles.
     */
    public Flowable<OnlineShopDetailResponse> getABShopDetail(String token,
                                                String userId,
                                                String suppId) {
        return api
                .getABShopDetail(token, userId, suppId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * orderFld comes before suppId here. Both are Strings, so a swap compiles.
     */
    public Flowable<ShopGoodsListResponse> getAShopProductList(int page,
                                                    String orderFld,
                                                    String suppId,
                                                    String orderDesc) {
        return api
                .getAShopProductList(page, orderFld, suppId, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<TitleListResponse> getHotSearchTag(int type) {
        return api
                .getHotSearchTag(type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * orderFld comes before keyword here.
     */
    public Flowable<GoodsPictureResponse> searchProductOnline(int page,
                                                    String orderFld,
                                                    String keyword,
                                                    String orderDesc) {
        return api
                .searchProductOnline(page, orderFld, keyword, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page is the only int. The three Strings must keep this order, and the compiler cannot check
     * it.
     */
    public Flowable<ProductListResponse> getVipShopList(int page,
                                                  String orderFld,
                                                  String keyword,
                                                  String orderDesc) {
        return api
                .getVipShopList(page, orderFld, keyword, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call has the same (int, String, String, String) shape and GoodsPictureResponse result
     * as searchProductOnline, with ctgrSrl in the keyword position. Calling the wrong one of the
     * two compiles and type-checks.
     */
    public Flowable<GoodsPictureResponse> getCategoryProduct(int page,
                                                     String orderFld,
                                                     String ctgrSrl,
                                                     String orderDesc) {
        return api
                .getCategoryProduct(page, orderFld, ctgrSrl, orderDesc)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ClassifyListResponse> getClassifyList() {
        return api
                .getClassifyList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * longitude precedes latitude here, the reverse of getShouyeNew2. Both are Strings, so the
     * compiler cannot catch a swap.
     */
    public Flowable<ProvinceListResponse> getSupplierByArea(String longitude,
                                                   String latitude) {
        return api
                .getSupplierByArea(longitude, latitude)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * targetId, type and mkShopId follow the credentials. type is a String here and in
     * getShopKindList, while getHotSearchTag and getProductListByGuanggaoType take an int type.
     */
    public Flowable<BaseResponse> collection(String token,
                                        String userId,
                                        String targetId,
                                        String type,
                                        String mkShopId) {
        return api
                .collection(token, userId, targetId, type, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * skuId and prodCount are passed as Strings in the middle of eight String arguments, so any
     * misordering compiles.
     */
    public Flowable<BaseResponse> addToShopCart(String token,
                                                   String userId,
                                                   String suppId,
                                                   String prodId,
                                                   String skuId,
                                                   String prodCount,
                                                   String childrenSkuId,
                                                   String mkShopId) {
        // mkShopId comes last, as in collection. childrenSkuId sits between prodCount and
        // mkShopId.
        return api
                .addToShopCart(token, userId, suppId, prodId, skuId, prodCount, childrenSkuId, mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Both values are ints, with page first. Swapping them compiles.
     */
    public Flowable<GoodsPictureResponse> getProductListByGuanggaoType(int page, int type) {
        return api
                .getProductListByGuanggaoType(page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

}
