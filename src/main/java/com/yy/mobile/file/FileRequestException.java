/*
 * Checked failure of a file request. Each constructor passes its message and cause straight to
 * Exception, and the file requests wrap IOExceptions in it.
 */
package com.yy.mobile.file;

/**
 * A file request failed.
 */
public class FileRequestException extends Exception {

    public FileRequestException(String message) {
        super(message);
    }

    public FileRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileRequestException(Throwable cause) {
        super(cause);
    }
}
