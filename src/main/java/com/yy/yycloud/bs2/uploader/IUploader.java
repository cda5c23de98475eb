package com.yy.yycloud.bs2.uploader;

import java.io.InputStream;

/**
 * 上传客户端
 */
public interface IUploader {

    /**
     * Asked for a token each time the transfer needs one. UploaderImpl passes the credential
     * resource through as uploadId and returns null when no delegate has been set.
     */
    interface IUploaderTokenDelegate {
        /**
         * 获取bs2 cloud行为需要的token
         *
         * @param uploadId
         * @param bucketName
         * @param objectKey
         * @return token
         */
        public String getToken(String uploadId, String bucketName, String objectKey);
    }

    /**
     * Receives each upload ID the transfer layer reports through its own callback, not on
     * completion.
     */
    interface IUploaderIdListener {
        /**
         * UploaderImpl calls this directly on the reporting thread, not through its main-thread
         * handler, so it may run off the main thread.
         */
        public void onUploadId(String uploadId);
    }
    /**
     * 上传过程过程监听
     */
    interface IUploaderEventListener {
        /**
         * 启动回调
         *
         * @param uploader
         */
        void onStarted(IUploader uploader);

        /**
         * 进度回调
         *
         * @param uploader
         * @param percentDone      应发送的数据完成百分比
         * @param bytesTotal       该段总数据量（单位字节）
         * @param bytesTransferred 完成传送的数据量（单位字节）
         */
        void onProgress(IUploader uploader, float percentDone, long bytesTotal,
                        long bytesTransferred);

        /**
         * 错误回调
         *
         * @param uploader
         * @param errorCode 错误码
         */
        void onError(IUploader uploader, int errorCode);

        /**
         * 上传成功回调
         *
         * @param uploader
         * @param uploadId
         */
        void onCompleted(IUploader uploader, String uploadId);
    }

    /**
     * 设置分段大小
     *
     * @param partSize
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int setPartSize(long partSize);

    /**
     * 增加一个进度监听者
     *
     * @param listener
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int addEventListener(IUploaderEventListener listener);

    /**
     * 删除一个已存在进度监听者
     *
     * @param listener
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int removeEventListener(IUploaderEventListener listener);

    /**
     * 通过流开始上传
     * @param bucketName   目标bucket
     * @param objectKey    目标object key
     * @param inputStream
     * @param tokenDelegate
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int startUpload(String bucketName, String objectKey, InputStream inputStream,
                           IUploaderTokenDelegate tokenDelegate);

    /**
     * 通过流开始上传
     * @param bucketName   目标bucket
     * @param objectKey    目标object key
     * @param contentType  目标object的contentType
     * @param tokenDelegate
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int startUpload(String bucketName, String objectKey,
                           InputStream inputStream, String contentType,
                           IUploaderTokenDelegate tokenDelegate);

    /**
     * 通过文件开始上传
     *
     * @param bucketName
     * @param objectKey
     * @param file
     * @param contentType
     * @param tokenDelegate
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int startUploadFile(String bucketName, String objectKey, String file,
                               String contentType, IUploaderTokenDelegate tokenDelegate);
    /**
     * 获取上传ID
     *
     * @return 上传完成后得到的ID；尚未得到时为null
     */
    public String getUploadId();

    /**
     * Listeners are kept in a set: adding the same one twice registers it once, and there is no
     * way to remove one.
     */
    void addIdListener(IUploaderIdListener idListener);

    /**
     * UploaderImpl sets a non-null value as the request's content type in both start and resume.
     * The contentType given to startUpload is passed on separately. Null leaves the request's
     * content type unset.
     */
    void setExtraParam(String param);

    /**
     * 开始执行上传（在调用开始上传接口后，可调用该接口继续传送数据）
     *
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int start();

    /**
     * 暂停执行上传
     *
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int pause();

    /**
     * 恢复执行上传
     *
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int resume();

    /**
     * 完成当前上传任务
     *
     * @return 0数字表示正常返回；其他数值表示异常，应该终止操作
     */
    public int stop();

}
