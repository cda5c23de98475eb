package com.garvato.core.update;

/**
 * 请求升级类型
 */
public enum UpdateRequest {
    /** 手动检查更新 **/
    ManualCheck,
    /** 自动检查更新 **/
    AutoCheck,
    /** 暂不更新 **/
    RemindLater,
    /** 下载 **/
    Download,
    /** 手动安装 **/
    Install,
    /** 静默下载 **/
    SilentDownload,
    /** 静默升级**/
    SilentInstall,
}
