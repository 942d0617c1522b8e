/*
 * Builds Retrofit service proxies for the api2 wrapper classes. Every createService call makes a
 * fresh OkHttp client carrying RetrofitUrlManager's interceptor, then a Retrofit instance bound to
 * the build type's base URL, with Gson conversion and RxJava2 call adaptation.
 */
package com.prirelix.lemai.network.client;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    // Certificates and host names are checked by the platform defaults.
    private static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS);
    }

    public static <T> T createService(Class<T> serviceClass) {
        OkHttpClient client = RetrofitUrlManager.getInstance().with(createClientBuilder()).build();
        // ApiConfig.getBaseUrl returns null for build types other than debug and release, and
        // Retrofit rejects a null base URL. createService therefore throws for those builds.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(serviceClass);
    }

}
