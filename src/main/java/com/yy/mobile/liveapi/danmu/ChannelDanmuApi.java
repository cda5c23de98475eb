/*
 * Abstract API with one switch that enables or disables danmu.
 */
package com.yy.mobile.liveapi.danmu;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class ChannelDanmuApi extends BaseApi {
    public abstract void setDanmuEnabled(boolean enabled);
}
