/*
 * Carries a progress query's result: either a progress value or a RequestError, since each
 * constructor sets only one and leaves the other at 0 or null.
 */
package com.yy.mobile.http;

/**
 * 下载进度查询的响应。
 */
public class QueryFileProgressResponse {

    /**
     * 文件下载进度
     */
    public int progress = 0;

    /**
     * 通常情况下requestError为空，其他情况为非空。
     */
    public RequestError requestError;

    public QueryFileProgressResponse(int progress) {
        this.progress = progress;
    }

    public QueryFileProgressResponse(RequestError requestError) {
        this.requestError = requestError;
    }

    @Override
    public String toString() {
        return "QueryFileProgressResponse{" +
                "progress=" + progress +
                ", requestError=" + requestError +
                '}';
    }
}
