/*
 * Declares the account storage operations. The methods that return void give no result to the
 * caller; in AuthDb the two queries report back through RxBus events instead.
 */
package com.garvato.core.auth;

import com.yy.mobile.annotation.ImplementationInfo;

/**
 * The annotation names AuthDb as the implementing class and ycloud as its plugin.
 */
@ImplementationInfo(implClassName = "AuthDb", pluginName = "ycloud")
public interface IAuthDbCore {

    /**
     * 获取上次登陆的账号
     */
    public LastLoginAccountInfo getLastLoginAccount();

    /**
     * 清除上次登陆的账户信息
     */
    public void clearLastLoginAccount();

    /**
     * 删除多渠道登陆账号
     */
    public void deleteAccount(final AccountInfo loginAccountInfo);

    /**
     * 保存上次登陆账户
     */
    public void saveLastLoginAccount(LastLoginAccountInfo info);

    /**
     * 保存多渠道登陆账号
     */
    public void saveAccount(final AccountInfo loginAccountInfo);

    /**
     * 更新上次登陆账户
     */
    public void updateLastLoginAccount(LastLoginAccountInfo info);

    /**
     * 根据uid获取到账户
     */
    public void getAccountByUid(final long userId);

    /**
     * 查询全部登录的账号
     */
    public void queryAllAccounts();

    public boolean isLoggedIn();
}
