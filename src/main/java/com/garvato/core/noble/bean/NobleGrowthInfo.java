/*
 * Holds one user's noble growth card: level, honour progress, expiry times, and the images,
 * channel ids and flags used to show it. The response constructor copies the fixed numeric fields
 * from a PMobNobelGrowupCardRsp, then fills the rest from the response's string extend map, one
 * key at a time and only where that key is present. Numbers are parsed from strings, and flags are
 * true only for the string "1". For the logged-in user's own card, the nickname comes from the
 * local user core instead of the map. reset clears most fields back to zero, false or empty
 * strings.
 */
package com.garvato.core.noble.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.user.IUserCore;

import java.util.Map;

/**
 * 贵族信息体
 */
public class NobleGrowthInfo extends BroadCastEntity {

    /**
     * uid through levelUpgradeType are copied straight from the response's own fields, so the
     * response constructor needs every one of those fields to be non-null.
     */
    public long uid;
    public int nobleLevel;
    public long honourLevel;
    public long curHonour;
    public long goalHonour;
    public long nobleEndTime;
    public long imageId;
    public long vipType;
    public long nobleUnvalidTime;
    public long hasHonourCap;
    public long levelUpgradeType;

    /**
     * From nick onward, fields are filled from the extend map; a missing key or a null value
     * leaves the field at its default, which is null for strings on a new instance.
     */
    public String nick;
    public String sex;
    public String upgradeTime;
    public String cardImgUri;
    public String upgradeGifUri; //进阶GIF
    public String upgradePngUri; //进阶PNG
    public String upgradeHalfUri;
    public String headUrl;
    public long voucherNum;
    public int    showGif;
    public long   topcid;
    public long   subcid;
    public long   shortCid;
    public long   showGifCD; // show gif cd.
    public long   showFengdingTime;
    public boolean isFengDingUp;
    public String chatFaceUrl; //facode url
    public String jifen;
    public boolean hasSeat;
    /**
     * Gson reads this from the JSON key portriat_url, the same key the response constructor looks
     * up in the extend map.
     */
    @SerializedName("portriat_url")
    public String portriatUrl;
    /**
     * Only Gson's background_url key fills this; neither constructor nor reset touches it.
     */
    @SerializedName("background_url")
    public String backgroundUrl;
    public int actNobleType;
    public int actNobleWarnExp;
    public int renewTipType; //续费到期提示类型

    public int ticketPercent;//特权占比
    /**
     * Set only by the response constructor, true when renewTipType parses to 4.
     */
    public boolean isRedDiamondDue;//钻石到期，红点
    public int toUnvalidTime;//贵族到期时间
    public long curLevelHonour; //当前等级荣耀积分
    public boolean isNobleFirst; //是否第一次成为贵族

    /**
     * Every field except isRedDiamondDue keeps the Java default, so strings start as null rather
     * than empty.
     */
    public NobleGrowthInfo() {
        isRedDiamondDue = false;
    }

    /**
     * Strings become empty rather than null, so a reset instance differs from a new one in its
     * string fields. shortCid, showFengdingTime, backgroundUrl, actNobleType, actNobleWarnExp and
     * toUnvalidTime are not touched and keep their values.
     */
    public void reset() {
        uid = 0;
        nobleLevel = 0;
        honourLevel = 0;
        curHonour = 0;
        goalHonour = 0;
        nobleEndTime = 0;
        imageId = 0;
        vipType = 0;
        nobleUnvalidTime = 0;
        hasHonourCap = 0;
        levelUpgradeType = 0;
        nick = "";
        sex = "";
        upgradeTime = "";
        cardImgUri = "";
        upgradeGifUri = "";
        upgradePngUri = "";
        upgradeHalfUri = "";
        headUrl = "";
        topcid = 0;
        subcid = 0;
        voucherNum = 0;
        showGif = 0;
        isFengDingUp = false;
        showGifCD = 0;
        chatFaceUrl = "";
        jifen = "";
        hasSeat = false;
        portriatUrl = "";
        isRedDiamondDue = false;
        renewTipType = 0;
        ticketPercent = 0;
        curLevelHonour = 0;
        isNobleFirst = false;
    }

    @Override
    public String toString() {
        // Log text only: some labels differ from the field names (nobelLevel, upgradeHalUri,
        // portriat_url). Fields such as shortCid, renewTipType, ticketPercent and curLevelHonour
        // are not printed.
        return "NobleGrowthInfo{" +
                "uid=" + uid +
                ", nobelLevel=" + nobleLevel +
                ", honourLevel=" + honourLevel +
                ", curHonour=" + curHonour +
                ", goalHonour=" + goalHonour +
                ", nobleEndTime=" + nobleEndTime +
                ", imageId=" + imageId +
                ", vipType=" + vipType +
                ", nobleUnvalidTime=" + nobleUnvalidTime +
                ", hasHonourCap=" + hasHonourCap +
                ", levelUpgradeType=" + levelUpgradeType +
                ", nick='" + nick + '\'' +
                ", sex='" + sex + '\'' +
                ", upgradeTime='" + upgradeTime + '\'' +
                ", cardImgUri='" + cardImgUri + '\'' +
                ", upgradeGifUri='" + upgradeGifUri + '\'' +
                ", upgradePngUri='" + upgradePngUri + '\'' +
                ", upgradeHalUri='" + upgradeHalfUri + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", voucherNum=" + voucherNum +
                ", showGif=" + showGif +
                ", topcid=" + topcid +
                ", subcid=" + subcid +
                ", showGifCD=" + showGifCD +
                ", isFengDingUp=" + isFengDingUp +
                ", chatFaceUrl=" + chatFaceUrl +
                ", jifen=" + jifen +
                ", hasSeat=" + hasSeat +
                ", portriat_url=" + portriatUrl +
                ", isRedDiamondDue=" + isRedDiamondDue +
                '}';
    }

    /**
     * A null response or a null numeric field throws NullPointerException. A null extend map only
     * leaves the map-based fields at their defaults, although nick can still come from the user
     * core.
     */
    public NobleGrowthInfo(NobleProtocol.PMobNobelGrowupCardRsp response) {
        isRedDiamondDue = false;
        this.uid = response.uid.longValue();
        // Only the level is narrowed to int; the other numeric fields stay long.
        this.nobleLevel = response.nobelLevel.intValue();
        this.honourLevel = response.honourLevel.longValue();
        this.curHonour = response.curHonour.longValue();
        this.goalHonour = response.goalHonour.longValue();
        this.nobleEndTime = response.nobleEndTime.longValue();
        this.imageId = response.imageId.longValue();
        this.vipType = response.vipType.longValue();
        this.nobleUnvalidTime = response.nobleUnvalidTime.longValue();
        this.hasHonourCap = response.hasHonourCap.longValue();
        this.levelUpgradeType = response.levelUpgradeType.longValue();
        // The map nickname is set first so that the next step can override it.
        if (response.extend != null && response.extend.get("nick") != null) {
            this.nick = response.extend.get("nick");
        }
        // For the logged-in user's own card, the locally held nickname replaces the map's. If that
        // user info is not loaded, the map value, or null, stays.
        if (this.uid == LoginUtil.getCurrentUid()
                && CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null) {
            this.nick = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
        }
        if (response.extend != null && response.extend.get("sex") != null) {
            this.sex = response.extend.get("sex");
        }
        if (response.extend != null && response.extend.get("upgradeTime") != null) {
            this.upgradeTime = response.extend.get("upgradeTime");
        }
        if (response.extend != null && response.extend.get("cardImgUri") != null) {
            this.cardImgUri = response.extend.get("cardImgUri");
        }
        if (response.extend != null && response.extend.get("upgradeGifUri") != null) {
            this.upgradeGifUri = response.extend.get("upgradeGifUri");
        }
        if (response.extend != null && response.extend.get("upgradePngUri") != null) {
            this.upgradePngUri = response.extend.get("upgradePngUri");
        }
        if (response.extend != null && response.extend.get("upgradeHalfUri") != null) {
            this.upgradeHalfUri = response.extend.get("upgradeHalfUri");
        }
        if (response.extend != null && response.extend.get("headUrl") != null) {
            this.headUrl = response.extend.get("headUrl");
        }
        if (response.extend != null && response.extend.get("voucherNum") != null) {
            // Numeric extend values arrive as strings and go through the StringUtils parsers, so
            // results for non-numeric text come from that helper.
            this.voucherNum = StringUtils.safeParseLong(response.extend.get("voucherNum"));
        }
        if (response.extend != null && response.extend.get("showGif") != null) {
            this.showGif = StringUtils.safeParseInt(response.extend.get("showGif"));
        }
        if (response.extend != null && response.extend.get("topcid") != null) {
            this.topcid = StringUtils.safeParseLong(response.extend.get("topcid"));
        }
        if (response.extend != null && response.extend.get("subcid") != null) {
            this.subcid = StringUtils.safeParseLong(response.extend.get("subcid"));
        }
        if (response.extend != null && response.extend.get("shortCid") != null) {
            this.shortCid = StringUtils.safeParseLong(response.extend.get("shortCid"));
        }
        if (response.extend != null && response.extend.get("showGifCD") != null) {
            this.showGifCD = StringUtils.safeParseLong(response.extend.get("showGifCD"));
        }
        if (response.extend != null && response.extend.get("showFengdingTime") != null) {
            this.showFengdingTime = StringUtils.safeParseLong(response.extend.get("showFengdingTime"));
        }
        if (response.extend != null && response.extend.get("isFengDingUp") != null) {
            // Only the exact string "1" gives true; "true", "01" or " 1" give false, and the same
            // holds for the other "1" checks below.
            this.isFengDingUp = "1".equals(response.extend.get("isFengDingUp"));
        }
        // Read from the key chatFaceUrl2, not chatFaceUrl.
        if (response.extend != null && response.extend.get("chatFaceUrl2") != null) {
            this.chatFaceUrl = response.extend.get("chatFaceUrl2");
        }
        if (response.extend != null && response.extend.get("jifen") != null) {
            this.jifen = response.extend.get("jifen");
        }
        if (response.extend != null && response.extend.get("hasSeat") != null) {
            this.hasSeat = "1".equals(response.extend.get("hasSeat"));
        }
        if (response.extend != null && response.extend.get("portriat_url") != null) {
            this.portriatUrl = response.extend.get("portriat_url");
        }
        if (response.extend != null && response.extend.get("actNobleType") != null) {
            this.actNobleType = StringUtils.safeParseInt(response.extend.get("actNobleType"));
        }
        if (response.extend != null && response.extend.get("actNobleWarnExp") != null) {
            this.actNobleWarnExp = StringUtils.safeParseInt(response.extend.get("actNobleWarnExp"));
        }
        // renewTipType is parsed twice: here to set the red-dot flag, and below to keep the raw
        // number. For example, "4" gives isRedDiamondDue true and renewTipType 4, while "2" gives
        // false and 2.
        if (response.extend != null && response.extend.get("renewTipType") != null) {
            this.isRedDiamondDue = StringUtils.safeParseInt(response.extend.get("renewTipType")) == 4;
        }
        if (response.extend != null && response.extend.get("renewTipType") != null) {
            this.renewTipType = StringUtils.safeParseInt(response.extend.get("renewTipType"));
        }
        if (response.extend != null && response.extend.get("ticketPercent") != null) {
            this.ticketPercent = StringUtils.safeParseInt(response.extend.get("ticketPercent"));
        }
        if (response.extend != null && response.extend.get("toUnvalidTime") != null) {
            // Parsed as int, while most other time values here are long.
            this.toUnvalidTime = StringUtils.safeParseInt(response.extend.get("toUnvalidTime"));
        }
        if (response.extend != null && response.extend.get("curLevelHonour") != null) {
            this.curLevelHonour = StringUtils.safeParseLong(response.extend.get("curLevelHonour"));
        }
        if (response.extend != null && response.extend.get("isNobleFirst") != null) {
            this.isNobleFirst = "1".equals(response.extend.get("isNobleFirst"));
        }
    }
}
