/*
 * Plain holder of the values that MiniProgramShareUtils.buildMiniProgramPath copies into a
 * mini-program room path; aid is sent there as sharedOid and uid as userUid.
 */
package com.yy.mobile.share.utils;

/**
 * @ClassName: MiniProgramSharePathInfo
 * @Description: 微信小程序分享
 */
public class MiniProgramSharePathInfo {

    public long sid;
    public long ssid;
    public long uid;
    public long aid;
    public String snapshot;

    @Override
    public String toString() {
        return "MiniProgramSharePathInfo{" +
                "sid=" + sid +
                ", ssid=" + ssid +
                ", uid=" + uid +
                ", aid=" + aid +
                ", snapshot='" + snapshot + '\'' +
                '}';
    }
}
