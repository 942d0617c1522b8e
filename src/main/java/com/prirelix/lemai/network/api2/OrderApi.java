package com.prirelix.lemai.network.api2;

import android.text.TextUtils;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.CategoryListResponse;
import com.prirelix.lemai.data.response.CategoryListResponse2;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.data.response.GoodsListResponse3;
import com.prirelix.lemai.data.response.GoodsListResponse4;
import com.prirelix.lemai.data.response.GoodsListResponse5;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.data.response.HomeResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.ProvinceListResponse;
import com.prirelix.lemai.data.response.ShProductListResponse;
import com.prirelix.lemai.data.response.ShopDetailResponse2;
import com.prirelix.lemai.data.response.ShopKindListResponse;
import com.prirelix.lemai.data.response.TitleListResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api.ShopApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.c_2;

public class OrderApi {

    /**
     * Every OrderApi instance builds its own client and service through ServiceFactory.
     */
    private final ShopApi api = ServiceFactory.createService(ShopApi.class);

    /**
     * a(String) here and a(int) in getOrderList are separate overloads, so the parameter type
     * alone decides which request is sent.
     */
    public c_2<ShopKindListResponse> getOrderDetail(String orderId) {
        return api
                .a(orderId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either value sends the parameterless request and
     * drops the other five arguments.
     */
    public c_2<HomeResponse> createOrder(String goods_url,
                                         String goods_id,
                                         String handle_id,
                                         String format,
                                         String price_type,
                                         String nest) {
        // Without a goods id the parameterless request is sent instead.
        if (TextUtils.isEmpty(goods_id))
            return api
                    .a()
                    .a(new ApiTransformer())
                    .a(new ErrorHandler());
        else return api
                .a(goods_url, goods_id, handle_id, format, price_type, nest)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * If handle_id were changed to a String, this call would route to the getOrderDetail request.
     */
    public c_2<HomeResponse> getOrderList(int handle_id) {
        return api
                .a(handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * c(int) here and c(String) in getRefundDetail differ only by parameter type.
     */
    public c_2<ShProductListResponse> cancelOrder(int handle_id) {
        return api
                .c(handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * d(int) here and d(String) in getShipDetail differ only by parameter type.
     */
    public c_2<ShProductListResponse> confirmOrder(int handle_id) {
        return api
                .d(handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * b(String) here and b(int) in getOrderStatus differ only by parameter type.
     */
    public c_2<CategoryListResponse> getLogistics(String refund) {
        return api
                .b(refund)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<GoodsListResponse4> getOrderPage(String did,
                                                int order) {
        return api
                .a(did, order)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<ProductBuyInfoResponse> submitReview(String did,
                                                    String goods_url,
                                                    String goods_id) {
        return api
                .a(did, goods_url, goods_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<GoodsListResponse3> getRefundDetail(String refund) {
        return api
                .c(refund)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<GoodsListResponse3> getShipDetail(String exchange) {
        return api
                .d(exchange)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This two-argument call shares its arity with getOrderPaging's a(int, int). The argument
     * types decide which request goes out.
     */
    public c_2<GetReceiveListResponse> getReceiveList(String goods_url,
                                                      String goods_id) {
        return api
                .a(goods_url, goods_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * All three arguments are Strings, so passing them in the wrong order still compiles.
     */
    public c_2<ShopDetailResponse2> applyRefund(String good_url,
                                                String goods_id,
                                                String handle_id) {
        return api
                .b(good_url, goods_id, handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * goods_id comes before goods_url here, while requestPayment takes goods_url first. Both are
     * Strings, so a swap compiles.
     */
    public c_2<GoodsListResponse5> getPaymentStatus(int did,
                                                    String goods_id,
                                                    String goods_url,
                                                    String handle_id) {
        return api
                .a(did, goods_id, goods_url, handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<TitleListResponse> getOrderStatus(int order) {
        return api
                .b(order)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * goods_url comes before goods_id here, the reverse of getPaymentStatus.
     */
    public c_2<GoodsPictureResponse> requestPayment(int did,
                                                    String goods_url,
                                                    String goods_id,
                                                    String handle_id) {
        return api
                .b(did, goods_url, goods_id, handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * order is the only int. The three Strings must keep this order, and the compiler cannot check
     * it.
     */
    public c_2<ProductListResponse> getOrderCount(int order,
                                                  String good_url,
                                                  String goods_id,
                                                  String handle_id) {
        return api
                .d(order, good_url, goods_id, handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<GoodsPictureResponse> queryOrderState(int did,
                                                     String file,
                                                     String pid,
                                                     String sommerset) {
        return api
                .c(did, file, pid, sommerset)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<CategoryListResponse2> getOrderSummary() {
        return api
                .b()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This call has the same shape as getReceiveList's a(String, String). Only the method called
     * picks the request.
     */
    public c_2<ProvinceListResponse> getOrderBrief(String os_token,
                                                   String os_versions) {
        return api
                .b(os_token, os_versions)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * All five arguments are Strings, so the compiler cannot catch a swapped order.
     */
    public c_2<BaseResponse> placeOrder(String push_token,
                                        String os_token,
                                        String os_versions,
                                        String app_versions,
                                        String jiguang_id) {
        return api
                .a(push_token, os_token, os_versions, app_versions, jiguang_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * lat and lng are passed as Strings in the middle of eight String arguments, so any
     * misordering compiles.
     */
    public c_2<BaseResponse> placeOrderWithDetails(String date,
                                                   String push_token,
                                                   String os_token,
                                                   String os_versions,
                                                   String lat,
                                                   String lng,
                                                   String key,
                                                   String nest) {
        return api
                .a(date, push_token, os_token, os_versions, lat, lng, key, nest)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * Both values are ints, with mtime first. Swapping them compiles.
     */
    public c_2<GoodsPictureResponse> getOrderPaging(int mtime, int since) {
        return api
                .a(mtime, since)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

}
