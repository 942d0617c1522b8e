package com.prirelix.lemai.network.api;

import com.prirelix.lemai.data.response.HomeDataResponse;
import com.prirelix.lemai.data.response.LinkResponse;
import com.prirelix.lemai.data.response.MobileRegularResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * describe: MainApi
 */
public interface MainApi {

    /**
     * 获取手机号码正则表达式
     */
    @GET("userAPI/getMobileRegularExpression")
    Flowable<MobileRegularResponse> getMobileRegularExpression();

    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("userAPI/getNews")
    Flowable<HomeDataResponse> getNews(@Field("Type") int type, @Field("CurrentPage") int currentPage);


    /**
     * 更新版本
     */
    @FormUrlEncoded
    @POST("genaralAPI/versionUpdate")
    Flowable<LinkResponse> versionUpdate(@Field("apptype") String apptype, @Field("vercode") String vercode);
}
