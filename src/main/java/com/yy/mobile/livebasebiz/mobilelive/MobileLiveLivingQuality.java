/*
 * Three levels of live network quality: good, normal or bad.
 */
package com.yy.mobile.livebasebiz.mobilelive;

/**
 * 直播网络质量
 */
public enum MobileLiveLivingQuality {
    MOBILE_LIVE_LIVING_QUALITY_GOOD,//网络质量好
    MOBILE_LIVE_LIVING_QUALITY_NORMAL,//网络质量正常
    MOBILE_LIVE_LIVING_QUALITY_BAD;//网络质量差
}
