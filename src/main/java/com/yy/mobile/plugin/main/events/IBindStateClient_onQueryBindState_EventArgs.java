/*
 * Reports the result of a bind-state query and works out which third-party account type it
 * concerns from the platform and source strings. getThirdType recomputes that type on each call
 * rather than storing it.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.bizmodel.login.ThirdType;

public final class IBindStateClient_onQueryBindState_EventArgs {
    public ThirdType thirdType;
    public final int resultCode;
    public final boolean success;
    public final String source;
    public final String platform;

    /**
     * The three-argument form passes a null platform, so getThirdType on such an event returns
     * ThirdType.None.
     */
    public IBindStateClient_onQueryBindState_EventArgs(int resultCode, boolean success, String source) {
        this(resultCode, success, source, null);
    }

    public IBindStateClient_onQueryBindState_EventArgs(int resultCode, boolean success, String source, String platform) {
        this.resultCode = resultCode;
        this.success = success;
        this.source = source;
        this.platform = platform;
    }

    /**
     * @return the success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @return the resultCode
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSource() {
        return source;
    }

    public ThirdType getThirdType() {
        return resolveThirdType(platform, source);
    }

    /**
     * Matches exact, case-sensitive pairs. For example, platform "sina" with source "weibo" gives
     * SINA, while "Sina", any unlisted pair, or a null in either argument falls through to None.
     */
    private ThirdType resolveThirdType(String platform, String source) {
        if (platform == null || source == null) {
            return ThirdType.None;
        } else if ("newqq".equals(platform) && "weibo".equals(source)) {
            return ThirdType.QQ;
        } else if ("qqU".equals(platform) && "yy".equals(source)) {
            return ThirdType.QQ;
        } else if ("qq".equals(platform) && "wechatU".equals(source)) {
            return ThirdType.WECHAT;
        } else if ("sina".equals(platform) && "weibo".equals(source)) {
            return ThirdType.SINA;
        } else if ("xiaomi".equals(platform) && "pandora".equals(source)) {
            return ThirdType.MI;
        }
        return ThirdType.None;
    }
}
