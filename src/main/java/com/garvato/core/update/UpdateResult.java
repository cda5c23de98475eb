package com.garvato.core.update;

/**
 * 升级结果
 */
public enum UpdateResult {
    /** 正在更新 **/
    Updating,
    /** 更新出错 **/
    Error,
    /** 暂无最新版本 **/
    Recent,
    /** 网络错误 **/
    NetworkError,
    /** 需要更新**/
    NeedDownload,
    /** 下载中 **/
    Downloading,
    /** 已下载 **/
    Downloaded,
    /** 下载异常 **/
    DownloadError,
    /** 下载成功 **/
    DownloadSuccess,
    /** 可以安装 **/
    Ready,
    /** 安装异常 **/
    InstallError,
    /** 需要安装 **/
    NeedInstall,
    /** 检查更新成功 **/
    CheckSuccess,
    /** 结束检查 **/
    Finish
}
