/*
 * Pairs a VIP type with a uid; isVip is true only for positive uids.
 */
package com.garvato.core.vip.im;

public class ImVipInfo {
    public int vipType;
    public long uid;

    public boolean isVip(){
        return uid > 0;
    }
}
