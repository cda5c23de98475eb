/*
 * Uploads a local file to a storage zone over HTTPS and reports progress and errors to a
 * JavaScript callback. uploadFileToBS2 is the entry point: it first shrinks large images on the IO
 * scheduler, then sends files under 16 MiB in one request through uploadSingleFile. Larger files
 * go through a chain: initMultipartUpload obtains a zone and upload id, uploadMultiBlockFile sends
 * 2 MiB blocks one at a time with each success starting the next, and completeMultiBlockUpload
 * commits the part count. No mutable fields are shared; each chain carries its state in
 * parameters, and every outcome ends in invokeJsCallback.
 */
package com.garvato.core.tieba;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.FileUploadRequest;
import com.yy.mobile.http.MultipartPostRequest;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.UriProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TiebaCoreImp extends AbstractBaseCore implements ITiebaCore {
    public static final String TAG = "TiebaCoreImp";

    /**
     * Size of each multipart block, 2 MiB (2,097,152 bytes); it also sets the part number of each
     * block and the final part count.
     */
    public static final int BLOCK_SIZE = 1024 * 1024 * 2;
    /**
     * Files of 16 MiB (16,777,216 bytes) or more take the multipart path; smaller ones are sent in
     * a single request.
     */
    public static final int MAX_FILE_SIZE = 1024 * 1024 * 16;

    /**
     * Bounds passed to the resize call when an image exceeds the pixel threshold; the result is
     * written at JPEG quality 80.
     */
    public static final int MAX_IMAGE_WIDTH = 1280;
    public static final int MAX_IMAGE_HEIGHT = 1280;
    public static final int JPEG_QUALITY = 80;

    public static final String DATA_KEY = "data";

    public TiebaCoreImp() {
        onEventBind();
    }

    /**
     * Returns the file to upload for an image path: a resized temp copy when the image has more
     * than 1280*1280 pixels and the resize succeeds, otherwise the original file. The temp name is
     * "tieba", the current millisecond time and the source extension.
     */
    private File compressImage(String imageFilePath) {
        int degree = YYImageUtils.getRotateDegree(imageFilePath);
        Rect size = YYImageUtils.getImageSize(imageFilePath);
        String ext = YYFileUtils.getFileExtension(imageFilePath);

        File compressImageFile = YYFileUtils.getTempFile(BasicConfig.getInstance().getAppContext(), "tieba" + System.currentTimeMillis() + ext);
        // Removing any file with the same name and creating an empty one gives the resize a fresh
        // target; a creation failure is only logged, and the method goes on.
        if (compressImageFile.exists())
            compressImageFile.delete();

        try {
            compressImageFile.createNewFile();
        } catch (IOException e) {
            MLog.info(TAG, e.toString());
        }

        //像素数超过1280*1280时才压缩，否则直接上传原图
        if (size.width() * size.height() > 1280 * 1280) {
            Matrix matrix = null;
            // Only a positive rotation degree produces a matrix; at zero, null goes to the resize
            // call and no rotation is applied.
            if (degree > 0) {
                matrix = new Matrix();
                matrix.postRotate(degree);
            }

            boolean isSuccess = YYImageUtils.resizeImage(imageFilePath, compressImageFile.getAbsolutePath(), MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT, matrix, JPEG_QUALITY);
            if (isSuccess) {
                return compressImageFile;
            } else {
                // When the resize reports failure, the original file is uploaded instead.
                return new File(imageFilePath);
            }
        } else {
            return new File(imageFilePath);
        }
    }

    /**
     * Does nothing when the path doesn't exist, and returns after a warning for a directory, so
     * neither case invokes the callback. Images are prepared on the IO scheduler because
     * compression reads and writes files; other files are dispatched on the calling thread. In
     * both cases a size of 16 MiB or more selects multipart. token authorizes block and single
     * uploads, while objectKey authorizes the multipart init and commit.
     */
    @Override
    public void uploadFileToBS2(String zone, String path, String key, String objectKey, String bucketLoc, String token,final String fileType,String file_field_name, final IApiModule.IJSCallback uploadArgs) {

        final String localFileName = path;
        if(BasicFileUtils.isFileExisted(localFileName)){
            // Target URL: the zone host followed by the upload domain, then the object key; the
            // multipart init adds "?uploads" to it.
            final String uploadUrl = "https://" + zone + UriProvider.bs2ulDomain + File.separator + key;
            final File file = new File(localFileName);

            if(file.isDirectory()){
                MLog.warn(TAG, "[uploadFileToBS2] is not a file" + localFileName);
                return;
            }

            // Only the lengths of the URL, path and tokens are logged, not their values.
            MLog.info(TAG, "[uploadToBS2File]" + ".file.size=" + file.length() + ",uploadUrl=" + uploadUrl.length()
                    + ",localFileName=" + (FP.empty(localFileName) ? 0 : localFileName.length())
                    + ",postToken=" + (FP.empty(objectKey) ? 0 : objectKey.length())
                    + ",putToken=" + (FP.empty(token) ? 0 : token.length()));
            // Any fileType that contains "image", such as "image/jpeg", takes the compression
            // path; the same string is later sent as Content-Type.
            if (fileType.contains("image")) {

                YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        File compressFile = compressImage(localFileName);
                        if (compressFile != null) {
                            // The size check uses the compressed result, so a photo that shrinks
                            // below 16 MiB goes as a single request.
                            if (compressFile.length() >= MAX_FILE_SIZE) {
                                MLog.warn(TAG, "[uploadFileToBS2] image file length>16M,file.length=" + compressFile.length());
                                initMultipartUpload(uploadUrl, compressFile, fileType, token, file_field_name, key, objectKey, uploadArgs);
                            } else {
                                MLog.info(TAG, "[uploadFileToBS2]  start upload,file.length=" + compressFile.length());
                                uploadSingleFile(uploadUrl, compressFile, fileType, token, file_field_name, uploadArgs);
                            }
                        }
                    }
                });

            } else {
                if (file.length() >= MAX_FILE_SIZE) {
                    MLog.info(TAG, "[uploadFileToBS2]  file length>16M,file.length=" + file.length());
                    initMultipartUpload(uploadUrl, file, fileType, token, file_field_name, key, objectKey, uploadArgs);
                } else {
                    MLog.info(TAG, "[uploadFileToBS2]  start upload,file.length=" + file.length());
                    uploadSingleFile(uploadUrl, file, fileType, token, file_field_name, uploadArgs);
                }
            }
        }
    }

    /**
     * Starts a multipart upload by posting to the URL with "?uploads" and expects JSON with zone
     * and uploadid. On success the block chain starts at offset 0 with token as the block
     * signature. An empty body, a parse failure or an HTTP error reports progress "-1" instead.
     * fileId here is the caller's file field name, echoed back in every callback.
     */
    private void initMultipartUpload(String uploadUrl,
                                     final File file,
                                     final String fileType,
                                     final String token,
                                     final String fileId,
                                     final String key,
                                     final String objectKey,
                                     final IApiModule.IJSCallback uploadArgs) {
        //请求Zone，获取uploadId。

        BaseRequest<String> request = new MultipartPostRequest<>(uploadUrl + "?uploads",
                new DefaultRequestParam(),
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info("onResponse", "[upLoadMultiBlockFileToBS2].response=" + (FP.empty(response) ? 0 : response.length()));
                        if (!FP.empty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // The zone returned here, not the caller's zone, becomes the host
                                // for every block and for the commit.
                                String uploadZone = jsonObject.optString("zone");
                                String uploadId = jsonObject.optString("uploadid");

                                uploadMultiBlockFile(uploadZone, uploadId, file, token, fileType, 0, key, objectKey, uploadArgs, fileId);
                            } catch (Throwable t) {
                                MLog.info("onResponse", "[upLoadMultiBlockFileToBS2].t=" + t.getMessage());
                                invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                            }
                        } else {
                            invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                        }
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        if (error != null) {
                            ResponseData responseData = error.responseData;
                            // The HTTP status becomes the error code when the error carries
                            // response data; otherwise the code is "-1". Every error listener
                            // below follows the same rule.
                            String returnCode = responseData != null ? ("" + responseData.statusCode) : "-1";
                            MLog.info("onErrorResponse", "[upLoadMultiBlockFileToBS2].init.error=" + error.getMessage() + ",code=" + returnCode);
                            invokeJsCallback(uploadArgs, fileId, fileType, "-1", returnCode);
                        } else {
                            invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                        }
                    }
                },
                new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {

                    }
                });
        // The init request is authorized with objectKey, while the blocks use token.
        request.getHeaders().put("Authorization", objectKey);
        request.getHeaders().put("Content-Type", fileType);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Uploads the block that starts at uploadStartPos, and its success callback calls this method
     * again with the next offset, so blocks go strictly one after another. When the offset reaches
     * the file length, it sends the commit instead. Example for a 17 MiB file: offsets 0, 2, 4 …
     * 16 MiB give parts 0 to 8, the last block is 1 MiB, and the commit sends partcount ceil(17/2)
     * = 9. Any block error ends the chain with progress "-1".
     */
    public void uploadMultiBlockFile(
            final String zone,
            final String uploadId,
            final File file,
            final String sign,
            final String fileType,
            final long uploadStartPos,
            final String key,
            final String objectKey,
            final IApiModule.IJSCallback uploadArgs,
            final String fileId) {
        // Offsets passed here are always whole multiples of BLOCK_SIZE until the end is reached,
        // so this division is exact and parts count from 0.
        long blockNum = uploadStartPos / BLOCK_SIZE;

        final String url = "https://" + zone + "/" + key + "?partnumber=" + blockNum + "&uploadid=" + uploadId;

        //上传完毕，执行合片请求。
        if (file.length() == uploadStartPos) {
            // The division rounds up, so a trailing partial block counts as a part; a 16 MiB file
            // gives exactly 8.
            completeMultiBlockUpload(zone, uploadId, objectKey, fileType, key, fileId, uploadArgs, (long) Math.ceil(file.length() / (BLOCK_SIZE * 1.0)));

        } else {

            //获取需要上传文件大小,2m.
            final long nowUploadSize;
            // The last block takes only the remaining bytes; every earlier block is a full
            // BLOCK_SIZE.
            if (file.length() - uploadStartPos <= BLOCK_SIZE) {
                nowUploadSize = file.length() - uploadStartPos;
            } else {
                nowUploadSize = BLOCK_SIZE;
            }
            MLog.info(TAG, "[uploadMulitBlockFile].url=" + url.length() + ",block.num=" + blockNum + ",uploadStartPos=" + uploadStartPos + ",nowUploadSize=" + nowUploadSize);
            FileUploadRequest<String> request = new FileUploadRequest<>(url,
                    null,
                    new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {

                            MLog.info("onResponse", "[uploadMulitBlockFile].response");
                            // Progress comes from the start offset of the block just finished:
                            // after the block at 4 MiB of a 17 MiB file it sends 23 (4/17*100,
                            // truncated). The value 100 comes only from the commit.
                            invokeJsCallback(uploadArgs, fileId, fileType, String.valueOf((int) ((float) uploadStartPos / file.length() * 100)), "");
                            uploadMultiBlockFile(zone, uploadId, file, sign, fileType, uploadStartPos + nowUploadSize, key, objectKey, uploadArgs, fileId);
                        }
                    },
                    new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            if (error != null) {
                                ResponseData responseData = error.responseData;
                                String returnCode = responseData != null ? ("" + responseData.statusCode) : "-1";
                                MLog.info("onErrorResponse", "[uploadMulitBlockFile].error=" + error.getMessage() + ",code=" + returnCode);
                                invokeJsCallback(uploadArgs, fileId, fileType, "-1", returnCode);
                            } else {
                                invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                            }
                        }
                    },
                    new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {

                        }
                    }, file);

            request.getHeaders().put("Authorization", sign);
            request.getHeaders().put("Content-Type", fileType);
            // The request reads the file from uploadStartPos, and setLength receives that block's
            // end position, uploadStartPos + nowUploadSize.
            request.setPriority(2);
            request.setStartOffset(uploadStartPos);
            request.setLength(uploadStartPos + nowUploadSize);
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * 所有分片上传完毕后，提交合片请求
     */
    public void completeMultiBlockUpload(final String zone,
                                         final String uploadId,
                                         final String sign,
                                         final String fileType,
                                         final String key,
                                         final String fileId,
                                         final IApiModule.IJSCallback uploadArgs,
                                         long partCount) {
        // Sends the commit to the zone with the upload id. sign is the objectKey passed on by
        // uploadMultiBlockFile, and the body holds only the part count, e.g. {"partcount":9}.
        // Success reports progress "100" with an empty error.
        final String url = "https://" + zone + "/" + key + "?uploadid=" + uploadId;
        MLog.info(TAG, "[uploadMulitBlockFileEnd].url=" + url.length() + ",partcount=" + partCount);
        StringPostRequest request = new StringPostRequest<>(url,
                new DefaultRequestParam(),
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info("[ResponseListener]", "[uploadMulitBlockFileEnd].response");
                        invokeJsCallback(uploadArgs, fileId, fileType, "100", "");
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        if (error != null) {
                            ResponseData responseData = error.responseData;
                            String returnCode = responseData!=null?(""+responseData.statusCode):"-1";
                            MLog.info("[ResponseErrorListener]", "[uploadMulitBlockFileEnd].error=" + error.getMessage() + ",code="+returnCode);
                            invokeJsCallback(uploadArgs, fileId, fileType, "-1", returnCode);
                        } else {
                            invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                        }
                    }
                },
                new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {

                    }
                });

        request.getHeaders().put("Authorization", sign);
        request.getHeaders().put("Content-Type", fileType);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("partcount", partCount);
        } catch (JSONException e) {
            MLog.error(TAG, "[uploadMulitBlockFileEnd].JSONException=", e);
        }

        // The body is attached after the headers and before the request is queued.
        request.setBody(jsonObject.toString());

        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Sends the whole file in one request, authorized by sign, which is the caller's token.
     * Success reports progress "100" with an empty error, and failure reports "-1" with the status
     * code. If the file no longer exists, no request is made and no callback fires.
     */
    private void uploadSingleFile(final String uploadUrl,
                                  final File file,
                                  final String fileType,
                                  final String sign,
                                  final String fileId,
                                  final IApiModule.IJSCallback uploadArgs) {
        if (file.exists()) {
            BaseRequest<String> fileRequest = new FileUploadRequest<>(uploadUrl,
                    null,
                    new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info("onResponse", "[uploadToBS2SingleFile].response");
                            String result = "{\"fileId \":\"" + fileType + "\"," +
                                    "\"fileId\":\"" + fileId + "\"," +
                                    "\"error\":\"\"" + "}";

                            invokeJsCallback(uploadArgs, fileId, fileType, "100", "");
                        }
                    },
                    new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            if (error != null) {
                                ResponseData responseData = error.responseData;
                                String returnCode = responseData != null ? ("" + responseData.statusCode) : "-1";
                                MLog.info("onErrorResponse", "[uploadToBS2SingleFile].error=" + error.getMessage() + ",code=" + returnCode);
                                invokeJsCallback(uploadArgs, fileId, fileType, "-1", returnCode);
                            } else {
                                invokeJsCallback(uploadArgs, fileId, fileType, "-1", "-1");
                            }
                        }
                    },
                    new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {

                        }
                    }, file);
            fileRequest.getHeaders().put("Authorization", sign);
            fileRequest.getHeaders().put("Content-Type", fileType);
            fileRequest.setPriority(2);
            RequestManager.getInstance().addRequest(fileRequest);
        }
    }

    /**
     * Builds the single result format that every path reports through: a JSON object with fileId,
     * fileType, progress and error, all as strings. Progress "-1" marks failure, with error
     * holding the HTTP status or "-1"; success carries an empty error. A null callback makes this
     * a no-op.
     */
    private void invokeJsCallback(IApiModule.IJSCallback uploadArgs, String fileId, String fileType, String progress, String errorCode) {
        if (uploadArgs != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("fileId", fileId);
                jsonObject.putOpt("fileType", fileType);
                jsonObject.putOpt("progress", progress);
                jsonObject.putOpt("error", errorCode);


                // The JSON text is wrapped in single quotes, so the callback receives it as one
                // quoted string.
                uploadArgs.invokeCallback("'" + jsonObject.toString() + "'");
            } catch (JSONException e) {
                MLog.info("JSONException", "[onErrorResponse].JSONException");
            }
        }
    }
}
