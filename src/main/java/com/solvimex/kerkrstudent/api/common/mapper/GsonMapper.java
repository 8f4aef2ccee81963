package com.solvimex.kerkrstudent.api.common.mapper;

import a.a.d.g;

import c.ae;

import com.google.gson.Gson;

import java.net.UnknownHostException;

import retrofit2.Response;

public class GsonMapper<R> implements g<Response<ae>, R> {
    private Class<?> type;
    private Gson gson;

    public GsonMapper(Class<R> type) {
        this.type = type;
        this.gson = new Gson();
    }

    @Override
    public R a(Response<ae> contentResponse) throws Exception {
        if (contentResponse.isSuccessful()) {
            if (contentResponse.body() != null) {
                return (R) gson.fromJson(contentResponse.body().string(), type);
            } else {
                throw new UnknownHostException();
            }
        } else {
            throw new UnknownHostException();
        }
    }
}
