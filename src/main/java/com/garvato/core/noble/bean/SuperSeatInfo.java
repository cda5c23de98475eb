/*
 * Describes one audience member in a seat list. It adds honour points, seat level, nickname,
 * portrait, noble and guardian levels, and anchor and subscription flags to the inherited audience
 * info.
 */
package com.garvato.core.noble.bean;

import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;

public class SuperSeatInfo extends AudienceInfo {

    public int jifen; //积分
    public int showInChn;
    public int showTime;
    public int honour; //荣耀积分
    public int seatLevel; //占座等级
    public int grade;
    public String nick;
    public int hasSeat2;
    public String userLevelMobIconUrl;
    public String medalJson;
    public boolean subscribed;
    public boolean showMenu;
    public String portraitUrl;
    public int portraitIndex;
    public int nobleLevel;
    public int guardianLevel;
    public boolean isAnchor;
    public boolean isSubscribe;

    /**
     * Two entries are equal when their inherited uid matches, whatever their other fields hold, so
     * list lookups such as contains or indexOf find a seat by user alone. Any other type,
     * including null, gives false.
     */
    @Override
    public boolean equals(Object obj){
        if(obj instanceof SuperSeatInfo){
            SuperSeatInfo seatInfo = (SuperSeatInfo) obj;
            return this.uid == seatInfo.uid;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the inherited uid, name and levelIconUrl with a subset of this class's fields;
        // nick, grade, medalJson and subscribed are left out.
        return "SuperSeatInfo{" +
                "jifen=" + jifen +
                ", showInChn=" + showInChn +
                ", showTime=" + showTime +
                ", honour=" + honour +
                ", seatLevel=" + seatLevel +
                ", showMenu=" + showMenu +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", portraitIndex=" + portraitIndex +
                ", nobleLevel=" + nobleLevel +
                ", guardianLevel=" + guardianLevel +
                ", isAnchor=" + isAnchor +
                ", isSubscribe=" + isSubscribe +
                ", levelIconUrl=" + levelIconUrl +
                '}';
    }
}
