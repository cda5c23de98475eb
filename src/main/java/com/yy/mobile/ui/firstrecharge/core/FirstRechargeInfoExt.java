package com.yy.mobile.ui.firstrecharge.core;

/**
 * FirstRechargeInfo with the cross-PK flash and packet flags, the cherish medal flag and the
 * first-add marker.
 */
public class FirstRechargeInfoExt extends FirstRechargeInfo {
    public boolean isShowCrossPKFlash;
    public boolean isGiveCrossPKPacket;
    public boolean hasCherishMedal;
    public int isFirstAdd;
}
