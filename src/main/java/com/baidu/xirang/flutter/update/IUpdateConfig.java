/*
 * Lists the update operations a configuration provides: setup, starting a download, checking for
 * updates, and listener registration.
 */
package com.baidu.xirang.flutter.update;

interface IUpdateConfig {
    void initConfig();
    //启动下载
    void startDownload();
    //检测更新
    void checkUpdate(IUpdateCheckListener listener);
    //注册下载变化监听器
    void registerListener(IUpdateDownloadListener listener);
    //反注册下载变化监听器
    void unRegisterListener(IUpdateDownloadListener listener);
}
