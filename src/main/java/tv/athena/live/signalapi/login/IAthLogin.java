package tv.athena.live.signalapi.login;

import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.watcher.IAthWatcher;

/**
 * 调用基础库的login相关接口的模块。
 */
public interface IAthLogin {

    /**
     * 取消订阅。
     *
     * @param watcher 用于取消订阅的key
     */
    void revoke(IAthWatcher watcher);

    /**
     * 发送一个login协议请求
     *
     * @param reqContent 请求内容
     * @return 发送结果
     */
    int sendRequest(AthProtoReq reqContent);

    /**
     * 订阅事件。
     *
     * @param watcher 用于订阅事件的key
     */
    void watch(IAthWatcher watcher);

    /**
     * 订阅YYHandlerMgr的回调
     */
    void watchYYHandlerMgr();
}
