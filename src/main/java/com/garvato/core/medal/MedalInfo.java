/*
 * Gson-mapped holder for a user's badge payload: each @SerializedName field binds one JSON key,
 * and the nested static classes map the nested objects and the nameplate array. Data flows one
 * way, from JSON into public fields; the getters, setters and toString methods only expose or
 * print them, and nothing here checks or combines values. Nested objects missing from the JSON
 * stay null. nameplate keeps its empty list only when its key is missing, and an explicit JSON
 * null replaces it with null.
 */
package com.garvato.core.medal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The block comments show sample payload values; userLevel has none, so its only known key is url.
 */
public class MedalInfo {
    /**
     * gdGrade : {"level":3}
     * nameplate : []
     * noble : {"plebeianLevel":0,"plebeianType":0,"type":0}
     * trueLoveGroup : {"treasureBgUrlV2MO":"","treasureBgUrlV2PC":"","treasureFansLevelV2":0,"treasureGroupLevelV2":0,"treasureGroupMedalName":"","trueLoveLevel":0}
     * userChannelMemberMedal : {"uid":0}
     */

    @SerializedName("gdGrade")
    public GdGradeDTO gdGrade;
    /**
     * Null when the payload has no noble object, so callers must check before reading its levels.
     */
    @SerializedName("noble")
    public NobleDTO noble;
    @SerializedName("trueLoveGroup")
    public TrueLoveGroupDTO trueLoveGroup;
    /**
     * Carries only a uid.
     */
    @SerializedName("userChannelMemberMedal")
    public UserChannelMemberMedalDTO userChannelMemberMedal;
    @SerializedName("userLevel")
    public UserLevelDTO userLevel;
    /**
     * id : 1
     * width : 0
     * mobileHigh : 105
     * mobileWidth : 168
     * high : 0
     */

    @SerializedName("nameplate")
    public List<NamePlateData> nameplate = new ArrayList<>();

    public GdGradeDTO getGdGrade() {
        return gdGrade;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this object.
     */
    public List<NamePlateData> getNameplate() {
        return nameplate;
    }

    public NobleDTO getNoble() {
        return noble;
    }

    public TrueLoveGroupDTO getTrueLoveGroup() {
        return trueLoveGroup;
    }

    public UserChannelMemberMedalDTO getUserChannelMemberMedal() {
        return userChannelMemberMedal;
    }

    public UserLevelDTO getUserLevel() {
        return userLevel;
    }

    public void setGdGrade(GdGradeDTO gdGrade) {
        this.gdGrade = gdGrade;
    }

    /**
     * Stores the given reference as is; passing null makes getNameplate return null.
     */
    public void setNameplate(List<NamePlateData> nameplate) {
        this.nameplate = nameplate;
    }

    public void setNoble(NobleDTO noble) {
        this.noble = noble;
    }

    public void setTrueLoveGroup(TrueLoveGroupDTO trueLoveGroup) {
        this.trueLoveGroup = trueLoveGroup;
    }

    public void setUserChannelMemberMedal(UserChannelMemberMedalDTO userChannelMemberMedal) {
        this.userChannelMemberMedal = userChannelMemberMedal;
    }

    public void setUserLevel(UserLevelDTO userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and null ones print as "null".
        return "MedalInfo{" +
                "gdGrade=" + gdGrade +
                ", noble=" + noble +
                ", trueLoveGroup=" + trueLoveGroup +
                ", userChannelMemberMedal=" + userChannelMemberMedal +
                ", userLevel=" + userLevel +
                ", nameplate=" + nameplate +
                '}';
    }

    /**
     * Maps the gdGrade object's single integer level, e.g. the sample 3; a missing level leaves 0.
     */
    public static class GdGradeDTO {
        /**
         * level : 3
         */

        @SerializedName("level")
        public int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return "GdGradeDTO{" +
                    "level=" + level +
                    '}';
        }
    }

    /**
     * Three ints from the noble object; each stays 0 when its key is absent, as in the sample
     * payload.
     */
    public static class NobleDTO {
        /**
         * plebeianLevel : 0
         * plebeianType : 0
         * type : 0
         */

        @SerializedName("plebeianLevel")
        public int plebeianLevel;
        @SerializedName("plebeianType")
        public int plebeianType;
        @SerializedName("type")
        public int type;

        public int getPlebeianLevel() {
            return plebeianLevel;
        }

        public int getPlebeianType() {
            return plebeianType;
        }

        public int getType() {
            return type;
        }

        public void setPlebeianLevel(int plebeianLevel) {
            this.plebeianLevel = plebeianLevel;
        }

        public void setPlebeianType(int plebeianType) {
            this.plebeianType = plebeianType;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "NobleDTO{" +
                    "plebeianLevel=" + plebeianLevel +
                    ", plebeianType=" + plebeianType +
                    ", type=" + type +
                    '}';
        }
    }

    public static class TrueLoveGroupDTO {
        /**
         * treasureBgUrlV2MO :
         * treasureBgUrlV2PC :
         * treasureFansLevelV2 : 0
         * treasureGroupLevelV2 : 0
         * treasureGroupMedalName :
         * trueLoveLevel : 0
         */

        @SerializedName("treasureBgUrlV2MO")
        public String treasureBgUrlMo;
        @SerializedName("treasureBgUrlV2PC")
        public String treasureBgUrlPc;
        @SerializedName("treasureFansLevelV2")
        public int treasureFansLevel;
        @SerializedName("treasureGroupLevelV2")
        public int treasureGroupLevel;
        @SerializedName("treasureGroupMedalName")
        public String treasureGroupMedalName;
        @SerializedName("trueLoveLevel")
        public int trueLoveLevel;

        public String getTreasureBgUrlMo() {
            return treasureBgUrlMo;
        }

        public String getTreasureBgUrlPc() {
            return treasureBgUrlPc;
        }

        public int getTreasureFansLevel() {
            return treasureFansLevel;
        }

        public int getTreasureGroupLevel() {
            return treasureGroupLevel;
        }

        public String getTreasureGroupMedalName() {
            return treasureGroupMedalName;
        }

        public int getTrueLoveLevel() {
            return trueLoveLevel;
        }

        public void setTreasureBgUrlMo(String treasureBgUrlMo) {
            this.treasureBgUrlMo = treasureBgUrlMo;
        }

        public void setTreasureBgUrlPc(String treasureBgUrlPc) {
            this.treasureBgUrlPc = treasureBgUrlPc;
        }

        public void setTreasureGroupMedalName(String treasureGroupMedalName) {
            this.treasureGroupMedalName = treasureGroupMedalName;
        }

        public void setTreasureFansLevel(int treasureFansLevel) {
            this.treasureFansLevel = treasureFansLevel;
        }

        public void setTreasureGroupLevel(int treasureGroupLevel) {
            this.treasureGroupLevel = treasureGroupLevel;
        }

        public void setTrueLoveLevel(int trueLoveLevel) {
            this.trueLoveLevel = trueLoveLevel;
        }

        @Override
        public String toString() {
            // Labels use the JSON key names rather than the field names, so logged output matches
            // the payload.
            return "TrueLoveGroupDTO{" +
                    "treasureBgUrlV2MO='" + treasureBgUrlMo + '\'' +
                    ", treasureBgUrlV2PC='" + treasureBgUrlPc + '\'' +
                    ", treasureFansLevelV2=" + treasureFansLevel +
                    ", treasureGroupLevelV2=" + treasureGroupLevel +
                    ", treasureGroupMedalName='" + treasureGroupMedalName + '\'' +
                    ", trueLoveLevel=" + trueLoveLevel +
                    '}';
        }
    }

    /**
     * uid is read as a long, so ids beyond the int range fit.
     */
    public static class UserChannelMemberMedalDTO {
        /**
         * uid : 0
         */

        @SerializedName("uid")
        public long uid;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "UserChannelMemberMedalDTO{" +
                    "uid=" + uid +
                    '}';
        }
    }

    /**
     * Holds one url string, null when the key is absent.
     */
    public static class UserLevelDTO {
        @SerializedName("url")
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }



        @Override
        public String toString() {
            return "UserLevelDTO{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * One nameplate entry with separate mobile and other sizes. JSON uses id and the spelling
     * high, which map to plateId and the height fields. Absent keys keep the defaults of 0 and
     * empty strings. For example, the sample with id 1, mobileWidth 168 and mobileHigh 105 leaves
     * url empty and width and height at 0.
     */
    public static class NamePlateData {
        @SerializedName("id")
        public int plateId = 0;
        @SerializedName("mobileUrl")
        public String mobileUrl = "";
        @SerializedName("mobileHigh")
        public int mobileHeight = 0;
        @SerializedName("mobileWidth")
        public int mobileWidth = 0;
        @SerializedName("url")
        public String url = "";
        @SerializedName("high")
        public int height = 0;
        @SerializedName("width")
        public int width = 0;

        public void setMobileUrl(String mobileUrl) {
            this.mobileUrl = mobileUrl;
        }

        public int getPlateId() {
            return plateId;
        }

        public int getMobileHeight() {
            return mobileHeight;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            // Prints the JSON key names id, mobileHigh and high instead of the field names.
            return "NamePlateData{" +
                    "id=" + plateId +
                    ", mobileUrl='" + mobileUrl + '\'' +
                    ", mobileHigh=" + mobileHeight +
                    ", mobileWidth=" + mobileWidth +
                    ", url='" + url + '\'' +
                    ", high=" + height +
                    ", width=" + width +
                    '}';
        }

        public int getHeight() {
            return height;
        }

        public void setPlateId(int plateId) {
            this.plateId = plateId;
        }

        public void setMobileHeight(int mobileHeight) {
            this.mobileHeight = mobileHeight;
        }

        public void setMobileWidth(int mobileWidth) {
            this.mobileWidth = mobileWidth;
        }

        public int getMobileWidth() {
            return mobileWidth;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }


}
