package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.transfer.model.UploadResult;

/**
 * 管理上传的分片上传
 *
 */
public interface Upload extends Transfer
{
    /**
     * 终止分片上传文件
     */
    void abort();

    /**
     * 取消分片上传文件
     *
     * @return com.yy.yycloud.bs2.transfer.PersistableUpload
     */
    PersistableUpload cancel();

    /**
     * 同步等待上传结果
     * 
     * @return com.yy.yycloud.bs2.transfer.model.UploadResult
     */
    UploadResult waitForResult() throws BS2ServiceException, BS2ClientException, InterruptedException;
}
