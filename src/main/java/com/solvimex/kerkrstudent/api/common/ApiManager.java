package com.solvimex.kerkrstudent.api.common;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import com.solvimex.kerkrstudent.api.common.mapper.FileMapper;
import com.solvimex.kerkrstudent.api.common.mapper.ResultMapper;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.common.net.RetrofitClient;
import com.solvimex.kerkrstudent.api.common.net.ThreadTransformer;
import com.solvimex.kerkrstudent.bean.BaseResp;

import java.io.File;
import java.util.Map;

import retrofit2.Response;

public class ApiManager {
    private static volatile ApiManager instance;
    private ApiService apiService;

    private ApiManager() {
        apiService = RetrofitClient.create2(ApiService.class);
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public Observable<Response<ResponseBody>> getObservable(String url, Map<String, Object> params) {
        return apiService.get(url, params);
    }

    public void downloadFile(String url, Map<String, String> params, Observer<File> observer) {
        apiService.download(url)
                .map(new FileMapper(params.get("fileName")))
                .compose(ThreadTransformer.createTransformer())
                .subscribe(observer);
    }

    public <T extends BaseResp> void getResult(final String url,
                                               Map<String, Object> params,
                                               ResponseObserver<T> observer) {
        apiService.get(url, params).map(new ResultMapper<>(observer))
                .compose(ThreadTransformer.createTransformer()).subscribe(observer);
    }

    public <T extends BaseResp> void postResult(String url,
                                                Map<String, Object> params,
                                                ResponseObserver<T> observer) {
        apiService.post(url, params).map(new ResultMapper<>(observer))
                .compose(ThreadTransformer.createTransformer()).subscribe(observer);

    }

}
