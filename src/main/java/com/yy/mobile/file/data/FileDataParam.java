package com.yy.mobile.file.data;

/**
 * Where a file request reads or writes: a directory relative to the app's storage and a file name.
 */
public interface FileDataParam {

    String getDirPath();

    String getFileName();
}
