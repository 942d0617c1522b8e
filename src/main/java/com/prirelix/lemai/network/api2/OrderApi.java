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
     * Every OrderApi instance builds its own client and service through ServiceFactory.
     */
    private final ShopApi api = ServiceFactory.createService(ShopApi.class);

    public Flowable<ShopKindListResponse> getOrderDetail(String orderId) {
        return api
                .getShopKindList(orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either value sends the parameterless request and
     * drops the other five arguments.
     */
    public Flowable<HomeResponse> createOrder(String goods_url,
                                         String goods_id,
                                         String handle_id,
                                         String format,
                                         String price_type,
                                         String nest) {
        // Without a goods id the parameterless request is sent instead.
        if (TextUtils.isEmpty(goods_id))
            return api
                    .getShouyeNew2()
                    .compose(new ApiTransformer())
                    .compose(new ErrorHandler());
        else return api
                .getShouyeNew2Located(goods_url, goods_id, handle_id, format, price_type, nest)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<HomeResponse> getOrderList(int handle_id) {
        return api
                .getExplosionPaging(handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShProductListResponse> cancelOrder(int handle_id) {
        return api
                .getExplosionPagingByHappy(handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShProductListResponse> confirmOrder(int handle_id) {
        return api
                .getExplosionPagingByHealthy(handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<CategoryListResponse> getLogistics(String refund) {
        return api
                .getProductCategoryList(refund)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ShopKindGoodsListResponse> getOrderPage(String did,
                                                int order) {
        return api
                .getProductListByShopKind(did, order)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ProductBuyInfoResponse> submitReview(String did,
                                                    String goods_url,
                                                    String goods_id) {
        return api
                .getAShopProductDetail(did, goods_url, goods_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OnlineSkuListResponse> getRefundDetail(String refund) {
        return api
                .getOnlineSKUList(refund)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<OnlineSkuListResponse> getShipDetail(String exchange) {
        return api
                .getOnlineSKUListByHB(exchange)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GetReceiveListResponse> getReceiveList(String goods_url,
                                                      String goods_id) {
        return api
                .getReceiveAddressList(goods_url, goods_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * All three arguments are Strings, so passing them in the wrong order still compiles.
     */
    public Flowable<OnlineShopDetailResponse> applyRefund(String good_url,
                                                String goods_id,
                                                String handle_id) {
        return api
                .getABShopDetail(good_url, goods_id, handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * goods_id comes before goods_url here, while requestPayment takes goods_url first. Both are
     * Strings, so a swap compiles.
     */
    public Flowable<ShopGoodsListResponse> getPaymentStatus(int did,
                                                    String goods_id,
                                                    String goods_url,
                                                    String handle_id) {
        return api
                .getAShopProductList(did, goods_id, goods_url, handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<TitleListResponse> getOrderStatus(int order) {
        return api
                .getHotSearchTag(order)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * goods_url comes before goods_id here, the reverse of getPaymentStatus.
     */
    public Flowable<GoodsPictureResponse> requestPayment(int did,
                                                    String goods_url,
                                                    String goods_id,
                                                    String handle_id) {
        return api
                .searchProductOnline(did, goods_url, goods_id, handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * order is the only int. The three Strings must keep this order, and the compiler cannot check
     * it.
     */
    public Flowable<ProductListResponse> getOrderCount(int order,
                                                  String good_url,
                                                  String goods_id,
                                                  String handle_id) {
        return api
                .getVipShopList(order, good_url, goods_id, handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GoodsPictureResponse> queryOrderState(int did,
                                                     String file,
                                                     String pid,
                                                     String sommerset) {
        return api
                .getCategoryProduct(did, file, pid, sommerset)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ClassifyListResponse> getOrderSummary() {
        return api
                .getClassifyList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<ProvinceListResponse> getOrderBrief(String os_token,
                                                   String os_versions) {
        return api
                .getSupplierByArea(os_token, os_versions)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * All five arguments are Strings, so the compiler cannot catch a swapped order.
     */
    public Flowable<BaseResponse> placeOrder(String push_token,
                                        String os_token,
                                        String os_versions,
                                        String app_versions,
                                        String jiguang_id) {
        return api
                .collection(push_token, os_token, os_versions, app_versions, jiguang_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * lat and lng are passed as Strings in the middle of eight String arguments, so any
     * misordering compiles.
     */
    public Flowable<BaseResponse> placeOrderWithDetails(String date,
                                                   String push_token,
                                                   String os_token,
                                                   String os_versions,
                                                   String lat,
                                                   String lng,
                                                   String key,
                                                   String nest) {
        return api
                .addToShopCart(date, push_token, os_token, os_versions, lat, lng, key, nest)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Both values are ints, with mtime first. Swapping them compiles.
     */
    public Flowable<GoodsPictureResponse> getOrderPaging(int mtime, int since) {
        return api
                .getProductListByGuanggaoType(mtime, since)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

}
