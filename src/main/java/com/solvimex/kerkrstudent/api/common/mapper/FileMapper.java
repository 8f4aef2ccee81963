/*
 * Maps a download response to a local File at the path given to the constructor, writing the body
 * stream through FileUtils. A failed status or a missing body throws HttpException. A false result
 * from the write throws RuntimeException. Both end in the observer's onError.
 */
package com.solvimex.kerkrstudent.api.common.mapper;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import com.solvimex.kerkrstudent.util.FileUtils;

import java.io.File;

import retrofit2.HttpException;
import retrofit2.Response;

public class FileMapper implements Function<Response<ResponseBody>, File> {
    private String fileName;

    public FileMapper(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public File apply(Response<ResponseBody> contentResponse) throws Exception {
        if (contentResponse.isSuccessful() && contentResponse.body() != null) {
            File file = new File(fileName);
            boolean writeFile = FileUtils.writeStreamIfAbsent(contentResponse.body().byteStream(), file);
            if (writeFile) {
                return file;
            }
            throw new RuntimeException();
        } else {
            throw new HttpException(contentResponse);
        }
    }
}
