/*
 * Maps a raw Retrofit response into the observer's response type with Gson. Business codes 1000
 * and 1001 are accepted; everything else becomes an exception that flows to onError. Apart from
 * that second accepted code, it matches ResultMapper step for step.
 */
package com.solvimex.kerkrstudent.api.common.mapper;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.solvimex.kerkrstudent.api.common.net.ApiException;
import com.solvimex.kerkrstudent.bean.BaseResp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

public class ExtendedResultMapper<T extends BaseResp> implements Function<Response<ResponseBody>, T> {
    private Gson gson;
    private Observer<T> observer;

    public ExtendedResultMapper(Observer<T> observer) {
        this.observer = observer;
        this.gson = new Gson();
    }

    // Reads the response class from the observer's first generic type argument
    private Class<T> getResultClass(Observer<T> observer) {
        Class<T> result = null;
        // Any reflection failure is swallowed and leaves null, which apply turns into an
        // exception.
        try {
            Type[] types = observer.getClass().getGenericInterfaces();
            Type type = null;
            // An anonymous subclass such as new ResponseObserver<X>(host){...} declares no
            // interfaces itself, so the generic superclass ResponseObserver<X> is used and X is
            // returned.
            if (types == null || types.length == 0) {
                type = observer.getClass().getGenericSuperclass();
            } else {
                type = types[0];
            }

            // A raw or non-generic type is not a ParameterizedType, so the result stays null.
            boolean assignableFrom = ParameterizedType.class
                    .isAssignableFrom(type.getClass());
            result = assignableFrom ? (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]
                    : null;
        } catch (Exception e) {
            // ignore
        }
        return result;
    }


    @Override
    public T apply(Response<ResponseBody> response) throws Exception {
        // A non-2xx status becomes HttpException and a null body becomes UnknownHostException,
        // which the observers turn into the HTTP code and 803.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                Class<T> type = getResultClass(observer);
                if (type != null) {
                    // string() reads the whole body and closes it, so the body is consumed exactly
                    // once here.
                    T result = gson.fromJson(response.body().string(), type);
                    // Example: code 1001 is returned here, but ResultMapper would throw
                    // ApiException(1001, message) for it.
                    if (result.getCode() == 1000 || result.getCode() == 1001) {
                        return result;
                    } else {
                        throw new ApiException(result.getCode(), result.getMessage());
                    }
                } else {
                    throw new Exception("");
                }
            } else {
                throw new UnknownHostException();
            }
        } else {
            throw new HttpException(response);
        }
    }
}
