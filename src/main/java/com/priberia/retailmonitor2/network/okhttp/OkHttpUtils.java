/*
 * Turns a URL and a map of string parameters into an OkHttp POST request, either URL-encoded form
 * or multipart/form-data with extra file parts; the request is only built, not sent. Field order
 * follows HashMap iteration, so it is not fixed.
 */
package com.priberia.retailmonitor2.network.okhttp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * Builds the POST requests to the server: a simple form, or multipart with files.
 */
public class OkHttpUtils {

    public static Request formRequest(String url, HashMap<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    public static Request multipartRequest(String url, HashMap<String, String> params, RequestFileParam... files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        for (RequestFileParam file : files) {
            // Each file becomes a part named by getParamName with its own file name and body; with
            // no files the body is still multipart.
            body.addFormDataPart(file.getParamName(), file.getFileName(), file.getRequestBody());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
