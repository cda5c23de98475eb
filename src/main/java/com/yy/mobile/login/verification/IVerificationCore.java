package com.yy.mobile.login.verification;

/**
 * 验证码
 */
public interface IVerificationCore {

    /**
     * 执行验证码校验
     */
    void executeVerify(String code);

    /**
     * 取消请求验证码
     */
    void cancelVerify();

    /**
     * 从服务器端请求新的图形验证码
     */
    void reqChangeImageCode();
}
