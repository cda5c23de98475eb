/*
 * Holds the noble, true-love and related web-page model: several plain data holders filled from
 * NobleProtocol messages, level and mode constants, page address fields, and static shared state
 * such as the current user's growth card and several growth-card lists. The builder methods turn a
 * WebEntry plus presenter, channel and user ids into a page address by picking a base address from
 * the entry's ordinal and appending query parameters. The status helpers read the shared
 * userGrowthInfo, so their answers depend on whatever code last assigned or filled that object.
 */
package com.garvato.core.noble;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.Urls;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.user.IUserCore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class EntIdentity {

    /**
     * The URL builders below switch on ordinal() rather than on the constants, so the position of
     * each constant is part of the contract. Inserting, removing or reordering a constant silently
     * changes which address an entry maps to. For example, ture_love_new_web is ordinal 13 and
     * task_list_web is ordinal 16.
     */
    static public enum WebEntry{
        profile,
        channelNobleOpen,
        channelNobleRecharge,
        channelTrueLoveOpen,
        channelTrueLoveRecharge,
        moreItemNobleSet,
        moreItemNobleGrowup,
        noble_grow_acount,
        open_noble,
        truelove_introduce,
        moreItemNolbeGrowupHistory,
        noble_center,
        lamp_web,
        ture_love_new_web,
        star_task_web,
        recharge_task_web,
        task_list_web,
        true_love_person_center_web,
        true_love_person_fans_web,
        week_task_reward_web,
        task_shop_web,

        first_recharge,

        //在线商城
        online_business_portait,
        online_business_landspace


        ;

    };

    /**
     * Honour-card data decoded from a PMobNobelCardHonour message. The fixed fields come from the
     * message itself, and the optional fields come from its string extend map.
     */
    static public class NobelCardHonour {
        @Override
        public String toString()
        {
            return "NobelCardHonour{"
                    + "type=" + type
                    + ", myuid=" + myUid
                    + ", honour=" + honour
                    + ", hasHonourCap=" + hasHonourCap
                    + ", showTime=" + showTime
                    + ", source='" + source + '\''
                    + ", presentid='" + presentId + '\''
                    + '}';
        }
        /**
         * Stays -1 when the message-based constructor receives null, so -1 marks a card that was
         * never filled.
         */
        public int type = -1;
        public long myUid = 0L;
        public long honour = 0L;
        public boolean hasHonourCap = false;
        public long showTime;
        public String source;
        public String presentId;

        public NobelCardHonour() {
        }

        /**
         * A null message leaves every field at its default. A non-null message must have non-null
         * type, myUid and honour wrappers and a non-null extend map, because these are
         * dereferenced without checks.
         */
        public NobelCardHonour(NobleProtocol.PMobNobelCardHonour honourInfo) {
            if (honourInfo != null) {
                this.type = honourInfo.type.intValue();
                this.myUid = honourInfo.myUid.longValue();
                this.honour = honourInfo.honour.longValue();

                // Only the exact string "1" gives true. Any other present value gives false, and
                // an absent key keeps the default false. The same pattern applies to the other
                // extend keys: an absent key keeps the field's current value instead of
                // overwriting it.
                if(honourInfo.extend.get("hasHonourCap") != null)
                    this.hasHonourCap = "1".equals(honourInfo.extend.get("hasHonourCap"));
                if(honourInfo.extend.get("showTime") != null)
                    this.showTime = StringUtils.safeParseLong(honourInfo.extend.get("showTime"));
                if(honourInfo.extend.get("source") != null)
                    this.source = honourInfo.extend.get("source");
                if(honourInfo.extend.get("presentid") != null)
                    this.presentId = honourInfo.extend.get("presentid");
            }
        }
    }

    /**
     * Growth-card data for one user, decoded from a PMobNobelGrowupCardRsp. The typed message
     * fields map directly onto the first group of fields, and everything else is read from the
     * string extend map by key.
     */
    static public class NobleGrowthInfo{
        @Override
        public String toString()
        {
            return "NobleGrowthInfo{"
                    + "uid=" + uid
                    + ", nobelLevel=" + nobleLevel
                    + ", honourLevel=" + honourLevel
                    + ", curHonour=" + curHonour
                    + ", goalHonour=" + goalHonour
                    + ", nobleEndTime=" + nobleEndTime
                    + ", imageId=" + imageId
                    + ", vipType=" + vipType
                    + ", nobleUnvalidTime=" + nobleUnvalidTime
                    + ", hasHonourCap=" + hasHonourCap
                    + ", levelUpgradeType=" + levelUpgradeType
                    + ", nick='" + nick + '\''
                    + ", sex='" + sex + '\''
                    + ", upgradeTime='" + upgradeTime + '\''
                    + ", cardImgUri='" + cardImgUri + '\''
                    + ", upgradeGifUri='" + upgradeGifUri + '\''
                    + ", upgradePngUri='" + upgradePngUri + '\''
                    + ", upgradeHalUri='" + upgradeHalUri + '\''
                    + ", headUrl='" + headUrl + '\''
                    + ", voucherNum=" + voucherNum
                    + ", showGif=" + showGif
                    + ", topcid=" + topCid
                    + ", subcid=" + subCid
                    + ", showGifCD=" + showGifCd
                    + ", isFengDingUp=" + isFengDingUp
                    + ", chatFaceUrl=" + chatFaceUrl
                    + ", jifen=" + jifen
                    + ", hasSeat=" + hasSeat
                    + ", portriat_url=" + portriatUrl
                    + ", isRedDiamondDue=" + isRedDiamondDue
                    + '}';
        }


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
        public String nick;
        public String sex;
        public String upgradeTime;
        public String cardImgUri;
        public String upgradeGifUri;
        public String upgradePngUri;
        public String upgradeHalUri;
        public String headUrl;

        public long voucherNum;
        public int showGif;
        public long topCid;
        public long subCid;
        public long shortCid;
        public long showGifCd;
        public long showFengdingTime;
        public boolean isFengDingUp;
        public String chatFaceUrl;
        public String jifen;
        public boolean hasSeat;
        public String portriatUrl;
        /**
         * Set again in the no-arg constructor and in reset(). In the message constructor it is
         * derived from renewTipType.
         */
        public boolean isRedDiamondDue = false;

        public int actNobleType;
        public int actNobleWarnExp;
        public int renewTipType;
        public int ticketPercent;
        public int toUnvalidTime;
        public String extraInfo;
        public String icon;
        public long curLevelHonour;
        public boolean isNobleFirst;

        /**
         * Leaves strings null and numbers zero. This differs from reset(), which sets the string
         * fields to empty strings.
         */
        public NobleGrowthInfo(){
            isRedDiamondDue = false;
        }

        /**
         * Clears the card back to zero, false or empty values so the shared instance can be
         * reused. Only the fields listed here are cleared: shortCid, showFengdingTime,
         * actNobleType, actNobleWarnExp, toUnvalidTime, extraInfo and icon keep their previous
         * values.
         */
        public void reset() {
            uid = 0;
            nobleLevel = 0;
            honourLevel = 0;
            curHonour =  0;
            goalHonour = 0;
            nobleEndTime = 0;
            imageId = 0;
            vipType = 0;
            nobleUnvalidTime =  0;
            hasHonourCap = 0;
            levelUpgradeType = 0;
            nick = "";
            sex = "";
            upgradeTime = "";
            cardImgUri = "";
            upgradeGifUri = "";
            upgradePngUri = "";
            upgradeHalUri = "";
            headUrl = "";
            topCid = 0;
            subCid = 0;
            voucherNum = 0;
            showGif = 0;
            isFengDingUp = false;
            showGifCd = 0;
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

        /**
         * The response and its typed numeric wrappers must be non-null, because they are copied
         * unconditionally. The extend map may be null, in which case every extend-backed field
         * keeps its default: null for strings, 0 for numbers and false for booleans.
         */
        public NobleGrowthInfo(NobleProtocol.PMobNobelGrowupCardRsp response){
            uid = response.uid.longValue();
            nobleLevel = response.nobelLevel.intValue();
            honourLevel = response.honourLevel.longValue();
            curHonour =  response.curHonour.longValue();
            goalHonour = response.goalHonour.longValue();
            nobleEndTime = response.nobleEndTime.longValue();
            imageId = response.imageId.longValue();
            vipType = response.vipType.longValue();
            nobleUnvalidTime =  response.nobleUnvalidTime.longValue();
            hasHonourCap = response.hasHonourCap.longValue();
            levelUpgradeType = response.levelUpgradeType.longValue();
            if( response.extend != null && response.extend.get("nick") != null ){
                nick = response.extend.get("nick");
            }
            // For the logged-in user this overrides the nick from extend with the local user-info
            // nickname, but only when the user core has current info. Otherwise the extend value,
            // or null, is kept.
            if(uid == LoginUtil.getCurrentUid() && CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null){
                nick = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
            }

            if( response.extend != null && response.extend.get("sex") != null ){
                sex = response.extend.get("sex");
            }
            if( response.extend != null && response.extend.get("upgradeTime") != null ){
                upgradeTime = response.extend.get("upgradeTime");
            }
            if( response.extend != null && response.extend.get("cardImgUri") != null ){
                cardImgUri = response.extend.get("cardImgUri");
            }
            if( response.extend != null && response.extend.get("upgradeGifUri") != null ){
                upgradeGifUri = response.extend.get("upgradeGifUri");
            }
            if( response.extend != null && response.extend.get("upgradePngUri") != null ){
                upgradePngUri = response.extend.get("upgradePngUri");
            }
            // Some extend keys differ from the field names: "upgradeHalfUri" fills upgradeHalUri,
            // "chatFaceUrl2" fills chatFaceUrl, and "topcid", "subcid" and "showGifCD" are spelled
            // differently from their fields.
            if( response.extend != null && response.extend.get("upgradeHalfUri") != null ){
                upgradeHalUri = response.extend.get("upgradeHalfUri");
            }
            if( response.extend != null && response.extend.get("headUrl") != null ){
                headUrl = response.extend.get("headUrl");
            }

            // Numeric extend values arrive as strings and are converted with the StringUtils parse
            // helpers rather than Long.parseLong.
            if(response.extend!=null && response.extend.get("voucherNum")!=null){
                voucherNum = StringUtils.safeParseLong(response.extend.get("voucherNum"));
            }
            if(response.extend!=null && response.extend.get("showGif")!=null){
                showGif =  StringUtils.safeParseInt(response.extend.get("showGif"));
            }
            if(response.extend!=null && response.extend.get("topcid")!=null){
                topCid = StringUtils.safeParseLong(response.extend.get("topcid"));
            }
            if(response.extend!=null && response.extend.get("subcid")!=null){
                subCid = StringUtils.safeParseLong(response.extend.get("subcid"));
            }
            if(response.extend!=null && response.extend.get("shortCid")!=null){
                shortCid = StringUtils.safeParseLong(response.extend.get("shortCid"));
            }
            if(response.extend!=null && response.extend.get("showGifCD")!=null){
                showGifCd = StringUtils.safeParseLong(response.extend.get("showGifCD"));
            }
            if(response.extend!=null && response.extend.get("showFengdingTime")!=null){
                showFengdingTime = StringUtils.safeParseLong(response.extend.get("showFengdingTime"));
            }

            // The boolean flags isFengDingUp, hasSeat and isNobleFirst are true only when the
            // extend value is exactly "1".
            if(response.extend != null && response.extend.get("isFengDingUp") != null){
                isFengDingUp = "1".equals(response.extend.get("isFengDingUp"));
            }
            if(response.extend != null && response.extend.get("chatFaceUrl2") != null){
                chatFaceUrl = response.extend.get("chatFaceUrl2");
            }
            if(response.extend != null && response.extend.get("jifen") != null){
                jifen = response.extend.get("jifen");
            }
            if(response.extend != null && response.extend.get("hasSeat") != null){
                hasSeat = "1".equals(response.extend.get("hasSeat"));
            }
            if(response.extend != null && response.extend.get("portriat_url") != null){
                portriatUrl = response.extend.get("portriat_url");
            }

            if(response.extend!=null && response.extend.get("actNobleType")!=null){
                actNobleType =  StringUtils.safeParseInt(response.extend.get("actNobleType"));
            }
            if(response.extend!=null && response.extend.get("actNobleWarnExp")!=null){
                actNobleWarnExp =  StringUtils.safeParseInt(response.extend.get("actNobleWarnExp"));
            }

            // The same renewTipType key feeds two fields. isRedDiamondDue becomes true only when
            // the parsed value equals 4, and the raw parsed number is stored next.
            if(response.extend!=null && response.extend.get("renewTipType")!=null){
                 isRedDiamondDue =   StringUtils.safeParseInt(response.extend.get("renewTipType")) ==4 ;
            }
            if(response.extend!=null && response.extend.get("renewTipType")!=null){
                renewTipType =  StringUtils.safeParseInt(response.extend.get("renewTipType"));
            }
            if(response.extend!=null && response.extend.get("ticketPercent")!=null){
                ticketPercent =  StringUtils.safeParseInt(response.extend.get("ticketPercent"));
            }
            if(response.extend!=null && response.extend.get("toUnvalidTime")!=null){
                toUnvalidTime =  StringUtils.safeParseInt(response.extend.get("toUnvalidTime"));
            }
            if(response.extend!=null && response.extend.get("curLevelHonour")!=null){
                curLevelHonour = StringUtils.safeParseLong(response.extend.get("curLevelHonour"));
            }
            if(response.extend!=null && response.extend.get("isNobleFirst")!=null){
                isNobleFirst = "1".equals(response.extend.get("isNobleFirst"));
            }

            if (response.extend!=null && response.extend.get("icon")!=null) {
                icon = response.extend.get("icon");
            }
        }
    };

    /**
     * Plain holder with public fields and no constructor logic. Every field is filled by the
     * caller after construction.
     */
    static public class NobleVipEnterChannelInfo {
        @Override
        public String toString()
        {
            return "NobleVipEnterChannelInfo{"
                    + "uid=" + uid
                    + ", grade=" + grade
                    + ", nick='" + nick + '\''
                    + ", jifen='" + jifen + '\''
                    + ", showInChn=" + showInChn
                    + ", showTime=" + showTime
                    + '}';
        }

        public long uid;
        public int grade;
        public String nick;
        public String jifen;
        public int showInChn;
        public long showTime;
    }

    /**
     * Plain holder. Its toString includes uid, level and nick but not extraCount.
     */
    static public class BuyNobleBcInfo {
        public long uid;
        public int level;
        public int extraCount;
        public String nick;

        @Override
        public String toString() {
            return "BuyNobleBcInfo{" +
                    "uid=" + uid +
                    ", level=" + level +
                    ", nick='" + nick + '\'' +
                    '}';
        }
    }

    /**
     * EntUserNobleInfo declares only static fields, so every UserNobleInfo instance reads and
     * writes the same class-wide values and carries no per-instance state.
     */
    static public class UserNobleInfo extends EntUserNobleInfo {
        public UserNobleInfo() {
        }
    }

    /**
     * Commission notice decoded from a PMobileSaleNobelCommissionWarn message. The buyer nick
     * comes from the extend key "buyNick".
     */
    static public class SaleNobelCommissionWarn {
        public long buyUid;
        public long anchorUid;
        public int nobleType;
        public long commissions;
        public String nick;
        public String time;

        public SaleNobelCommissionWarn() {
        }

        @Override
        public String toString() {
            return "{" +
                    "buyUid=" + buyUid +
                    ", anchorUid=" + anchorUid +
                    ", uNobleType=" + nobleType +
                    ", uCommissions=" + commissions +
                    ", nick='" + nick + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }

        /**
         * A null response leaves all fields at their defaults, including a null time. A non-null
         * response must have non-null numeric wrappers.
         */
        public SaleNobelCommissionWarn(NobleProtocol.PMobileSaleNobelCommissionWarn response) {
            if (response != null) {
                this.buyUid = response.buyUid.longValue();
                this.anchorUid = response.anchorUid.longValue();
                this.nobleType = response.nobleType.intValue();
                this.commissions = response.commissions.longValue();
                if (response.extend != null && response.extend.get("buyNick") != null) {
                    this.nick = response.extend.get("buyNick");
                }
                // The time is the device's current time when this object is constructed, formatted
                // by TimeUtils. It is not a value carried in the message.
                this.time = TimeUtils.formatDateTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Mode codes 0 to 3, with modeNone as 0.
     */
    static public final int modeNone = 0;
    static public final int modeOne = 1;
    static public final int modeTwo = 2;
    static public final int modeThree = 3;

    /**
     * Levels run from 1 to 7 with levelNone as 0. levelMin and levelOne are both 1, so a switch
     * can use only one of them as a case label. getNobleLevelPrice and getNobleTitle handle
     * exactly these seven values.
     */
    static public final int levelNone = 0;
    static public final int levelMin = 1;
    static public final int levelOne = 1;
    static public final int levelTwo  =2;
    static public final int levelThree  = 3;
    static public final int levelFour = 4;
    static public final int levelFive  =5;
    static public final int levelSix  =6;
    static public final int levelSeven  =7;


    static public String tequanUrl = "https://web.streaming.example/tequan/index.html";
    static public String nobleCenterOpenUrl = "https://m.streaming.example/earn/mNoble/v4/noble_center_open.html";
    static public String renewNobleUrl = "https://web.streaming.example/noble/renewNoble.html";
    static public String nobleInfoUrl ="https://m.streaming.example/earn/mNoble/v4/info.html";
    static public String nobleSetUrl ="https://m.streaming.example/earn/mNoble/v4/nobleSet.html";
    static public String nobleCenterRenewUrl = "https://m.streaming.example/earn/mNoble/v4/noble_center_renew.html";
    static public String cherishUrl = "https://m.streaming.example/earn/cherish/v1/mobile/cherish.html";
    static public String cherishUrl2 = "https://m.streaming.example/earn/cherish/v1/mobile/cherish.html";
    static public String nobleAccountUrl = "https://m.streaming.example/earn/mNoble/v3/noble_account.html";
    static public String cherishInfoUrl = "https://m.streaming.example/earn/cherish/v1/mobile/info.html";
    static public String nobleGrowUrl = "https://m.streaming.example/earn/mNoble/v3/noble_grow.html";
    //开通花名pk页面
    static public String openAtmosphereUrl = "https://co.streaming.example/html/openAtmosphere/v2/index.html";

    static public String knightRechargeUrl = "https://m.streaming.example/knight/recharge/recharge.html";
    static public String knightUrl = "https://m.streaming.example/knight/knight_v2.html";

    /**
     * Evaluated once, when the class is initialized, from Urls.INSTANCE.getTaskUrl(). Later
     * changes inside Urls are not picked up unless this field is reassigned. buildNobleWebUrl uses
     * it for task_list_web (ordinal 16).
     */
    public static String defaultWebUrl = Urls.INSTANCE.getTaskUrl();

    public static String liveTaskPopupUrl = "https://web.streaming.example/tasksystem/taskPopupLive.html";
    public static String firstLoginTaskUrl = "https://web.streaming.example/tasksystem/taskPopupFirstLogin.html";

    static public String weekTaskUrl = "https://m.streaming.example/knight/weektask/index.html";

    static public String onlineMallUrl = "https://eb.streaming.example/ecommerce/onlineMall/mobile/onlineMall.html";
    static public String onlineMallUrl2 = "https://eb.streaming.example/ecommerce/onlineMall/mobile/onlineMall2.html";


    /**
     * The fields from here on are mutable static state shared by every caller in the process. They
     * are plain HashMap and LinkedList instances with no synchronization of their own.
     */
    public static Map<Long, Boolean> userFlagMap = new HashMap<>();

    public static String cachedWebUrl;

    public static NobleProtocol.PMobNobelActFlastLightRsp actFlashLightRsp;

    /**
     * Starts as an empty non-null card. isNobleActive, isNobleLongValid, isNobleTimeLimited and
     * getNobleExpireText all read this instance, so replacing or resetting it changes their
     * results immediately.
     */
    public static NobleGrowthInfo userGrowthInfo = new NobleGrowthInfo();

    public static LinkedList<NobleGrowthInfo> growthInfoList = new LinkedList<NobleGrowthInfo>();
    public static LinkedList<NobleGrowthInfo> pendingGrowthList = new LinkedList<NobleGrowthInfo>();

    public static LinkedList<NobleGrowthInfo> cachedGrowthList = new LinkedList<NobleGrowthInfo>();
    public static LinkedList<NobleGrowthInfo> expiredGrowthList = new LinkedList<NobleGrowthInfo>();
    public static LinkedList<NobelCardHonour> cardHonourList = new LinkedList<NobelCardHonour>();
    public static LinkedList<NobleVipEnterChannelInfo> vipEnterChannelList = new LinkedList<NobleVipEnterChannelInfo>();

    public static String cherishTequanUrl = "http://m.streaming.example/earn/cherish/v3/mobile/tequan.html";
    public static String cherishMemberListUrl = "http://m.streaming.example/earn/cherish/v4/mobile/memberList.html";

    public static String firstRechargeUrl = "http://m.streaming.example/act/firstRecharge/mobile/index.html";

    /**
     * Maps levels 1 to 7 to fixed display strings. Any other value, including levelNone (0) and
     * negative numbers, returns the empty string. Level 1 maps to the largest amount and level 7
     * to the smallest.
     */
    public static String getNobleLevelPrice(int nlevel){
        String ret = "";
        switch (nlevel) {
            case EntIdentity.levelOne:
                ret = "3500万";
                break;
            case EntIdentity.levelTwo:
                ret = "350万";
                break;
            case EntIdentity.levelThree:
                ret = "175万";
                break;
            case EntIdentity.levelFour:
                ret = "70万";
                break;
            case EntIdentity.levelFive:
                ret = "14万";
                break;
            case EntIdentity.levelSix:
                ret = "11万";
                break;
            case EntIdentity.levelSeven:
                ret = "2.2万";
                break;
        }

        return ret;
    }

    //生成真爱新版页面地址
    public static String buildTrueLoveNewWebUrl(WebEntry we, long presenterUid, long topCid, long subCid, long myUid,String inChannel) {

        // Only ture_love_new_web (ordinal 13) selects a base address, which already carries
        // "?inChannel=". The method then appends the presenter, top, sub and user ids with "&" and
        // finally the fragment "#/index". For any other entry the base stays empty, so the result
        // begins with "&piUid=".
        String url = "";

        switch (we.ordinal()) {
            case 13://真爱新版
                url = LinkUriProvider.cherishInChannelUrl + "?inChannel="+inChannel;
                break;
            default:
                break;
        }

        // The parameters are joined with "&" and no "?", because the case-13 base already ends
        // with the inChannel query parameter.
        StringBuilder strBuild = new StringBuilder(url);
        //BEGIN 挂参
        strBuild.append("&piUid=").append(presenterUid);
        strBuild.append("&topSid=").append(topCid);
        strBuild.append("&subSid=").append(subCid);
        strBuild.append("&userUid=").append(myUid);
        //END

        strBuild.append("#/index");

        if(MLog.isDebuggable3()){
            MLog.debug("EntIdentity", "truelove new web url="+strBuild.toString());
        }

        return strBuild.toString();
    }



    //gen web url with extra params
    public static String buildNobleWebUrl(WebEntry we, long presenterUid, long topCid, long subCid, long myUid) {
        String url = "";

        // Ordinal-to-address mapping: 0 profile, 1 and 8 the noble-center open page, 2 renew, 3
        // and 4 cherish, 5 set, 6 info, 7 account, 9 cherish info, 10 grow, 11 center renew, 12
        // atmosphere, 14 knight, 15 knight recharge, 16 defaultWebUrl, 17 cherish tequan, 19 live
        // task popup, 20 week task, 22 and 23 the two mall pages. Ordinals 13, 18 and 21 have no
        // case and leave the base empty.
        switch (we.ordinal()) {
            case 0://tequan
                url = tequanUrl;
                break;
            case 23
                :{
                url = onlineMallUrl2;
                break;
            }
            case 22:{
                url = onlineMallUrl;
                break;
            }
            case 1://noble
                url = nobleCenterOpenUrl;
                break;
            case 2:
                url = renewNobleUrl;
                break;
            case 3://真爱
                url = cherishUrl;
                break;
            case 4://真爱2
                url = cherishUrl2;
                break;
            case 5:
                url = nobleSetUrl;
                break;
            case 6:
                url = nobleInfoUrl;
                break;
            case 7:
                url = nobleAccountUrl;
                break;
            case 8:
                url = nobleCenterOpenUrl;
                break;
            case 9:
                url = cherishInfoUrl;
                break;
            case 10:
                url = nobleGrowUrl;
                break;
            case 11:
                url = nobleCenterRenewUrl;
                break;
            case 12:
                url = openAtmosphereUrl;
                break;
            case 14:
                url = knightUrl;
                break;
            case 15:
                url = knightRechargeUrl;
                break;
            case 16:
                url = defaultWebUrl;
                break;
            case 17:
                url = cherishTequanUrl;
                break;
            case 19:
                url = liveTaskPopupUrl;
                break;
            case 20:
                url = weekTaskUrl;
                break;

        }


        // A "?" is always appended, so the base addresses must not already contain a query string.
        // For example, channelNobleRecharge with ids 10, 20, 30 and 40 while outside a channel
        // gives renewNobleUrl followed by "?piUid=10&topSid=20&subSid=30&userUid=40&fromPage=2".
        StringBuffer strBuf = new StringBuffer(url);
        strBuf.append("?");
        //append extra params
        strBuf.append("piUid="+presenterUid);
        strBuf.append("&topSid="+topCid);
        strBuf.append("&subSid="+subCid);
        strBuf.append("&userUid="+myUid);

        // fromPage is 1 only when the store's channel state is In_Channel at call time. Any other
        // state, including intermediate ones, gives 2.
        if(YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel){
            strBuf.append("&fromPage=1");
        }else{
            strBuf.append("&fromPage=2");
        }

        // The truelove_introduce entry (ordinal 9, the cherish info page) gets three extra fixed
        // parameters appended after fromPage.
        if(we == WebEntry.truelove_introduce){
            strBuf.append("&idx=2&allShow=0&subIdx=1");
        }

        if(MLog.isDebuggable3()){
            MLog.debug("EntIdentity", "noble web url="+strBuf.toString());
        }

        return strBuf.toString();
    }

    /**
     * Computes the inChannel flag and delegates to buildTrueLoveNewWebUrl, so only
     * ture_love_new_web produces a base address here.
     */
    public static String buildTrueLoveWebUrl(WebEntry we, long presenterUid, long topCid, long subCid, long myUid) {
        boolean isCrown = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        String inChannel = "0";
        ChannelState channelState = YYStore.INSTANCE.getState().getChannelState();
        // The order of these checks sets precedence. An active mobile-live connection gives "2"
        // even when the user is also in a channel. "1" requires both In_Channel and the live
        // template being on top. Everything else gives "0".
        if(isCrown){
            inChannel = "2";
        }else if (channelState == ChannelState.In_Channel && LiveTemplateUtil.INSTANCE.isLiveTemplateOnTop()) {
            inChannel = "1";
        }
        return buildTrueLoveNewWebUrl(we, presenterUid, topCid, subCid, myUid,inChannel);
    }

    /**
     * Only true_love_person_fans_web (ordinal 18) selects a base address. Other entries produce a
     * result that starts with "?isAnchor=". The isAnchor and medal strings are concatenated as
     * given, so a null argument becomes the text "null".
     */
    public static String appendTrueLoveFansUrlParams(WebEntry we,long presenterUid,long topCid,long subCid,long userUid, String isAnchor, String medal){
        String url = "";
        switch (we.ordinal())
        {
            case 18:
            {
                url = cherishMemberListUrl;
                break;
            }
        }


        StringBuffer strBuf = new StringBuffer(url);
        strBuf.append("?");
        //append extra params
        strBuf.append("isAnchor="+ isAnchor);
        strBuf.append("&piUid="+presenterUid);
        strBuf.append("&userUid="+userUid);


        strBuf.append("&medal="+medal);



        if(MLog.isDebuggable3()){
            MLog.debug("EntIdentity", "[appendTureLoveFansUrlParams],url="+strBuf.toString());
        }

        return strBuf.toString();
    }


    /**
     * True only when the level is positive, the end value is positive and the unvalid time is zero
     * or negative. For example, (3, 100, 0) gives true and (3, 100, 5) gives false.
     */
    static public boolean isNobleLevelActive(int nobelLevel, long nobelEnd, long unvalidTime) {
        return (nobelLevel > 0 && nobelEnd > 0 && unvalidTime <= 0);
    }


    /**
     * Returns one fixed title per level from 1 to 7. Every other value, including 0 and negative
     * numbers, falls to the default string.
     */
    public static String getNobleTitle(int nobleLevel){
        switch (nobleLevel){
            case 1:
                return "国王";
            case 2:
                return "公爵";
            case 3:
                return "侯爵";
            case 4:
                return "伯爵";
            case 5:
                return "子爵";
            case 6:
                return "男爵";
            case 7:
                return "勋爵";
            default:
                return "普通用户";
        }
    }



    /**
     * Moves every entry of expireGrowthList into cacheGrowthList right after the logged-in user's
     * card, then empties expireGrowthList. If either list is null, nothing changes. For example,
     * cache [A, self, B] and expire [X, Y] become [A, self, X, Y, B] and [].
     */
    public static void mergeGrowthListAfterSelf(LinkedList<NobleGrowthInfo> cacheGrowthList, LinkedList<NobleGrowthInfo> expireGrowthList){
        if(cacheGrowthList == null || expireGrowthList == null){
            return;
        }
        // Stays 0 when no card matches the current uid, so in that case the expired entries are
        // inserted at the front. Only the first matching card counts.
        int findInx = 0;
        for(int i=0;i< cacheGrowthList.size(); i++){
            NobleGrowthInfo growInfo = cacheGrowthList.get(i);
            if( growInfo.uid == LoginUtil.getCurrentUid())
            {
                findInx = i + 1;
                break;
            }
        }

        // The clear must come after addAll. Clearing first would insert nothing.
        cacheGrowthList.addAll(findInx , expireGrowthList );
        expireGrowthList.clear();
    }


    //是否限时贵族
    public static boolean isNobleTimeLimited()
    {
        // True when the shared card has a positive level but isNobleLongValid is false. That
        // covers an inactive state, a positive voucherNum, or an unvalid time at or below the
        // threshold.
        if( EntIdentity.userGrowthInfo != null && EntIdentity.userGrowthInfo.nobleLevel > 0 )
        {

            return !EntIdentity.isNobleLongValid();//是限时贵族?
        }
        return false;
    }



    /**
     * Requires isNobleActive, no vouchers, and nobleUnvalidTime strictly greater than 3600*24*30 =
     * 2,592,000. Anything else returns false.
     */
    public static boolean isNobleLongValid()
    {
        boolean isActive =  isNobleActive();
        if(isActive)
        {
            long unvalidTime =	EntIdentity.userGrowthInfo.nobleUnvalidTime;
            // Any positive voucherNum returns false before the time threshold is checked.
            if(EntIdentity.userGrowthInfo.voucherNum > 0 )
            {
                return false;
            }

            // A value of exactly 2,592,000 is not greater than the threshold, so it falls through
            // to false.
            if(unvalidTime > 3600*24*30 )
            {

                return true;
            }

        }

        return false;
    }

    /**
     * Unlike isNobleLevelActive, this requires a positive nobleUnvalidTime and a nobleEndTime of
     * zero or less on the shared card. It also returns false when userGrowthInfo is null.
     */
    public static  boolean isNobleActive(){

        return userGrowthInfo != null
                && userGrowthInfo.nobleLevel > 0
                &&  userGrowthInfo.nobleUnvalidTime > 0
                && userGrowthInfo.nobleEndTime <= 0;
    }


    /**
     * Chooses the text from the shared card's nobleUnvalidTime in three bands: above 2,592,000,
     * above 86,400, and everything else. Only the middle band adds a day count, rounded up. For
     * example, 200,000 gives ceil(200000 / 86400) = ceil(2.31) = 3.
     */
    public static String getNobleExpireText(){


        // Unlike isNobleActive, this reads userGrowthInfo without a null check, so the shared card
        // must be non-null when this is called.
        long unvalidTime = EntIdentity.userGrowthInfo.nobleUnvalidTime;
        String unvalizTimeText = "";

        if(unvalidTime > 3600*24*30)
        {
            //长期贵族
            unvalizTimeText = "已过期";

        }
        else if(unvalidTime > 3600*24)
        {
            //限时贵族
            unvalizTimeText = "已过期" + (int)Math.ceil(1.0 * unvalidTime / (24*3600))+ "天";
        }else{
            unvalizTimeText = "已过期";
        }


        return unvalizTimeText;
    }
}
