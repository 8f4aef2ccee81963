/*
 * Retrofit interface whose calls each take the full URL at call time. get sends the map as query
 * parameters, post sends it as form fields, upload sends a prebuilt body, and download streams the
 * response instead of holding it in memory.
 */
package com.solvimex.kerkrstudent.api.common;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Only upload returns the bare body, so its caller does not see the HTTP status or headers.
     */
    @POST
    Observable<ResponseBody> upload(@Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);
}
