/*
 * Declares the Retrofit contract for user-account endpoints. It covers login and WeChat binding,
 * phone codes, passwords, real-name verification, bank cards, receive addresses, supplier data,
 * favourites, uploads and wallet records. Retrofit builds the implementation, and each method maps
 * to a relative path that is resolved against the Retrofit base URL. Arguments become form fields,
 * query parameters or multipart parts. Each call returns a Flowable that emits the parsed
 * response. The interface keeps no state, so calls for a signed-in user pass Token and UserId on
 * every request.
 */
package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.BankCardListResponse;
import com.prirelix.lemai.data.response.BankCardQueryResponse;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.data.response.CertificationResponse;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.data.response.DiscountListResponse;
import com.prirelix.lemai.data.response.DistributorInfoResponse;
import com.prirelix.lemai.data.response.FavorResponse;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.data.response.LoginResponse;
import com.prirelix.lemai.data.response.OnlineVerifyResponse;
import com.prirelix.lemai.data.response.ShopAuthResponse;
import com.prirelix.lemai.data.response.UrlResponse;
import com.prirelix.lemai.data.response.UserInfoResponse;
import com.prirelix.lemai.data.response.WalletRecordResponse;
import com.prirelix.lemai.network.BaseResponse;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi {

    @FormUrlEncoded
    @POST("userAPI/weChatLoginNew")
    Flowable<LoginResponse> weChatLogin(@Field("wxOpenId") String wxOpenId, @Field("wxUdid") String wxUdid);

    @POST("userAPI/getBankList")
    Flowable<BankCardQueryResponse> getBankList();

    /**
     * CurrentPage is an int, so Retrofit writes it with String.valueOf; page 2 is sent as
     * CurrentPage=2.
     */
    @FormUrlEncoded
    @POST("mkShopAPI/getMoneyDetail")
    Flowable<WalletRecordResponse> getMoneyDetail(@Field("UserId") String userId, @Field("Token") String token, @Field("CurrentPage") int CurrentPage);

    /**
     * All three parameters are Strings in the order Mass, Mobile, Type, so swapped arguments still
     * compile and are sent under the wrong keys.
     */
    @FormUrlEncoded
    @POST("userAPI/getPhoneCode")
    Flowable<CodeResponse> getPhoneCode(@Field("Mass") String Mass, @Field("Mobile") String Mobile, @Field("Type") String Type);

    /**
     * The coordinates come before the password and mobile. Every argument is a String, so the
     * compiler will not catch a misordered call.
     */
    @FormUrlEncoded
    @POST("userAPI/login")
    Flowable<LoginResponse> login(@Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Pass") String Pass, @Field("Mobile") String Mobile);

    /**
     * The last key is lowercase "type", unlike "Type" in other methods, and keys are sent exactly
     * as written.
     */
    @FormUrlEncoded
    @POST("userAPI/validateCode")
    Flowable<BaseResponse> validateCode(@Field("Token") String Token, @Field("UserId") String UserId, @Field("Code") String Code, @Field("Mobile") String Mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("userAPI/bindMobileByAppNew")
    Flowable<BaseResponse> bindMobile(@Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Mobile") String Mobile, @Field("Code") String Code, @Field("Pass") String Pass, @Field("FavorKey") String FavorKey, @Field("Type") int Type, @Field("ClientId") String ClientId, @Field("wxOpenId") String wxOpenId, @Field("wxUdid") String wxUdid, @Field("wxUserName") String wxUserName, @Field("wxImage") String wxImage, @Field("wxGender") String wxGender);

    /**
     * IDCardPic and IDCardPic2 are plain String fields, not file parts, so this call uploads no
     * image data.
     */
    @FormUrlEncoded
    @POST("userAPI/submitUserVarify")    //实名认证
    Flowable<BaseResponse> submitUserVerify(@Field("Token") String Token, @Field("UserId") String UserId, @Field("RealName") String RealName, @Field("IDCardNum") String IDCardNum, @Field("IDCardPic") String IDCardPic, @Field("IDCardPic2") String IDCardPic2, @Field("LianxiMobile") String LianxiMobile);

    /**
     * UserId comes before Token here, the reverse of submitUserVerify. Both are Strings, so a swap
     * compiles.
     */
    @FormUrlEncoded
    @POST("userAPI/saveBankCard")    //添加银行卡
    Flowable<BaseResponse> saveBankCard(@Field("UserId") String UserId, @Field("Token") String Token, @Field("Mobile") String Mobile, @Field("Code") String Code, @Field("UserName") String UserName, @Field("IDCard") String IDCard, @Field("CardNum") String CardNum, @Field("BankId") String BankId, @Field("CardType") String CardType, @Field("ChildBank") String ChildBank, @Field("CardId") String CardId);

    /**
     * Some Java names differ from the form keys: Pics is sent as PlacePics and Img as supimages.
     * SuppType is the only int, so it is converted with String.valueOf.
     */
    @FormUrlEncoded
    @POST("userAPI/submitSupplier")
    Flowable<BaseResponse> submitSupplier(@Field("Token") String Token, @Field("UserId") String UserId, @Field("Blname") String Blname, @Field("SuppName") String SuppName, @Field("IDCardNum") String IDCardNum, @Field("MainBusiness") String MainBusiness,
                                     @Field("Mobile") String Mobile, @Field("Level") String Level, @Field("DisRate") String DisRate, @Field("SuppKind") String SuppKind, @Field("ShopKind") String ShopKind,
                                     @Field("ProvinceId") String ProvinceId, @Field("CityId") String CityId, @Field("DistId") String DistId, @Field("Longitude") String Longitude, @Field("Latitude") String Latitude, @Field("AddrDetail") String AddrDetail,
                                     @Field("MapAddress") String MapAddress, @Field("Lianxiren") String Lianxiren, @Field("BankCardId") String BankCardId,
                                     @Field("MemberShipPic") String MemberShipPic, @Field("IDCardPic") String IDCardPic, @Field("IDCardPic2") String IDCardPic2, @Field("ShopImage") String ShopImage,
                                     @Field("BankCardPic") String BankCardPic, @Field("PlacePics") String Pics, @Field("supimages") String Img, @Field("SuppType") int SuppType, @Field("RedBagRate") String RedBagRate);

    @Multipart
    @POST("genaralAPI/uploadFile")    //上传文件
    Flowable<UrlResponse> uploadFile(@Part MultipartBody.Part file);

    /**
     * Token and UserId are RequestBody parts named by their annotations, so callers must wrap
     * plain strings before calling. The file part brings its own name.
     */
    @Multipart
    @POST("userAPI/uploadUserImage")    //上传用户头像
    Flowable<UrlResponse> uploadUserImage(@Part("Token") RequestBody Token, @Part("UserId") RequestBody UserId, @Part MultipartBody.Part file);

    /**
     * Like getBankList, this is a parameterless POST with no form body.
     */
    @POST("genaralAPI/getYongjinList")
    Flowable<DiscountListResponse> getCommissionList();

    /**
     * Sends the same wxOpenId and wxUdid pair as weChatLogin but to a separate path, and yields
     * only the base response.
     */
    @FormUrlEncoded
    @POST("userAPI/weChatLoginCheck")
    Flowable<BaseResponse> checkWeChatLogin(@Field("wxOpenId") String wxOpenId, @Field("wxUdid") String wxUdid);

    /**
     * Sends no Token or UserId, so the request carries only Code, newPass and Mobile.
     */
    @FormUrlEncoded
    @POST("userAPI/findPassword")    //忘记密码
    Flowable<BaseResponse> findPassword(@Field("Code") String Code, @Field("newPass") String newPass, @Field("Mobile") String Mobile);

    /**
     * Each call sends one generic name/value pair, where FieldName selects the profile field and
     * FieldValue holds its new content.
     */
    @FormUrlEncoded
    @POST("userAPI/updateUserData")    //修改个人资料
    Flowable<BaseResponse> updateUserData(@Field("Token") String Token, @Field("UserId") String UserId, @Field("FieldValue") String FieldValue, @Field("FieldName") String FieldName);

    @FormUrlEncoded
    @POST("userAPI/collection")    // 商品收藏与取消收藏
    Flowable<BaseResponse> collection(@Field("UserId") String UserId, @Field("Token") String Token, @Field("TargetId") String TargetId,
                                 @Field("Type") String Type, @Field("MkShopId") String MkShopId);

    /**
     * AddrId names the address to change, and IsDefault travels as a String with no boolean
     * conversion.
     */
    @FormUrlEncoded
    @POST("userAPI/setReceiveAddress")    //编辑收货地址
    Flowable<BaseResponse> setReceiveAddress(@Field("Token") String Token, @Field("UserId") String UserId, @Field("AddrId") String AddrId, @Field("ProvName") String ProvName, @Field("ZoneName") String ZoneName,
                                        @Field("AreaDetail") String AreaDetail, @Field("CityName") String CityName, @Field("LinkageName") String LinkageName, @Field("LinkageMobile") String LinkageMobile, @Field("LinkageEmail") String LinkageEmail, @Field("IsDefault") String IsDefault);

    @GET("userAPI/getMyMainData")    //获取分销商信息
    Flowable<DistributorInfoResponse> getMyMainData(@Query("Token") String Token, @Query("UserId") String UserId);

    @FormUrlEncoded
    @POST("userAPI/deleteBankCard")
    Flowable<BaseResponse> deleteBankCard(@Field("CardId") String CardId, @Field("Token") String Token, @Field("UserId") String UserId);

    /**
     * Has the same four String fields as setUserPass but posts to a different path, so the two are
     * easy to confuse at the call site.
     */
    @FormUrlEncoded
    @POST("userAPI/confirmUserPass")
    Flowable<BaseResponse> confirmUserPass(@Field("Token") String Token, @Field("UserId") String UserId, @Field("Pass") String Pass, @Field("Type") String Type);

    @FormUrlEncoded
    @POST("userAPI/getBankCardList")    //获取银行卡列表
    Flowable<BankCardListResponse> getBankCardList(@Field("Token") String Token, @Field("UserId") String UserId);

    /**
     * UserId precedes Token, matching setDefaultReceiveAddress but not getReceiveAddressList.
     */
    @FormUrlEncoded
    @POST("userAPI/deleteReceiveAddress")    //删除收货地址
    Flowable<BaseResponse> deleteReceiveAddress(@Field("UserId") String UserId, @Field("Token") String Token, @Field("AddrId") String AddrId);

    @FormUrlEncoded
    @POST("userAPI/setUserPass")
    Flowable<BaseResponse> setUserPass(@Field("Token") String Token, @Field("UserId") String UserId, @Field("Pass") String Pass, @Field("Type") String Type);

    @FormUrlEncoded
    @POST("userAPI/getReceiveAddressList")    //获取收货地址列表
    Flowable<GetReceiveListResponse> getReceiveAddressList(@Field("Token") String Token, @Field("UserId") String UserId);

    @FormUrlEncoded
    @POST("userAPI/setDefaultReceiveAddress")    //设置默认地址
    Flowable<BaseResponse> setDefaultReceiveAddress(@Field("UserId") String UserId, @Field("Token") String Token, @Field("AddrId") String AddrId);

    @FormUrlEncoded
    @POST("userAPI/OnlineSubmitUserVarify")    //在线用户实名认证
    Flowable<OnlineVerifyResponse> onlineSubmitUserVerify(@Field("Token") String Token, @Field("UserId") String UserId, @Field("RealName") String RealName, @Field("IDCardNum") String IDCardNum);

    /**
     * Also a GET, so the session values appear in the URL.
     */
    @GET("userAPI/getFavorKeyQRCode")    //获取用户二维码和麦密
    Flowable<UserInfoResponse> getFavorKeyQRCode(@Query("Token") String Token, @Query("UserId") String UserId);

    @FormUrlEncoded
    @POST("userAPI/getCollectionPage")
    Flowable<CartItemListResponse> getCollectionPage(@Field("UserId") String UserId, @Field("Token") String Token, @Field("Type") String Type);

    /**
     * Uses the ZMCertAPI path prefix rather than userAPI. BizNo and VarifyId are passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("ZMCertAPI/notifyCertifyAPI")    //认证完毕 所需参数
    Flowable<BaseResponse> notifyCertify(@Field("Token") String token, @Field("UserId") String UserId, @Field("BizNo") String BizNo, @Field("VarifyId") String VarifyId);

    @FormUrlEncoded
    @POST("userAPI/getSupplierData")
    Flowable<ShopAuthResponse> getSupplierData(@Field("UserId") String UserId, @Field("Token") String Token);

    /**
     * Keys userId, token and favorKey are lowercase here, unlike UserId and Token elsewhere.
     * getUserInfoToHb and setUserFriendInfo use the same lowercase keys.
     */
    @FormUrlEncoded
    @POST("userAPI/getUserFriendInfo")
    Flowable<FavorResponse> getUserFriendInfo(@Field("userId") String userId, @Field("token") String token, @Field("favorKey") String favorKey);

    /**
     * Binding is a GET, so both WeChat ids are sent in the query string. A null argument is
     * dropped from the URL.
     */
    @GET("userAPI/weChatBinding")
    Flowable<BaseResponse> weChatBinding(@Query("UserId") String userId, @Query("Token") String token, @Query("wxOpenId") String wxOpenId, @Query("wxUdid") String wxUdid);

    /**
     * Posts only UserId and Token and parses the reply as a CertificationResponse.
     */
    @FormUrlEncoded
    @POST("userAPI/getUserVarify")
    Flowable<CertificationResponse> getUserVerify(@Field("UserId") String UserId, @Field("Token") String Token);

    @FormUrlEncoded
    @POST("userAPI/getUserInfoToHB")
    Flowable<FavorResponse> getUserInfoToHb(@Field("userId") String userId, @Field("token") String token, @Field("favorKey") String favorKey);

    /**
     * Unbinding sends only UserId and Token, with no WeChat ids.
     */
    @GET("userAPI/weChatUntie")
    Flowable<BaseResponse> weChatUntie(@Query("UserId") String userId, @Query("Token") String token);

    /**
     * Posts the lowercase keys userId and token, plus toUserId.
     */
    @FormUrlEncoded
    @POST("userAPI/setUserFriendInfo")
    Flowable<BaseResponse> setUserFriendInfo(@Field("userId") String userId, @Field("token") String token, @Field("toUserId") String toUserId);


}
