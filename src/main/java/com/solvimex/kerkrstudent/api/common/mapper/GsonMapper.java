/*
 * Parses a successful body into a class fixed at construction, with no business-code check, unlike
 * ResultMapper. A non-2xx status throws HttpException and a missing body throws
 * UnknownHostException, so observers report them as network failures.
 */
package com.solvimex.kerkrstudent.api.common.mapper;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import com.google.gson.Gson;

import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

public class GsonMapper<R> implements Function<Response<ResponseBody>, R> {
    private Class<R> type;
    private Gson gson;

    public GsonMapper(Class<R> type) {
        this.type = type;
        this.gson = new Gson();
    }

    @Override
    public R apply(Response<ResponseBody> contentResponse) throws Exception {
        if (contentResponse.isSuccessful()) {
            if (contentResponse.body() != null) {
                return gson.fromJson(contentResponse.body().string(), type);
            } else {
                throw new UnknownHostException();
            }
        } else {
            throw new HttpException(contentResponse);
        }
    }
}
