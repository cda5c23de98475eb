/*
 * Holds one entry of the recent-channel list that LatestAccessPref stores as JSON, with getters
 * and setters over public fields.
 */
package com.garvato.core.profile;

import java.io.Serializable;

public class MyChannelInfo implements Serializable {
    /**
     * A later access with an empty logo keeps this value rather than clearing it.
     */
    public String channelLogo;
    public String channelName;
    public int onlineCount;
    /**
     * Identifies the entry: LatestAccessPref finds an existing record by comparing this alone, and
     * never records a channel whose topSid is 0.
     */
    public long topSid;
    public long topAsid;
    public long subSid;
    public String templateid;
    // Entering channel time
    public long enterChannelTime;
    /**
     * LatestAccessPref never sets this or isLiving, so new entries hold 0 and false, and existing
     * entries keep whatever was stored.
     */
    public long role;
    public boolean isLiving;

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getEnterChannelTime() {
        return enterChannelTime;
    }

    public void setEnterChannelTime(long enterChannelTime) {
        this.enterChannelTime = enterChannelTime;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public long getRole() {
        return role;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public long getTopAsid() {
        return topAsid;
    }

    public void setTopAsid(long topAsid) {
        this.topAsid = topAsid;
    }

    public long getTopSid() {
        return topSid;
    }

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean isLiving) {
        this.isLiving = isLiving;
    }

    @Override
    public String toString() {
        return "MyChannelInfo{" +
                "channelLogo='" + channelLogo + '\'' +
                ", channelName='" + channelName + '\'' +
                ", onlineCount=" + onlineCount +
                ", topSid=" + topSid +
                ", topAsid=" + topAsid +
                ", subSid=" + subSid +
                ", templateid='" + templateid + '\'' +
                ", role=" + role +
                ", isLiving=" + isLiving +
                '}';
    }

}
