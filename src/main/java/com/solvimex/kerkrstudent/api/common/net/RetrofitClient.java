/*
 * Builds and shares one OkHttpClient and one Retrofit, each created lazily under double-checked
 * locking, and creates service interfaces from that Retrofit. The client keeps a disk response
 * cache and chains three interceptors. An application interceptor caps cached-response age, a
 * network interceptor rewrites caching headers based on connectivity, and a logging interceptor
 * times each call. Retrofit parses with Gson and returns RxJava 2 types.
 */
package com.solvimex.kerkrstudent.api.common.net;

import android.util.Log;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile OkHttpClient okHttpClient;
    private static volatile Retrofit retrofit;

    /**
     * Application interceptor that caps the acceptable age of any cached response at 5 seconds for
     * every request. The response's own max-age, set by cacheInterceptor, still limits freshness.
     */
    private static final Interceptor cacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(5, TimeUnit.SECONDS)
                    .build();
            Request newRequest = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
            return chain.proceed(newRequest);
        }
    };

    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Rewrites the headers stored with each network response: online it gets max-age=0,
            // and offline 86400 seconds (60*60*24).
            int maxAge = 0;
            if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
                maxAge = 60 * 60 * 24; // 断网时缓存1天有效
            } else {
                maxAge = 0;
            }
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }
    };

    /**
     * Added after cacheControlInterceptor, so it logs the request that already carries the
     * 5-second cache control. As an application interceptor, its timing covers the whole call,
     * cache included.
     */
    private static final Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Log.i("", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            // Nanoseconds divided by 1e6 give milliseconds, e.g. 12,500,000 ns logs as 12.5ms.
            Log.i("", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    };



    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The volatile field plus the second null check inside the lock keep the build to one
            // instance.
            synchronized (OkHttpClient.class) {
                if (okHttpClient == null) {
                    // 指定缓存路径,缓存大小20Mb
                    File cacheFile = new File(BaseAppLike.getAppContext().getCacheDir(), "responses");
                    // 1024*1024*20 = 20,971,520 bytes of disk cache in the app cache directory.
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 20);
                    okHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(cacheControlInterceptor)
                            .addNetworkInterceptor(cacheInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static <T> T create(final Class<T> service) {
        // The base URL comes from a system property with a default. Only the first call's value
        // takes effect, because later calls reuse the cached Retrofit whatever host they pass.
        return getRetrofit(System.getProperty("kerkr.base.url", "https://api.studyapp.example/")).create(service);
    }

    private static Retrofit getRetrofit(String host) {
        if (retrofit == null) {
            synchronized (Retrofit.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .client(getOkHttpClient())
                            .baseUrl(host)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
