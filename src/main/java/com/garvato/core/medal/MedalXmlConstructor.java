/*
 * Builds the XML extension fragments that describe the current user's medals. Each getter reads
 * one source of state, such as the true-love group data, the guard core, the task core, the noble
 * core and identity flags, the sponsor medal, the activity medal core or the user level core. When
 * its medal applies, a getter returns an <extra id=...> element wrapping an <img> whose data
 * attribute joins values with slashes. Most getters return an empty string when the medal does not
 * apply, while the two guard getters always return a fragment. The class keeps no state beyond its
 * lazily created shared instance, though getNobleMedalXml resets the noble core's state as a side
 * effect.
 */
package com.garvato.core.medal;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.sponsormedal.SponsorMedal;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.UserMedalInfo;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.level.IUserLevelCore;
import com.garvato.core.level.UserLevelInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.sponsor.bean.SponsorMedalInfoRsp;

import java.net.URLEncoder;

public class MedalXmlConstructor {

    public static final String TAG = "MedalXmlConstructor";

    public static MedalXmlConstructor instance;

    /**
     * Creates the instance only on the first call; later calls return the same object.
     */
    public static MedalXmlConstructor getInstance() {
        if (instance == null) {
            instance = new MedalXmlConstructor();
        }
        return instance;
    }

    /**
     * 生成真爱勋章Xml
     */
    public String getTrueLoveMedalXml(String groupId) {
        // getTreasureGroupData is called again for every field read; when it returns null the
        // empty string means there is no true-love medal.
        if (TreasureMedal.getTreasureGroupData() != null) {
            // The url path carries 1 for a CBA group and 0 otherwise; data joins the group id,
            // actual fans level and actual medal, e.g. group 88, level 5, medal abc gives
            // trueLoveGroupMedal/88/5/abc.
            return "<extra id=\"entertainment\">\n"
                    + "<img url=\"trueMedalType/" + (TreasureMedal.getTreasureGroupData().isCBA ? 1 : 0) + "\""
                    + " data=\"trueLoveGroupMedal/" + groupId + "/"
                    + TreasureMedal.getTreasureGroupData().actualFansLevel + "/"
                    + TreasureMedal.getTreasureGroupData().actualMedal + "\""
                    + " priority=\"1\" isCache=\"0\" pos=\"100\"></img>\n"
                    + "</extra>\n";
        }
        return "";
    }

    /**
     * 生成真爱勋章V2 Xml
     */
    public String getTrueLoveMedalV2Xml(String groupId) {
        if (TreasureMedal.getTreasureGroupData() != null) {

            // 粉丝等级最高按12级处理
            String fanslevel = TreasureMedal.getTreasureGroupData().v5fansLv;
            // Caps the fans level at 12 while keeping it a string: "15" becomes "12", while "9"
            // and an empty value pass through unchanged.
            if (!TextUtils.isEmpty(fanslevel) && StringUtils.safeParseInt(fanslevel) > 12) {
                fanslevel = "12";
            }

            // Both background URLs are Base64-encoded with flag 2 from their default-charset bytes
            // before going into the data path.
            final String v5fansMURLm = new String(Base64Utils.encode(TreasureMedal.getTreasureGroupData().v5fansMURLm.getBytes(), 2));
            final String v5fansMURLp = new String(Base64Utils.encode(TreasureMedal.getTreasureGroupData().v5fansMURLp.getBytes(), 2));
            final String duanweiLevel = TreasureMedal.getTreasureGroupData().v5duanweiLv;
            // Data joins seven slash-separated values in a fixed order: group id, v5duanweiLv,
            // capped fans level, actual medal, the p URL, the m URL and the anchor id, so anything
            // reading them by position depends on this order.
            return "<extra id=\"entertainmentV2\">\n"
                    + "<img url=\"trueMedalTypeV2/" + (TreasureMedal.getTreasureGroupData().isCBA ? 1 : 0) + "\""
                    + " data=\"trueLoveGroupMedalV2/" + groupId + "/"
                    + duanweiLevel + "/"
                    + fanslevel + "/"
                    + TreasureMedal.getTreasureGroupData().actualMedal + "/"
                    + v5fansMURLp + "/"
                    + v5fansMURLm + "/"
                    + String.valueOf(TreasureMedal.getTreasureGroupData().dressAnchorid)
                    + "\"></img>\n"
                    + "</extra>\n";
        }
        return "";
    }

    /**
     * 生成守护Xml
     */
    public String getGuardMedalXml() {
        long mTopMicId = 0;
        if (ChannelApi.Factory.get() != null) {
            mTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        }
        IGuardCore guardCore = CoreFactory.getCore(IGuardCore.class);
        // Guard level falls back to 0 when the guard core is missing, and getCurrentGuardInfo is
        // then not called.
        int guardLevel = guardCore == null ? 0 : guardCore.getCurrentGuardInfo().getGdType();

        // The old format only tells levels 1 and 2 apart, as two 0/1 flags: level 2 gives url
        // new_guard_medal_level/0/1, and any other level except 1, including 0, gives 0/0.
        String xmlOld = "<extra id=\"new_guard_medal\">\n"
                + "<img data=\"new_guard_firstMicUid/" + mTopMicId + "\""
                + " url=\"new_guard_medal_level/" + (guardLevel == 1 ? 1 : 0) + "/" + (guardLevel == 2 ? 1 : 0) + "\""
                + " priority=\"1\" tooltip=\"\" isCache=\"0\"></img>\n"
                + "</extra>";
        MLog.info(TAG, "guardXmlOld===" + xmlOld);

        return xmlOld;
    }

    /**
     * 生成带等级的守护Xml
     */
    public String getGuardMedalV2Xml() {
        long mTopMicId = 0;
        if (ChannelApi.Factory.get() != null) {
            mTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        }
        IGuardCore guardCore = CoreFactory.getCore(IGuardCore.class);
        int guardLevel = guardCore == null ? 0 : guardCore.getCurrentGuardInfo().getGdType();

        // Unlike the old format, the v2 url carries the raw guard level, e.g. level 3 gives
        // new_guard_medal_level_v2/3.
        String xmlNew = "<extra id=\"new_guard_medal_v2\">\n"
                          + "<img data=\"new_guard_firstMicUid_v2/" + mTopMicId + "\""
                          + " url=\"new_guard_medal_level_v2/" + guardLevel + "\""
                          + " priority=\"1\" tooltip=\"\" isCache=\"0\"></img>\n"
                          + "</extra>";
        MLog.info(TAG, "guardXmlNew===" + xmlNew);

        return xmlNew;
    }


    /**
     * 生成勋章墙Xml
     */
    public String getMedalWallXml() {
        UserMedalInfo medalInfo = ICoreManagerBase.getCore(ITaskCore.class).getUserMedalInfo();
        String medalWallXml = "";
        // The fragment is built only when medal info exists and its highest-priority medal id is
        // positive.
        if (medalInfo != null && medalInfo.maxPriorityMedalId.intValue() > 0) {
            // The same medal id appears twice: in the img data path and as the mId attribute of
            // the medalId child.
            medalWallXml = "<extra id=\"MedalWallKey\">\n" +
                    "<img data=\"MedalWallKey/" + medalInfo.maxPriorityMedalId + "\" url=\"\" priority=\"1\" " +
                    "tooltip=\"\" isCache=\"0\"></img>\n" +
                    " <medalId mId=\"" + medalInfo.maxPriorityMedalId + "\"></medalId>\n" +
                    "</extra>\n";
        }
        return medalWallXml;
    }

    /**
     * 内联用户贵族信息Xml
     */
    public String getNobleMedalXml() {
        // noblelv selects the yyentnoble fragment and nobleV2lv selects the yyentnobleV2 fragment;
        // at most one of them becomes positive, and when both stay 0 the result is empty.
        int noblelv = 0;
        int nobleV2lv = 0;
        // While a renewal is pending, every call resets the noble core's state before reading the
        // renewal bean, so this getter has side effects.
        if (CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
            // 将贵族状态进行重置
            CoreFactory.getCore(INNobleCore.class).resetNobleState();
            NobleInfoBean bean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (bean != null) {
                // Types strictly between 0 and the honour value keep the old level scheme; any
                // other type, including 0 or below, goes to the V2 scheme.
                if (bean.type > 0 && bean.type <
                        CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                    noblelv = bean.type;
                } else {
                    // Packs level and type into one number: type 5 at level 3 gives 5 + 3 * 10000
                    // = 30005, so the url becomes yyentnobleV2/lv30005.png; type 0 at level 0
                    // gives 0 and no fragment.
                    nobleV2lv = bean.type + bean.level * 10000;
                }
            }
        } else if (!EntIdentity.isNobleActive()) {
            // 优先取当前贵族等级，没有时取续费状态的等级
            noblelv = EntUserNobleInfo.nobleLevel;
            // This branch runs only when the noble is not active: a current level of 0 or below
            // falls back to the renew tip level. An active noble leaves both levels at 0.
            if (noblelv <= 0) {
                noblelv = EntUserNobleInfo.nobleRenewTip;
            }
        }
        String medalWallXml = "";
        // The old-scheme fragment names its cached image after the level, e.g. level 4 gives
        // yyentnoble/lv4.png.
        if (noblelv > 0) {
            medalWallXml = "<extra id=\"yyentnoble\">\n" +
                    "<img data=\"nobleimg" + noblelv + "\" url=\"yyentnoble/lv" + noblelv + ".png\" priority=\"0\" " +
                    "isCache=\"1\"></img>\n" +
                    "<noble lv=\"" + noblelv + "\"></noble>\n" +
                    "</extra>\n";
        } else if (nobleV2lv > 0) {
            medalWallXml = "<extra id=\"yyentnobleV2\">\n"
                    + "<img data=\"nobleV2img" + nobleV2lv + "\""
                    + " url=\"yyentnobleV2/lv" + nobleV2lv + ".png\""
                    + " priority=\"0\""
                    + " isCache=\"1\"></img>\n"
                    + "<nobleV2 lv=\"" + nobleV2lv + "\"></nobleV2>\n"
                    + "</extra>\n";
        }
        return medalWallXml;
    }

    /**
     * 金牌大师Xml
     */
    public String getGoldMasterMedalXml() {
        SponsorMedalInfoRsp sponsorMedalInfo = SponsorMedal.getInstance().getSponsorMedalInfo();
        String goldMasterXml = "";
        if (sponsorMedalInfo != null) {
            // Sponsor info with show type 2 only logs and yields no fragment; any other show type
            // embeds the resource id and medal name, e.g. goldMasterKey/42/name.
            if (sponsorMedalInfo.getShowType() == 2) {
                MLog.info(TAG, "MEDAL_ONLY_SEND_GIFT");
            } else {
                goldMasterXml = "<extra id=\"goldMasterKey\">\n"
                        + "<img data=\"goldMasterKey/" + sponsorMedalInfo.getMedalResId() + "/" + sponsorMedalInfo.getMedalName() + "\""
                        + " priority=\"1\"></img>\n"
                        + "</extra>\n";
            }
        }
        return goldMasterXml;
    }

    /**
     * 尾灯勋章
     */
    public String getTailLightMedalXml() {
        String tailLightXml = "";
        int taskRewardCount = CoreFactory.getCore(ITaskCore.class).getTaskRewardCount();
        // Tail-light XML is built only when the task reward count is positive, and that count is
        // also written as the reward type.
        if (taskRewardCount > 0) {
            /*
             *   <pre>
             *      报文:
             *      <extra id = "TailLightKey">
             *          <img data="TailLightKey/{tailTid}/{tailUid}/{tailType}"
             *              url=""
             *              priority="1"
             *              tooltip=""
             *              isCache="0"
             *          ></img>
             *          <tailTid tid="任务id" />
             *          <tailUid uid="当前用户uid"/>
             *          <tailType type="任务奖励类型" />
             *      </extra>
             *   </pre>
             */
            int currentTaskId = CoreFactory.getCore(ITaskCore.class).getCurrentTaskId();
            long tailUid = LoginUtil.getCurrentUid();
            // tailType and tailTid copy the reward count and task id, so the data path and the
            // three child elements carry the same values, e.g. task 7, uid 1001, count 2 gives
            // TailLightKey/7/1001/2.
            int tailType = taskRewardCount;
            int tailTid = currentTaskId;
            tailLightXml = "<extra id=\"TailLightKey\">\n"
                    + "<img data=\"TailLightKey/" + currentTaskId + "/" + tailUid + "/" + tailType + "\""
                    + " url=\"\" priority=\"1\" tooltip=\"\" isCache=\"0\"></img>\n"
                    + " <tailTid tid=\"" + tailTid + "\"></tailTid>\n"
                    + "<tailUid uid=\"" + tailUid + "\"></tailUid>\n"
                    + "<tailType type=\"" + tailType + "\"></tailType>\n"
                    + "</extra>\n";
        }
        return tailLightXml;
    }

    /**
     * 生成真爱勋章V3 Xml
     */
    public String getTrueLoveMedalV3Xml() {
        // The V3 fragment carries only the fans level, without the cap at 12 that V2 applies.
        if (TreasureMedal.getTreasureGroupData() != null) {
            String fanslevel = TreasureMedal.getTreasureGroupData().v5fansLv;
            return "<extra id=\"entertainmentV3\">\n"
                    + "<img data=\"trueLoveGroupMedalV3/" + fanslevel + "\""
                    + " priority=\"0\" pos=\"100\" url=\"\"></img>\n"
                    + "</extra>\n";
        }
        return "";
    }

    /**
     * 生成活动勋章xml
     */
    public String getActMedalXml() {
        // Activity medal info is looked up for the logged-in uid; its level names the image data
        // and the activitymedal lv attribute, and its url goes directly into the img url.
        ActMedalInfo info = ICoreManagerBase.getCore(IActMedalCore.class)
                .getMedalInfo(LoginUtil.getCurrentUid());
        String xml = "";
        if (info != null) {
            xml = "<extra id=\"yyentactivitymedal\">\n" +
                "<img data=\"activitymedalimg" + info.level + "\"" +
                    " priority=\"0\" pos=\"100\" url=\"" + info.url + "\"" +
                "></img>\n" +
                "<activitymedal lv=\"" + info.level + "\">" +
                "</activitymedal>\n" +
                "</extra>\n";
        }
        return xml;
    }

    /**
     * 金玉满堂、豪门巨贾勋章
     */
    public String getBigConsumerMedalXml(){
        UserLevelInfo info = CoreFactory.getCore(IUserLevelCore.class).getCurrentUserLevel();

        String itemXml = "";
        // Every link in the chain must be non-null: level info, its icon info and the mobile icon.
        if ( info!=null && info.getUserLevelIconInfo()!=null && info.getUserLevelIconInfo().getMob() != null) {
            // URLEncoder encodes the icon URL with the default charset, turning its slashes into
            // %2F, so it stays one segment of the slash-separated data path.
            itemXml = "<extra id=\"BigConsumerKey\">\n"
                    + "<img data=\"BigConsumerKey/" +  URLEncoder.encode(info.getUserLevelIconInfo().getMob().getUrl())+ "\""
                    + " priority=\"1\" tooltip=\"\" isCache=\"0\"></img>\n"
                    + "</extra>\n";
        }
        return itemXml;
    }
}
