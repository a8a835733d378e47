/*
 * Bundles one file upload part: the field name, the file name and the bytes wrapped as an OkHttp
 * RequestBody. All three are set once in the constructor and read through getters.
 */
package com.priberia.retailmonitor2.network.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestFileParam {
    public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
    private RequestBody requestBody;
    private String fileName;
    private String paramName;

    public RequestFileParam(String paramName, String fileName, byte[] fileContent) {
        this(paramName, fileName, fileContent, null);
    }

    public RequestFileParam(String paramName, String fileName, byte[] fileContent, String mimeType) {
        // A null mimeType falls back to application/octet-stream, and the three-argument
        // constructor always relies on this fallback.
        if (mimeType == null) {
            mimeType = APPLICATION_OCTET_STREAM;
        }
        this.requestBody = RequestBody.create(MediaType.parse(mimeType), fileContent);
        this.paramName = paramName;
        this.fileName = fileName;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public String getFileName() {
        return fileName;
    }

    public String getParamName() {
        return paramName;
    }
}
