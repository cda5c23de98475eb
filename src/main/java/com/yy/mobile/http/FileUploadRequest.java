/*
 * POST request whose body is a slice of a file, chosen by startOffset and length. getRequestBody
 * reads the slice through RandomProgressStreamEntity into memory. It wraps those bytes as an
 * okhttp RequestBody with the content type and charset, and keeps them in bodyBytes.
 * getRequestBodyBytes returns those cached bytes or reads the same slice itself. Set the offset,
 * length, type and charset before either call, because once bytes are cached later changes are not
 * seen.
 */
package com.yy.mobile.http;

import android.text.TextUtils;

import com.yy.mobile.http.form.RandomProgressStreamEntity;
import com.yy.mobile.http.form.RandomStreamToByte;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 固定传文件的POST请求方法
 *
 */
public class FileUploadRequest<T> extends AbstractUploadRequest {

    public final static String TAG = "FileUploadRequest";
    public static final String DEFAULT_CHARSET = "utf-8";
    /**
     * Source file; when null, length stays 0 and getRequestBody returns null.
     */
    public File file;
    public String contentType = "application/octet-stream";
    public String charset = DEFAULT_CHARSET;
    /**
     * Cache shared by getRequestBody and getRequestBodyBytes.
     */
    public byte[] bodyBytes;
    // 开始读文件的位置,默认为0
    public long startOffset;
    // 需要读的长度,默认整个文件
    public long length;

    /**
     * 构造函数.
     * 不需要响应ProgressListener
     */
    public FileUploadRequest(String url, RequestParam requestParam,
                          ResponseListener<T> listener, ResponseErrorListener errorListener, File file) {
        // Delegates with a null progress listener.
        this(url, requestParam, listener, errorListener, null, file);
    }

    /**
     * 构造函数.
     */
    public FileUploadRequest(String url, RequestParam requestParam,
                          ResponseListener<T> listener, ResponseErrorListener errorListener, ProgressListener progressListener, File file) {
        super(url, requestParam, listener, errorListener, progressListener);
        this.file = file;
        if (file != null) {
            // 默认在整个文件长度内读
            this.length = file.length();
        }
    }

    /**
     * 设置读文件长度,小于startOffset则取startOffset,为0则以文件实际长度为准
     */
    public void setLength(long length) {
        // 长度小于startOffset则取startOffset
        if (length < startOffset) {
            // Example: with startOffset 100, setLength(50) stores 100, and setLength(0) also
            // stores 100. A 0 reaches the file-length rule only when startOffset is 0.
            length = startOffset;
        }
        // 长度为0则以文件实际长度为准
        if (length == 0 && file != null) {
            length = file.length();
        }
        this.length = length;
    }

    /**
     * 设置从文件开始读取的位置，默认从头读起，如果有特殊需要，可以修改默认值
     */
    public void setStartOffset(long startOffset) {
        // The offset is not checked against length, so call this before setLength if the clamp
        // should use the new offset.
        this.startOffset = startOffset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 获取POST的内容
     *
     * @return RequestBody
     */
    @Override
    public RequestBody getRequestBody() {
        RandomProgressStreamEntity httpEntity = null;
        try {
            FileInputStream bis = new FileInputStream(file);
            httpEntity = new RandomProgressStreamEntity(bis, this, file,
                    startOffset, length);
        } catch (Throwable e) {
            // Any failure opening or wrapping the file leaves httpEntity null, so the method ends
            // by returning null.
            HttpLog.logException(e, "FilePostRequest getPostEntity error.");
        } finally {
            try {
                if (httpEntity != null)
                    httpEntity.close();
            } catch (IOException e) {
                HttpLog.logException(e, "FilePostRequest consumeContent error.");
            }
        }

        if (httpEntity != null) {
            // The buffer is presized from the entity's content length, cast to int.
            ByteArrayOutputStream baos = new ByteArrayOutputStream((int) httpEntity.getContentLength());
            try {
                httpEntity.writeTo(baos);
                // A non-empty Content-Type header overrides the field and replaces its value for
                // later calls.
                if (getHeaders().get("Content-Type") != null && !TextUtils.isEmpty(getHeaders().get("Content-Type").toString())) {
                    contentType = getHeaders().get("Content-Type").toString();
                }
                bodyBytes = baos.toByteArray();
                // The charset is always appended, for example "application/octet-stream;
                // charset=utf-8".
                return RequestBody.create(MediaType.parse(contentType + "; charset=" + charset), bodyBytes);
            } catch (Throwable ex) {
                HttpLog.logInfo(TAG, ex);
            } finally {
                try {
                    baos.close();
                } catch (Throwable ex) {
                    HttpLog.logInfo(TAG, ex);
                }
            }
        }

        // Reached on any failure to open, read or wrap the file.
        return null;
    }

    public byte[] getRequestBodyBytes() {
        // Reads only when nothing is cached yet. On failure bodyBytes stays null, so the next call
        // tries again.
        if (bodyBytes == null) {
            try {
                RandomStreamToByte stb = new RandomStreamToByte(file, startOffset, length);
                bodyBytes = stb.readAll();
            } catch (Throwable e) {
                HttpLog.logInfo(TAG, "getRequestBodyByte " + e);
            }
        }
        return bodyBytes;
    }
}
