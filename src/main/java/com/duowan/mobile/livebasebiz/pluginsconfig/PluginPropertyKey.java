/*
 * Names string keys for plugin properties. Each constant keeps its lookup string in key, which for
 * several constants differs from the constant's name.
 */
package com.duowan.mobile.livebasebiz.pluginsconfig;

public enum PluginPropertyKey {

    ChatMsgShowNoble("ChatMsgShowNoble"),

    RevenueMarqueSpeed("RevenueMarqueSpeed"),

    OpenNobleIcon("OpenNobleIcon"),

    /**
     * Key differs from name: StreamLight.name() is "StreamLight" but getKey() gives
     * "StreamLightMarginBottomOffset", so a string built from name() would not match.
     */
    StreamLight("StreamLightMarginBottomOffset"),

    CodeRateLayout("CodeRateLayoutsShow"),

    OpenAnchorCardSignLayout("OpenAnchorCardSignLayout"),

    ImpressionLayout("ImpressionLayoutShow"),

    RotateView("RotateViewShow"),

    ShareView("ShareViewShow"),

    NetWorkLossTips("NetWorkLossTipsShow"),

    NoblePrivilegeLayout("NoblePrivilegeLayoutShow"),

    AudioModeLayout("AudioModeLayoutShow"),

    ShareTips("ShareTipsShow"),

    UserInfoCardUseReserve("UserInfoCardUseReserveDefault"),

    ComboAllChannelNotifyToSubSid("ComboAllChannelNotifyToSubSid");


    public String key;


    PluginPropertyKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
