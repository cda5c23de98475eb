package com.baidu.xirang;

import android.content.Context;

import com.baidu.xirang.third.share.BaseShareConfig;

/**
 * The app's share settings: ShareSDK's platforms as BaseShareConfig maps them.
 */
public class XRShareConfig extends BaseShareConfig {

    public XRShareConfig(Context context) {
        super(context);
    }

    // The app's platform keys are not part of this build; each is left empty.
    @Override
    public String getWeChatPrimaryKey() {
        return "";
    }

    @Override
    public String getWeChatSecondKey() {
        return "";
    }

    @Override
    public String getSinaWeiboKey() {
        return "";
    }

    @Override
    public String getQQKey() {
        return "";
    }
}
