/*
 * Starts uploads and deletes on an executor and hands back handles to them. Every constructor ends
 * in the three-argument one, which requires an executor and builds one BS2Client from the optional
 * credentials and DNS resolver. That client and executor are shared by all transfers the manager
 * starts. upload validates a PutObjectRequest, picks file or stream input, gathers the connection
 * options and submits an UploadCallable. resumeUpload rebuilds such a request from a
 * PersistableUpload, and deleteObject submits a DeleteCallable. Each method returns at once while
 * the work runs on the pool.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.event.TransferStateChangeListener;
import com.yy.yycloud.bs2.model.DeleteObjectRequest;
import com.yy.yycloud.bs2.model.PutObjectRequest;
import com.yy.yycloud.bs2.model.ResumeUploadRequest;
import com.yy.yycloud.bs2.transfer.model.DeleteResult;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 分片上传的上传管理器   协助分片上传，分析文件大小
 * 
 */
public class TransferManager
{
    public BS2 client;
    public ExecutorService executor;

    /**
     * Size of the fixed pool created when no executor is given; further tasks wait in that pool's
     * queue.
     */
    public static final int DEFAULT_POOL_SIZE = 10;

    public TransferManager(BS2SessionCredentials credentials)
    {
        this(credentials, null, Executors.newFixedThreadPool(DEFAULT_POOL_SIZE));
    }

    public TransferManager(DnsResolver dnsResolver)
    {
        this(null, dnsResolver, Executors.newFixedThreadPool(DEFAULT_POOL_SIZE));
    }

    public TransferManager(BS2SessionCredentials credentials, DnsResolver dnsResolver)
    {
        this(credentials, dnsResolver, Executors.newFixedThreadPool(DEFAULT_POOL_SIZE));
    }

    public TransferManager(ExecutorService executor)
    {
        this(null, null, executor);
    }

    public TransferManager(BS2SessionCredentials credentials, ExecutorService executor)
    {
        this(credentials, null, executor);
    }

    public TransferManager(DnsResolver dnsResolver, ExecutorService executor)
    {
        this(null, dnsResolver, executor);
    }

    public TransferManager()
    {
        this(null, null, Executors.newFixedThreadPool(DEFAULT_POOL_SIZE));
    }

    /**
     * The executor is checked for null. Credentials and resolver go to BS2Client as given, null
     * included.
     */
    public TransferManager(BS2SessionCredentials credentials, DnsResolver dnsResolver, ExecutorService executor)
    {
        Utility.checkNotNull(executor, "executor is not setted");
        this.client = new BS2Client(credentials, dnsResolver);
        this.executor = executor;
    }

    public Upload upload(PutObjectRequest request)
    {
        Utility.checkNotNull(request, "request is null");
        // Starts a fresh upload with no existing uploadId and no callback.
        return upload(request, null, null);
    }

    /**
     * 上传回调，通知uploadid
     *
     * @param request: 上传的临时参数
     * @param uploadId: 已经初始化上传的分片上传id
     * @param callBack: 回调函数
     * @return com.yy.yycloud.bs2.transfer.Upload
     */
    public Upload upload(PutObjectRequest request, String uploadId, IUploadIdCallBack callBack) {
        // A null request fails here with a NullPointerException. upload(request) and uploadChecked
        // check it before calling in.
        String bucketname = request.getBucketName();
        String key = request.getObjectKey();
        InputStream is = request.getInputStream();
        Long size = request.getMinPartSize();
        File file = request.getFile();
        boolean overWrite = request.getOverwrite();
        BS2SessionCredentials credentials = request.getCredentials();
        ProgressListener progressListener = request.getProgressListener();

        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(key, "keyname is not setted");
        Utility.checkNotNull(progressListener, "progressListener is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        // An empty key is accepted only in overwrite mode; a null key is checked in both modes.
        if (!overWrite)
        {
            Utility.checkNotEmpty(key, "keyname can't be empty string");
        }

        
        //要么上传文件 要么上传文件流
        if ((file == null && is == null) || (file != null && is != null))
        {
            throw new IllegalArgumentException("input stream or file param invalid");
        }

        // For a file, the size always comes from file.length(), replacing the request's min part
        // size, and the manager opens the stream itself. A missing file surfaces as a
        // BS2ClientException from this call, not from the task.
        if (file != null)
        {
            size = file.length();
            Utility.checkNotNull(size, "size can't be 0");

            try
            {
                is = new FileInputStream(file);
            } catch (FileNotFoundException fe)
            {
                throw new BS2ClientException(fe.toString(), fe);
            }
            Utility.checkNotNull(is, "file input stream is null");
        } else
        {
            // With a caller-supplied stream, overwrite mode needs a size. Otherwise a missing size
            // is passed on as -1.
            if (overWrite)
            {
                Utility.checkNotNull(size, "size is not setted");
            }
            if (size == null)
            {
                size = -1L;
            }
            else
            {
                Utility.checkNotNull(size, "size can't be 0");
            }
        }

        Long partSize = request.getPartSize();
        Integer connectTimeout = request.getConnectTimeout();
        Integer retryInterval = request.getRetryCount();
        Integer retryTimes = request.getPageSize();
        Integer readTimeout = request.getReadTimeout();
        Integer writeTimeout = request.getMaxConnections();
        // Headers and parameters go through Utility.copyMap before being handed to the task.
        Map<String, String> parameters = Utility.copyMap(request.getParameters());
        Map<String, String> headers = Utility.copyMap(request.getHeaders());
        DnsResolver dnsResolver = request.getDnsResolver();

        UploadCallable c = new UploadCallable(client, bucketname, key, uploadId, is,
                file, size, partSize, overWrite, credentials,
                retryTimes, retryInterval, connectTimeout, readTimeout,
                writeTimeout, headers, parameters, dnsResolver, progressListener, callBack);

        // The returned handle pairs the Future with the callable, so callers can wait on one and
        // read state from the other.
        Future<UploadResult> future = executor.submit(c);
        return new UploadImpl(future, c);
    }

    /**
     * Builds a new PutObjectRequest from the saved bucket, key, file path and part size, and
     * copies whichever options, headers and parameters the resume request sets. It then starts the
     * upload with the saved uploadId and no callback. A file is always set, so the stream branch
     * of upload is never taken.
     */
    public Upload resumeUpload(ResumeUploadRequest request)
    {
        Utility.checkNotNull(request, "request is null");
        PersistableUpload persist = request.getPersistableUpload();
        Utility.checkNotNull(persist, "persist upload is null");

        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.withBucketName(persist.getBucket())
                .withObjectKey(persist.getKey())
                .withFile(new File(persist.getFile()))
                .withPartSize(persist.getPartSize())
                .withCredentials(request.getCredentials())
                .withProgressListener(request.getProgressListener())
                .withDnsResolver(request.getDnsResolver());

        // Only non-null options are copied; unset ones leave the new PutObjectRequest as it was.
        if (request.getConnectTimeout() != null)
        {
            putObjectRequest.withConnectTimeout(request.getConnectTimeout());
        }

        if (request.getRetryCount() != null)
        {
            putObjectRequest.withRetryCount(request.getRetryCount());
        }

        if (request.getPageSize() != null)
        {
            putObjectRequest.withPageSize(request.getPageSize());
        }

        if (request.getReadTimeout() != null)
        {
            putObjectRequest.withReadTimeout(request.getReadTimeout());
        }

        if (request.getMaxConnections() != null)
        {
            putObjectRequest.withMaxConnections(request.getMaxConnections());
        }

        if (request.getHeaders() != null)
        {
            for (Map.Entry<String, String> i : request.getHeaders().entrySet())
            {
                putObjectRequest.putHeader(i.getKey(), i.getValue());
            }
        }

        if (request.getParameters() != null)
        {
            for (Map.Entry<String, String> i : request.getParameters().entrySet())
            {
                putObjectRequest.setParameter(i.getKey(), i.getValue());
            }
        }

        return upload(putObjectRequest, persist.getUploadId(), null);
    }

    /**
     * Unlike upload, the key must be non-empty here, and a state listener is required because
     * DeleteCallable calls it on every state change.
     */
    public Delete deleteObject(DeleteObjectRequest request)
    {
        Utility.checkNotNull(request, "request is null");

        String bucketname = request.getBucketName();
        String key = request.getObjectKey();
        BS2SessionCredentials credentials = request.getCredentials();
        TransferStateChangeListener stateChangeListener = request.getStateListener();

        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(key, "keyname is not setted");
        Utility.checkNotNull(stateChangeListener, "transferStateChangeListener is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(key, "key can't be empty string");


        Integer connectTimeout = request.getConnectTimeout();
        Integer retryInterval = request.getRetryCount();
        Integer retryTimes = request.getPageSize();
        Integer readTimeout = request.getReadTimeout();
        Integer writeTimeout = request.getMaxConnections();
        Map<String, String> parameters = Utility.copyMap(request.getParameters());
        Map<String, String> headers = Utility.copyMap(request.getHeaders());
        DnsResolver dnsResolver = request.getDnsResolver();

        DeleteCallable c = new DeleteCallable(client, bucketname, key, credentials,
                connectTimeout, retryInterval, retryTimes,
                readTimeout, writeTimeout, parameters,
                headers, dnsResolver, stateChangeListener);

        // The delete runs on the shared executor. DeleteImpl exposes the Future together with the
        // callable's state and error.
        Future<DeleteResult> future = this.executor.submit(c);
        return new DeleteImpl(future, c);
    }

    /**
     * Same as the three-argument upload, but the null check on request runs first.
     */
    public Upload uploadChecked(PutObjectRequest request, String uploadId, IUploadIdCallBack callBack) {
        Utility.checkNotNull(request, "request is null");
        return upload(request, uploadId, callBack);
    }
}
