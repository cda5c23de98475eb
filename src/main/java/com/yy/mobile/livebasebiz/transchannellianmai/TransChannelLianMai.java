package com.yy.mobile.livebasebiz.transchannellianmai;

/**
 * 透传通道连麦
 */
public class TransChannelLianMai {
    /**
     * 获取主播uid的key
     */
    public static final String TARGET_UID_KEY = "TRANS_TARGET_UID";
    /**
     * 获取主播topCid的key
     */
    public static final String TARGET_TOPCID_KEY = "TRANS_TARGET_TOPCID";
    /**
     * 获取主播name的key
     */
    public static final String TARGET_NAME_KEY = "TRANS_TARGET_NAME";

    /**
     * 获取主播subCid的key
     */
    public static final String TARGET_SUBCID_KEY = "TRANS_TARGET_SUBCID";
    /**
     * 获取主播头像logoUrl的key
     */
    public static final String TARGET_LOGO_URL_KEY = "TRANS_TARGET_LOGO_URL";
    /**
     * 获取连麦倒计时的key
     */
    public static final String TARGET_COUNT_DOWN_TIME_KEY = "TRANS_TARGET_COUNT_DOWN_TIME";
}
