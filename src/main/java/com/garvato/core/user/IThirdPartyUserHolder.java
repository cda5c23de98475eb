package com.garvato.core.user;

/**
 * 用户相关信息 持有者
 */
public interface IThirdPartyUserHolder {

    /**
     * 清空已登录的用户信息
     */
    void releaseUser();
}
