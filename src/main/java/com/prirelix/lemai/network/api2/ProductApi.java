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

import io.reactivex.Flowable;

public class ProductApi {

    /**
     * Every ProductApi instance builds its own client and service through ServiceFactory.
     */
    private final VipApi api = ServiceFactory.createService(VipApi.class);

    public Flowable<OpenMemberResponse> getProductInfo(String status,
                                                  String remark) {
        return api
                .getPurchaseHistoryList(status, remark)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<UserListResponse> getProductPrice(String mid,
                                                 String phone,
                                                 int num,
                                                 String cate,
                                                 String contents) {
        return api
                .getUserFriendList(mid, phone, num, cate, contents)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * If signing were changed to a String, this call would select the getProductTags request
     * instead.
     */
    public Flowable<UserListResponse> getProductStock(String status,
                                                 String contents,
                                                 int signing,
                                                 String code) {
        return api
                .getCanSendFavorUsers(status, contents, signing, code)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> getProductTags(String rid,
                                            String mid,
                                            String sid,
                                            String contents) {
        return api
                .setPurchaseToFriend(rid, mid, sid, contents)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes three Strings. getLiBaoProductList's call differs only by its int last
     * parameter.
     */
    public Flowable<BaseResponse> getProductGallery(String strings,
                                               String phone,
                                               String verify_code) {
        return api
                .sendFavorUserTOHB(strings, phone, verify_code)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * mtime comes before limit. Both are ints, so a swap compiles.
     */
    public Flowable<ProductListResponse> getProductPage(int mtime,
                                                   int limit) {
        return api
                .getVipShopListByType(mtime, limit)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GetLiBaoProductListResponse> getLiBaoProductList(String goods_id,
                                                                String size,
                                                                int handle_id) {
        return api
                .getLiBaoProductList(goods_id, size, handle_id)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> getProductReviews(String status,
                                               String remark,
                                               String isset,
                                               String strings) {
        return api
                .getVipLiBao(status, remark, isset, strings)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same signature as getProductSales. Only the method called, b or c, picks the
     * request.
     */
    public Flowable<PurchaseListResponse> getProductRanking(String status,
                                                       String remark,
                                                       int pager) {
        return api
                .getVoucherHistory(status, remark, pager)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<InviteStatsResponse> getProductSales(String status,
                                                    String remark,
                                                    int pager) {
        return api
                .getVIPReghts(status, remark, pager)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
