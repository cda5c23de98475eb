/*
 * One gift event in a live room's gift list, filled by notifyLiveGifts from upper-case keyed rows
 * such as UID, PROPTYPE and TIMESTAMP.
 */
package com.yy.mobile.ui.richtop.core;

public class RichTopLiveGiftInfo {
    /**
     * uid
     */
    public long uid;

    /**
     * 贵族等级
     */

    public int nobleLevel;

    /**
     * 守护等级
     */
    public int guardLevel;


    /**
     * 礼物数量
     */
    public long giftNumber;

    /**
     * 时间戳
     */
    public long timeSpan;

    /**
     * 新贵族等级
     */
    public int nobleV2Type;
    /**
     * 新贵族的子等级
     */
    public int nobleV2Level;
    /**
     * 礼物id
     */
    public int giftId;
    /**
     * 礼物等级
     */
    public int giftLevel;
    /**
     * 用户昵称
     */
    public String nick;

    /**
     * 是否隐身贵族
     */
    public String hide = "0";


    /**
     * Leaves out hide, so the log line written by notifyLiveGifts doesn't show it. nick and hide
     * are copied from the row without defaults, so either can print or hold null.
     */
    @Override
    public String toString() {
        return "RichTopLiveGiftInfo{" +
            "uid=" + uid +
            ", nick='" + nick + '\'' +
            ", nobleLevel=" + nobleLevel +
            ", nobleV2Type=" + nobleV2Type +
            ", nobleV2Level=" + nobleV2Level +
            ", guardLevel=" + guardLevel+
            ", giftId=" + giftId  +
            ", giftNumber=" + giftNumber +
            ", timeSpan=" + timeSpan +
            ", giftLevel=" + giftLevel +
            '}';
    }
}
