package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xUtils 2 request parameters: files sent as a multipart/form-data body (one
 * part each, under the name given), or a raw body entity with its content type.
 */
public class RequestParams {
    private final String charset;
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private HttpEntity bodyEntity;
    private String contentType;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    /** The content type set, or else that of the body entity, or null. */
    public String getContentType() {
        if (contentType != null) {
            return contentType;
        }
        return bodyEntity == null || bodyEntity.getContentType() == null ? null : bodyEntity.getContentType().getValue();
    }
}
