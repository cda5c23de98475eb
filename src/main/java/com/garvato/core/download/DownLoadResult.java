package com.garvato.core.download;

/**
 * 下载结果
 */
public enum DownLoadResult {
    /**
     * 下载出错
     */
    error,
    /**
     * 下载成功
     */
    DownloadSuccess
}
