/*
 * Stand-in for me.jessyan:retrofit-url-manager (not served here): only what the app calls, plus a
 * global domain. When a global domain is set, every request of a client built through with(...)
 * goes to that domain's scheme, host and port; path and query stay as the app built them.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the interceptor that rewrites each request to the global domain, if one is set.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /**
     * Points every request at this domain (e.g. "http://127.0.0.1:8080"); null sends requests to
     * their own host again.
     */
    public void setGlobalDomain(String domain) {
        globalDomain = domain == null ? null : HttpUrl.get(domain);
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
