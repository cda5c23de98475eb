package tv.athena.live.signalapi.login;

import tv.athena.live.signalapi.watcher.IAthAuthWatcher;

/**
 * 对于app上用户的登录，统一由同一个sdk处理：udb。
 */
public interface IAthAuthLogin {

    /**
     * 计算密码的sha1数字签名
     *
     * @param password 登录的明文密码
     * @return 密码的sha1数字签名
     */
    byte[] getPasswdSha1(String password);

    /**
     * 是否已经登录
     *
     * @return true 已登录，false 未登录
     */
    boolean hasAuthLogined();

    /**
     * 取消订阅
     *
     * @param watcher 用于取消订阅的key
     */
    void revoke(IAthAuthWatcher watcher);

    /**
     * 订阅UDB登录事件。
     *
     * @param watcher 用于订阅事件的key
     */
    void watch(IAthAuthWatcher watcher);

}
