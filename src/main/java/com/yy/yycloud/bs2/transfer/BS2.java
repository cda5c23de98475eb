package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.DeleteRequest;
import com.yy.yycloud.bs2.model.DeleteResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.InitMultiPartUploadResult;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;

/**
 * Low-level client with one request per call. A multipart upload calls initMultiPartUpload for an
 * uploadId, then uploadPart per part, then completeMultiPartUpload. getLastPart tells how far an
 * earlier upload got.
 */
public interface BS2 
{  
    /**
     * 上传单个文件
     * 
     * @param req  上传请求
     * @return 上传结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    UploadOnceResult uploadOnce(UploadOnceRequest req) 
            throws BS2ServiceException, BS2ClientException;
    
    /**
     * 提交分片合并
     * 
     * @param req  提交合并请求
     * @return 合并结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    CompleteMultiPartUploadResult completeMultiPartUpload(CompleteMultiPartUploadRequest req) 
            throws BS2ServiceException, BS2ClientException;
    
    /**
     * 初始化分片上传，获取一个uploadId
     * 
     * @param req  初始化请求
     * @return 初始化结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    InitMultiPartUploadResult initMultiPartUpload(InitMultiPartUploadRequest req) 
            throws BS2ServiceException, BS2ClientException;
    
    /**
     * 上传一个分片
     * 
     * @param req  分片上传请求
     * @return 分片上传结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    UploadPartResult uploadPart(UploadPartRequest req) 
            throws BS2ServiceException, BS2ClientException;
    
    /**
     * 获取文件已经上传的最后一个分片
     * 
     * @param req  上传请求
     * @return 结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    GetLastPartResult getLastPart(GetLastPartRequest req)
            throws BS2ServiceException, BS2ClientException;
    
    /**
     * 删除一个文件
     * 
     * @param req  删除请求
     * @return 删除结果
     * @throws BS2ClientException BS2Client抛出的异常
     * @throws BS2ServiceException BS2服务端抛出的异常 
     */
    DeleteResult deleteObject(DeleteRequest req)
            throws BS2ServiceException, BS2ClientException;

}
