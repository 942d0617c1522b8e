/*
 * Forwards calls to the network.api.VipApi proxy, passing each argument unchanged and in order,
 * then composes the Flowable with ApiTransformer followed by ErrorHandler. No method checks or
 * changes its inputs, so page numbers, keywords and ids reach the request exactly as passed. The
 * class holds no state besides the proxy created with it.
 */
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
     * There is one proxy per ProductApi instance. ServiceFactory builds it with its own OkHttp
     * client.
     */
    private final VipApi api = ServiceFactory.createService(VipApi.class);

    /**
     * This call returns OpenMemberResponse, not PurchaseListResponse. PurchaseListResponse comes
     * from getVoucherHistory instead.
     */
    public Flowable<OpenMemberResponse> getPurchaseHistoryList(String token,
                                                  String userId) {
        return api
                .getPurchaseHistoryList(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page is the only int. keyword and type are both Strings after it, so swapping those two
     * compiles.
     */
    public Flowable<UserListResponse> getUserFriendList(String token,
                                                 String userId,
                                                 int page,
                                                 String keyword,
                                                 String type) {
        return api
                .getUserFriendList(token, userId, page, keyword, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * If currentPage were changed to a String, this call would select the setPurchaseToFriend request
     * instead.
     */
    public Flowable<UserListResponse> getCanSendFavorUsers(String token,
                                                 String userId,
                                                 int currentPage,
                                                 String keyword) {
        return api
                .getCanSendFavorUsers(token, userId, currentPage, keyword)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * purchaseId precedes friendId. Both are Strings, so a swap compiles and hands each id to the
     * other's parameter.
     */
    public Flowable<BaseResponse> setPurchaseToFriend(String token,
                                            String userId,
                                            String purchaseId,
                                            String friendId) {
        return api
                .setPurchaseToFriend(token, userId, purchaseId, friendId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call takes only friendId after the credentials. setPurchaseToFriend also needs a
     * purchaseId.
     */
    public Flowable<BaseResponse> sendFavorUserTOHB(String token,
                                               String userId,
                                               String friendId) {
        return api
                .sendFavorUserTOHB(token, userId, friendId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * page comes before type. Both are ints, so a swap compiles.
     */
    public Flowable<ProductListResponse> getVipShopListByType(int page,
                                                   int type) {
        return api
                .getVipShopListByType(page, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * getLiBaoProductList, getVoucherHistory and getVIPReghts all take (String, String, int) but
     * return different response types. Calling the wrong one compiles until its result is used as
     * a specific response type.
     */
    public Flowable<GetLiBaoProductListResponse> getLiBaoProductList(String token,
                                                                String userId,
                                                                int page) {
        return api
                .getLiBaoProductList(token, userId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * productId comes before rcvAddrId. Both are Strings, so the compiler cannot catch a swap.
     */
    public Flowable<BaseResponse> getVipLiBao(String token,
                                               String userId,
                                               String productId,
                                               String rcvAddrId) {
        return api
                .getVipLiBao(token, userId, productId, rcvAddrId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This has the same signature as getVIPReghts. Only the method called, getVoucherHistory or
     * getVIPReghts, picks the request.
     */
    public Flowable<PurchaseListResponse> getVoucherHistory(String token,
                                                       String userId,
                                                       int page) {
        return api
                .getVoucherHistory(token, userId, page)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This call returns InviteStatsResponse, and its page argument is named currentPage. The value
     * is forwarded as is.
     */
    public Flowable<InviteStatsResponse> getVIPReghts(String token,
                                                    String userId,
                                                    int currentPage) {
        return api
                .getVIPReghts(token, userId, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


}
