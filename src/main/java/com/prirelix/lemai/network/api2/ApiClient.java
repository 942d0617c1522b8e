/*
 * Turns each UserApi service call into a Flowable that the rest of the app can subscribe to. The
 * constructor asks ServiceFactory for a UserApi implementation once and stores it in userApi,
 * which is the only state the class holds. Every public method calls the UserApi method of the
 * same name with its own arguments, unconverted and unchecked, and composes freshly built
 * transformer stages onto the result. Callers never reach UserApi directly, so any change to a
 * UserApi signature has to be mirrored here in the matching wrapper, argument for argument.
 */
package com.prirelix.lemai.network.api2;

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
import com.prirelix.lemai.network.ApiTransformer;
import com.prirelix.lemai.network.api.UserApi;
import com.prirelix.lemai.network.client.ServiceFactory;
import com.prirelix.lemai.rx.ErrorHandler;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Wraps each {@link UserApi} call with the shared response transformers.
 */
public class ApiClient {

    /**
     * Final and assigned only in the constructor, so every wrapper of one ApiClient goes through
     * the same service object; a second ApiClient calls ServiceFactory.createService again.
     */
    private final UserApi userApi;

    public ApiClient() {
        // Runs once per ApiClient, and whatever createService returns is used by every later call
        // with no null check, so a null here would only show up as a NullPointerException in the
        // first wrapper invoked.
        userApi = ServiceFactory.createService(UserApi.class);
    }

    /**
     * getPhoneCode receives mass before mobile, the reverse of this method's parameter order.
     * Every method in this class applies ApiTransformer first and ErrorHandler second; keep that
     * order when adding calls.
     */
    public Flowable<CodeResponse> getPhoneCode(String mobile, String mass, String type) {
        // Each call builds its own ApiTransformer and ErrorHandler instead of reusing one pair
        // across requests.
        return userApi.getPhoneCode(mass, mobile, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * All thirteen values go to bindMobile position by position. pass and favorKey are separate
     * arguments sent after code, and type is the only int, so swapping any two strings
     * still compiles.
     */
    public Flowable<BaseResponse> bindMobile(String latitude,
                                         String longitude,
                                         String mobile,
                                         String code, String pass, String favorKey,
                                         int type, String clientId, String wxOpenId,
                                         String wxUdid, String wxUserName, String wxImage,
                                         String wxGender) {
        // wxOpenId, wxUdid, wxUserName, wxImage and wxGender go last in that order; weChatLogin
        // and checkWeChatLogin take only the first two of these.
        return userApi.bindMobile(latitude, longitude, mobile, code, pass, favorKey,
                type, clientId, wxOpenId, wxUdid, wxUserName, wxImage, wxGender)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * pass and mobile are both strings, so exchanging them compiles and sends each value in
     * the other's slot.
     */
    public Flowable<LoginResponse> login(String latitude,
                                    String longitude,
                                    String pass,
                                    String mobile) {
        // latitude comes before longitude here, as in bindMobile, while submitSupplier takes
        // longitude before latitude, so copying one of these calls into another swaps the
        // coordinates.
        return userApi.login(latitude, longitude, pass, mobile)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * No token or user id is sent: code, the new password and mobile make up the whole request,
     * forwarded in that order.
     */
    public Flowable<BaseResponse> findPassword(String code,
                                        String newPass,
                                        String mobile) {
        return userApi.findPassword(code, newPass, mobile)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Needs only the two WeChat identifiers and yields a LoginResponse, the same result type as
     * login.
     */
    public Flowable<LoginResponse> weChatLogin(String wxOpenId,
                                           String wxUdid) {
        return userApi.weChatLogin(wxOpenId, wxUdid)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Takes the same two arguments as weChatLogin but answers with a plain BaseResponse rather
     * than a LoginResponse.
     */
    public Flowable<BaseResponse> checkWeChatLogin(String wxOpenId,
                                          String wxUdid) {
        return userApi.checkWeChatLogin(wxOpenId, wxUdid)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * token comes before userId here, while many other wrappers, such as getCollectionPage and
     * getMoneyDetail, take userId first, so check the order when copying a call.
     */
    public Flowable<DistributorInfoResponse> getMyMainData(String token,
                                                 String userId) {
        return userApi.getMyMainData(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Passes 29 values to submitSupplier position by position. Every one except suppType is
     * a String, so a swapped or dropped pair compiles and sends the wrong field. Change this
     * parameter list and the call together.
     */
    public Flowable<BaseResponse> submitSupplier(String token,
                                              String userId,
                                              String blname,
                                              String suppName,
                                              String idCardNum,
                                              String mainBusiness,
                                              String mobile,
                                              String level,
                                              String disRate,
                                              String suppKind,
                                              String shopKind,
                                              String provinceId,
                                              String cityId,
                                              String distId,
                                              String longitude,
                                              String latitude,
                                              String addrDetail,
                                              String mapAddress,
                                              String lianxiren,
                                              String bankCardId,
                                              String memberShipPic,
                                              String idCardPic,
                                              String idCardPic2,
                                              String shopImage,
                                              String bankCardPic,
                                              String pics,
                                              String img,
                                              int suppType,
                                              String redBagRate) {
        // suppType sits second to last, between img and redBagRate, and longitude precedes
        // latitude in this list, the reverse of login and bindMobile.
        return userApi.submitSupplier(token,
                userId,
                blname,
                suppName,
                idCardNum,
                mainBusiness,
                mobile,
                level,
                disRate,
                suppKind,
                shopKind,
                provinceId,
                cityId,
                distId,
                longitude,
                latitude,
                addrDetail,
                mapAddress,
                lianxiren,
                bankCardId,
                memberShipPic,
                idCardPic,
                idCardPic2,
                shopImage,
                bankCardPic,
                pics,
                img,
                suppType,
                redBagRate)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Takes no arguments, so neither token nor user id is sent; it answers with
     * BankCardQueryResponse, whereas getBankCardList needs both values and yields
     * BankCardListResponse.
     */
    public Flowable<BankCardQueryResponse> getBankList() {
        return userApi.getBankList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Eleven strings go to saveBankCard in exactly this order. A reordering
     * compiles without warning because every argument has the same type.
     */
    public Flowable<BaseResponse> saveBankCard(String userId,
                                         String token,
                                         String mobile,
                                         String code,
                                         String userName,
                                         String idCard,
                                         String cardNum,
                                         String bankId,
                                         String cardType,
                                         String childBank,
                                         String cardId) {
        // userId precedes token here, while deleteBankCard and getBankCardList take token before
        // userId; cardId goes last here but first in deleteBankCard.
        return userApi.saveBankCard(userId, token, mobile, code,
                userName, idCard, cardNum, bankId, cardType, childBank, cardId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * cardId leads, followed by token and then userId, and the three strings are forwarded in
     * exactly that order.
     */
    public Flowable<BaseResponse> deleteBankCard(String cardId,
                                          String token,
                                          String userId) {
        return userApi.deleteBankCard(cardId, token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BankCardListResponse> getBankCardList(String token,
                                                   String userId) {
        return userApi.getBankCardList(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Uses the same token-then-userId pair as getBankCardList; the result type is
     * GetReceiveListResponse.
     */
    public Flowable<GetReceiveListResponse> getReceiveAddressList(String token,
                                                      String userId) {
        return userApi.getReceiveAddressList(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Eleven strings go to setReceiveAddress in this order. isDefault is passed as a String, so
     * its value is whatever text the caller supplies.
     */
    public Flowable<BaseResponse> setReceiveAddress(String token,
                                           String userId,
                                           String addrId,
                                           String provName,
                                           String zoneName,
                                           String areaDetail,
                                           String cityName,
                                           String linkageName,
                                           String linkageMobile,
                                           String linkageEmail,
                                           String isDefault) {
        // cityName is forwarded after areaDetail rather than beside provName and zoneName, so keep
        // that slot when editing either list.
        return userApi.setReceiveAddress(token, userId, addrId, provName, zoneName, areaDetail, cityName,
                linkageName, linkageMobile, linkageEmail, isDefault)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * The user id goes first here, then the token and the receive id, unlike
     * getReceiveAddressList, which starts with the token.
     */
    public Flowable<BaseResponse> deleteReceiveAddress(String UserId,
                                        String Token,
                                        String ReceiveId) {
        return userApi.deleteReceiveAddress(UserId, Token, ReceiveId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Forwards the same three values in the same order as deleteReceiveAddress; only the UserApi
     * method that receives them differs.
     */
    public Flowable<BaseResponse> setDefaultReceiveAddress(String UserId,
                                         String Token,
                                         String ReceiveId) {
        return userApi.setDefaultReceiveAddress(UserId, Token, ReceiveId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Uploads the user image: two RequestBody fields plus the file part. uploadFile below uses
     * the single-part call instead.
     */
    public Flowable<UrlResponse> uploadUserImage(RequestBody token,
                                       RequestBody userId,
                                       MultipartBody.Part filePart) {
        // token and userId arrive already wrapped as RequestBody, so turning strings into request
        // bodies is the caller's job; this wrapper adds nothing to the multipart request.
        return userApi.uploadUserImage(token, userId, filePart)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Sends one profile field (value, then field name) through updateUserData.
     */
    public Flowable<BaseResponse> updateUserData(String token,
                                         String userId,
                                         String fieldValue,
                                         String fieldName) {
        // fieldValue precedes fieldName both in this signature and in the forwarded call, so a
        // swap sends the name as the value.
        return userApi.updateUserData(token, userId, fieldValue, fieldName)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Fetches the user's QR code and favor key, answered with UserInfoResponse.
     */
    public Flowable<UserInfoResponse> getFavorKeyQRCode(String token,
                                           String userId) {
        // Only token and userId are sent; no favorKey is passed, whereas getUserFriendInfo and
        // getUserInfoToHb take it as their third argument.
        return userApi.getFavorKeyQRCode(token, userId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> validateCode(String token,
                                           String userId,
                                           String code,
                                           String mobile,
                                           String type) {
        // type is a String here, while bindMobile takes its type as an int; the value is forwarded
        // exactly as given.
        return userApi.validateCode(token, userId, code, mobile, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> confirmUserPass(String token,
                                         String userId,
                                         String pass,
                                         String type) {
        // Has the same four-value shape as setUserPass (token, userId, pass, type), so confusing
        // the two methods still compiles and only the UserApi method called differs.
        return userApi.confirmUserPass(token, userId, pass, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * The password is sent in the same request as the token, the user id and the type
     * values.
     */
    public Flowable<BaseResponse> setUserPass(String token,
                                      String userId,
                                      String pass,
                                      String type) {
        return userApi.setUserPass(token, userId, pass, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * This is the three-argument getCollectionPage overload; see getFavorKeyQRCode for the two-argument
     * one.
     */
    public Flowable<CartItemListResponse> getCollectionPage(String userId, String token, String type) {
        // userId comes before token, with type last; the result is a CartItemListResponse.
        return userApi.getCollectionPage(userId, token, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This is the five-argument collection overload; updateUserData uses the four-argument one.
     */
    public Flowable<BaseResponse> collection(String userId,
                                           String token,
                                           String targetId,
                                           String type,
                                           String mkShopId) {
        // mkShopId is the fifth value, after targetId and type, and all five are strings, so the
        // order must match UserApi.collection exactly.
        return userApi.collection(userId,
                token,
                targetId,
                type,
                mkShopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * onlineSubmitUserVerify receives token first and userId second, not in this method's parameter
     * order.
     */
    public Flowable<OnlineVerifyResponse> onlineSubmitUserVerify(String userId, String token, String realName, String idCardNum) {
        return userApi.onlineSubmitUserVerify(token, userId, realName, idCardNum)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> notifyCertify(String token, String userId, String bizNo, String verifyId) {
        // token leads here and is forwarded in place, unlike onlineSubmitUserVerify, whose own
        // parameters start with userId; bizNo and verifyId go through unchanged.
        return userApi.notifyCertify(token, userId, bizNo, verifyId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * submitUserVerify receives token first and userId second; the remaining five values keep their
     * order.
     */
    public Flowable<BaseResponse> submitUserVerify(String userId,
                                         String token,
                                         String realName,
                                         String idCardNum,
                                         String idCardPic,
                                         String idCardPic2,
                                         String lianxiMobile) {
        return userApi.submitUserVerify(token, userId, realName, idCardNum, idCardPic, idCardPic2, lianxiMobile)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<UrlResponse> uploadFile(MultipartBody.Part multipartBody) {
        // Sends only the file part, with no token or user id, and answers with a UrlResponse just
        // as uploadUserImage does.
        return userApi.uploadFile(multipartBody)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<DiscountListResponse> getCommissionList() {
        // Takes no arguments; the result comes back typed as DiscountListResponse.
        return userApi.getCommissionList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<ShopAuthResponse> getSupplierData(@retrofit2.http.Field("UserId") String userId,
                                              @retrofit2.http.Field("Token") String token) {
        // userId and token are forwarded in that order, and the answer is a ShopAuthResponse.
        return userApi.getSupplierData(userId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<CertificationResponse> getUserVerify(@retrofit2.http.Field("UserId") String userId,
                                                     @retrofit2.http.Field("Token") String token) {
        // Forwards userId and token in the order they arrive, whereas submitUserVerify swaps them
        // before forwarding.
        return userApi.getUserVerify(userId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * token is a String while currentPage is an int. Both are passed as given, with no range
     * check here.
     */
    public Flowable<WalletRecordResponse> getMoneyDetail(String userId, String token, int currentPage) {
        return userApi.getMoneyDetail(userId, token, currentPage)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> weChatUntie(String userId, String token) {
        // Sends only userId and token; unlike weChatBinding, it carries no WeChat identifiers.
        return userApi.weChatUntie(userId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> weChatBinding(String userId, String token, String wxOpenId, String wxUdid) {
        // wxOpenId and wxUdid follow userId and token, and they are the same pair, in the same
        // order, that weChatLogin and checkWeChatLogin take on their own.
        return userApi.weChatBinding(userId, token, wxOpenId, wxUdid)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * getUserFriendInfo and getUserInfoToHb both yield FavorResponse but come from different
     * calls.
     */
    public Flowable<FavorResponse> getUserFriendInfo(String userId, String token, String favorKey) {
        return userApi.getUserFriendInfo(userId, token, favorKey)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<FavorResponse> getUserInfoToHb(String userId, String token, String favorKey) {
        return userApi.getUserInfoToHb(userId, token, favorKey)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> setUserFriendInfo(String userId, String token, String toUserId) {
        // toUserId fills the third slot, where the two FavorResponse calls above put favorKey, and
        // the answer is a plain BaseResponse.
        return userApi.setUserFriendInfo(userId, token, toUserId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
