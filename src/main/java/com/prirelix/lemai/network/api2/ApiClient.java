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
     * Built once in the constructor and shared by every method, so all calls go through the same
     * UserApi instance.
     */
    private final UserApi userApi;

    /**
     * Each ApiClient builds its own UserApi through ServiceFactory, so a second client means a
     * second service object.
     */
    public ApiClient() {
        userApi = ServiceFactory.createService(UserApi.class);
    }

    /**
     * getPhoneCode receives Token before UserId, the reverse of this method's parameter order.
     * Every method in this class applies ApiTransformer first and ErrorHandler second; keep that
     * order when adding calls.
     */
    public Flowable<CodeResponse> getUserDetail(String UserId, String Token, String PhoneCode) {
        return userApi.getPhoneCode(Token, UserId, PhoneCode)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * All thirteen values go to bindMobile position by position. UserId1 and Token1 are separate
     * arguments sent after Operation, and Status is the only int, so swapping any two strings
     * still compiles.
     */
    public Flowable<BaseResponse> submitOrder(String UserId,
                                         String Token,
                                         String MobilePhone,
                                         String Operation, String UserId1, String Token1,
                                         int Status, String PayTime, String CheckTime,
                                         String MarkTime, String FinishTime, String OrderIds,
                                         String CardNo) {
        return userApi.bindMobile(UserId, Token, MobilePhone, Operation, UserId1, Token1,
                Status, PayTime, CheckTime, MarkTime, FinishTime, OrderIds, CardNo)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * OrderId and OrderId1 are both strings, so exchanging them compiles and sends each value in
     * the other's slot.
     */
    public Flowable<LoginResponse> login(String UserId,
                                    String Token,
                                    String OrderId,
                                    String OrderId1) {
        return userApi.login(UserId, Token, OrderId, OrderId1)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> deleteItem(String UserId,
                                        String Token,
                                        String BankCardIds) {
        return userApi.findPassword(UserId, Token, BankCardIds)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<LoginResponse> queryRecords(String UserId,
                                           String Token) {
        return userApi.weChatLogin(UserId, Token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> removeRecord(String UserId,
                                          String Token) {
        return userApi.checkWeChatLogin(UserId, Token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<DistributorInfoResponse> getCount(String UserId,
                                                 String Token) {
        return userApi.getMyMainData(UserId, Token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Passes 29 values to submitSupplier position by position. Every one except CooperationRate is
     * a String, so a swapped or dropped pair compiles and sends the wrong field. Change this
     * parameter list and the call together.
     */
    public Flowable<BaseResponse> saveDetailedForm(String UserId,
                                              String Token,
                                              String Operation,
                                              String SupplierName,
                                              String TypeType,
                                              String ProductType,
                                              String ProductName,
                                              String MattressType,
                                              String Houseahon,
                                              String IsDesignatedProduct,
                                              String TeacherName,
                                              String TeacherRelation,
                                              String TeacherPhone,
                                              String ExpertName,
                                              String ExpertRelation,
                                              String ExpertPhone,
                                              String ServiceName,
                                              String ServiceRelation,
                                              String ServicePhone,
                                              String Agency,
                                              String FinanceCommension,
                                              String FinanceAccount,
                                              String FinanceBank,
                                              String BankPart,
                                              String TaxRegNo,
                                              String Bank,
                                              String IsBuyingCar,
                                              int CooperationRate,
                                              String SupplierId) {
        return userApi.submitSupplier(UserId,
                Token,
                Operation,
                SupplierName,
                TypeType,
                ProductType,
                ProductName,
                MattressType,
                Houseahon,
                IsDesignatedProduct,
                TeacherName,
                TeacherRelation,
                TeacherPhone,
                ExpertName,
                ExpertRelation,
                ExpertPhone,
                ServiceName,
                ServiceRelation,
                ServicePhone,
                Agency,
                FinanceCommension,
                FinanceAccount,
                FinanceBank,
                BankPart,
                TaxRegNo,
                Bank,
                IsBuyingCar,
                CooperationRate,
                SupplierId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Sends neither UserId nor Token; getBankList is called with no arguments at all.
     */
    public Flowable<BankCardQueryResponse> getAccountInfo() {
        return userApi.getBankList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Eleven strings, Password among them, go to saveBankCard in exactly this order. A reordering
     * compiles without warning because every argument has the same type.
     */
    public Flowable<BaseResponse> saveProfile(String UserId,
                                         String Token,
                                         String Operation,
                                         String BankCardIds,
                                         String ClientName,
                                         String AliPayAccount,
                                         String TotalFeePrice,
                                         String UnionPayAccount,
                                         String Password,
                                         String BossName,
                                         String BankCardNo) {
        return userApi.saveBankCard(UserId, Token, Operation, BankCardIds,
                ClientName, AliPayAccount, TotalFeePrice, UnionPayAccount, Password, BossName, BankCardNo)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> updateStatus(String UserId,
                                          String Token,
                                          String BankCardIds) {
        return userApi.deleteBankCard(UserId, Token, BankCardIds)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BankCardListResponse> getItemDetail(String UserId,
                                                   String Token) {
        return userApi.getBankCardList(UserId, Token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<GetReceiveListResponse> getReceiveList(String UserId,
                                                      String Token) {
        return userApi.getReceiveAddressList(UserId, Token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Eleven strings go to setReceiveAddress in this order. IsDefault is passed as a String, so
     * its value is whatever text the caller supplies.
     */
    public Flowable<BaseResponse> updateProfile(String UserId,
                                           String Token,
                                           String IsDefault,
                                           String AddressId,
                                           String ReceiveId,
                                           String Province,
                                           String City,
                                           String Area,
                                           String Receiver,
                                           String Phone,
                                           String AddressDetail) {
        return userApi.setReceiveAddress(UserId, Token, IsDefault, AddressId, ReceiveId, Province, City,
                Area, Receiver, Phone, AddressDetail)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> cancelItem(String UserId,
                                        String Token,
                                        String ReceiveId) {
        return userApi.deleteReceiveAddress(UserId, Token, ReceiveId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> confirmItem(String UserId,
                                         String Token,
                                         String ReceiveId) {
        return userApi.setDefaultReceiveAddress(UserId, Token, ReceiveId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Uploads the user image: two RequestBody fields plus the file part. uploadAvatar uses the
     * single-part uploadFile instead.
     */
    public Flowable<UrlResponse> uploadFile(RequestBody i,
                                       RequestBody encryptKey,
                                       MultipartBody.Part filePart) {
        return userApi.uploadUserImage(i, encryptKey, filePart)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * Sends one profile field (value, then field name) through updateUserData.
     */
    public Flowable<BaseResponse> bindAccount(String userId,
                                         String token,
                                         String wxno,
                                         String wxNick) {
        return userApi.updateUserData(userId, token, wxno, wxNick)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Fetches the user's QR code and favor key, answered with UserInfoResponse.
     */
    public Flowable<UserInfoResponse> getBanner(String i,
                                           String orderId) {
        return userApi.getFavorKeyQRCode(i, orderId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> submitComment(String i,
                                           String orderId,
                                           String encryptKey,
                                           String relationId,
                                           String commentAvg) {
        return userApi.validateCode(i, orderId, encryptKey, relationId, commentAvg)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> cancelOrder(String i,
                                         String idCardNo,
                                         String idCardHead,
                                         String idCardBack) {
        return userApi.confirmUserPass(i, idCardNo, idCardHead, idCardBack)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * The password is sent in the same request as the face photo and the authorization letter
     * values.
     */
    public Flowable<BaseResponse> payOrder(String i,
                                      String facePhoto,
                                      String userAuthorizationLetter,
                                      String password) {
        return userApi.setUserPass(i, facePhoto, userAuthorizationLetter, password)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * This is the three-argument getCollectionPage overload; see getBanner for the two-argument
     * one.
     */
    public Flowable<CartItemListResponse> getAddressList(String i, String shopId, String relationId) {
        return userApi.getCollectionPage(i, shopId, relationId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This is the five-argument collection overload; bindAccount uses the four-argument one.
     */
    public Flowable<BaseResponse> removeAddress(String i,
                                           String shopId,
                                           String agentId,
                                           String token,
                                           String collectIds) {
        return userApi.collection(i,
                shopId,
                agentId,
                token,
                collectIds)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * onlineSubmitUserVerify receives token first and i second, not in this method's parameter
     * order.
     */
    public Flowable<OnlineVerifyResponse> getReceiveDetail(String i, String token, String content, String phone) {
        return userApi.onlineSubmitUserVerify(token, i, content, phone)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<BaseResponse> getTradeRecords(String i, String shopId, String agentId, String token) {
        return userApi.notifyCertify(i, shopId, agentId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * submitUserVerify receives shopId first and i second; the remaining five values keep their
     * order.
     */
    public Flowable<BaseResponse> createOrder(String i,
                                         String shopId,
                                         String agentId,
                                         String token,
                                         String start,
                                         String end,
                                         String type) {
        return userApi.submitUserVerify(shopId, i, agentId, token, start, end, type)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    /**
     * This is the single-part uploadFile overload; no RequestBody fields are sent with it.
     */
    public Flowable<UrlResponse> uploadAvatar(MultipartBody.Part multipartBody) {
        return userApi.uploadFile(multipartBody)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * Takes no arguments and returns the getCommissionList result.
     */
    public Flowable<DiscountListResponse> getConfig() {
        return userApi.getCommissionList()
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<ShopAuthResponse> loginByPhone(@retrofit2.http.Field("UserId") String i,
                                              @retrofit2.http.Field("Token") String shopId) {
        return userApi.getSupplierData(i, shopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<CertificationResponse> getUserProfile(@retrofit2.http.Field("UserId") String i,
                                                     @retrofit2.http.Field("Token") String shopId) {
        return userApi.getUserVerify(i, shopId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * pageSize is a String while pageIndex is an int. Both are passed as given, with no range
     * check here.
     */
    public Flowable<WalletRecordResponse> getPageByIndex(String i, String pageSize, int pageIndex) {
        return userApi.getMoneyDetail(i, pageSize, pageIndex)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> changePassword(String i, String relationId) {
        return userApi.weChatUntie(i, relationId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> checkCode(String i, String shopId, String agentId, String token) {
        return userApi.weChatBinding(i, shopId, agentId, token)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    /**
     * getStatus and getVersion both yield FavorResponse but come from different calls:
     * getUserFriendInfo here, getUserInfoToHb below.
     */
    public Flowable<FavorResponse> getStatus(String i, String shopId, String agentId) {
        return userApi.getUserFriendInfo(i, shopId, agentId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }

    public Flowable<FavorResponse> getVersion(String i, String shopId, String agentId) {
        return userApi.getUserInfoToHb(i, shopId, agentId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }


    public Flowable<BaseResponse> deleteAccount(String i, String shopId, String agentId) {
        return userApi.setUserFriendInfo(i, shopId, agentId)
                .compose(new ApiTransformer())
                .compose(new ErrorHandler());
    }
}
