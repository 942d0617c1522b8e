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

import io.reactivex.c_2;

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
    public c_2<CodeResponse> getUserDetail(String UserId, String Token, String PhoneCode) {
        return userApi.getPhoneCode(Token, UserId, PhoneCode)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * All thirteen values go to bindMobile position by position. UserId1 and Token1 are separate
     * arguments sent after Operation, and Status is the only int, so swapping any two strings
     * still compiles.
     */
    public c_2<BaseResponse> submitOrder(String UserId,
                                         String Token,
                                         String MobilePhone,
                                         String Operation, String UserId1, String Token1,
                                         int Status, String PayTime, String CheckTime,
                                         String MarkTime, String FinishTime, String OrderIds,
                                         String CardNo) {
        return userApi.bindMobile(UserId, Token, MobilePhone, Operation, UserId1, Token1,
                Status, PayTime, CheckTime, MarkTime, FinishTime, OrderIds, CardNo)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * OrderId and OrderId1 are both strings, so exchanging them compiles and sends each value in
     * the other's slot.
     */
    public c_2<LoginResponse> login(String UserId,
                                    String Token,
                                    String OrderId,
                                    String OrderId1) {
        return userApi.login(UserId, Token, OrderId, OrderId1)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> deleteItem(String UserId,
                                        String Token,
                                        String BankCardIds) {
        return userApi.findPassword(UserId, Token, BankCardIds)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<LoginResponse> queryRecords(String UserId,
                                           String Token) {
        return userApi.weChatLogin(UserId, Token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> removeRecord(String UserId,
                                          String Token) {
        return userApi.checkWeChatLogin(UserId, Token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<DistributorInfoResponse> getCount(String UserId,
                                                 String Token) {
        return userApi.getMyMainData(UserId, Token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * Passes 29 values to submitSupplier position by position. Every one except CooperationRate is
     * a String, so a swapped or dropped pair compiles and sends the wrong field. Change this
     * parameter list and the call together.
     */
    public c_2<BaseResponse> saveDetailedForm(String UserId,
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
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * Sends neither UserId nor Token; getBankList is called with no arguments at all.
     */
    public c_2<BankCardQueryResponse> getAccountInfo() {
        return userApi.getBankList()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * Eleven strings, Password among them, go to saveBankCard in exactly this order. A reordering
     * compiles without warning because every argument has the same type.
     */
    public c_2<BaseResponse> saveProfile(String UserId,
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
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> updateStatus(String UserId,
                                          String Token,
                                          String BankCardIds) {
        return userApi.deleteBankCard(UserId, Token, BankCardIds)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BankCardListResponse> getItemDetail(String UserId,
                                                   String Token) {
        return userApi.getBankCardList(UserId, Token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<GetReceiveListResponse> getReceiveList(String UserId,
                                                      String Token) {
        return userApi.getReceiveAddressList(UserId, Token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * Eleven strings go to setReceiveAddress in this order. IsDefault is passed as a String, so
     * its value is whatever text the caller supplies.
     */
    public c_2<BaseResponse> updateProfile(String UserId,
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
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> cancelItem(String UserId,
                                        String Token,
                                        String ReceiveId) {
        return userApi.deleteReceiveAddress(UserId, Token, ReceiveId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> confirmItem(String UserId,
                                         String Token,
                                         String ReceiveId) {
        return userApi.setDefaultReceiveAddress(UserId, Token, ReceiveId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This is the three-argument uploadFile overload: two RequestBody fields plus the file part.
     * uploadAvatar uses the single-part overload instead.
     */
    public c_2<UrlResponse> uploadFile(RequestBody i,
                                       RequestBody encryptKey,
                                       MultipartBody.Part filePart) {
        return userApi.uploadFile(i, encryptKey, filePart)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This is the four-argument collection overload. removeAddress reaches the five-argument one.
     */
    public c_2<BaseResponse> bindAccount(String userId,
                                         String token,
                                         String wxno,
                                         String wxNick) {
        return userApi.collection(userId, token, wxno, wxNick)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * This is the two-argument getCollectionPage overload, answered with UserInfoResponse.
     * getAddressList uses the three-argument form, which yields CartItemListResponse.
     */
    public c_2<UserInfoResponse> getBanner(String i,
                                           String orderId) {
        return userApi.getCollectionPage(i, orderId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> submitComment(String i,
                                           String orderId,
                                           String encryptKey,
                                           String relationId,
                                           String commentAvg) {
        return userApi.validateCode(i, orderId, encryptKey, relationId, commentAvg)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> cancelOrder(String i,
                                         String idCardNo,
                                         String idCardHead,
                                         String idCardBack) {
        return userApi.confirmUserPass(i, idCardNo, idCardHead, idCardBack)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * The password is sent in the same request as the face photo and the authorization letter
     * values.
     */
    public c_2<BaseResponse> payOrder(String i,
                                      String facePhoto,
                                      String userAuthorizationLetter,
                                      String password) {
        return userApi.setUserPass(i, facePhoto, userAuthorizationLetter, password)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * This is the three-argument getCollectionPage overload; see getBanner for the two-argument
     * one.
     */
    public c_2<CartItemListResponse> getAddressList(String i, String shopId, String relationId) {
        return userApi.getCollectionPage(i, shopId, relationId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This is the five-argument collection overload; bindAccount uses the four-argument one.
     */
    public c_2<BaseResponse> removeAddress(String i,
                                           String shopId,
                                           String agentId,
                                           String token,
                                           String collectIds) {
        return userApi.collection(i,
                shopId,
                agentId,
                token,
                collectIds)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * onlineSubmitUserVerify receives token first and i second, not in this method's parameter
     * order.
     */
    public c_2<OnlineVerifyResponse> getReceiveDetail(String i, String token, String content, String phone) {
        return userApi.onlineSubmitUserVerify(token, i, content, phone)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<BaseResponse> getTradeRecords(String i, String shopId, String agentId, String token) {
        return userApi.notifyCertify(i, shopId, agentId, token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * submitUserVerify receives shopId first and i second; the remaining five values keep their
     * order.
     */
    public c_2<BaseResponse> createOrder(String i,
                                         String shopId,
                                         String agentId,
                                         String token,
                                         String start,
                                         String end,
                                         String type) {
        return userApi.submitUserVerify(shopId, i, agentId, token, start, end, type)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    /**
     * This is the single-part uploadFile overload; no RequestBody fields are sent with it.
     */
    public c_2<UrlResponse> uploadAvatar(MultipartBody.Part multipartBody) {
        return userApi.uploadFile(multipartBody)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * Takes no arguments and returns the getCommissionList result.
     */
    public c_2<DiscountListResponse> getConfig() {
        return userApi.getCommissionList()
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<ShopAuthResponse> loginByPhone(@retrofit2.b.c(a = "UserId") String i,
                                              @retrofit2.b.c(a = "Token") String shopId) {
        return userApi.getSupplierData(i, shopId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<CertificationResponse> getUserProfile(@retrofit2.b.c(a = "UserId") String i,
                                                     @retrofit2.b.c(a = "Token") String shopId) {
        return userApi.getUserVerify(i, shopId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * pageSize is a String while pageIndex is an int. Both are passed as given, with no range
     * check here.
     */
    public c_2<WalletRecordResponse> getPageByIndex(String i, String pageSize, int pageIndex) {
        return userApi.getMoneyDetail(i, pageSize, pageIndex)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> changePassword(String i, String relationId) {
        return userApi.weChatUntie(i, relationId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> checkCode(String i, String shopId, String agentId, String token) {
        return userApi.weChatBinding(i, shopId, agentId, token)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    /**
     * getStatus and getVersion both yield FavorResponse but come from different calls:
     * getUserFriendInfo here, getUserInfoToHb below.
     */
    public c_2<FavorResponse> getStatus(String i, String shopId, String agentId) {
        return userApi.getUserFriendInfo(i, shopId, agentId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }

    public c_2<FavorResponse> getVersion(String i, String shopId, String agentId) {
        return userApi.getUserInfoToHb(i, shopId, agentId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }


    public c_2<BaseResponse> deleteAccount(String i, String shopId, String agentId) {
        return userApi.setUserFriendInfo(i, shopId, agentId)
                .a(new ApiTransformer())
                .a(new ErrorHandler());
    }
}
