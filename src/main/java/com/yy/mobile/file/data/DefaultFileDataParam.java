/*
 * Holds a directory path and a file name exactly as given. Its toString joins them with a slash,
 * and BaseFileRequest uses that string as the request key.
 */
package com.yy.mobile.file.data;

public class DefaultFileDataParam implements FileDataParam {

    private final String dirPath;
    private final String fileName;

    public DefaultFileDataParam(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public String getDirPath() {
        return dirPath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return dirPath + "/" + fileName;
    }
}
