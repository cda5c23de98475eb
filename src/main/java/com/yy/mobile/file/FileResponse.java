/*
 * Outcome of a file request: either a result or a FileRequestException, plus a delivered flag that
 * starts false.
 */
package com.yy.mobile.file;

public class FileResponse<T> {

    public final T result;

    public final FileRequestException error;

    public boolean delivered;

    public static <T> FileResponse<T> success(T result) {
        return new FileResponse<T>(result);
    }

    public static <T> FileResponse<T> failure(FileRequestException error) {
        return new FileResponse<T>(error);
    }

    public FileResponse(FileRequestException error) {
        this.delivered = false;
        this.result = null;
        this.error = error;
    }

    public FileResponse(T result) {
        this.delivered = false;
        this.result = result;
        this.error = null;
    }


    /**
     * Success means no error, so failure(null) also reports success.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
