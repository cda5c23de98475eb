/*
 * Single-method callback that is handed an UploadResponseResult.
 */
package com.yy.mobile.plugin.ycloud.logupload;

public interface IUploadResponseResult {

    /**
     * 文件上传后返回的网络解析的结果
     */
    void onResponse(UploadResponseResult response);
}
