/*
 * Share targets, each holding a name string that getName returns; the names match the constant
 * names except Sina_Weibo, whose name is SinaWeibo.
 */
package com.yy.mobile.share;

import java.io.Serializable;

/**
 * 分享平台类型
 *
 */
public enum SharePlatform implements Serializable {
    QQ("QQ"),                       //QQ平台
    Wechat("Wechat"),              //微信平台
    WechatMoments("WechatMoments"), //微信朋友圈平台
    QZone("QZone"),                //Qzone平台
    Sina_Weibo("SinaWeibo"),        //新浪微博平台
    YYMoment("YYMoment"),
    YYFly("YYFly"),
    CopyLink("CopyLink");
    public String name;

    private SharePlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
