package com.solvimex.kerkrstudent.api.common.net;

import android.util.Log;

import c.ab;
import c.ad;
import c.c_2;
import c.d_2;
import c.v;
import c.y;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile y okHttpClient;
    private static volatile Retrofit retrofit;

    private static final v timeoutInterceptor = new v() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ab request = chain.a();
            d_2 cacheControl = new d_2.a_2()
                    .a(5, TimeUnit.SECONDS)
                    .c();
            ab newRequest = request.f()
                    .a(cacheControl)
                    .b();
            return chain.a(newRequest);
        }
    };

    private static final v cacheInterceptor = new v() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ad originalResponse = chain.a(chain.a());
            int maxAge = 0;
            if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
                maxAge = 60 * 60 * 24; // 断网时缓存1天有效
            } else {
                maxAge = 0;
            }
            return originalResponse.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "public, max-age=" + maxAge)
                    .a();
        }
    };

    private static final v loggingInterceptor = new v() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ab request = chain.a();
            long t1 = System.nanoTime();
            Log.i("", String.format("Sending request %s on %s%n%s",
                    request.a(), chain.b(), request.c()));
            ad response = chain.a(request);
            long t2 = System.nanoTime();
            Log.i("", String.format("Received response for %s in %.1fms%n%s",
                    response.a().a(), (t2 - t1) / 1e6d, response.g()));
            return response;
        }
    };



    private static y getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (y.class) {
                if (okHttpClient == null) {
                    // 指定缓存路径,缓存大小20Mb
                    File cacheFile = new File(BaseAppLike.getAppContext().getCacheDir(), "responses");
                    c_2 cache = new c_2(cacheFile, 1024 * 1024 * 20);
                    okHttpClient = new y.a_2()
                            .a(cache)
                            .a(timeoutInterceptor)
                            .b(cacheInterceptor)
                            .a(loggingInterceptor)
                            .b();
                }
            }
        }
        return okHttpClient;
    }

    public static <T> T create2(final Class<T> services) {
        return getRetrofit("https://api.studyapp.example/").create(services);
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
