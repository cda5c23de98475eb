package com.yy.mobile.livebasebiz.lianmai;

/**
 * One user in the lian-mai apply list, with the profile, level, guard, big-customer and medal
 * details the list shows.
 */
public class LianMaiApplyInfo {
    public long uid;
    public String nick;
    public String logoUrl;
    public String noble;
    public int userLevel;
    public String userLevelIconUrl;
    public String guardLevelIconUrl;
    public int bigCustomerLevel;
    public String bigCustomerMobIcon;
    public String bigCustomerPcIcon;
    public String medalJsonString;

    @Override
    public String toString() {
        return "LianMaiApplyInfo{uid=" + uid + ", nick=" + nick + ", userLevel=" + userLevel + "}";
    }
}
