/*
 * Contract for the login entry points: opening the login, registration, phone-binding and
 * password-reset screens, logging in by password, verification code or SMS, auto-login, logout,
 * and managing the session, remember-me flag, login type and login source. LoginApi holds the
 * implementation currently in use, and a caller reaches it through
 * LoginApi.INSTANCE.getILoginApi().
 */
package com.yy.mobile.event.exp;

import android.app.Activity;
import android.content.Context;

public interface ILoginApi {

	/**
	 *	登录页跳转
	 */
	void startLoginActivity(Activity activity);

	/**
	 *	自动登录
	 */
	void autoLogin();

	/**
	 *	退出登录
	 *
	 */
	void logout();

	/**
	 *	清除用户相关账户信息
	 */
	void resetAccount();

	/**
	 * 账户登录
	 */
	void loginByPassword(String username, String password, Activity activity);

	/**
	 *    查询是否需要登录
	 * 若未登录则弹出登录
	 */
	boolean isLoginRequired(Context context, boolean isLoginRequired);

	/**
	 *	是否只是勾选记住我,不会做任何实际操作 在已经登陆的时候使用
	 */
	boolean setRememberMe(boolean isRemember);

	/**
	 *	是否返回键退出
	 */
	boolean canGoBack(boolean initiative, Context context);

	/**
	 *	清除session
	 */
	void clearSession();

	/**
	 *	获取登录方式
	 */
	int getLoginType();

	/**
	 *	设置登录位置信息
	 */
	void setLoginSource(String extInfo);

	/**
	 * 验证手机号合法性
	 */
	void verifyAccount(final String phoneNum, Context context);

	/**
	 * 根据验证码验证手机短信合法性
	 */
	void verifySmsCode(String phoneNum, String code);

	/**
	 *  根据手机和短信登录
	 */
	void loginByCode(String phoneNum, int countryId);

	/*
	* 根据手机和短信登录
	* */
	void loginByMobileAndSms(String phoneNum, String smsCode);

	/**
	 *	打开注册页面
	 */
	void open(Context context);

	/**
	 *	打开绑定手机页面
	 */
	void openBindPhone(Context context);

	/**
	 *	手机号注册
	 */
	void openRegister(Context context);

	/**
	 *	打开密码重置页面
	 */
	void openPasswordReset(Context context);
}
