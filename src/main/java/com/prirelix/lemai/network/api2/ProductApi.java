package com.prirelix.lemai.network.api2;

import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.response.GetLiBaoProductListResponse;
import com.prirelix.lemai.data.response.InviteStatsResponse;
import com.prirelix.lemai.data.response.OpenMemberResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.PurchaseListResponse;
import com.prirelix.lemai.data.response.UserListResponse;
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api.VipApi;
import com.prirelix.lemai.network.client.ServiceFactory;

import io.reactivex.c_2;

public class ProductApi {

    /**
     * Every ProductApi instance builds its own client and service through ServiceFactory.
     */
    private final VipApi api = ServiceFactory.createService(VipApi.class);

    public c_2<OpenMemberResponse> getProductInfo(String status,
                                                  String remark) {
        return api
                .a(status, remark)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<UserListResponse> getProductPrice(String mid,
                                                 String phone,
                                                 int num,
                                                 String cate,
                                                 String contents) {
        return api
                .a(mid, phone, num, cate, contents)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * If signing were changed to a String, this call would select the getProductTags request
     * instead.
     */
    public c_2<UserListResponse> getProductStock(String status,
                                                 String contents,
                                                 int signing,
                                                 String code) {
        return api
                .a(status, contents, signing, code)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> getProductTags(String rid,
                                            String mid,
                                            String sid,
                                            String contents) {
        return api
                .a(rid, mid, sid, contents)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This call takes three Strings. getLiBaoProductList's call differs only by its int last
     * parameter.
     */
    public c_2<BaseResponse> getProductGallery(String strings,
                                               String phone,
                                               String verify_code) {
        return api
                .a(strings, phone, verify_code)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * mtime comes before limit. Both are ints, so a swap compiles.
     */
    public c_2<ProductListResponse> getProductPage(int mtime,
                                                   int limit) {
        return api
                .a(mtime, limit)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * If handle_id became a String, this call would send the getProductGallery request.
     */
    public c_2<GetLiBaoProductListResponse> getLiBaoProductList(String goods_id,
                                                                String size,
                                                                int handle_id) {
        return api
                .a(goods_id, size, handle_id)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> getProductReviews(String status,
                                               String remark,
                                               String isset,
                                               String strings) {
        return api
                .b(status, remark, isset, strings)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This has the same signature as getProductSales. Only the method called, b or c, picks the
     * request.
     */
    public c_2<PurchaseListResponse> getProductRanking(String status,
                                                       String remark,
                                                       int pager) {
        return api
                .b(status, remark, pager)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<InviteStatsResponse> getProductSales(String status,
                                                    String remark,
                                                    int pager) {
        return api
                .c(status, remark, pager)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


}
