/*
 * Reports whether the same-city video tab config query succeeded. The constructor's result
 * argument is stored as the final field success.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 请求同城tab id配置
 *
 */
public final class TinyVideoConfigClient_onQuerySameCityVideoTabConfigRsp_EventArgs {
    public TinyVideoConfigClient_onQuerySameCityVideoTabConfigRsp_EventArgs(boolean result) {
        this.success = result;
    }
    public final boolean success;

    public boolean getSuccess() {
        return this.success;
    }
}
