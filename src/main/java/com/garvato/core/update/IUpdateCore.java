/*
 * Defines the update flow's entry points: setting auto-install, requesting an update check or
 * action, receiving results, reading update info and reporting success.
 */
package com.garvato.core.update;

public interface IUpdateCore {
    /**
     * 是否自动安装，默认为false
     */
    void setAutoInstall(boolean autoInstall);

    /**
     * 请求检查升级
     */
    void requestUpdate(UpdateRequest request, boolean forceUpdate);

    /**
     * 升级结果回调接口
     */
    void onUpdateResult(UpdateResult result);

    /**
     * 查询获得升级信息数据
     */
    NewUpdateInfo getNewUpdateInfo();

    /**
     * 上报更新成功
     */
    void reportUpdateSuccess();

}
