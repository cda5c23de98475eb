/*
 * Sends a request whose body is one string, labelled with a chosen content type and charset.
 * Callers set the body, content type and charset through the setters before the request is built.
 * buildRequestBody then reads them, lets a non-empty Content-Type header override the content
 * type, and hands the result to OkHttp. The class's type parameter is named String, so
 * java.lang.String is written out in full wherever a real string is meant.
 */
package com.yy.mobile.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request that posts a String as its body.
 */
public class StringPostRequest<String> extends AbstractUploadRequest {

    public static final java.lang.String DEFAULT_ENCODING = "utf-8";
    
    public java.lang.String body = "";
    public java.lang.String contentType = "application/octet-stream";
    public java.lang.String charset = DEFAULT_ENCODING;
    
    public StringPostRequest(java.lang.String url, RequestParam fileRequestParam, ResponseListener<String> listener,
            ResponseErrorListener errorListener) {
        this(url, fileRequestParam, listener, errorListener, null);
    }

    public StringPostRequest(java.lang.String url, RequestParam fileRequestParam, ResponseListener listener,
            ResponseErrorListener errorListener, ProgressListener progressListener) {
        super(url, fileRequestParam, listener, errorListener, progressListener);
    }

    /**
     * 设置request body的字符编码格式.
     * @param charset request body的字符编码格式
     */
    public void setCharset(java.lang.String charset) {
    	this.charset = charset;
    }
    
    /**
     * 设置request body的contentType.
     * @param contentType request body的复合类型
     */
    public void setContentType(java.lang.String contentType) {
    	this.contentType = contentType;
    }
    
    /**
     * 设置request body的字符串主体.
     * @param body request body的字符串主体
     */
    public void setBody(java.lang.String body) {
    	this.body = body;
    }
    
    @Override
    public RequestBody buildRequestBody() {
    	// A non-empty Content-Type header wins and is written back into contentType, so later
    	// builds use the header value too.
    	if (getHeaders().get("Content-Type") != null && !getHeaders().get("Content-Type").toString().isEmpty()) {
    		contentType = getHeaders().get("Content-Type").toString();
    	}
        // Example: contentType "application/json" with the default charset gives the media type
        // "application/json;charset=utf-8".
        return RequestBody.create(MediaType.parse(contentType + ";charset=" + charset), body);
    }
}
