package com.yy.mobile.bizmodel.login;

/**
 *
 * 第三方登陆类型
 *
 */

public enum ThirdType {
   /**
    * Only SINA, QQ, MI and WECHAT count as third-party in LoginUtil.isThirdPartyLogin.
    */
   SINA /* 新浪 */, QQ /* qq */, MI /* 小米 */, None, WECHAT /* 微信 */, PHONE,UNICOM,TELECOM,YY,BAIDU,BDPHONE,BDONEKEY;
}
