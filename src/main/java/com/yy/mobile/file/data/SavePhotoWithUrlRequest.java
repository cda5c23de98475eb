/*
 * Downloads url over HTTP and streams the body into a file, then responds with a FilePutResult for
 * that file. The constructor refuses a null or empty url. performRequest stores the target in
 * savedFile and parseResponse reads it, so parseResponse must run after performRequest.
 */
package com.yy.mobile.file.data;

import android.content.Context;
import android.text.TextUtils;

import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileResponse;
import com.yy.mobile.file.FileResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a photo from url and saves it; the saved file is the response.
 */
public class SavePhotoWithUrlRequest extends BaseFileRequest<FilePutResult> {

    public final String url;
    public File savedFile;

    public SavePhotoWithUrlRequest(Context context, FileDataParam param, String url) throws FileRequestException {
        super(context, param);
        if (TextUtils.isEmpty(url)) {
            throw new FileRequestException("empty photo url");
        }
        this.url = url;
    }

    /**
     * The file the photo is saved to, for the request's own path.
     */
    public File getSaveFile(String targetPath) throws FileRequestException {
        // The path is used unchanged here. The method is public and non-final, so a subclass may
        // return another file.
        return new File(targetPath);
    }

    @Override
    public FileResponseData performRequest() throws FileRequestException {
        // The target starts as the file resolved from param, given by its absolute path.
        savedFile = getSaveFile(getFile().getAbsolutePath());
        File dir = savedFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new FileRequestException("cannot create " + dir);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 fails before the target file is opened, so that case
                // does not touch the file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new FileRequestException("download failed: " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(savedFile);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The file is closed first, then the network stream, even when copying fails.
                    out.close();
                    in.close();
                }
            } finally {
                // disconnect runs on success and on every failure, including the non-200 case.
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new FileRequestException(e);
        }
        // No bytes are returned; the data is on disk, and savedFile names it for parseResponse.
        return new FileResponseData(null);
    }

    @Override
    public void parseResponse(FileResponseData rawData) throws FileRequestException {
        response = FileResponse.success(new FilePutResult(savedFile));
    }
}
