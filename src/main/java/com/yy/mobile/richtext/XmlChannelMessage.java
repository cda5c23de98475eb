/*
 * Mutable data holder that pairs a message text with level, medal, tail, group and sponsor values.
 * Every field is public and written directly by its users, and toString is the only method.
 */
package com.yy.mobile.richtext;

import com.yy.mobile.richtext.medal.UserLevelMedalInfo;

import java.util.List;
import java.util.Map;

public class XmlChannelMessage {
    /**
     * Starts as an empty string, so readers and toString see '' rather than null before it is set.
     */
    public String text = "";
    public int nobleLevel;
    public int vulgarLevel;
    public int knightLevel;
    public int comboTaskLevel;
    public boolean songchooseTail;

    public int medalId;

    /**
     * These string fields also default to empty strings, unlike groupName, sponsorResId,
     * sponsorName and bigConsumerMedalUrl below, which stay null until assigned.
     */
    public String trueloveMedal = "";
    public String likelampId = "";
    public int trueLoveLevel = 0;
    public String trueLoveFansLv = "";
    public String trueLoveMedalUrl = "";
    public String truelovev5duanweiLv = "";

    public String actMedalId = "";
    public String actMedalName = "";
    public String actMedalLevel = "";
    public String actMedalUrl = "";
    public String avatarUrl = "";

    public boolean isCBA;

    public int tailTid;
    public long tailUid;
    public int tailType;

    /**
     * Printed by toString under the label richGroupName, so log searches must use that label
     * rather than the field name.
     */
    public String groupName;

    /**
     * Printed as richoGroupLevel in toString.
     */
    public int groupLevel;

    /**
     * Printed as richGroupWeekRank in toString.
     */
    public int groupWeekRank;

    public int suType;
    public int gdType;
    public int faceMatchLevel;

    /**
     * A list of string-to-string maps; null until assigned.
     */
    public List<Map<String, String>> commonMedals;

    public String sponsorResId;

    public String sponsorName;
    
    public String bigConsumerMedalUrl;

    public UserLevelMedalInfo userLevelMedalInfo;

    /**
     * Builds one line with each field as name=value and wraps the string fields in single quotes.
     * Null fields print as null, and the list and the medal info print through their own toString.
     */
    @Override public String toString() {
        return "XmlChannelMessage{"
                + "text='"
                + text
                + '\''
                + ", nobleLevel="
                + nobleLevel
                + ", vulgarLevel="
                + vulgarLevel
                + ", knightLevel="
                + knightLevel
                + ", comboTaskLevel="
                + comboTaskLevel
                + ", songchooseTail="
                + songchooseTail
                + ", medalId="
                + medalId
                + ", trueloveMedal='"
                + trueloveMedal
                + '\''
                + ", likelampId='"
                + likelampId
                + '\''
                + ", trueLoveLevel="
                + trueLoveLevel
                + ", trueLoveFansLv='"
                + trueLoveFansLv
                + '\''
                + ", trueLoveMedalUrl='"
                + trueLoveMedalUrl
                + '\''
                + ", truelovev5duanweiLv='"
                + truelovev5duanweiLv
                + '\''
                + ", actMedalId='"
                + actMedalId
                + '\''
                + ", actMedalName='"
                + actMedalName
                + '\''
                + ", actMedalLevel='"
                + actMedalLevel
                + '\''
                + ", actMedalUrl='"
                + actMedalUrl
                + '\''
                + ", avatarUrl='"
                + avatarUrl
                + '\''
                + ", isCBA="
                + isCBA
                + ", tailTid="
                + tailTid
                + ", tailUid="
                + tailUid
                + ", tailType="
                + tailType
                + ", richGroupName='"
                + groupName
                + '\''
                + ", richoGroupLevel="
                + groupLevel
                + ", richGroupWeekRank="
                + groupWeekRank
                + ", suType="
                + suType
                + ", gdType="
                + gdType
                + ", faceMatchLevel="
                + faceMatchLevel
                + ", commonMedals="
                + commonMedals
                + ", sponsorResId='"
                + sponsorResId
                + '\''
                + ", sponsorName='"
                + sponsorName
                + '\''
                + ", bigConsumerMedalUrl='"
                + bigConsumerMedalUrl
                + '\''
                + ", userLevelMedalInfo="
                + userLevelMedalInfo
                + '}';
    }
}
