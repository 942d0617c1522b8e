/*
 * Declares the Retrofit endpoints for the shopping cart: paged listing, quantity updates and
 * deletions. All are form-encoded POSTs under userAPI that return cold RxJava Flowables, which
 * send nothing until subscribed. Single items are addressed by ProdCartId.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.CartResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/*购物车*/
public interface ShopCartApi {

    @FormUrlEncoded
    @POST("userAPI/getShopCartList")
    Flowable<CartResponse> getShopCartList(@Field("Token") String token,
                                            @Field("UserId") String userId,
                                            @Field("page") int page);

    /**
     * ProdCount is an int posted as its decimal text, such as 3 as "3".
     */
    @FormUrlEncoded
    @POST("userAPI/updateCartProdCount")
    Flowable<BaseResponse> updateCartProdCount(@Field("Token") String token,
                                                @Field("UserId") String userId,
                                                @Field("ProdCount") int count,
                                                @Field("ProdCartId") String prodCartId);

    /**
     * The Java parameter is named mkShopId, but the key sent is SuppId.
     */
    @FormUrlEncoded
    @POST("userAPI/deleteShopCartProd")
    Flowable<BaseResponse> deleteShopCartProduct(@Field("Token") String token,
                                   @Field("UserId") String userId,
                                   @Field("SuppId") String mkShopId,
                                   @Field("ProdCartId") String prodCartId);

    /**
     * Takes no item ids, only Token and UserId.
     */
    @FormUrlEncoded
    @POST("userAPI/deleteInvalidProdFromShopCart")
    Flowable<BaseResponse> deleteInvalidProducts(@Field("Token") String token,
                                            @Field("UserId") String userId);
}
