/*
 * Holds the data types and shared static state for the true-love and fan-group feature: per-user
 * true-love records decoded from the binary protocol, fan-group data built from string maps or
 * Parcels, and rank and member rows built from string maps. Static helpers check the current
 * channel's top-mic user against the cached records and the channel-link core, and record per-day
 * zan display in preferences as JSON keyed by the logged-in account. getUserData and the channel
 * checks read userDataMap, but no method here fills it, so callers must populate it before those
 * checks can return true.
 */
package com.garvato.core.businesstranport;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TrueLoveInfo {
    /**
     * Two uid-to-Boolean maps with no accessors here; callers read and write them directly.
     */
    public static Map<Long, Boolean> userFlagCache = new HashMap();
    public static Map<Long, Boolean> userFlagMap = new HashMap();

    /**
     * Static helpers over userDataMap and the per-account zan-display preference; nothing here
     * needs an instance.
     */
    public static class MyTrueLoveInfo {
        public static String cachedText = "";
        /**
         * The logged-in uid is appended to this prefix, so each account keeps its own JSON map
         * from target uid to the day zan was last shown.
         */
        public static final String todayShowZanKeyPrefix = "TRUE_LOVE_CURRENT_DATE_SHOW_ZAN_";
        public static Map<Long, Long> userTimeMap = new HashMap();
        /**
         * Keyed by Uint32, and lookups here pass a freshly built Uint32, so a match depends on
         * Uint32 equality by value rather than identity.
         */
        public static Map<Uint32, TrueLoveUserData> userDataMap = new HashMap();
        public static ArrayMap<String, TreasureGroupData> groupDataCache = new ArrayMap<>();
        public static ArrayMap<String, TreasureGroupData> groupDataMap = new ArrayMap<>();

        /**
         * Returns null when the map is null or empty, the uid is absent, or the uid maps to null;
         * hasUserData covers all three cases.
         */
        public static TrueLoveUserData getUserData(Uint32 uint32) {
            if (hasUserData(uint32)) {
                return userDataMap.get(uint32);
            }
            return null;
        }

        /**
         * A key that is present but mapped to null counts as absent, the same as a missing key.
         */
        public static boolean hasUserData(Uint32 uint32) {
            Map<Uint32, TrueLoveUserData> map = userDataMap;
            return (map == null || map.size() <= 0 || userDataMap.get(uint32) == null) ? false : true;
        }

        /**
         * Reads the current account's JSON map, looks up this uid's saved day and compares it with
         * today's yyyy-MM-dd string; for example, an entry saved on any earlier day differs as a
         * string and gives false.
         */
        public static boolean isTodayShowZan(long uid) {
            String key = todayShowZanKeyPrefix + String.valueOf(LoginUtil.getCurrentUid());
            String savedJson = CommonPref.getInstance().getString(key);
            if (MLog.isDebuggable3()) {
                MLog.debug("TrueLoveInfo", "isTodayShowZan " + savedJson);
            }
            // Nothing stored for this account means no uid has been marked yet, so the parser is
            // not called.
            if (savedJson == null) {
                return false;
            }
            Map dateMap = JsonParser.parseMap(savedJson, String.class, String.class);
            // Days are compared as formatted yyyy-MM-dd strings, so any stored value other than
            // today's string fails; old entries are not removed, only overwritten by
            // setTodayShowZan.
            String today = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
            String savedDate = (String) dateMap.get(String.valueOf(uid));
            if (savedDate != null) {
                return savedDate.equals(today);
            }
            return false;
        }

        /**
         * True only when the link core exists, the current top-mic uid has a cached record, and
         * that record matches the current channel through isUserInCurrentChannel.
         */
        public static boolean isTopMicTrueLoveActive() {
            IChannelLinkCore iChannelLinkCore = CoreFactory.getCore(IChannelLinkCore.class);
            if (iChannelLinkCore == null) {
                return false;
            }
            return getUserData(new Uint32(iChannelLinkCore.getCurrentTopMicId())) != null && isUserInCurrentChannel(new Uint32(iChannelLinkCore.getCurrentTopMicId()));
        }

        /**
         * Returns false when the link core or its current channel info is missing; otherwise
         * delegates to matchesUserChannel with the current top and sub channel ids.
         */
        public static boolean isUserInCurrentChannel(Uint32 uint32) {
            IChannelLinkCore iChannelLinkCore = CoreFactory.getCore(IChannelLinkCore.class);
            if (iChannelLinkCore == null || iChannelLinkCore.getCurrentChannelInfo() == null) {
                return false;
            }
            return matchesUserChannel(uint32, iChannelLinkCore.getCurrentChannelInfo().topSid, iChannelLinkCore.getCurrentChannelInfo().subSid);
        }

        /**
         * Compares the record's roomId with topSid and its channelId with subSid, and one match is
         * enough; for a record with roomId 100 and channelId 200, (100, 999) and (999, 200) both
         * give true, while (999, 999) gives false.
         */
        public static boolean matchesUserChannel(Uint32 uint32, long topSid, long subSid) {
            Map<Uint32, TrueLoveUserData> map = userDataMap;
            return (map == null || map.size() <= 0 || userDataMap.get(uint32) == null || (topSid != userDataMap.get(uint32).roomId.longValue() && subSid != userDataMap.get(uint32).channelId.longValue())) ? false : true;
        }

        /**
         * Read-modify-write on the same key isTodayShowZan reads: stamps today's date for this
         * uid, keeps the other uids' entries, and stores the whole map back as JSON.
         */
        public static void setTodayShowZan(long uid) {
            String key = todayShowZanKeyPrefix + String.valueOf(LoginUtil.getCurrentUid());
            String savedJson = CommonPref.getInstance().getString(key);
            if (MLog.isDebuggable3()) {
                MLog.debug("TrueLoveInfo", "setTodayShowZan " + savedJson);
            }
            // With nothing stored yet, starts from an empty map so the first call creates the JSON
            // for this account.
            Map dateMap = savedJson != null ? JsonParser.parseMap(savedJson, String.class, String.class) : new HashMap();
            dateMap.put(String.valueOf(uid), CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date()));
            CommonPref.getInstance().putString(key, JsonParser.toJson(dateMap));
        }
    }

    /**
     * One user's true-love record as read from the protocol; the level, day, room and channel
     * numbers are Uint32, and desc holds extra string pairs.
     */
    public static class TrueLoveUserData implements Marshallable {
        public static final String expireDateKey = "expire_date";
        /**
         * Every numeric field starts at zero, so a record that was never unmarshalled holds roomId
         * 0 and channelId 0 in matchesUserChannel.
         */
        public Uint32 level = new Uint32(0);
        public Uint32 leftDay = new Uint32(0);
        public Uint32 renewClick = new Uint32(0);
        public Uint32 roomId = new Uint32(0);
        public Uint32 channelId = new Uint32(0);
        public Map<String, String> desc = new HashMap();

        @Override
        public void marshall(Pack pack) {
        }

        @Override
        public String toString() {
            return "TrueLoveUserData{level=" + this.level + ", leftday=" + this.leftDay + ", xufeiClick=" + this.renewClick + ", roomid=" + this.roomId + ", cid=" + this.channelId + ", desc=" + this.desc + '}';
        }

        /**
         * Reads five Uint32 values and then a string map in fixed order; this order must match the
         * sender's layout, or every following field would take the wrong value.
         */
        @Override
        public void unmarshall(Unpack unpack) {
            this.level = unpack.popUint32();
            this.leftDay = unpack.popUint32();
            this.renewClick = unpack.popUint32();
            this.roomId = unpack.popUint32();
            this.channelId = unpack.popUint32();
            // Entries are added to the existing desc map, which is empty for a newly built
            // instance.
            UnmarshalContainer.unmarshalMapStringString(unpack, this.desc);
        }
    }

    /**
     * Fan-group data for a user, built either from a server string map or from a Parcel; the two
     * paths fill different sets of fields.
     */
    public static class TreasureGroupData implements Parcelable {
        /**
         * Standard Parcelable factory; createFromParcel goes through the Parcel constructor, so it
         * restores only the fields writeToParcel writes.
         */
        public static final Creator<TreasureGroupData> CREATOR = new Creator<TreasureGroupData>() {
            @Override
            public TreasureGroupData createFromParcel(Parcel parcel) {
                return new TreasureGroupData(parcel);
            }

            @Override
            public TreasureGroupData[] newArray(int size) {
                return new TreasureGroupData[size];
            }
        };
        public String bgLevel = "";
        public String dressAnchorid;
        public String endTime;
        public String fstGift;
        public String fstLogin;
        public long groupRank;
        public int groupLevel;
        public String groupNick = "";
        public String groupMedalName = "";
        public String groupPic;
        public boolean isCBA;
        public long maxLevel;
        public String nick = "";
        public String notice;
        public String joinTime;
        public long nextLevel;
        public long numb;
        public long result;
        public String tloveMode = "0";
        public long scoreRank;
        public String actualMedal = "", actualFansLevel = "";
        public long score, usrRank, uid, aid, vitality;
        public String v5fansLv = "";
        public String v5fallscore = "";
        public String v5fansMURLm = "";
        public String v5fansMURLp = "";
        public String v5duanweiLv = "";
        public String showDuanweiLevel = "";
        public String pcDwAnMedalUrl = "";
        public String pcDwAnBkPicUrl = "";
        public String customMedal = "0";
        public String v8fansMURLp = "";
        public String v8fansMURLm = "";
        public int v8fansMURLHm;
        public int v8fansMURLWm;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes exactly 18 fields in a fixed order, from result through usrRank; the other fields
         * are not written, so after a round trip they hold their initial values, such as nick as
         * "" and tloveMode as "0", and dressAnchorid as null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(this.result);
            parcel.writeLong(this.uid);
            parcel.writeString(this.groupNick);
            parcel.writeInt(this.groupLevel);
            parcel.writeString(this.groupMedalName);
            parcel.writeLong(this.vitality);
            parcel.writeLong(this.nextLevel);
            parcel.writeLong(this.maxLevel);
            parcel.writeLong(this.numb);
            parcel.writeLong(this.aid);
            parcel.writeString(this.notice);
            parcel.writeString(this.groupPic);
            parcel.writeLong(this.score);
            parcel.writeLong(this.groupRank);
            parcel.writeString(this.joinTime);
            parcel.writeLong(this.scoreRank);
            parcel.writeString(this.endTime);
            parcel.writeLong(this.usrRank);
        }

        /**
         * Copies each key only when it is present with a non-null value, so missing keys keep the
         * field's initial value; a null or empty map leaves everything at its defaults. result and
         * uid are never set here, and several keys differ from the field names, such as fstlogin,
         * bglevel and v5fansMURL_m.
         */
        public TreasureGroupData(Map<String, String> map) {
            this.isCBA = false;
            if (!FP.isNullOrEmpty(map)) {
                if (map.get("groupNick") != null) {
                    this.groupNick = map.get("groupNick");
                }
                if (map.get("groupLevel") != null) {
                    // Numeric values go through StringUtils.safeParseInt or safeParseLong rather
                    // than Integer or Long parsing.
                    this.groupLevel = StringUtils.safeParseInt(map.get("groupLevel"));
                }
                if (map.get("groupMedalName") != null) {
                    this.groupMedalName = map.get("groupMedalName");
                }
                if (map.get("vitality") != null) {
                    this.vitality = StringUtils.safeParseLong(map.get("vitality"));
                }
                if (map.get("nextLevel") != null) {
                    this.nextLevel = StringUtils.safeParseLong(map.get("nextLevel"));
                }
                if (map.get("maxLevel") != null) {
                    this.maxLevel = StringUtils.safeParseLong(map.get("maxLevel"));
                }
                if (map.get("notice") != null) {
                    this.notice = map.get("notice");
                }
                if (map.get("groupPic") != null) {
                    this.groupPic = map.get("groupPic");
                }
                if (map.get("groupRank") != null) {
                    this.groupRank = StringUtils.safeParseLong(map.get("groupRank"));
                }
                if (map.get("joinTime") != null) {
                    this.joinTime = map.get("joinTime");
                }
                if (map.get("scoreRank") != null) {
                    this.scoreRank = StringUtils.safeParseLong(map.get("scoreRank"));
                }
                if (map.get("endTime") != null) {
                    this.endTime = map.get("endTime");
                }
                if (map.get("aid") != null) {
                    this.aid = StringUtils.safeParseLong(map.get("aid"));
                }
                if (map.get("numb") != null) {
                    this.numb = StringUtils.safeParseLong(map.get("numb"));
                }
                if (map.get("score") != null) {
                    this.score = StringUtils.safeParseLong(map.get("score"));
                }
                if (map.get("usrRank") != null) {
                    this.usrRank = StringUtils.safeParseLong(map.get("usrRank"));
                }
                if (map.get("fstlogin") != null) {
                    this.fstLogin = map.get("fstlogin");
                }
                if (map.get("fstgift") != null) {
                    this.fstGift = map.get("fstgift");
                }
                if (map.get("bglevel") != null) {
                    this.bgLevel = map.get("bglevel");
                }
                if (map.get("actualMedal") != null) {
                    this.actualMedal = map.get("actualMedal");
                }
                if (map.get("actualFansLevel") != null) {
                    this.actualFansLevel = map.get("actualFansLevel");
                }
                // isCBA becomes true only when anchor_type parses to exactly 1; for example "1"
                // gives true and "2" gives false, and with no key it stays false.
                if (map.get("anchor_type") != null) {
                    this.isCBA = 1 == StringUtils.safeParseInt(map.get("anchor_type"));
                }
                if (map.get("v5fansLv") != null) {
                    this.v5fansLv = map.get("v5fansLv");
                }
                if (map.get("v5fansMURL_m") != null) {
                    this.v5fansMURLm = map.get("v5fansMURL_m");
                }
                if (map.get("v5fansMURL_p") != null) {
                    this.v5fansMURLp = map.get("v5fansMURL_p");
                }
                if (map.get("v5duanweiLv") != null) {
                    this.v5duanweiLv = map.get("v5duanweiLv");
                }
                if (map.get("show_duanwei_level") != null) {
                    this.showDuanweiLevel = map.get("show_duanwei_level");
                }
                if (map.get("pc_dw_an_medal_url") != null) {
                    this.pcDwAnMedalUrl = map.get("pc_dw_an_medal_url");
                }
                if (map.get("pc_dw_an_bk_pic_url") != null) {
                    this.pcDwAnBkPicUrl = map.get("pc_dw_an_bk_pic_url");
                }
                if (map.get("nick") != null) {
                    this.nick = map.get("nick");
                }
                if (map.get("dressAnchorid") != null) {
                    this.dressAnchorid = map.get("dressAnchorid");
                }
                if (map.get("v8fansMURL_m") != null) {
                    this.v8fansMURLm = map.get("v8fansMURL_m");
                }
                // The key v8fansMURLW_m fills v8fansMURLWm and v8fansMURLH_m fills v8fansMURLHm;
                // in the key the letter sits before _m.
                if (map.get("v8fansMURLW_m") != null) {
                    this.v8fansMURLWm = StringUtils.safeParseInt(map.get("v8fansMURLW_m"));
                }
                if (map.get("v8fansMURLH_m") != null) {
                    this.v8fansMURLHm = StringUtils.safeParseInt(map.get("v8fansMURLH_m"));
                }
                if (map.get("v8fansMURL_p") != null) {
                    this.v8fansMURLp = map.get("v8fansMURL_p");
                }
                if (map.get("v8fansMURL_p") != null) {
                    this.v8fansMURLp = map.get("v8fansMURL_p");
                }
                if (map.get("customMedal") != null) {
                    this.customMedal = map.get("customMedal");
                }
                if (map.get("tloveMode") != null) {
                    this.tloveMode = map.get("tloveMode");
                }
            }
        }

        @Override
        public String toString() {
            return "TreasureGroupData{result=" + this.result + ", uid=" + this.uid + ", groupNick='" + this.groupNick + '\'' + ", groupLevel=" + this.groupLevel + ", groupMedalName='" + this.groupMedalName + '\'' + ", vitality=" + this.vitality + ", nextLevel=" + this.nextLevel + ", maxLevel=" + this.maxLevel + ", numb=" + this.numb + ", aid=" + this.aid + ", notice='" + this.notice + '\'' + ", groupPic='" + this.groupPic + '\'' + ", score=" + this.score + ", groupRank=" + this.groupRank + ", joinTime='" + this.joinTime + '\'' + ", scoreRank=" + this.scoreRank + ", endTime='" + this.endTime + '\'' + ", usrRank=" + this.usrRank + ", fstLogin='" + this.fstLogin + '\'' + ", fstGift='" + this.fstGift + '\'' + ", bgLevel='" + this.bgLevel + '\'' + ", v5fansLv='" + this.v5fansLv + '\'' + ", v5fallscore='" + this.v5fallscore + '\'' + ", v5fansMURLm='" + this.v5fansMURLm + '\'' + ", v5fansMURLp='" + this.v5fansMURLp + '\'' + ", v5duanweiLv='" + this.v5duanweiLv + '\'' + ", showDuanweiLevel='" + this.showDuanweiLevel + '\'' + ", pcDwAnMedalUrl='" + this.pcDwAnMedalUrl + '\'' + ", pcDwAnBkPicUrl='" + this.pcDwAnBkPicUrl + '\'' + ", nick='" + this.nick + '\'' + ", dressAnchorid='" + this.dressAnchorid + '\'' + ", actualMedal='" + this.actualMedal + '\'' + ", actualFansLevel='" + this.actualFansLevel + '\'' + ", v8fansMURL_m='" + this.v8fansMURLm + '\'' + ", v8fansMURLm='" + this.v8fansMURLHm + '\'' + ", v8fansMURWm='" + this.v8fansMURLWm + '\'' + ", v8fansMURL_p='" + this.v8fansMURLp + '\'' + ", isCBA=" + this.isCBA + '}';
        }

        /**
         * Reads the same 18 fields in the same order writeToParcel writes them, so any change to
         * one method must be mirrored in the other.
         */
        public TreasureGroupData(Parcel parcel) {
            this.isCBA = false;
            this.result = parcel.readLong();
            this.uid = parcel.readLong();
            this.groupNick = parcel.readString();
            this.groupLevel = parcel.readInt();
            this.groupMedalName = parcel.readString();
            this.vitality = parcel.readLong();
            this.nextLevel = parcel.readLong();
            this.maxLevel = parcel.readLong();
            this.numb = parcel.readLong();
            this.aid = parcel.readLong();
            this.notice = parcel.readString();
            this.groupPic = parcel.readString();
            this.score = parcel.readLong();
            this.groupRank = parcel.readLong();
            this.joinTime = parcel.readString();
            this.scoreRank = parcel.readLong();
            this.endTime = parcel.readString();
            this.usrRank = parcel.readLong();
        }
    }

    /**
     * One row of a group rank list; rank is kept as the raw string, and the no-argument
     * constructor leaves every field null or zero.
     */
    public static class TreasureGroupRankInfo {
        public long anchorId;
        public String anchorNick;
        public long numb;
        public String key;
        public String rank;
        public String groupName;
        public String medalId;
        public String medalName;
        public long vitality;
        public int level;
        public String cardPic;

        @Override
        public String toString() {
            return "TreasureGroupRankInfo{key='" + this.key + '\'' + ", rank='" + this.rank + '\'' + ", groupname='" + this.groupName + '\'' + ", medalid='" + this.medalId + '\'' + ", medalname='" + this.medalName + '\'' + ", numb=" + this.numb + ", vitality='" + this.vitality + '\'' + ", level='" + this.level + '\'' + ", anchorid=" + this.anchorId + ", anchor_nick=" + this.anchorNick + ", cardpic='" + this.cardPic + '\'' + '}';
        }

        public TreasureGroupRankInfo() {
        }

        /**
         * Reads lowercase or underscored keys such as groupname, medalid, cardpic and anchor_nick,
         * parses numb, vitality, level and anchorId as numbers, and leaves any missing key at its
         * default.
         */
        public TreasureGroupRankInfo(Map<String, String> map) {
            if (!FP.isNullOrEmpty(map)) {
                if (map.get("key") != null) {
                    this.key = map.get("key");
                }
                if (map.get("rank") != null) {
                    this.rank = map.get("rank");
                }
                if (map.get("groupname") != null) {
                    this.groupName = map.get("groupname");
                }
                if (map.get("medalid") != null) {
                    this.medalId = map.get("medalid");
                }
                if (map.get("medalname") != null) {
                    this.medalName = map.get("medalname");
                }
                if (map.get("numb") != null) {
                    this.numb = StringUtils.safeParseLong(map.get("numb"));
                }
                if (map.get("vitality") != null) {
                    this.vitality = StringUtils.safeParseLong(map.get("vitality"));
                }
                if (map.get("level") != null) {
                    this.level = StringUtils.safeParseInt(map.get("level"));
                }
                if (map.get("cardpic") != null) {
                    this.cardPic = map.get("cardpic");
                }
                if (map.get("anchorid") != null) {
                    this.anchorId = StringUtils.safeParseLong(map.get("anchorid"));
                }
                if (map.get("anchor_nick") != null) {
                    this.anchorNick = map.get("anchor_nick");
                }
            }
        }
    }

    /**
     * One member row; only uid is parsed as a number, while rank and score stay strings exactly as
     * received.
     */
    public static class TreasureGroupUserInfo {
        public long uid;
        public String key;
        public String rank;
        public String nick;
        public String score;
        public String icon;

        @Override
        public String toString() {
            return "TreasureGroupRankInfo{key='" + this.key + '\'' + ", rank='" + this.rank + '\'' + ", uid=" + this.uid + ", nick='" + this.nick + '\'' + ", score='" + this.score + '\'' + ", icon='" + this.icon + '\'' + '}';
        }

        public TreasureGroupUserInfo() {
        }

        public TreasureGroupUserInfo(Map<String, String> map) {
            if (!FP.isNullOrEmpty(map)) {
                if (map.get("key") != null) {
                    this.key = map.get("key");
                }
                if (map.get("rank") != null) {
                    this.rank = map.get("rank");
                }
                if (map.get("uid") != null) {
                    this.uid = StringUtils.safeParseLong(map.get("uid"));
                }
                if (map.get("nick") != null) {
                    this.nick = map.get("nick");
                }
                if (map.get("score") != null) {
                    this.score = map.get("score");
                }
                if (map.get("icon") != null) {
                    this.icon = map.get("icon");
                }
            }
        }
    }

    /**
     * True when the link core exists and the current top-mic id equals the logged-in uid; the core
     * is fetched twice, once for the null check and once for the id.
     */
    public static boolean isCurrentTopMic() {
        return CoreFactory.getCore(IChannelLinkCore.class) != null && CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId() == LoginUtil.getCurrentUid();
    }

    /**
     * Looks up the top-mic user's profile through IProfileCore and requires its roomIdLong to
     * equal the current channel's topSid; a missing link core, profile or channel info gives
     * false.
     */
    public static boolean isTopMicInTopSid() {
        IChannelLinkCore iChannelLinkCore = CoreFactory.getCore(IChannelLinkCore.class);
        if (iChannelLinkCore == null) {
            return false;
        }
        EntUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(iChannelLinkCore.getCurrentTopMicId());
        if (userInfo == null || iChannelLinkCore.getCurrentChannelInfo() == null || userInfo.roomIdLong != iChannelLinkCore.getCurrentChannelInfo().topSid) {
            return false;
        }
        return true;
    }
}
