package com.yy.yycloud.bs2.transfer;

/**
 * 分片上传回调接口
 * 当初始化分片后后，回调这个接口通知uploadid
 *
 */
public interface IUploadIdCallBack
{
    /**
     * 初始化后回调
     * 
     * @param uploadId: uploadid
     */
    void onUploadId(String uploadId);
}
