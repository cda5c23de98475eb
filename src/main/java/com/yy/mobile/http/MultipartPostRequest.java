/*
 * Builds the okhttp request body for an upload from requestParam. With no files, file data or
 * content bodies, it sends a URL-encoded form. Otherwise it sends multipart/form-data, with parts
 * in this order: string params, multi-value params, files, in-memory data, content bodies. Because
 * the class's type parameter is named String, the JDK string type is written as java.lang.String
 * throughout.
 */
package com.yy.mobile.http;

import com.yy.mobile.http.form.content.ContentBody;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartPostRequest<String> extends AbstractUploadRequest {

    @Override
    public RequestBody getBody() {
        // The choice rests only on the three binary collections; string and multi-value params
        // alone never trigger multipart.
        if (this.requestParam.getFileWrappers().isEmpty() &&
                this.requestParam.getFileDatas().isEmpty() &&
                this.requestParam.getContentBodies().isEmpty()) {
            // We can use "application/x-www-form-urlencoded" when there are no files
            okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
            for (Map.Entry<java.lang.String, java.lang.String> param : requestParam.getStringParams().entrySet()) {
                // addEncoded sends names and values as given without percent-encoding them, so
                // they must already be encoded.
                b.addEncoded(param.getKey(), param.getValue());
            }
            // We also need to handle special case where there are multiple
            // values for single key
            for (Map.Entry<java.lang.String, java.util.List<java.lang.String>> multiParams : requestParam.getMultiValueParams().entrySet()) {
                for (java.lang.String value : multiParams.getValue()) {
                    b.addEncoded(multiParams.getKey(), value);
                }
            }
            return b.build();
        } else {
            // FORM sets the multipart/form-data content type that servers expect for file uploads.
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);

            for (Map.Entry<java.lang.String, java.lang.String> param : requestParam.getStringParams().entrySet()) {
                b.addFormDataPart(param.getKey(), param.getValue());
            }

            // We also need to handle special case where there are multiple
            // values for single key
            for (Map.Entry<java.lang.String, java.util.List<java.lang.String>> multiParams : requestParam.getMultiValueParams().entrySet()) {
                for (java.lang.String value : multiParams.getValue()) {
                    b.addFormDataPart(multiParams.getKey(), value);
                }
            }

            for (Map.Entry<java.lang.String, RequestParam.FileWrapper> entry : requestParam.getFileWrappers().entrySet()) {
                RequestParam.FileWrapper fileWrapper = entry.getValue();
                // Entries with a null file are dropped silently instead of failing the upload.
                if (fileWrapper.getFile() != null) {
                    if (fileWrapper.getContentType() != null) {
                        // The media type is the content type plus the wrapper's charset, e.g.
                        // "image/png" with charset X becomes "image/png;charset=X"; without a
                        // content type, application/octet-stream is used.
                        b.addFormDataPart(entry.getKey(), fileWrapper.getFileName(),
                                RequestBody.create(MediaType.parse(fileWrapper.getContentType() + ";charset=" + fileWrapper.getCharset()), fileWrapper.getFile()));
                    } else {
                        b.addFormDataPart(entry.getKey(), fileWrapper.getFileName(),
                                RequestBody.create(MediaType.parse("application/octet-stream" + ";charset=" + fileWrapper.getCharset()), fileWrapper.getFile()));
                    }
                }
            }

            for (Map.Entry<java.lang.String, RequestParam.FileData> entry : requestParam.getFileDatas().entrySet()) {
                RequestParam.FileData fileData = entry.getValue();

                // Same rules as for files, but the bytes are already in memory; a null data array
                // is skipped.
                if (fileData.getData() != null) {
                    if (fileData.getContentType() != null) {
                        b.addFormDataPart(entry.getKey(), fileData.getFileName(),
                                RequestBody.create(MediaType.parse(fileData.getContentType() + ";charset=" + fileData.getCharset()), fileData.getData()));
                    } else {
                        b.addFormDataPart(entry.getKey(), fileData.getFileName(),
                                RequestBody.create(MediaType.parse("application/octet-stream" + ";charset=" + fileData.getCharset()), fileData.getData()));
                    }
                }
            }

            for (Map.Entry<java.lang.String, ContentBody> entry : requestParam.getContentBodies().entrySet()) {
                // Each content body is copied fully into memory, with its reported length (cast to
                // int) as the starting buffer size.
                ByteArrayOutputStream data = new ByteArrayOutputStream((int) entry.getValue().getContentLength());

                try {
                    entry.getValue().writeTo(data);
                    b.addFormDataPart(entry.getKey(), entry.getValue().getFileName(),
                            RequestBody.create(MediaType.parse(entry.getValue().getMimeType()), data.toByteArray()));
                } catch (Exception e) {
                    // A body that fails to write is logged and left out, so the request still goes
                    // out without that part.
                    HttpLog.logInfo("MultipartPostRequest", e);
                } finally {
                     try {
                         data.close();
                     }catch (Exception e){
                         HttpLog.logInfo("MultipartPostRequest", e);
                     }
                }

            }
            return b.build();
        }
    }

    /**
     * All three constructors hand everything to AbstractUploadRequest; only the progress listener
     * and the retry policy are optional.
     */
    public MultipartPostRequest(java.lang.String url, RequestParam params, ResponseListener<java.lang.String> listener,
                                ResponseErrorListener errorListener) {
        super(url, params, listener, errorListener);

    }

    public MultipartPostRequest(java.lang.String url, RequestParam params, ResponseListener<java.lang.String> listener,
                                ResponseErrorListener errorListener, ProgressListener progressListener) {
        super(url, params, listener, errorListener,progressListener);
    }

    public MultipartPostRequest(java.lang.String url, RequestParam params, ResponseListener<java.lang.String> listener, ResponseErrorListener errorListener,
                                ProgressListener progressListener, RetryPolicy retryPolicy) {
        super(url, params, listener, errorListener,progressListener,retryPolicy);

    }


}
