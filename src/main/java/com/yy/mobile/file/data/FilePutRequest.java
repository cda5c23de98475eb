/*
 * Writes data as the resolved file's content, creating missing parent directories first, and
 * responds with a FilePutResult naming that file. performRequest returns the written bytes;
 * parseResponse ignores them and resolves the file again.
 */
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileResponse;
import com.yy.mobile.file.FileResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes {@link #data} as the whole file; the written file is the response.
 */
public class FilePutRequest extends BaseFileRequest<FilePutResult> {

    public byte[] data;

    public FilePutRequest(Context context, FileDataParam param, byte[] data) {
        super(context, param);
        this.data = data;
    }

    @Override
    public FileResponseData performRequest() throws FileRequestException {
        File file = getFile();
        File dir = file.getParentFile();
        // This fails only when the parent is absent and mkdirs fails; an existing directory is
        // used as it is.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new FileRequestException("cannot create " + dir);
        }
        try {
            // FileOutputStream truncates any existing file, so the old content is replaced, not
            // appended to.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new FileRequestException(e);
        }
        return new FileResponseData(data);
    }

    @Override
    public void parseResponse(FileResponseData rawData) throws FileRequestException {
        response = FileResponse.success(new FilePutResult(getFile()));
    }
}
