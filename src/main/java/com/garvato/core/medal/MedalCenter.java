/*
 * Gathers the current user's medal state from the noble, guard, user-level, true-love group,
 * sponsor, task and activity-medal cores and writes it into string maps or a JSON string that
 * travel with outgoing chat messages; it also parses the same keys back into PenetrateInfoEntry
 * objects for incoming messages. Outgoing calls such as putMedalsForPublicScreen, putAllMedal and
 * putMedalPenetrateParams fill flat keys first. In entertainment or party channels they then add
 * one "medal" JSON built from a mobile list and a PC or friend list of BaseMedalConfig.
 * createMedalEntriesForLive turns such lists into MedalBaseEntry objects on a ChannelMessage.
 * Shared state is the lazily created instance, the per-uid caches (each cleared once it holds over
 * 100 entries) and one Gson.
 */
package com.garvato.core.medal;

import android.text.TextUtils;
import android.util.Base64;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.google.gson.Gson;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatBaseParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;
import com.yy.mobile.richtext.TreasureCBAMedal;
import com.yy.mobile.richtext.medal.UserLevelMedalInfo;
import com.yy.mobile.ui.actmedal.core.ActMedalCoreProxy;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.sponsormedal.SponsorMedal;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.UserMedalInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.guard.GuardInfo;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.level.IUserLevelCore;
import com.garvato.core.level.UserLevelIconInfo;
import com.garvato.core.level.UserLevelInfo;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.bean.Medal;
import com.garvato.core.medal.bean.TrueLove;
import com.garvato.core.medal.bean.TrueLoveMedalConfig;
import com.garvato.core.medal.manager.MedalJsonConstructorManager;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.sponsor.bean.SponsorMedalInfoRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 徽章相关的处理，公屏聊天
 *
 */
public class MedalCenter {
    /**
     * Tag for every log line written by this class.
     */
    public static final String TAG = "MedalCenter";
    public static MedalCenter instance;

    /**
     * Builds the instance on the first call and returns the same object on every later call, so
     * the per-uid caches below are shared by all callers.
     */
    public static MedalCenter getInstance() {
        if (instance == null) {
            instance = new MedalCenter();
        }
        return instance;
    }

    /**
     * Each key is written by one of the put methods or toPenetrateJson and read back by
     * parsePenetrateInfo or parseShareMedalInfo, so writer and reader must both refer to the same
     * constant.
     */
    public static final String NOBLE_LEVEL_KEY = "noble_level";
    public static final String NOBLE_KEY = "noble";
    public static final String ACT_NOBLE_TYPE_KEY = "actNobleType";
    public static final String NOBLE_V2_KEY = "nobleV2";
    public static final String ANCHOR_MEDAL_WALL_KEY = "AnchorMedalWallKey";
    public static final String USER_MEDAL_WALL_KEY = "UserMedalWallKey";
    public static final String TREASURE_GROUP_MEDAL_NAME_KEY = "treasureGroupMedalName";
    public static final String TREASURE_GROUP_ROOM_ID_KEY = "treasureGroupRoomId";
    public static final String TREASURE_FANS_LEVEL_KEY = "treasureFansLevel";
    public static final String TREASURE_GROUP_MEDAL_TYPE_KEY = "treasureGroupMedalType";
    public static final String SUPER_STAR_LEVEL_V2_KEY = "superStarLevelV2";
    public static final String TREASURE_FANS_LEVEL_V2_KEY = "treasureFansLevelV2";
    public static final String TREASURE_FANS_LEVEL_V3_KEY = "treasureFansLevelV3";
    public static final String TREASURE_BG_URL_V2_MO_KEY = "treasureBgUrlV2_MO";
    public static final String TREASURE_BG_URL_V2_PC_KEY = "treasureBgUrlV2_PC";
    public static final String TREASURE_ANCHOR_UID_V2_KEY = "treasureAnchorUidV2";
    public static final String TREASURE_GROUP_LEVEL_V2_KEY = "treasureGroupLevelV2";
    public static final String TRUE_LOVE_LV_KEY = "trueLoveLv";
    public static final String TAIL_LIGHT_TID_KEY = "tail_light_tid";
    public static final String TAIL_LIGHT_TYPE_KEY = "tail_light_type";
    public static final String TAIL_LIGHT_UID_KEY = "tail_light_uid";
    public static final String CHAT_ROOM_USER_AVATAR_KEY = "chatRoomUserAvatar";
    public static final String ICON_URL_KEY = "iconUrl";
    public static final String ICON_INDEX_KEY = "iconIndex";
    public static final String GOLD_MASTER_MEDAL_NAME_KEY = "goldMasterMedalName";
    public static final String GOLD_MASTER_MEDAL_RES_ID_KEY = "goldMasterMedalResId";
    public static final String BIG_CONSUMER_MEDAL_URL_KEY = "bigConsumerMedalUrl";
    public static final String MEDAL_KEY = "medal";

    /**
     * Per-uid caches filled by cacheEntry and cacheNobleEntry and read by restoreCachedEntry and
     * getNobleLevelMap. Every lookup wraps the long uid in a new Uint32.
     */
    public Map<Uint32, Integer> nobleLevels = new HashMap<>();
    public Map<Uint32, Integer> actNobleTypes = new HashMap<>();
    public Map<Uint32, String> treasureGroupMedalNames = new HashMap<>();
    /**
     * Kept in step with treasureGroupMedalNames: cacheEntry writes both maps for the same uid and
     * clears both at the same time.
     */
    public Map<Uint32, Boolean> treasureGroupCbaFlags = new HashMap<>();
    public Map<Uint32, Integer> trueLoveLevels = new HashMap<>();
    /**
     * Turns the "pc" or "mob" part of a noble or guard icon JSON into a Medal resource.
     */
    public Gson gson = new Gson();

    /**
     * Only entertainment and party channels get the structured medal JSON. It pairs the mobile
     * list with the PC side list and replaces any earlier value under MEDAL_KEY.
     */
    private void putLiveMedalJson(Map<String, String> map){
        if (!isEntertainmentChannel()){
            return;
        }
        List<BaseMedalConfig> mainMedals = getMainMedalConfigs();
        List<BaseMedalConfig> sideMedals = getSideMedalConfigs();
        String medalJson = MedalJsonConstructorManager.INSTANCE.buildProtocolText(mainMedals, sideMedals);

        map.put(MEDAL_KEY, medalJson);
    }

    /**
     * Same as putLiveMedalJson but pairs the mobile list with the friend list, which places the
     * true-love medal after the nick instead of after the text.
     */
    private void putFriendMedalJson(Map<String, String> map){
        if (!isEntertainmentChannel()){
            return;
        }
        List<BaseMedalConfig> mainMedals = getMainMedalConfigs();
        List<BaseMedalConfig> friendMedals = getFriendMedalConfigs();
        String medalJson = MedalJsonConstructorManager.INSTANCE.buildProtocolText(mainMedals, friendMedals);
        map.put(MEDAL_KEY, medalJson);
    }

    /**
     * Builds the mobile-side list in this order: user level, noble, true love and guard. The order
     * of the list is the order handed to buildProtocolText. Each add method appends nothing when
     * its data is missing, except the user-level one, which always appends an object.
     */
    public List<BaseMedalConfig> getMainMedalConfigs(){
        List<BaseMedalConfig> result = new ArrayList<>();
        addUserLevelMobMedal(result);
        addNobleMobMedal(result);

        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // A null channel info counts as not a friend channel, so the true-love medal is still
        // added in that case.
        if (channelInfo != null && channelInfo.channelType == ChannelInfo.ChannelType.FRIEND) {
            MLog.info(TAG, "ChannelInfo.ChannelType.FRIEND");
        } else {
            addTrueLoveMedal(result);
        }
        addGuardMobMedal(result);
        return result;
    }


    /**
     * PC-side list: user level, noble and guard, with the true-love medal last. Unlike the mobile
     * list, true love comes after guard here and is positioned after the message text.
     */
    public List<BaseMedalConfig> getSideMedalConfigs(){
        List<BaseMedalConfig> result = new ArrayList<>();
        addPcUserLevelMedal(result);
        addNobleMedal(result);
        addGuardMedal(result);
        // 友语音走了特殊的逻辑
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null && channelInfo.channelType == ChannelInfo.ChannelType.FRIEND) {
            MLog.info(TAG, "ChannelInfo.ChannelType.FRIEND");
        } else {
            // true selects Position.AFTER_TEXT inside addTrueLoveMedalWithPos.
            addTrueLoveMedalWithPos(result, true);
        }
        return result;
    }

    /**
     * Identical to getSideMedalConfigs except that the true-love medal is placed after the nick
     * (false below).
     */
    public List<BaseMedalConfig> getFriendMedalConfigs(){
        List<BaseMedalConfig> result = new ArrayList<>();
        addPcUserLevelMedal(result);
        addNobleMedal(result);
        addGuardMedal(result);
        // 友语音走了特殊的逻辑
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null && channelInfo.channelType == ChannelInfo.ChannelType.FRIEND) {
            MLog.info(TAG, "ChannelInfo.ChannelType.FRIEND");
        } else {
            addTrueLoveMedalWithPos(result, false);
        }
        return result;
    }

    /**
     * 添加所有的徽章相关的参数
     *
     * @param map
     */
    public void putAllMedal(Map<String, String> map) {
        // A null map is ignored, so none of the helpers below has to check for it.
        if (null == map) {
            return;
        }
        // Uses NOBLE_KEY with noNeedApng set to true, so the cached avatar URL and sex can be
        // included. putMedalsForPublicScreen uses NOBLE_LEVEL_KEY and false instead.
        putNobleParams(NOBLE_KEY, map, true);
        putTreasureGroupMedal(map);
        putTaskMedalInfo(map);
        putTailLight(map);
        putSponsorMedal(map);
        putBigConsumerMedal(map);

        // Runs last, so the structured medal JSON reflects the same core state that the flat keys
        // above were read from.
        putFriendMedalJson(map);
    }

    /**
     * 判断是否在娱乐频道
     *
     * @return
     */
    public boolean isEntertainmentChannel() {
        // The business id is read twice and compared exactly. Any other value, including null,
        // gives false, and that turns off the structured medal JSON.
        return "entertainment".equals(ChannelApi.Factory.get().getBusinessId()) ||
                "party".equals(ChannelApi.Factory.get().getBusinessId());
    }

    /**
     * 添加赞助商徽章信息
     *
     * @param map
     */
    public void putSponsorMedal(Map<String, String> map) {
        // Without a sponsor response nothing is written. Show type 1 also writes nothing.
        // Otherwise both keys are always written, with a null resource id or name replaced by an
        // empty string, and fillSponsorInfo reads them back.
        SponsorMedalInfoRsp sponsorMedalInfoRsp = SponsorMedal.getInstance().getSponsorMedalInfo();
        if (sponsorMedalInfoRsp != null) {
            if (sponsorMedalInfoRsp.getShowType() == 1){
                MLog.info(TAG, "MEDAL_ONLY_SEND_MESSAGE");
                return;
            }
            String sponsorMedalResId = sponsorMedalInfoRsp.getMedalResId() == null ? "" :
                    sponsorMedalInfoRsp.getMedalResId();
            String sponsorMedalName = sponsorMedalInfoRsp.getMedalName() == null ? "" : sponsorMedalInfoRsp.getMedalName();
            map.put(GOLD_MASTER_MEDAL_RES_ID_KEY, sponsorMedalResId);
            map.put(GOLD_MASTER_MEDAL_NAME_KEY, sponsorMedalName);
        }
    }

    /**
     * 添加真爱团徽章信息
     *
     * @param map
     */
    public void putTreasureGroupMedal(Map<String, String> map) {
        // First block: the original treasure-group keys (medal name, room id, fans level, CBA flag
        // and star level). Every value comes from the same data object fetched once here.
        TrueLoveInfo.TreasureGroupData treasureGroupData = TreasureMedal.getTreasureGroupData();
        if (treasureGroupData != null) {
            map.put(MedalCenter.TREASURE_GROUP_MEDAL_NAME_KEY, treasureGroupData.actualMedal);
            if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
                map.put(MedalCenter.TREASURE_GROUP_ROOM_ID_KEY, ChannelApi.Factory.get().getCurrentChannelInfo().topSid + "");
            }
            map.put(MedalCenter.TREASURE_FANS_LEVEL_KEY, treasureGroupData.actualFansLevel);
            // Encoded as "1" or "0". Readers treat only "1" as CBA and fall back to a team-name
            // check when the key is empty.
            map.put(MedalCenter.TREASURE_GROUP_MEDAL_TYPE_KEY, treasureGroupData.isCBA ? "1" : "0");
            // When true love is enabled, the name from TreasureMedal is used. Otherwise
            // showDuanweiLevel is written only if it is non-empty, and when both fail the key
            // stays absent.
            if (CoreFactory.getCore(ITrueLoveCore.class).isTrueLoveEnabled()) {
                map.put(MedalCenter.SUPER_STAR_LEVEL_V2_KEY, TreasureMedal.getInstance().getMedalName());
            } else if (!TextUtils.isEmpty(treasureGroupData.showDuanweiLevel)) {
                map.put(MedalCenter.SUPER_STAR_LEVEL_V2_KEY,treasureGroupData.showDuanweiLevel);
            }
        }

        // Second block: the v2/v3 keys. The data is fetched again on each access rather than
        // reusing the local from the first block.
        if (TreasureMedal.getTreasureGroupData() != null) {
            String fansLv = TreasureMedal.getTreasureGroupData().v5fansLv;
            if (!TextUtils.isEmpty(fansLv)) {
                // The V2 level is capped at 12 while V3 keeps the raw text. For example "15"
                // parses to 15, which is over 12, so V2 becomes "12" and V3 stays "15". For "8"
                // both keys are "8".
                int _fansLv = StringUtils.safeParseInt(fansLv);
                fansLv = _fansLv > 12 ? "12" : fansLv;
                map.put(TREASURE_FANS_LEVEL_V2_KEY, fansLv);
                map.put(TREASURE_FANS_LEVEL_V3_KEY, TreasureMedal.getTreasureGroupData().v5fansLv);
                MLog.info(TAG, "[devuser]fansLv[trueLovePenetrateInfo]===" + _fansLv);
            }
            // These four keys and the owner nick are written whenever group data exists, even if
            // the underlying fields are empty. The anchor uid and level are turned into strings
            // with String.valueOf.
            map.put(TREASURE_BG_URL_V2_PC_KEY, TreasureMedal.getTreasureGroupData().v5fansMURLp);
            map.put(TREASURE_BG_URL_V2_MO_KEY, TreasureMedal.getTreasureGroupData().v5fansMURLm);
            map.put(TREASURE_ANCHOR_UID_V2_KEY, String.valueOf(TreasureMedal.getTreasureGroupData().aid));
            map.put(TREASURE_GROUP_LEVEL_V2_KEY, String.valueOf(TreasureMedal.getTreasureGroupData().v5duanweiLv));
            map.put("treasureGroupOWNick", TreasureMedal.getTreasureGroupData().nick);
        }
        if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
            // This writes the room id again whenever current channel info exists, so the key is present
            // even without treasure group data. It replaces the value put above.
            map.put(TREASURE_GROUP_ROOM_ID_KEY, String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        }
    }

    /**
     * 添加激情团等级信息
     *
     * @param param
     */
    public void putTrueLoveLv(Map<String, String> param) {
        // Adds TRUE_LOVE_LV_KEY = "2" only while the top-mic true love is active, then always
        // writes the treasure-group keys through putTreasureGroupMedal.
        if (TrueLoveInfo.MyTrueLoveInfo.isTopMicTrueLoveActive()) {
            param.put(TRUE_LOVE_LV_KEY, "2");
        }
        putTreasureGroupMedal(param);
    }


    /**
     * 添加大消费者勋章大图信息
     *
     * @param map
     */
    public void putBigConsumerMedal(Map<String, String> map) {
        // Takes the big medal URL from the mobile icon of the current user level. The key is
        // written only when that URL is non-empty, and fillUserMedalInfo later reads it back.
        UserLevelInfo userLevelInfo = CoreFactory.getCore(IUserLevelCore.class).getCurrentUserLevel();
        if (userLevelInfo != null) {
            UserLevelIconInfo userLevelIconInfo = userLevelInfo.getUserLevelIconInfo();
            if (userLevelIconInfo != null && userLevelIconInfo.getMob() != null) {
                String url = userLevelIconInfo.getMob().getUrl();
                if (StringUtils.isEmpty(url)) {
                    return;
                } else {
                    map.put(BIG_CONSUMER_MEDAL_URL_KEY, url);
                }
            }
        }
    }

    /**
     * 添加任务徽章信息
     *
     * @param map
     */
    public void putTaskMedalInfo(Map<String, String> map) {
        // What lands in the map is decided entirely by ITaskCore.reportDeviceInfo, which receives
        // the caller's map directly.
        CoreFactory.getCore(ITaskCore.class).reportDeviceInfo(map);
    }

    /**
     * PC user-level medal. It returns early, without appending, when the level info or its icon
     * info is missing.
     */
    private void addPcUserLevelMedal(List<BaseMedalConfig> result) {
        UserLevelInfo userLevelInfo = CoreFactory.getCore(IUserLevelCore.class).getCurrentUserLevel();
        if(userLevelInfo == null){
            return;
        }

        UserLevelIconInfo userLevelIconInfo = userLevelInfo.getUserLevelIconInfo();
        if(userLevelIconInfo == null){
            return;
        }

        UserLevelIconInfo.Icon pc = userLevelIconInfo.getPc();
        BaseMedalConfig baseMedalConfig = new BaseMedalConfig();
        // With a non-empty PC URL the config becomes a DIRECT medal before the nick, sized from
        // the icon's width and height. The object is appended in either case, but without a URL
        // none of its fields is set.
        if (pc != null && !StringUtils.isEmpty(pc.getUrl())) {
            baseMedalConfig.setId(MedalType.USER_LEVEL.getValue());
            baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
            baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            Medal medalConfig = new Medal();
            medalConfig.setUrl(pc.getUrl());
            medalConfig.setWidth(String.valueOf(pc.getWidth()));
            medalConfig.setHeight(String.valueOf(pc.getHeight()));
            baseMedalConfig.setRes(medalConfig);
        }
        result.add(baseMedalConfig);
    }

    /**
     * Noble medal from the "icon" JSON stored in the noble bean's extendInfo. Nothing is added
     * when the bean or the JSON is missing or empty.
     */
    private void addNobleMedal(List<BaseMedalConfig> result) {
        NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
        String json = null;
        if(nobleInfoBean != null){
            json = nobleInfoBean.extendInfo.get("icon");
        }

        if (json == null || StringUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject nobleIconJson = new JSONObject(json);
            // getJSONObject throws JSONException when "pc" is absent. The catch below only prints
            // the trace, so no noble medal is added in that case.
            String nobleMedalExtendInfoJson = nobleIconJson.getJSONObject("pc").toString();

            BaseMedalConfig baseMedalConfig = new BaseMedalConfig();
            baseMedalConfig.setId(MedalType.NOBLE.getValue());
            baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
            // The Gson result is stored as is. The URL is not checked here, unlike the guard
            // medal.
            baseMedalConfig.setRes(gson.fromJson(nobleMedalExtendInfoJson, Medal.class));
            result.add(baseMedalConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Guard medal for the PC list. It adds nothing when the guard core, the current guard info or
     * its icon JSON is missing or empty.
     */
    private void addGuardMedal(List<BaseMedalConfig> result) {
        IGuardCore guardCore = CoreFactory.getCore(IGuardCore.class);
        if(guardCore == null){
            return;
        }
        GuardInfo guardInfo = guardCore.getCurrentGuardInfo();
        if(guardInfo == null){
            return;
        }
        if (guardInfo.getIcon() == null || StringUtils.isEmpty(guardInfo.getIcon())) {
            MLog.info(TAG, "guardInfo.getIconJson() is empty");
            return;
        }

        try {
            JSONObject data = new JSONObject(guardInfo.getIcon());
            // A missing "pc" object throws JSONException, which is caught below and leaves the
            // list unchanged.
            JSONObject pc = data.getJSONObject("pc");
            BaseMedalConfig baseMedalConfig = null;
            if (pc != null) {
                Medal medalConfig = gson.fromJson(pc.toString(), Medal.class);
                // Only a parsed Medal with a non-empty URL becomes a config, so a guard icon
                // without a PC picture contributes nothing.
                if (medalConfig != null && !StringUtils.isEmpty(medalConfig.getUrl())) {
                    baseMedalConfig = new BaseMedalConfig();
                    baseMedalConfig.setId(MedalType.GUARD.getValue());
                    baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
                    baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
                    baseMedalConfig.setRes(medalConfig);
                }
            }

            if (baseMedalConfig != null) {
                result.add((baseMedalConfig));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mobile twin of addPcUserLevelMedal. It reads getMob() instead of getPc() and, like it,
     * appends the config object even when the icon has no URL.
     */
    private void addUserLevelMobMedal(List<BaseMedalConfig> result) {
        UserLevelInfo userLevelInfo = CoreFactory.getCore(IUserLevelCore.class).getCurrentUserLevel();
        if(userLevelInfo == null){
            return;
        }

        UserLevelIconInfo userLevelIconInfo = userLevelInfo.getUserLevelIconInfo();
        if(userLevelIconInfo == null){
            return;
        }

        UserLevelIconInfo.Icon mob = userLevelIconInfo.getMob();
        BaseMedalConfig baseMedalConfig = new BaseMedalConfig();
        if (mob != null && !StringUtils.isEmpty(mob.getUrl())) {
            baseMedalConfig.setId(MedalType.USER_LEVEL.getValue());
            baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
            baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            Medal medalConfig = new Medal();
            medalConfig.setUrl(mob.getUrl());
            medalConfig.setWidth(String.valueOf(mob.getWidth()));
            medalConfig.setHeight(String.valueOf(mob.getHeight()));
            baseMedalConfig.setRes(medalConfig);
        }
        result.add(baseMedalConfig);
    }

    /**
     * Mobile twin of addGuardMedal that reads the "mob" object of the same icon JSON.
     */
    private void addGuardMobMedal(List<BaseMedalConfig> result) {
        IGuardCore guardCore = CoreFactory.getCore(IGuardCore.class);
        if(guardCore == null){
            return;
        }
        GuardInfo guardInfo = guardCore.getCurrentGuardInfo();
        if(guardInfo == null){
            return;
        }
        if (guardInfo.getIcon() == null || StringUtils.isEmpty(guardInfo.getIcon())) {
            MLog.info(TAG, "guardInfo.getIconJson() is empty");
            return;
        }

        try {
            JSONObject data = new JSONObject(guardInfo.getIcon());
            JSONObject mob = data.getJSONObject("mob");
            BaseMedalConfig baseMedalConfig = null;
            if (mob != null) {
                Medal medalConfig = gson.fromJson(mob.toString(), Medal.class);
                if (medalConfig != null && !StringUtils.isEmpty(medalConfig.getUrl())) {
                    baseMedalConfig = new BaseMedalConfig();
                    baseMedalConfig.setId(MedalType.GUARD.getValue());
                    baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
                    baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
                    baseMedalConfig.setRes(medalConfig);
                }
            }

            if (baseMedalConfig != null) {
                result.add((baseMedalConfig));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mobile twin of addNobleMedal that reads the "mob" object. A missing "mob" object ends in the
     * JSONException catch with nothing added.
     */
    private void addNobleMobMedal(List<BaseMedalConfig> result) {
        NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
        String json = null;
        if(nobleInfoBean != null){
            json = nobleInfoBean.extendInfo.get("icon");
        }

        if (json == null || StringUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject nobleIconJson = new JSONObject(json);
            String nobleMedalExtendInfoJson = nobleIconJson.getJSONObject("mob").toString();

            BaseMedalConfig baseMedalConfig = new BaseMedalConfig();
            baseMedalConfig.setId(MedalType.NOBLE.getValue());
            baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            baseMedalConfig.setType(BaseMedalConfig.Type.DIRECT.getValue());
            baseMedalConfig.setRes(gson.fromJson(nobleMedalExtendInfoJson, Medal.class));
            result.add(baseMedalConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mobile true-love medal, placed before the nick. It is added only when group data exists and
     * both v5fansLv and actualMedal are non-empty.
     */
    public void addTrueLoveMedal(List<BaseMedalConfig> medals) {
        TreasureMedal config = TreasureMedal.getInstance();
        TrueLoveInfo.TreasureGroupData treasureGroupData = TreasureMedal.getTreasureGroupData();
        if (treasureGroupData != null &&
                !TextUtils.isEmpty(treasureGroupData.v5fansLv) && !TextUtils.isEmpty(treasureGroupData.actualMedal)) {
            // actualMedal holds Base64 text. It is decoded without line wrapping, and the bytes
            // become the displayed medal name using the platform default charset.
            String medalName = new String(Base64Utils.decode(treasureGroupData.actualMedal.getBytes(), Base64.NO_WRAP));
            TrueLoveMedalConfig tureLoveMedal = new TrueLoveMedalConfig();
            tureLoveMedal.setType(BaseMedalConfig.Type.TLOVE.getValue());
            tureLoveMedal.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            tureLoveMedal.setId(MedalType.TRUE_LOVE.getValue());

            Medal tureLoveMedalRes = new Medal();
            // The mobile medal uses the "m" URL with width/height. The PC variant below uses the
            // "p" URL with the PC sizes kept in posX/posY.
            tureLoveMedalRes.setUrl(treasureGroupData.v8fansMURLm);
            tureLoveMedalRes.setWidth(String.valueOf(config.width));
            tureLoveMedalRes.setHeight(String.valueOf(config.height));
            tureLoveMedal.setRes(tureLoveMedalRes);

            // The TLOVE payload carries the fans level, decoded name, dress anchor id and custom
            // flag, in addition to the picture resource.
            TrueLove medalTrueLove = new TrueLove();
            medalTrueLove.setFansLv(treasureGroupData.v5fansLv);
            medalTrueLove.setMedalName(medalName);
            medalTrueLove.setAnchorId(treasureGroupData.dressAnchorid);
            medalTrueLove.setCustom(treasureGroupData.customMedal);
            tureLoveMedal.setTlove(medalTrueLove);
            medals.add(tureLoveMedal);
        }
    }

    /**
     * 添加PC端真爱团徽章
     *
     * @param medals
     * @param afterText true 放在文本后面，false 放在昵称后面
     */
    public void addTrueLoveMedalWithPos(List<BaseMedalConfig> medals, boolean afterText) {
        // PC/friend true-love medal, with the same preconditions and payload as addTrueLoveMedal.
        TreasureMedal config = TreasureMedal.getInstance();
        TrueLoveInfo.TreasureGroupData treasureGroupData = TreasureMedal.getTreasureGroupData();
        if (treasureGroupData != null &&
                !TextUtils.isEmpty(treasureGroupData.v5fansLv) && !TextUtils.isEmpty(treasureGroupData.actualMedal)) {
            String medalName = new String(Base64Utils.decode(treasureGroupData.actualMedal.getBytes(), Base64.NO_WRAP));
            TrueLoveMedalConfig tureLoveMedal = new TrueLoveMedalConfig();
            tureLoveMedal.setType(BaseMedalConfig.Type.TLOVE.getValue());
            // getSideMedalConfigs passes true so the medal follows the message text.
            // getFriendMedalConfigs passes false so it follows the nick.
            if (afterText) {
                tureLoveMedal.setPos(BaseMedalConfig.Position.AFTER_TEXT.getValue());
            } else {
                tureLoveMedal.setPos(BaseMedalConfig.Position.AFTER_NICK.getValue());
            }
            tureLoveMedal.setId(MedalType.TRUE_LOVE.getValue());

            Medal tureLoveMedalRes = new Medal();
            tureLoveMedalRes.setUrl(treasureGroupData.v8fansMURLp);
            tureLoveMedalRes.setWidth(String.valueOf(config.posX));
            tureLoveMedalRes.setHeight(String.valueOf(config.posY));
            tureLoveMedal.setRes(tureLoveMedalRes);

            TrueLove medalTrueLove = new TrueLove();
            medalTrueLove.setFansLv(treasureGroupData.v5fansLv);
            medalTrueLove.setMedalName(medalName);
            medalTrueLove.setAnchorId(treasureGroupData.dressAnchorid);
            medalTrueLove.setCustom(treasureGroupData.customMedal);
            tureLoveMedal.setTlove(medalTrueLove);
            medals.add(tureLoveMedal);
        }
    }
    
    /**
     * 添加守护的type类型参数，包含6010,6011,6013三个参数
     * @param map
     */
    public void putGuardTypeParams(Map<String, String> map) {
        // A null map or a missing guard core or guard info writes nothing. For example, type 1
        // gives "6010"="1", "6011"="0", "6013"="1". Type 2 gives "0", "1", "2". Type 3 gives "0",
        // "0", "3". Type 0 writes only "6013"="0".
        if (map == null) {
            return;
        }
        IGuardCore guardCore = CoreFactory.getCore(IGuardCore.class);
        if (guardCore != null) {
            GuardInfo guardInfo = guardCore.getCurrentGuardInfo();
            if (guardInfo == null) {
                return;
            }
            int type = guardInfo.getGdType();
            if (type != 0) {
                map.put("6010", type == 1 ? "1" : "0");
                map.put("6011", type == 2 ? "1" : "0");
            }
            map.put("6013", String.valueOf(type));
        }
    }

    /**
     * 添加这次聊天需要用到的的所有勋章参数
     *
     * @param map
     */
    public void putMedalsForPublicScreen(Map<String, String> map) {
        // Builds the public-screen parameter set. Later steps can overwrite earlier keys of the
        // same name, because putActMedalParams copies whole maps from the activity-medal core. The
        // structured medal JSON is added last.
        if (map == null) {
            return;
        }
        // NOBLE_LEVEL_KEY writes the level even when it is 0 (see putNobleParams). noNeedApng
        // false keeps the avatar and sex out.
        putNobleParams(NOBLE_LEVEL_KEY, map, false);
        putTrueLoveLv(map);
        putTaskMedalInfo(map);
        putActMedalParams(map);
        putTailLight(map);
        putSponsorMedal(map);
        putBigConsumerMedal(map);

        putLiveMedalJson(map);
    }

    /**
     * 自定义透传信息
     *
     * @return
     */
    public String toPenetrateJson() {
        // Builds the JSON carried as custom pass-through info and read back by
        // parseShareMedalInfo. Any exception is logged, and the JSON built up to that point is
        // still returned.
        JSONObject json = new JSONObject();

        try {
            if (CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
                NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
                if(nobleInfoBean != null){
                    // Only while renewing, and only when the type is outside the range from 1 to
                    // just below the honour value. The level is packed into one number as type +
                    // level × 10000, so type 3 with level 2 gives 20003. putNobleParams uses the
                    // same encoding.
                    if (nobleInfoBean.type <= 0 || nobleInfoBean.type >= ICoreManagerBase.getCore(INNobleCore.class).getNobleHonourValue()) {
                        int vulgarLevel = nobleInfoBean.type + nobleInfoBean.level * 10000;
                        json.put(MedalCenter.NOBLE_V2_KEY, vulgarLevel);
                    }
                }
            }

            // Empty defaults make every treasure key present even without group data. The anchor
            // uid then becomes "" rather than "0".
            String actulamedal = "";
            String actualfanslv = "";
            boolean isCBA = false;
            String v5fansLv = "";
            String v5fansMURLp = "";
            String v5fansMURLm = "";
            String aid = "";
            String v5duanweiLv = "";
            TrueLoveInfo.TreasureGroupData treasureGroupData = TreasureMedal.getTreasureGroupData();
            if (treasureGroupData != null) {
                actulamedal = treasureGroupData.actualMedal;
                actualfanslv = treasureGroupData.actualFansLevel;
                isCBA = treasureGroupData.isCBA;
                v5fansLv = treasureGroupData.v5fansLv;
                v5fansMURLp = treasureGroupData.v5fansMURLp;
                v5fansMURLm = treasureGroupData.v5fansMURLm;
                aid = String.valueOf(treasureGroupData.aid);
                v5duanweiLv = treasureGroupData.v5duanweiLv;
            }
            json.put(MedalCenter.TREASURE_GROUP_MEDAL_NAME_KEY, actulamedal);
            json.put(TREASURE_GROUP_MEDAL_TYPE_KEY, isCBA ? "1" : "0");
            // Same cap as in putTreasureGroupMedal. "20" stores V2 "12" and V3 "20", and readers
            // prefer V3.
            if (!TextUtils.isEmpty(v5fansLv)) {
                int _fanlv = StringUtils.safeParseInt(v5fansLv);
                json.put(TREASURE_FANS_LEVEL_V2_KEY, _fanlv > 12 ? "12" : v5fansLv);
                json.put(TREASURE_FANS_LEVEL_V3_KEY, v5fansLv);
                MLog.info(TAG, "[devuser]fansLv[penetrateInfoV3]===" + _fanlv);
            }
            json.put(TREASURE_BG_URL_V2_PC_KEY, v5fansMURLp);
            json.put(TREASURE_BG_URL_V2_MO_KEY, v5fansMURLm);
            json.put(TREASURE_ANCHOR_UID_V2_KEY, aid);
            json.put(TREASURE_GROUP_LEVEL_V2_KEY, v5duanweiLv);

            UserMedalInfo userMedalInfo = ICoreManagerBase.getCore(ITaskCore.class).getUserMedalInfo();
            // The medal-wall id is written only when positive, so readers see an empty string, not
            // "0", otherwise.
            if (userMedalInfo != null && userMedalInfo.maxPriorityMedalId.intValue() > 0) {
                json.put(USER_MEDAL_WALL_KEY, userMedalInfo.maxPriorityMedalId.toString());
            }

            json.put(TREASURE_FANS_LEVEL_KEY,actualfanslv);

        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        return json.toString();
    }

    /**
     * 添加所有的勋章相关参数
     *
     * @param extendInfo
     */
    public void putMedalPenetrateParams(Map<String, String> extendInfo) {
        // Runs putAllMedal first, then activity-medal and guard-type keys. Any same-named key from
        // the activity core replaces what putAllMedal wrote.
        putAllMedal(extendInfo);
        putActMedalParams(extendInfo);
        putGuardTypeParams(extendInfo);
    }

    /**
     * 将map数据转为 PenetrateInfoEntry
     *
     * @param extendInfo
     * @return
     */
    public PenetrateInfoEntry parsePenetrateInfo(Map<String, String> extendInfo) {
        // With a null map the entry keeps its defaults. Only isCBA (from the team-name check on a
        // null name) and the tail-light step still run, and the tail-light step stops at once on
        // the empty string.
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        if (extendInfo != null) {
            // A missing NOBLE_V2 or NOBLE key yields 0. The other numeric keys are handed straight
            // to safeParseInt, including when absent.
            entry.vulgarLevel = extendInfo.get(NOBLE_V2_KEY) == null ? 0 :
                    StringUtils.safeParseInt(extendInfo.get(NOBLE_V2_KEY));
            entry.nobleLevel = extendInfo.get(NOBLE_KEY) == null ? 0 :
                    StringUtils.safeParseInt(extendInfo.get(NOBLE_KEY));
            entry.actNobleType = StringUtils.safeParseInt(extendInfo.get(ACT_NOBLE_TYPE_KEY));
            // The medal-wall id and activity-medal info are decoded by the task and activity-medal
            // cores. fillTailLight may later reset both.
            entry.userMedalWallMaxPriorityId = ICoreManagerBase.getCore(ITaskCore.class).parseTaskId(extendInfo.get(USER_MEDAL_WALL_KEY));
            entry.actMedalInfo = ICoreManagerBase.getCore(IActMedalCore.class).parseMedalInfo(extendInfo);
            entry.trueLoveLevel = StringUtils.safeParseInt(extendInfo.get(TREASURE_FANS_LEVEL_KEY));
            entry.treasureGroupMedalName = extendInfo.get(TREASURE_GROUP_MEDAL_NAME_KEY);
            entry.treasureGroupMedalType = extendInfo.get(TREASURE_GROUP_MEDAL_TYPE_KEY);
            String fansLv = extendInfo.get(TREASURE_FANS_LEVEL_V3_KEY);
            // The uncapped V3 level wins whenever it is non-empty, and the capped V2 level is the
            // fallback. V3 "15" with V2 "12" yields "15". V2 alone "12" yields "12".
            entry.treasureFansLevelV2 = TextUtils.isEmpty(fansLv) ? extendInfo.get(TREASURE_FANS_LEVEL_V2_KEY) : fansLv;
            MLog.info(TAG, "[devuser]fansLv[parserPenetrateInfo]===" + fansLv);
            entry.treasureBgUrlV2MO = extendInfo.get(TREASURE_BG_URL_V2_MO_KEY);
            entry.treasureBgUrlV2PC = extendInfo.get(TREASURE_BG_URL_V2_PC_KEY);
            entry.treasureAnchorUidV2 = extendInfo.get(TREASURE_ANCHOR_UID_V2_KEY);
            entry.treasureGroupLevelV2 = extendInfo.get(TREASURE_GROUP_LEVEL_V2_KEY);

            fillUserMedalInfo(extendInfo, entry);
            fillSponsorInfo(extendInfo, entry);
            //优先使用6013，没有时才使用6010、6011
            String gdTypeStr = extendInfo.get("6013");
            if (TextUtils.isEmpty(gdTypeStr)) {
                int type1 = StringUtils.safeParseInt(extendInfo.get("6010"));
                int type2 = StringUtils.safeParseInt(extendInfo.get("6011"));

                // If both legacy flags are "1", type 2 wins. If neither is "1", gdType keeps its
                // default.
                if (type2 == 1) {
                    entry.gdType = 2;
                } else if (type1 == 1) {
                    entry.gdType = 1;
                }

            } else {
                entry.gdType = StringUtils.safeParseInt(gdTypeStr);
            }
            // The avatar JSON is optional. optString and optInt fill in empty or zero values for
            // missing fields, and malformed JSON is only logged, leaving iconUrl and iconIndex
            // unchanged.
            String chatRoomUserAvatarStr = extendInfo.get(MedalCenter.CHAT_ROOM_USER_AVATAR_KEY);
            if (!TextUtils.isEmpty(chatRoomUserAvatarStr)) {
                try {
                    JSONObject object = new JSONObject(chatRoomUserAvatarStr);
                    entry.iconUrl = object.optString(MedalCenter.ICON_URL_KEY);
                    entry.iconIndex = object.optInt(MedalCenter.ICON_INDEX_KEY);
                } catch (JSONException e) {
                    MLog.error(TAG, "e==" + e);
                }
            }
        }

        // An explicit medal-type flag decides isCBA. Without one, the medal name is checked
        // against TreasureCBAMedal's team names.
        if (FP.isNullOrEmpty(entry.treasureGroupMedalType)) {
            entry.isCBA = TreasureCBAMedal.isTeamName(entry.treasureGroupMedalName);
        } else {
            entry.isCBA = "1".equals(entry.treasureGroupMedalType);
        }
        // Must stay after the medal-wall and activity-medal fields are filled, because
        // fillTailLight can clear them for tail lights the viewer should not see.
        fillTailLight(extendInfo != null ? extendInfo.get("tail_light") : "", entry);
        return entry;
    }

    /**
     * Returns the cache map itself, so callers read live values and any change they make alters
     * the cache.
     */
    public Map<Uint32, Integer> getNobleLevelMap(){
        return nobleLevels;
    }

    /**
     * 添加贵族相关参数
     *
     * @param param
     * @param noNeedApng 为true时附带头像和性别字段
     */
    public void putNobleParams(String key, Map<String, String> param, boolean noNeedApng) {
        // Not renewing and noble not active: NOBLE_KEY writes the level when above 0, otherwise
        // the renew tip under ACT_NOBLE_TYPE_KEY when above 0. NOBLE_LEVEL_KEY writes the level
        // even when 0. Not renewing with the noble active writes nothing, and any other key writes
        // no level.
        if (!CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
            if (!EntIdentity.isNobleActive()) {
                if (key.equals(NOBLE_KEY)) {
                    if (EntUserNobleInfo.nobleLevel > 0) {
                        param.put(key, EntUserNobleInfo.nobleLevel + "");
                    } else if (EntUserNobleInfo.nobleRenewTip > 0) {
                        param.put(ACT_NOBLE_TYPE_KEY, EntUserNobleInfo.nobleRenewTip + "");
                    }
                } else if (key.equals(NOBLE_LEVEL_KEY)) {
                    param.put(NOBLE_LEVEL_KEY, EntUserNobleInfo.nobleLevel + "");
                }
                // The avatar URL and sex are added only when the caller passes true and a cached
                // web URL exists.
                if (!TextUtils.isEmpty(EntIdentity.cachedWebUrl) && noNeedApng) {
                    param.put("imageUri", EntIdentity.cachedWebUrl);
                    param.put("sex", EntIdentity.userGrowthInfo.sex);
                }
            }
        } else {
            NobleInfoBean bean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (bean != null) {
                // Renewing: a type from 1 to below the honour value is written as a plain level
                // under the caller's key. Any other type goes into NOBLE_V2_KEY as type + level ×
                // 10000, so type 7 with level 3 gives "30007".
                if (bean.type > 0 && bean.type < ICoreManagerBase.getCore(INNobleCore.class).getNobleHonourValue()) {
                    if (key.equals(NOBLE_KEY)) {
                        param.put(key, String.valueOf(bean.type));
                    } else if (key.equals(NOBLE_LEVEL_KEY)) {
                        param.put(NOBLE_LEVEL_KEY, String.valueOf(bean.type));
                    }
                } else {
                    int vulgarLevel = bean.type + bean.level * 10000;
                    param.put(NOBLE_V2_KEY, String.valueOf(vulgarLevel));
                }
            }
        }
    }

    /**
     * 添加活动勋章参数
     *
     * @param param
     */
    public void putActMedalParams(Map<String, String> param) {

        // Copies the activity core's extend info first and then the anchor medal map, so the
        // anchor map wins on shared keys. Both overwrite keys the caller already set.
        Map<String, String> giftExtrerInfo = ICoreManagerBase.getCore(IActMedalCore.class).getExtendInfo();
        Map<String, String> convertInfo = ActMedalCoreProxy.getInstance().getAnchorMedalMap();
        if (null != giftExtrerInfo) {
            param.putAll(giftExtrerInfo);
        }
        if (null != convertInfo) {
            param.putAll(convertInfo);
        }
        UserMedalInfo userMedalInfo = ActMedalCoreProxy.getInstance().getUserMedalInfo();

        if (userMedalInfo != null) {
            try {
                // Writes a list rendering of at most one id. For example, medal id 42 gives
                // "[42]", and an id of 0 or less gives "[]". The key is skipped only when there is
                // no medal info.
                ArrayList mIds = new ArrayList<Integer>();
                if (userMedalInfo.maxPriorityMedalId.intValue() > 0) {
                    mIds.add(userMedalInfo.maxPriorityMedalId.intValue());
                }
                String userMeadalSummary = mIds.toString();
                param.put(MedalCenter.ANCHOR_MEDAL_WALL_KEY, userMeadalSummary);
            } catch (Exception e) {
                if (MLog.isDebuggable3()) {
                    MLog.debug("ActMedal", "getMedalKey error in giftCore");
                }
            }
        }
    }

    /**
     * 填充用户勋章数据
     *
     * @param extendInfo
     * @param entry
     */
    private void fillUserMedalInfo(Map<String, String> extendInfo, PenetrateInfoEntry entry) {
        // Sets userMedalInfo only when the big consumer URL key is present (even if empty).
        // Otherwise the entry keeps whatever userMedalInfo it had.
        if (extendInfo == null || entry == null) {
            MLog.info(TAG, "bigConsumer info is null");
            return;
        }
        String bigConsumerMedalUrl = extendInfo.get(BIG_CONSUMER_MEDAL_URL_KEY);
        if (bigConsumerMedalUrl == null) {
            return;
        }
        UserLevelMedalInfo userMedalInfo = new UserLevelMedalInfo();
        userMedalInfo.setUrl(bigConsumerMedalUrl);
        entry.userMedalInfo = userMedalInfo;
    }

    /**
     * Reads the JSON produced by toPenetrateJson. optString turns missing keys into "", and a
     * parse failure is logged, returning an entry filled up to that point.
     */
    public PenetrateInfoEntry parseShareMedalInfo(String penetrateInfo) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        if (!FP.isNullOrEmpty(penetrateInfo)) {
            try {
                JSONObject object = new JSONObject(penetrateInfo);
                entry.treasureGroupMedalName = object.optString(TREASURE_GROUP_MEDAL_NAME_KEY);
                entry.treasureGroupMedalType = object.optString(TREASURE_GROUP_MEDAL_TYPE_KEY);
                entry.trueLoveLevel = StringUtils.safeParseInt(object.optString(TREASURE_FANS_LEVEL_KEY));
                String fansLv = object.optString(TREASURE_FANS_LEVEL_V3_KEY);
                entry.treasureFansLevelV2 = TextUtils.isEmpty(fansLv) ? object.optString(TREASURE_FANS_LEVEL_V2_KEY) : fansLv;
                MLog.info(TAG, "[devuser]fansLv[parserPenetraInfoV3]===" + fansLv);
                entry.treasureBgUrlV2PC = object.optString(TREASURE_BG_URL_V2_PC_KEY);
                entry.treasureBgUrlV2MO = object.optString(TREASURE_BG_URL_V2_MO_KEY);
                entry.treasureAnchorUidV2 = object.optString(TREASURE_ANCHOR_UID_V2_KEY);
                entry.treasureGroupLevelV2 = object.optString(TREASURE_GROUP_LEVEL_V2_KEY);
                entry.userMedalWallMaxPriorityId = StringUtils.safeParseInt(object.optString(USER_MEDAL_WALL_KEY));

                // Same rule as parsePenetrateInfo: an explicit "1"/"0" flag decides, otherwise the
                // team-name check on the medal name.
                if (!TextUtils.isEmpty(entry.treasureGroupMedalType)) {
                    entry.isCBA = "1".equals(entry.treasureGroupMedalType);
                } else {
                    entry.isCBA = TreasureCBAMedal.isTeamName(entry.treasureGroupMedalName);
                }

                // The packed noble value from toPenetrateJson is kept only when positive, leaving
                // the entry's default otherwise.
                int vulgarLevel = StringUtils.safeParseInt(object.optString(NOBLE_V2_KEY));
                if (vulgarLevel > 0) {
                    entry.vulgarLevel = vulgarLevel;
                }
            } catch (JSONException e) {
                MLog.infoTagged(TAG, "Empty Catch on parseShareMedalInfo", e);
            }
        }
        return entry;
    }

    /**
     * 填充赞助商信息
     *
     * @param extendInfo
     * @param entry
     */
    private void fillSponsorInfo(Map<String, String> extendInfo, PenetrateInfoEntry entry) {
        // Copies the sponsor name and resource id written by putSponsorMedal. Absent keys become
        // null fields.
        if (extendInfo == null || entry == null) {
            MLog.info(TAG, "sponsor info is null");
            return;
        }
        entry.sponsorName = extendInfo.get(GOLD_MASTER_MEDAL_NAME_KEY);
        entry.sponsorResId = extendInfo.get(GOLD_MASTER_MEDAL_RES_ID_KEY);
    }

    /**
     * 获取聊天相关的勋章
     *
     * @param resourceDir        资源目录
     * @param medalTypesForParse 需要解析的勋章类型 MedalConfig.MedalType
     * @return
     */
    public List<String> buildMedalXmlList(String resourceDir, List<MedalConfig.MedalType> medalTypesForParse) {
        // Builds the XML fragments for the requested medal types in request order. True love
        // contributes three fragments, guard contributes two, and every other listed case
        // contributes one. Types without a case add nothing, and a repeated type adds its
        // fragments again. Only the first two true-love fragments use resourceDir.
        List<String> medalXmlList = new ArrayList<>();
        for (MedalConfig.MedalType type : medalTypesForParse) {
            switch (type) {
                case truelove:
                    String trueLoveMedalXml = MedalXmlConstructor.getInstance().getTrueLoveMedalXml(resourceDir);
                    String trueLoveMedalV2Xml = MedalXmlConstructor.getInstance().getTrueLoveMedalV2Xml(resourceDir);
                    String trueLoveMedalV3Xml = MedalXmlConstructor.getInstance().getTrueLoveMedalV3Xml();
                    medalXmlList.add(trueLoveMedalXml);
                    medalXmlList.add(trueLoveMedalV2Xml);
                    medalXmlList.add(trueLoveMedalV3Xml);
                    break;
                case noble:
                    String nobleXml = MedalXmlConstructor.getInstance().getNobleMedalXml();
                    medalXmlList.add(nobleXml);
                    break;
                case medalwall:
                    String medalWallXml = MedalXmlConstructor.getInstance().getMedalWallXml();
                    medalXmlList.add(medalWallXml);
                    break;
                case actmedal:
                    String actMedalXml = MedalXmlConstructor.getInstance().getActMedalXml();
                    medalXmlList.add(actMedalXml);
                    break;
                case taillight:
                    String tailLightXml = MedalXmlConstructor.getInstance().getTailLightMedalXml();
                    medalXmlList.add(tailLightXml);
                    break;
                case guard:
                    String guardXml = MedalXmlConstructor.getInstance().getGuardMedalXml();
                    String guardV2Xml = MedalXmlConstructor.getInstance().getGuardMedalV2Xml();
                    medalXmlList.add(guardXml);
                    medalXmlList.add(guardV2Xml);
                    break;
                case sponsor:
                    String sponsorXml = MedalXmlConstructor.getInstance().getGoldMasterMedalXml();
                    medalXmlList.add(sponsorXml);
                    break;
                case bigConsumer:
                    String bigConsumerXml = MedalXmlConstructor.getInstance().getBigConsumerMedalXml();
                    medalXmlList.add(bigConsumerXml);
                    break;
            }
        }
        return medalXmlList;
    }

    /**
     * 按uid缓存透传信息中的贵族、真爱团数据
     *
     * @param uid
     * @param penetrateInfoEntry
     */
    public void cacheEntry(long uid, PenetrateInfoEntry penetrateInfoEntry) {
        // Caches only positive levels and non-empty names, so a zero value never removes an older
        // entry. Each map is cleared completely when it holds more than 100 entries before a put.
        // For example, at 101 entries the next put leaves just 1.
        if (penetrateInfoEntry.actNobleType > 0) {
            if (actNobleTypes.size() > 100) {
                actNobleTypes.clear();
            }
            actNobleTypes.put(new Uint32(uid), penetrateInfoEntry.actNobleType);
        }
        if (penetrateInfoEntry.nobleLevel > 0) {
            if (nobleLevels.size() > 100) {
                nobleLevels.clear();
            }
            nobleLevels.put(new Uint32(uid), penetrateInfoEntry.nobleLevel);
        }
        if (!FP.isNullOrEmpty(penetrateInfoEntry.treasureGroupMedalName)) {
            if (treasureGroupMedalNames.size() > 100) {
                // Names and CBA flags are cleared together so that both maps always hold the same
                // uids.
                treasureGroupMedalNames.clear();
                treasureGroupCbaFlags.clear();

            }
            treasureGroupMedalNames.put(new Uint32(uid), penetrateInfoEntry.treasureGroupMedalName);
            treasureGroupCbaFlags.put(new Uint32(uid), penetrateInfoEntry.isCBA);
        }
        if (penetrateInfoEntry.trueLoveLevel > 0) {
            if (trueLoveLevels.size() > 100) {
                trueLoveLevels.clear();
            }
            trueLoveLevels.put(new Uint32(uid), penetrateInfoEntry.trueLoveLevel);
        }
    }

    /**
     * 从缓存中取出uid对应的贵族、真爱团数据填充到entry
     *
     * @param uid
     * @param entry
     */
    public void restoreCachedEntry(long uid, PenetrateInfoEntry entry) {
        // Missing uids reset nobleLevel and actNobleType to 0, the medal name to "" and isCBA to
        // false. trueLoveLevel is changed only when a cached value exists.
        entry.nobleLevel = nobleLevels.get(new Uint32(uid)) == null ? 0 : nobleLevels.get(new Uint32(uid)).intValue();
        entry.actNobleType = actNobleTypes.get(new Uint32(uid)) == null ? 0 : actNobleTypes.get(new Uint32(uid)).intValue();
        String medalName = treasureGroupMedalNames.get(new Uint32(uid));
        entry.isCBA = treasureGroupCbaFlags.get(new Uint32(uid)) != null ? treasureGroupCbaFlags.get(new Uint32(uid)).booleanValue() : false;
        entry.treasureGroupMedalName = medalName == null ? "" : medalName;
        if (trueLoveLevels.get(new Uint32(uid)) != null) {
            entry.trueLoveLevel = trueLoveLevels.get(new Uint32(uid)).intValue();
        }
    }

    /**
     * 缓存uid对应的贵族等级和活动贵族类型
     *
     * @param uid
     * @param entry
     */
    public void cacheNobleEntry(Uint32 uid, PenetrateInfoEntry entry) {
        // Caches the noble level and activity noble type under the given Uint32 only when
        // positive. Unlike cacheEntry, it does not clear the maps when they pass 100 entries.
        if (entry == null) {
            return;
        }
        int nobleLevel = entry.nobleLevel;
        if (nobleLevel > 0) {
            nobleLevels.put(uid, nobleLevel);
        }
        int actNobleType = entry.actNobleType;
        if (actNobleType > 0) {
            actNobleTypes.put(uid, actNobleType);
        }
    }

    /**
     * 往聊天信息中添加勋章信息
     *
     * @param baseMedalEntry
     */
    private synchronized void addMedalEntryIfReady(ChannelMessage chatMessage, MedalBaseEntry baseMedalEntry) {
        // Drops the entry when the public-message core has no medal model factory or no model for
        // the entry's parser type. Otherwise it appends the entry to the end of the message's
        // list, if that list exists.
        if (chatMessage == null || baseMedalEntry == null) {
            return;
        }
        MedalModelFactory mealModelFactory = CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory();
        if (mealModelFactory == null || mealModelFactory.getModel(baseMedalEntry.getParserType()) == null) {
            MLog.info(TAG, "mealModelFactory is not init");
            return;
        }
        List<MedalBaseEntry> entryList = chatMessage.medalEntryList;
        if (entryList != null) {
            entryList.add(baseMedalEntry);
        }
    }

    /**
     * 聊天相关的徽章
     *
     * @param map
     */
    public void putChannelMedalParams(Map<String, String> map) {
        // Adds only the task, activity-medal and tail-light parameters, without the noble,
        // treasure, sponsor or structured medal keys.
        putTaskMedalInfo(map);
        putActMedalParams(map);
        putTailLight(map);
    }

    /**
     * 添加尾灯信息
     *
     * @param extendInfo
     */
    private void putTailLight(Map<String, String> extendInfo) {
        // Only users with a positive task reward count send a tail light. The reward count is sent
        // as the tail-light type, together with the current task id and uid, under the
        // "tail_light" key that parsePenetrateInfo reads.
        int taskRewardCount = CoreFactory.getCore(ITaskCore.class).getTaskRewardCount();
        if (taskRewardCount <= 0) {
            return;
        }
        try {
            JSONObject taillightJson = new JSONObject();
            taillightJson.put(TAIL_LIGHT_TID_KEY, ICoreManagerBase.getCore(ITaskCore.class).getCurrentTaskId());
            taillightJson.put(TAIL_LIGHT_UID_KEY, LoginUtil.getCurrentUid());
            taillightJson.put(TAIL_LIGHT_TYPE_KEY, taskRewardCount);
            extendInfo.put("tail_light", taillightJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 is shown to everyone. Type 2 is shown when mobile live is connected or the viewer
     * sent the message. Type 1 is shown only to its sender. For example, type 1 from uid 100
     * viewed by uid 200 is not shown and also clears the medal-wall id and activity-medal info.
     * Other types change nothing.
     */
    private void fillTailLight(String json, PenetrateInfoEntry entry) {
        if (StringUtils.isBlank(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int tailLightType = jsonObject.optInt(TAIL_LIGHT_TYPE_KEY);
            int tailLightTid = jsonObject.optInt(TAIL_LIGHT_TID_KEY);
            long tailLightUid = jsonObject.optLong(TAIL_LIGHT_UID_KEY);

            if (tailLightType == 3 ||
                    (tailLightType == 2 && (CoreFactory.getCore(IMobileLiveCore.class).isConnected() || LoginUtil.getCurrentUid() == tailLightUid)) ||
                    (tailLightType == 1 && LoginUtil.getCurrentUid() == tailLightUid)) {
                entry.tailTid = tailLightTid;
                entry.tailType = tailLightType;
                entry.tailUid = tailLightUid;
            }
            if (tailLightType == 1 && LoginUtil.getCurrentUid() != tailLightUid ||
                    tailLightType == 2 && !CoreFactory.getCore(IMobileLiveCore.class).isConnected() && LoginUtil.getCurrentUid() != tailLightUid
            ) {
                entry.userMedalWallMaxPriorityId = 0;
                entry.actMedalInfo = null;
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }


    /**
     * Plain chat path: the same as createMedalEntriesForLive with the true-love level flag off.
     */
    public void createMedalEntries(ChannelMessage chatMessage, List<BaseMedalConfig> medalConfigList) {
        createMedalEntriesForLive(chatMessage, medalConfigList, false);
    }

    /**
     * 根据 BaseMedalConfig 创建medal信息，加入到message
     *
     * @param chatMessage
     * @param medalConfigList
     * @param isTrueLoveLv
     */

    public synchronized void createMedalEntriesForLive(ChannelMessage chatMessage, List<BaseMedalConfig> medalConfigList, boolean isTrueLoveLv) {
        // Clears the existing entries first, so repeated calls replace the medal set instead of
        // adding to it.
        if (chatMessage != null && chatMessage.medalEntryList != null) {
            List<MedalBaseEntry> entryList = chatMessage.medalEntryList;
            entryList.clear();
        }
        // Even with no configs, role medals are still inserted through applyMedalEntries.
        if (medalConfigList == null || medalConfigList.isEmpty()) {
            MLog.info(TAG, "createMedalEntry medalConfigList empty");
            applyMedalEntries(chatMessage);
            return;
        }

        for (int i = 0; i < medalConfigList.size(); i++) {
            BaseMedalConfig medalConfig = medalConfigList.get(i);
            // Configs rejected by canUse() are skipped and logged with their resource.
            if (!medalConfig.canUse()) {
                MLog.info(TAG, "can not use " + medalConfig.getRes());
                continue;
            }
            // Each config type maps to an entry class and parser type: DIRECT to 15, RICHGROUP to
            // 8, TLOVE to 2, GOLDMASTER to 11. addMedalEntryIfReady drops an entry whose parser
            // type has no model in the factory, and unknown types are only logged.
            if (StringUtils.equal(medalConfig.getType(), BaseMedalConfig.Type.DIRECT.getValue())) {
                MedalDirectPiclEntry medalDirectPiclEntry = new MedalDirectPiclEntry();
                medalDirectPiclEntry.setParserType(15);
                medalDirectPiclEntry.medalConfig = medalConfig;
                addMedalEntryIfReady(chatMessage, medalDirectPiclEntry);
            } else if (StringUtils.equal(medalConfig.getType(), BaseMedalConfig.Type.RICHGROUP.getValue())) {
                MedalTrueLoveEntry medalRichGroupEntry = new MedalTrueLoveEntry();
                medalRichGroupEntry.setParserType(8);
                medalRichGroupEntry.medalConfig = medalConfig;
                addMedalEntryIfReady(chatMessage, medalRichGroupEntry);
            } else if (StringUtils.equal(medalConfig.getType(), BaseMedalConfig.Type.TLOVE.getValue())) {
                MedalTrueLoveEntry medalTrueLoveEntry = new MedalTrueLoveEntry();
                medalTrueLoveEntry.setParserType(2);
                // The live true-love level flag is set only on the TRUE_LOVE medal id, so other
                // TLOVE configs keep the entry's default.
                if (StringUtils.equal(medalConfig.getId(), MedalType.TRUE_LOVE.getValue()) && medalConfig.canUse()) {
                    medalTrueLoveEntry.isTrueLoveLv = isTrueLoveLv;
                }
                medalTrueLoveEntry.medalConfig = medalConfig;
                addMedalEntryIfReady(chatMessage, medalTrueLoveEntry);
            } else if (StringUtils.equal(medalConfig.getType(), BaseMedalConfig.Type.GOLDMASTER.getValue())) {
                MedalSponsorEntry goldMasterMedalEntry = new MedalSponsorEntry();
                goldMasterMedalEntry.setParserType(11);
                goldMasterMedalEntry.medalConfig = medalConfig;
                addMedalEntryIfReady(chatMessage, goldMasterMedalEntry);
            } else {
                MLog.info(TAG, "createMedalEntry unknown type:" + medalConfig.getType());
            }
        }
        // Role medals are inserted only after every config entry has been added, and the final
        // count is logged.
        applyMedalEntries(chatMessage);
        MLog.info(TAG, "createMedal:" + (chatMessage != null && chatMessage.medalEntryList != null ? chatMessage.medalEntryList.size() : 0));
    }

    /**
     * 处理message中的徽章信息
     *
     * @param chatMessage
     */
    public void applyMedalEntries(ChannelMessage chatMessage) {
        // Delegates to ChatBaseParser.insertRoleMedal, which works on the message's current entry
        // list.
        ChatBaseParser.insertRoleMedal(chatMessage);
    }

    /**
     * 往聊天信息中添加勋章信息
     *
     * @param baseMedalEntry
     */
    public synchronized void addMedalEntry(ChannelMessage chatMessage, MedalBaseEntry baseMedalEntry) {
        // Inserts just after the last MedalTailEntry, or appends when there is none. For example,
        // [A, Tail, B] plus X gives [A, Tail, X, B]. Unlike addMedalEntryIfReady, it does not
        // check the medal model factory.
        if (chatMessage == null || baseMedalEntry == null) {
            return;
        }
        if (chatMessage.medalEntryList.size() == 0) {
            chatMessage.medalEntryList.add(baseMedalEntry);
        } else {
            for (int i = chatMessage.medalEntryList.size() - 1; i >= 0; i--) {
                if (chatMessage.medalEntryList.get(i) instanceof MedalTailEntry) {
                    chatMessage.medalEntryList.add(i + 1, baseMedalEntry);
                    return;
                }
            }
            chatMessage.medalEntryList.add(baseMedalEntry);
        }


    }

    /**
     * Writes the medal-wall id as a string only when positive. readUserMedalWallKey reads it back.
     */
    public void putUserMedalWallKey(JSONObject json, PenetrateInfoEntry entry) throws JSONException {
        if (entry.userMedalWallMaxPriorityId > 0) {
            json.put(USER_MEDAL_WALL_KEY, String.valueOf(entry.userMedalWallMaxPriorityId));
        }
    }

    /**
     * Creates an entry when none is given. With a null JSON the medal-wall id is left as it was.
     */
    public PenetrateInfoEntry readUserMedalWallKey(PenetrateInfoEntry entry, JSONObject nolbeInfoJson) {
        if (entry == null) {
            entry = new PenetrateInfoEntry();
        }
        if (nolbeInfoJson != null) {
            entry.userMedalWallMaxPriorityId = StringUtils.safeParseInt(nolbeInfoJson.optString(USER_MEDAL_WALL_KEY));
        }
        return entry;
    }

    
    public PenetrateInfoEntry parseMedalInfo(ChannelMessage chatMessage, PenetrateInfoEntry entry, MedalInfo medalInfo) {
        // Delegates with chatHasUid set to false.
        return parseMedalInfoOptional(chatMessage, entry, medalInfo, false);
    }

    
    /**
     * With a null medalInfo the given entry, possibly null, is returned untouched. Otherwise a
     * missing entry is created, and each DTO that is present overwrites its own fields.
     */
    public PenetrateInfoEntry parseMedalInfoOptional(ChannelMessage chatMessage, PenetrateInfoEntry entry, MedalInfo medalInfo, boolean chatHasUid) {
        MLog.infoTagged(TAG, "PublicScreenMedalAbTest :", medalInfo);
        if (medalInfo != null) {
            if (entry == null) {
                entry = new PenetrateInfoEntry();
            }

            MedalInfo.TrueLoveGroupDTO trueLoveGroup = medalInfo.trueLoveGroup;
            if (trueLoveGroup != null) {
                entry.treasureGroupMedalName = trueLoveGroup.treasureGroupMedalName;
                entry.treasureFansLevelV2 = String.valueOf(trueLoveGroup.treasureFansLevel);
                entry.treasureBgUrlV2PC = trueLoveGroup.treasureBgUrlPc;
                entry.treasureBgUrlV2MO = trueLoveGroup.treasureBgUrlMo;
                entry.treasureGroupLevelV2 = String.valueOf(trueLoveGroup.treasureGroupLevel);
                entry.trueLoveLevel = trueLoveGroup.trueLoveLevel;
            }

            MedalInfo.NobleDTO noble = medalInfo.noble;
            if (noble != null) {
                int type = noble.type;
                int level = noble.plebeianLevel;
                // Mirrors putNobleParams: a type from 1 to below the honour value is a plain noble
                // level. Otherwise the packed value is plebeianLevel × 10000 + plebeianType, so
                // level 4 with type 2 gives 40002.
                if (type > 0 && type < ICoreManagerBase.getCore(INNobleCore.class).getNobleHonourValue()) {
                    entry.nobleLevel = type;
                } else {
                    entry.vulgarLevel = level * 10000 + noble.plebeianType;
                }
            }

            MedalInfo.UserChannelMemberMedalDTO userChannelMemberMedalDTO = medalInfo.userChannelMemberMedal;
            if (userChannelMemberMedalDTO != null) {
                long uid = userChannelMemberMedalDTO.uid;
                if (uid > 0) {
                    // Replaces the message uid with the member-medal uid when it is positive, so
                    // chatMessage must not be null in that case.
                    chatMessage.uid = uid;
                }
            }

            MedalInfo.GdGradeDTO gdGradeDTO = medalInfo.gdGrade;
            if (gdGradeDTO != null) {
                entry.gdType = gdGradeDTO.level;
            }

            MedalInfo.UserLevelDTO userLevelDTO = medalInfo.userLevel;
            if (userLevelDTO != null) {
                UserLevelMedalInfo userMedalInfo = new UserLevelMedalInfo();
                userMedalInfo.setUrl(userLevelDTO.url);
                entry.userMedalInfo = userMedalInfo;
            }

            List<MedalInfo.NamePlateData> namePlateData = medalInfo.nameplate;
            if(namePlateData != null && !namePlateData.isEmpty()){
                // Nameplates are appended to the entry's existing list, so parsing into the same
                // entry twice adds them twice.
                entry.namePlateDataList.addAll(medalInfo.nameplate);
            }
        }
        return entry;
    }

    
    /**
     * Applies only the member-medal uid to the message, with the same rule as in
     * parseMedalInfoOptional. medalInfo must not be null.
     */
    public void applyUserChannelMember(ChannelMessage chatMessage, MedalInfo medalInfo) {
        MedalInfo.UserChannelMemberMedalDTO userChannelMemberMedalDTO = medalInfo.userChannelMemberMedal;
        if (userChannelMemberMedalDTO != null) {
            long uid = userChannelMemberMedalDTO.uid;
            if (uid > 0) {
                chatMessage.uid = uid;
            }
        }
    }

}
