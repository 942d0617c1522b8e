package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.CartResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.c_2;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

/*购物车*/
public interface ShopCartApi {

    @e
    @o(a = "userAPI/getShopCartList")
    c_2<CartResponse> getShopCartList(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId,
                                            @c(a = "page") int page);

    /**
     * count is an int, sent as ProdCount, while the order calls send Count as a String.
     */
    @e
    @o(a = "userAPI/updateCartProdCount")
    c_2<BaseResponse> updateCartProdCount(@c(a = "Token") String token,
                                                @c(a = "UserId") String userId,
                                                @c(a = "ProdCount") int count,
                                                @c(a = "ProdCartId") String prodCartId);

    /**
     * The mkShopId argument is sent under the key SuppId.
     */
    @e
    @o(a = "userAPI/deleteShopCartProd")
    c_2<BaseResponse> deleteShopCartProduct(@c(a = "Token") String token,
                                   @c(a = "UserId") String userId,
                                   @c(a = "SuppId") String mkShopId,
                                   @c(a = "ProdCartId") String prodCartId);

    /**
     * Only Token and UserId are sent; no cart item ids are passed.
     */
    @e
    @o(a = "userAPI/deleteInvalidProdFromShopCart")
    c_2<BaseResponse> deleteInvalidProducts(@c(a = "Token") String token,
                                            @c(a = "UserId") String userId);
}
