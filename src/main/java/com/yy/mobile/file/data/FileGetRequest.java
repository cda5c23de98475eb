/*
 * Reads the resolved file fully into memory. performRequest returns the bytes as FileResponseData,
 * and parseResponse wraps them as a successful response. A missing file and any I/O error both
 * surface as FileRequestException.
 */
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileResponse;
import com.yy.mobile.file.FileResponseData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole file; the bytes are the response.
 */
public class FileGetRequest extends BaseFileRequest<byte[]> {

    public FileGetRequest(Context context, FileDataParam param) {
        super(context, param);
    }

    @Override
    public FileResponseData performRequest() throws FileRequestException {
        File file = getFile();
        if (!file.exists()) {
            throw new FileRequestException("file not found: " + file);
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The file length only sizes the initial buffer; the loop reads until end of
                // stream, so the whole content is read whatever its size.
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return new FileResponseData(out.toByteArray());
            } finally {
                // The stream is closed even when a read throws.
                in.close();
            }
        } catch (IOException e) {
            throw new FileRequestException(e);
        }
    }

    @Override
    public void parseResponse(FileResponseData rawData) throws FileRequestException {
        response = FileResponse.success(rawData.getData());
    }
}
