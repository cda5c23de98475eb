package com.yy.mobile.file;

/**
 * Raw bytes a file request read or wrote.
 */
public class FileResponseData {

    private final byte[] data;

    public FileResponseData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
