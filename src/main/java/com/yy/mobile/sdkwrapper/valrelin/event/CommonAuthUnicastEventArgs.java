/*
 * Adds nothing to BaseChannelInfo; its three arguments pass straight to the parent constructor.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 频道内单播的通用权限通知。
 */
public class CommonAuthUnicastEventArgs extends BaseChannelInfo {

    public CommonAuthUnicastEventArgs(long topSid, long subSid, String originChannel) {
        super(topSid, subSid, originChannel);
    }
}
