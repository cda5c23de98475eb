/*
 * Lists the licensable player features, each bound to a fixed two-digit code string, 00 through 07
 * in declaration order, which getAuthCode returns unchanged.
 */
package com.baidu.cloud.license.auth;

public enum AuthCode {
    /**
     * 基础播放器
     */
    BASIC_PLAYER("00"),
    /**
     * WANOS算法
     */
    WANOS("01"),
    /**
     * HDR算法
     */
    HDR("02"),
    /**
     * RTCPlayer插件
     */
    RTCPLAYER("03"),
    /**
     * 智能画质增强模块
     */
    VIS_ENHANCE("04"),
    /**
     * VR播放器
     */
    VRPLAYER("05"),
    /**
     * Unity模块
     */
    UNITY("06"),
    /**
     * 分割弹幕
     */
    SEGMENTATION_DANMU("07");

    private String authCode;

    AuthCode(String authCode) {
        this.authCode = authCode;
    }

    public final String getAuthCode() {
        return this.authCode;
    }
}
