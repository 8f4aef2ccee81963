/*
 * Single entry point for network calls: it builds one Retrofit service, then shapes each reply
 * before it reaches the caller's observer. Downloads go through FileMapper, JSON requests go
 * through ResultMapper, and uploads are sent as multipart forms. ThreadTransformer subscribes
 * every chain on the io scheduler, so the request and its mapper run off the main thread. Results
 * are then delivered on the Android main thread.
 */
package com.solvimex.kerkrstudent.api.common;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import android.net.Uri;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.common.mapper.FileMapper;
import com.solvimex.kerkrstudent.api.common.mapper.ResultMapper;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.common.net.RetrofitClient;
import com.solvimex.kerkrstudent.api.common.net.ThreadTransformer;
import com.solvimex.kerkrstudent.bean.BaseResp;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class ApiManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ApiManager instance;
    private ApiService apiService;

    private ApiManager() {
        // RetrofitClient.create reuses one cached Retrofit, so all services share the same OkHttp
        // client and cache.
        apiService = RetrofitClient.create(ApiService.class);
    }

    public static ApiManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the raw response with no mapping and no thread switching, so the caller chooses the
     * schedulers and the parsing.
     */
    public Observable<Response<ResponseBody>> getObservable(String url, Map<String, Object> params) {
        return apiService.get(url, params);
    }

    public void downloadFile(String url, Map<String, String> params, Observer<File> observer) {
        // The fileName entry becomes the target path in FileMapper. A missing key passes null to
        // new File, which throws NullPointerException inside map, and that ends in
        // observer.onError.
        apiService.download(url)
                .map(new FileMapper(params.get("fileName")))
                .compose(ThreadTransformer.createTransformer())
                .subscribe(observer);
    }

    /**
     * 图片以表单（token、key、file）传到云存储，存在 key 下；云存储的上传地址读 kerkr.upload.url
     */
    public void uploadFile(String key, String token, final Uri picture, Observer<ResponseBody> observer) {
        // The body is streamed lazily: the content resolver opens the Uri only when OkHttp writes
        // the body. Each writeTo call opens a fresh stream and closes it in finally.
        RequestBody file = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("image/*");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(BaseAppLike.getAppContext().getContentResolver().openInputStream(picture));
                try {
                    sink.writeAll(source);
                } finally {
                    source.close();
                }
            }
        };
        // The file part reuses key as its filename, next to plain token and key fields.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, file)
                .build();
        // The upload address comes from a system property with a built-in default. The explicit
        // type witness fixes the transformer to ResponseBody.
        apiService.upload(System.getProperty("kerkr.upload.url", "https://upload.qiniup.com/"), body)
                .compose(ThreadTransformer.<ResponseBody>createTransformer()).subscribe(observer);
    }

    public <T extends BaseResp> void getResult(final String url,
                                               Map<String, Object> params,
                                               ResponseObserver<T> observer) {
        // The same observer is handed to ResultMapper, which reads T from its generic type to
        // parse the body. Codes other than 1000 become ApiException and reach onError.
        apiService.get(url, params).map(new ResultMapper<>(observer))
                .compose(ThreadTransformer.createTransformer()).subscribe(observer);
    }

    public <T extends BaseResp> void postResult(String url,
                                                Map<String, Object> params,
                                                ResponseObserver<T> observer) {
        // Same flow as getResult, but the params go through the service's post method.
        apiService.post(url, params).map(new ResultMapper<>(observer))
                .compose(ThreadTransformer.createTransformer()).subscribe(observer);

    }

}
