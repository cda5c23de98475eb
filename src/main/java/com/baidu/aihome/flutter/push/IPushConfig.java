package com.baidu.aihome.flutter.push;

/**
 * 推送配置接口
 */
public interface IPushConfig {
    /**
     * 推送初始化配置
     */
    void initConfig();

    /**
     * 支持多进程
     */
    void supportMultiProcess();

    /**
     * 获取推送PushId
     * @param pushCall pushId 回调
     */
    void getPushId(PushCallback pushCall);

    /**
     * This is a class rather than an interface, so callers override only callback. The default
     * ignores the id.
     */
    class PushCallback {
        public void callback(String pushId) {

        }
    }
}
