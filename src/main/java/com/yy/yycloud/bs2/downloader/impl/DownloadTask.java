/*
 * Runs one resumable HTTPS download for a DownloaderImpl, writing into the temp file the
 * downloader names and checking the result against the server's ETag as a SHA-1. run makes up to
 * three tries. Each try calls download, which sends a HEAD request to decide whether the existing
 * temp file is kept, extended from its end with a Range header, or restarted from zero. writeBody
 * streams the body into the file and polls the downloader's state after each read, so pause and
 * stop take effect mid-stream. Outcomes go back through the downloader's setters and through
 * TaskCenter messages: 1 at start, 3 for progress, 2 on success and -1 on failure.
 */
package com.yy.yycloud.bs2.downloader.impl;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2Consts;
import com.yy.yycloud.bs2.conf.ConfigYYDomain;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.dns.OkHttpDns;
import com.yy.yycloud.bs2.dns.SmartDnsResolver;
import com.yy.yycloud.bs2.downloader.IDownloader;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/****
 *
 *
 * DownloadTask提供下载的基本实现，带有断点续传、重试的功能，是最终完成下载的Runnable的执行体
 *
 */
public class DownloadTask implements Runnable {
    /**
     * 常量：HTTP协议相关字段
     */
    public final static String HEADER_AUTHORIZATION = "Authorization";
    public final static String HEADER_HOST = "Host";
    public final static String HEADER_CONTENT_TYPE = "Content-Type";
    public final static String HEADER_ERROR_CODE = "error-code";
    public final static String HEADER_ETAG = "ETag";
    public final static String HEADER_FILENAME = "x-bs2-filename";
    public final static String HEADER_RANGE = "Range";
    public final static String HEADER_CONTENT_RANGE = "Content-Range";
    public final static String HEADER_CONTENT_LENGTH = "Content-Length";
    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";
    public final static String METHOD_PUT = "PUT";
    public final static String METHOD_DELETE = "DELETE";
    public final static long PART_SIZE_LIMIT = 16 * 1024 * 1024;
    public final static String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    public static final int MAX_ATTEMPTS = 2;

    public final static int RETRY_INTERVAL_MS = 2000;

    /**
     * 用于提供下载过程中连接建立最大超时时间
     */
    public final static int CONNECT_TIMEOUT_MS = 30000;

    /**
     * 用于提供下载中数据流读取最大超时时间
     */
    public final static int READ_TIMEOUT_MS = 120000;
    /**
     * 用于提供下载中数据写入最大超时时间
     */
    public final static int WRITE_TIMEOUT_MS = 120000;

    /**
     * 用于提供下载的缓冲大小
     */
    public final static int BUFFER_SIZE = 8192;

    /**
     * Set by run to the thread executing it; access is synchronized because other threads can read
     * it through getWorkerThread.
     */
    public Thread workerThread; 
    public OkHttpClient httpClient;
    public DownloaderImpl downloader;
    /**
     * Shared between download, which opens it, and writeBody, which writes to it; both close it in
     * finally blocks.
     */
    public RandomAccessFile outputFile;
    public String finalPath = "";
    /**
     * Set from the downloader at the start of each run; finalPath is the same path without the
     * .tmp suffix.
     */
    public String tempPath = "";
    public final static String TEMP_SUFFIX = ".tmp";
    public boolean forceRestart = false;
    public SmartDnsResolver dnsResolver = null;
    public static final int MAX_RETRY_TIMES = 3;

    /**
     * DownloadTask提供下载任务的构造方法
     * @param downloader
     */
    public DownloadTask(DownloaderImpl downloader) {

        // One client per task, with OkHttp's retry on connection failure enabled on top of the
        // retry loop in run.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        /**
         * 配置当网络不畅通状态下，允许连接失败时重试
         */
        builder.retryOnConnectionFailure(true);
        // This resolver makes at most three lookups, 50 ms apart. It becomes the static resolver
        // of the shared OkHttpDns and replaces whichever resolver an earlier task installed.
        dnsResolver = new SmartDnsResolver();
        dnsResolver.setRetryInterval(50);
        dnsResolver.setRetryTimes(2);
        dnsResolver.setTimeout(500);
        
        httpClient = builder.dns(OkHttpDns.getInstance(dnsResolver)).build();
        this.downloader = downloader;
    }

    private int deleteTempFile() {
        File tmpFile = new File(tempPath);
        tmpFile.delete();
        return BS2Consts.RES.SUCCESS;
    }
    
    public synchronized void setWorkerThread(Thread t) {
        workerThread = t;
    }

    public synchronized Thread getWorkerThread() {
        return workerThread;
    }
    
    @Override
    public void run() {
        // Recorded first, so the thread running the download can be found through getWorkerThread.
        setWorkerThread(Thread.currentThread());
        int result = BS2Consts.RES.FAILED;
        int attempt = 0;
        long costTime = 0;
        final long startTime = System.currentTimeMillis();
        String url ;
        List<String> dnsIps = new ArrayList<String>();

        // The result code is reset to SUCCESS and start message 1 is sent before any network work.
        downloader.setResultCode(BS2Consts.RES.SUCCESS);
        TaskCenter.getInstance().sendMessage(1, downloader);
        tempPath = downloader.getFilePath();
        // Drops the last four characters, so a temp path ending in name.tmp gives a final path
        // ending in name.
        finalPath = tempPath.substring(0, tempPath.length() - TEMP_SUFFIX.length());
        String defaultHost;
        String currentHost;
        defaultHost = downloader.getBucket() + ConfigYYDomain.getDownloadDomain();
        currentHost = defaultHost;
        /**
         * 由于可靠性没有保证，需要对下载过程增加重试逻辑
         */
        while (attempt++ < MAX_RETRY_TIMES) {
            // The loop body runs with attempt 1, 2 and 3, because attempt is compared before it is
            // incremented. This URL, built from currentHost, is only stored through setCurrentUrl,
            // while the request below is built from defaultHost.
            url = String.format("%s://%s/%s", "https", currentHost, downloader.getKey());
            downloader.setCurrentUrl(url);
            downloader.setAttempt(attempt);
            url = String.format("%s://%s/%s", "https",defaultHost,downloader.getKey());
            result = download(url, defaultHost, downloader.getToken());
            // These results end the loop: success, lack of disk space, 403, and a user stop or
            // pause. NOT_FOUND, RESPONSE_ERROR, IO_ERROR and FAILED lead straight to another
            // attempt, with no wait.
            if(result == BS2Consts.RES.SUCCESS || result == BS2Consts.RES.NOT_ENOUGH_SPACE || result==BS2Consts.RES.FORBIDDEN || result == BS2Consts.RES.STOPPED || result == BS2Consts.RES.PAUSED){
            	break;
            }
            /**
             * 没有下载成功，并且返回并非是以上情况，则继续发起重试
             */
            // When dnsIps is empty, the next attempt goes to the default host again.
            currentHost = pickNextHost(defaultHost, dnsIps, currentHost);
        }
        // Only the last attempt's result is kept; the cost time spans all attempts, from before
        // the first to after the last.
        downloader.setResultCode(result);
        costTime = System.currentTimeMillis() - startTime;
        downloader.setCostTime(costTime);
        if (result == BS2Consts.RES.SUCCESS) {
            TaskCenter.getInstance().sendMessage(2, downloader);
        } else {
            // Every non-success outcome, including pause and stop, sends message -1 and is
            // reported with the downloader's last error message.
            TaskCenter.getInstance().sendMessage(-1, downloader);
            DownloaderReport.reportStat(downloader, String.valueOf(result), downloader.getErrorMessage());
        }
    }

    public void setForceRestart(boolean force){
        forceRestart = force;
    }
    
    private List<String> resolveIps(String host, DnsResolver resolver) {
        try {
            List<String> dnsIps = resolver.resolve(host);
            if (dnsIps == null || dnsIps.size() == 0) {
                throw new BS2ClientException("iplist from dns resolver is empty, check implemention");
            }
            Collections.shuffle(dnsIps);
            return dnsIps;
        } catch (BS2ClientException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new BS2ClientException(ex.toString(), ex);
        }
    }
    
    /**
     * Rotates through the list by finding currentHost and returning the next entry, wrapping to
     * the first. For [a, b, c] with current c it returns a. For a host not in the list, indexOf
     * gives -1, which is incremented to 0, so the first entry is returned.
     */
    private String pickNextHost(String defaultHost, List<String> dnsIps, String currentHost) {
        if (dnsIps == null || dnsIps.size() == 0) {
            return defaultHost;
        }
        if (dnsIps.size() == 1) {
            return dnsIps.get(0);
        }
        int index = dnsIps.indexOf(currentHost);
        if (++index < dnsIps.size()) {
            return dnsIps.get(index);
        } else {
            return dnsIps.get(0);
        }
    }

    /**
     * DownloadTask提供文件下载的HTTP请求、文件断点续传的核心实现，
     * 包括了响应正文的写入，文件校验过程
     * @param url
     * @param host
     * @param token
     * @return
     */
    public int download(String url, String host, String token) {
        // Exceptions are mapped from most to least specific: number-format and protocol errors
        // give RESPONSE_ERROR, other I/O errors give IO_ERROR, and anything else, such as a
        // missing ETag, gives FAILED.
        try {
            Request.Builder builder = new Request.Builder();
            builder.get();
            File file = new File(tempPath);
            long fileLength = 0;
            // An existing temp file holds data from an earlier attempt or run, and checkLocalFile
            // decides how much of it to keep.
            if (file.exists()) {
                fileLength = file.length();
                //检查断点续传的正确性，并根据情况判断对本地临时文件的删除工作
                Object[] result = checkLocalFile(file, fileLength, url, token,  host);
                // result[0] is true only when the file is already full length and its SHA-1
                // matches, so no GET is sent.
                if ((boolean) result[0]) {
                    return BS2Consts.RES.SUCCESS;
                } else {
                    // Otherwise the kept length becomes the start of the range; a length of 1000
                    // gives bytes=1000-, which requests the remainder.
                    fileLength = (long) result[1];
                }
                //根据当前文件大小更新当前的断点位置
                builder.header(HEADER_RANGE, "bytes=" + fileLength + "-");
            } else {
                // With no local file the request asks for the whole object from byte 0.
                builder.header(HEADER_RANGE, "bytes=0-");
                // An empty file is created so the RandomAccessFile below opens an existing file at
                // offset 0.
                file.createNewFile();

            }
            // Mode rwd writes each update of the file content synchronously to storage, so bytes
            // already written are on disk and a later attempt can resume from them.
            outputFile = new RandomAccessFile(file, "rwd");
            //构造HTTPS请求
            Request request = builder.url(url).header(HEADER_AUTHORIZATION, token).header(HEADER_HOST, host).build();
            // The request carries the token in the Authorization header and sets the Host header
            // to the default host explicitly.
            Call call = httpClient.newCall(request);
            Response response = call.execute();

            if (response.isSuccessful()) {
                // parseContentLength throws NumberFormatException when Content-Length is missing
                // or not a number, and the catch below turns that into RESPONSE_ERROR.
                Object[] result = parseContentLength(response);
                long contentLength = (long) result[1];
                long version = (long) result[0];
                if (response.body() != null) {
                    return writeBody(response, contentLength, fileLength);
                } else {
                    downloader.setErrorMessage("Response Entity Empty:" + response.code());
                    return BS2Consts.RES.RESPONSE_ERROR;
                }
            } else {
                // The response is closed before returning; 404 and 403 get their own codes, and
                // any other status gives RESPONSE_ERROR.
                response.close();
                if (response.code() == 404) {
                    downloader.setErrorMessage("HttpResCode:" + response.code());
                    return BS2Consts.RES.NOT_FOUND;
                } else if (response.code() == 403) {
                    downloader.setErrorMessage("HttpResCode:" + response.code());
                    return BS2Consts.RES.FORBIDDEN;
                } else {
                    downloader.setErrorMessage("HttpResCode:" + response.code());
                    return BS2Consts.RES.RESPONSE_ERROR;
                }
            }
        } catch (NumberFormatException e) {
            downloader.setErrorMessage(Utility.exceptionToString(e));
            return BS2Consts.RES.RESPONSE_ERROR;
        } catch (ProtocolException e) {
            downloader.setErrorMessage(Utility.exceptionToString(e));
            return BS2Consts.RES.RESPONSE_ERROR;
        } catch (IOException e) {
            downloader.setErrorMessage(Utility.exceptionToString(e));
            return BS2Consts.RES.IO_ERROR;
        } catch (Exception e) {
            downloader.setErrorMessage(Utility.exceptionToString(e));
            return BS2Consts.RES.FAILED;
        } finally {
            // Closes the file opened for this attempt, even on an early return or an exception.
            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 通过发起HTTP的HEAD请求等方式判断当前本地临时文件是否可用
     * @param file 当前本地下载的临时文件
     * @param fileLength当前本地下载的临时文件大小
     * @param url当前HTTP的URL
     * @param token 当前HTTP的TOKEN
     * @param host 当前HTTP的HOST
     * @return 数组，[0]:当前本地文件是否可用，[1]当前文件大小长度
     * @throws IOException
     */
    private Object[] checkLocalFile(File file, long fileLength, String url, String token, String host)
            throws IOException {
        // A HEAD request with the same URL, token and host gives the remote length without
        // downloading the body.
        Request.Builder builder = new Request.Builder();
        builder.head();
        Request request = builder.url(url).header(HEADER_AUTHORIZATION, token).header(HEADER_HOST, host).build();
        Call call = httpClient.newCall(request);
        Response response =  call.execute();
        response.close();
        // The headers stay readable after close; a missing Content-Length makes parseLong throw
        // NumberFormatException, which reaches download.
        long remoteLength = Long.parseLong(response.headers().get("Content-Length"));
        // There are three outcomes: equal lengths mean the local file may be complete, so it is
        // verified; a longer local file is discarded; a shorter one is kept and resumed from its
        // length.
        if (remoteLength == fileLength) {
        	/**
        	 * 进度100%的仅需要对当前文件做校验验证
        	 */
        	String etagValue = response.headers().get(HEADER_ETAG);
            // Strips the first and last characters, which are the quotes around the ETag value,
            // leaving the bare hash that verifyFileSha1 compares.
            etagValue = etagValue.substring(1, etagValue.length()-1);
            DownloaderVerify verify = new DownloaderVerify();
            if (verify.verifyFileSha1(tempPath, etagValue) == BS2Consts.RES.SUCCESS){
                return new Object[] { true, fileLength };
            } else {
                // A full-length file whose hash does not match is replaced by an empty file and
                // fetched again from byte 0.
                file.delete();
                file.createNewFile();
                fileLength = 0;
                downloader.setErrorMessage("GET All Length Content,But Verify Invalid!");
            }

        } else if (remoteLength < fileLength) {

            file.delete();
            file.createNewFile();
            fileLength = 0;
        }
        return new Object[] { false, fileLength };
    }

    public Object[] parseContentLength(Response response) {

        long version = 0;
        // For a Range request, Content-Length counts only the bytes still to come, not the size of
        // the object.
        long contentLength = Long.parseLong(response.headers().get(HEADER_CONTENT_LENGTH));
        return new Object[] { version, contentLength };
    }

    public int writeBody(Response response, long contentLength, long start) {
        ResponseBody responseBody = response.body();
        byte[] buf = new byte[BUFFER_SIZE];
        int downloadState;
        DownloaderVerify verify = new DownloaderVerify();

        try {
            // end is the object's total length: for start 1000 and contentLength 500, end is 1500
            // and remainSize is 500.
            long end = start + contentLength;
            long doneByteSum = start;
            String etagValue = response.headers().get(HEADER_ETAG);
            etagValue = etagValue.substring(1, etagValue.length()-1);
            long remainSize = end - start;
            // The download is refused when the remaining bytes are at least the free space that
            // DownloaderVerify reports.
            if (remainSize >= verify.getFreeSpace()) {
               downloader.setErrorMessage("Not Enough Disk Space!");
               return BS2Consts.RES.NOT_ENOUGH_SPACE;
            }
            InputStream inputStream = responseBody.byteStream();
            if (inputStream == null) {
                throw new IOException();
            }
            // Writing resumes at the offset where the local file ended.
            outputFile.seek(start);
            downloader.updateProgress(start, end);
            float lastProgress = downloader.getProgress();
            while (true) {
                int dataLength = inputStream.read(buf);
                if (dataLength == -1) {
                   break;
                } else {
                    // The state is read once per buffer of up to 8192 bytes, so a pause or stop
                    // takes effect within one read.
                    downloadState = downloader.getState();
                    // Pause leaves the temp file in place so a later run resumes from it; stop
                    // closes and deletes it, so the next run starts from zero.
                    if (downloadState == IDownloader.DownloadState.STATE_PAUSE) {
                        downloader.setErrorMessage("Downloaded Pause!");
                        return BS2Consts.RES.PAUSED;
                    } else if (downloadState == IDownloader.DownloadState.STATE_STOP) {
                        outputFile.close();
                        deleteTempFile();
                        downloader.setErrorMessage("Downloaded Pause!");
                        return BS2Consts.RES.STOPPED;
                    }
                    outputFile.write(buf, 0, dataLength);
                    doneByteSum = doneByteSum + dataLength;
                    downloader.updateProgress(doneByteSum, end);
                    float newProgress = downloader.getProgress();
                    // A progress message is posted only when the fraction has risen by more than
                    // 0.0001 since the last post, which keeps small reads from each sending a
                    // message.
                    if (newProgress - lastProgress > 0.0001) {
                        TaskCenter.getInstance().sendMessage(3, downloader);
                        lastProgress = newProgress;
                    }
                }
            }
            // The whole temp file, including bytes from earlier attempts, is hashed and compared
            // with the ETag, and that result code is returned unchanged.
            int verifyResult = verify.verifyFileSha1(tempPath, etagValue);
            if (verifyResult != BS2Consts.RES.SUCCESS){
                downloader.setErrorMessage("Downloaded File Verify Invalid!");
            } 
            return verifyResult;

        } catch (IOException e) {
            downloader.setErrorMessage(Utility.exceptionToString(e));
        	
            return BS2Consts.RES.RESPONSE_ERROR;
        } finally {
            // The body and the file are closed on every exit path; the stop path has already
            // closed the file once.
            try {
            	responseBody.close();
            	outputFile.close();
            } catch (IOException ignore) {
            }
        }
    }

}
