/*
 * Keeps the scene packets pushed by the server for the current channel, orders them for display,
 * and stores per-user display flags in account preferences. loadBubble sends a packet query.
 * Replies reach onProtocolSuccess through the protocol bindings made in the constructor. There
 * they are filtered by channel, flattened by parsePacketInfos into one string map per packet type,
 * and merged by handleScenePackets into packetInfoMap and packetList; notifyQueryResult then posts
 * the query event. Flag keys are built from a prefix, the type and getTipsUrl(type), so reads and
 * writes only meet when the same packet info is cached at both times. Page-shown counts and
 * distinct visit days feed a target event and isSceneOpen.
 */
package com.garvato.core.scenepacket;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.google.gson.reflect.TypeToken;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.event.packet.FansPacketEvent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also answers close-icon, change-face and fans protocols, turning each into bus events, and sends
 * report and fans-count requests.
 */
public class ScenePacketCoreImpl extends AbstractBaseCore implements IScenePacketCore {
    public static final String TAG = "[3-场景礼包-ScenePacketCoreImpl]";
    /**
     * Each prefix is joined to a packet type and that type's tips URL by buildKey to form one
     * preference key per flag.
     */
    public static final String LAST_SHOWN_TIPS_FLAG_TYPE = "LAST_SHOWN_TIPS_FLAG_TYPE";
    public static final String HAS_SHOWN_TIPS_FLAG_TYPE = "HAS_SHOWN_TIPS_FLAG_TYPE_";
    public static final String HAS_SHOWN_AUTOWEB_FLAG_TYPE = "HAS_SHOWN_AUTOWEB_FLAG_TYPE_";
    public static final String HAS_SHOWN_SVGA_FLAG_TYPE = "HAS_SHOWN_SVGA_FLAG_TYPE_";
    public static final String HAS_SHOWN_COUNT_DOWN = "HAS_SHOWN_COUNT_DOWN";
    public static final String FIRST_RECHARGE_PACKET_PAGE_SHOWN_COUNT = "FIRST_RECHARGE_PACKET_PAGE_SHOWN_COUNT";
    public static final String FIRST_RECHARGE_PACKET_ACCESS_SHOWN_COUNT = "FIRST_RECHARGE_PACKET_ACCESS_SHOWN_COUNT";
    /**
     * Matches the literal default of 1 used by the int flag getters; the setters store 0 once a
     * flag is consumed.
     */
    public static final int DEFAULT_SHOWN_FLAG = 1;
    /**
     * Same sentinel as the initial values of showingType and currentPacketType.
     */
    public static final int INVALID_TYPE = -1;
    /**
     * Thresholds used as literals in clearPacket, showEntrance and isSceneOpen: 3 page shows or 7
     * distinct visit days.
     */
    public static final int PAGE_SHOWN_TARGET_COUNT = 3;
    public static final int ACCESS_DAYS_TARGET_COUNT = 7;
    /**
     * Written only by setAutoShow and read back by isMessageFloating.
     */
    public boolean autoShow;
    /**
     * Type currently on screen, set by playPacketEffect. The returnType "1" branch looks it up to
     * compare priorities, and resetFaceChange sets it back to -1.
     */
    public int showingType = -1;

    /**
     * Cache of parsed packet info keyed by packet type. packetList holds these same map objects,
     * so startAnimation and getCurrentGiftType can match list entries against map values.
     */
    public ConcurrentHashMap<Uint32, HashMap<String, String>> packetInfoMap = new ConcurrentHashMap();
    /**
     * Display order of cached packets: either the server's packetPriority order or the key order
     * of the parsed map.
     */
    public LinkedList<Map<String, String>> packetList = new LinkedList<>();
    /**
     * Type of the last handled query reply. startAnimation resets it to -1 when that type is
     * removed, and getPacketWaitTime returns it.
     */
    public int currentPacketType = -1;
    /**
     * Starts empty but becomes null after resetFaceChange, so getGiftExtendInfo can return null.
     */
    public Map<String, String> giftExtendInfo = new HashMap();
    public String bannerUrl;
    /**
     * Starts as an all-zero rect, so the first non-zero rect passed to setScenePageRectF posts a
     * change event.
     */
    public RectF iconRectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    public Rect iconRect;
    /**
     * True when the last handled query reply had type 0; isCountdownRunning returns it.
     */
    public boolean defaultTypePacket = false;
    /**
     * Gives the random delay for the noble refresh scheduled on close-icon messages.
     */
    public Random random = new Random();
    /**
     * Bound to the main looper, so delayed tasks run on the UI thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Raw "refreshPacket" value from the last complete query reply; getAnchorNick returns it.
     */
    public String refreshPacket;

    /**
     * Binds events, registers both protocol sets, and binds this core to the three max types that
     * onProtocolSuccess dispatches on.
     */
    public ScenePacketCoreImpl() {
        onEventBind();
        ScenePacketProtocol.registerProtocols();
        DogPacketProtocol.registerProtocols();
        ProtosMapper.bindCore(ScenePacketProtocol.MsgMaxType.entryMaxType.longValue(), this);
        ProtosMapper.bindCore(ScenePacketProtocol.MsgMaxType.changeFaceMaxType.longValue(), this);
        ProtosMapper.bindCore(ScenePacketProtocol.MsgMaxType.fansMaxType.longValue(), this);
    }

    /**
     * Only acts when showType is "0", handing over to handleScenePackets. Any other showType
     * leaves the cache unchanged.
     */
    private void addScenePackets(int type, String showType, boolean inChannel, ScenePacketProtocol.PScencePacketQeuryRsp rsp, Map<Uint32, HashMap<String, String>> packetInfos) {
        if (showType.equals("0")) {
            MLog.info("[3-场景礼包-ScenePacketCoreImpl]", "[jdoe][addSceneWithType][处理正常礼包]");
            handleScenePackets(type, showType, inChannel, rsp, packetInfos);
            return;
        }
    }

    /**
     * Replaces the whole cache with packetInfos and rebuilds packetList, then notifies listeners.
     * If packetPriority is present but parses to null or an empty list, packetList keeps its
     * previous contents while packetInfoMap is replaced.
     */
    private void handleScenePackets(int type, String showType, boolean onCurrentType, ScenePacketProtocol.PScencePacketQeuryRsp rsp, Map<Uint32, HashMap<String, String>> packetInfos) {
        if (showType.equals("0")) {
            MLog.info("[3-场景礼包-ScenePacketCoreImpl]", "[jdoe][handleSceneWithType][处理正常礼包]");
            this.packetInfoMap.clear();
            this.packetInfoMap.putAll(packetInfos);
            // Records the reply's own type, which may differ from the type argument that only goes
            // into the notification.
            this.currentPacketType = rsp.type.intValue();
            if (packetInfos.size() >= 1) {
                String packetPriority = rsp.extendInfo.get("packetPriority");
                if (!TextUtils.isEmpty(packetPriority)) {
                    // Example: packetPriority "[3,1]" with parsed types {1,3,5} gives packetList
                    // [info3, info1]. Type 5 stays in packetInfoMap but is not listed, and ids
                    // with no parsed info are skipped.
                    ArrayList<Integer> packetPriorityMap = (ArrayList) GsonParser.fromJsonType(packetPriority, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (packetPriorityMap != null && packetPriorityMap.size() > 0) {
                        this.packetList.clear();
                        for (Integer key : packetPriorityMap) {
                            HashMap<String, String> info = packetInfos.get(new Uint32(key.intValue()));
                            if (info != null) {
                                this.packetList.add(info);
                            }
                        }
                    }
                } else {
                    // Without a priority list, every parsed packet is listed in the map's key
                    // order, and the notification is forced as an update.
                    this.packetList.clear();
                    for (Uint32 packetInfo : packetInfos.keySet()) {
                        this.packetList.add(packetInfos.get(packetInfo));
                    }
                    onCurrentType = true;
                }
            } else {
                // An empty reply still replaces the cache, so every packet disappears and
                // listeners are told.
                this.packetList.clear();
            }
            notifyQueryResult(type, rsp, onCurrentType);
            return;
        }
    }

    /**
     * Plain concatenation with no separator. Example: ("HAS_SHOWN_TIPS_FLAG_TYPE_", 4, "p1") gives
     * "HAS_SHOWN_TIPS_FLAG_TYPE_4p1".
     */
    private String buildKey(String keyType, int type, String url) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(keyType).append(type).append(url);
        return keyBuilder.toString();
    }

    /**
     * True only when webURL starts with "http", which also covers "https" links.
     */
    private Boolean hasWebUrl(Map<String, String> packetInfo) {
        String WebUrl = packetInfo.get("webURL");
        if (WebUrl == null || TextUtils.isEmpty(WebUrl) || !WebUrl.startsWith("http")) {
            return false;
        }
        return true;
    }

    /**
     * Clears bannerUrl first, so a reply without a usable banner removes the previous one. If the
     * JSON is bad or has no "url", bannerUrl stays null.
     */
    private void parseBannerUrl(Map<String, String> extentInfo) {
        this.bannerUrl = null;
        if (extentInfo != null && extentInfo.containsKey("packetBanner")) {
            String packetBanner = extentInfo.get("packetBanner");
            if (!FP.isNullOrEmpty((CharSequence) packetBanner)) {
                try {
                    this.bannerUrl = new JSONObject(packetBanner).getString("url");
                } catch (JSONException e) {
                    MLog.error(TAG, "e" + e);
                }
            }
        }
    }

    /**
     * Parses the JSON array of stored day strings written by showEntrance.
     */
    private <V> Set<V> parseSet(String json) {
        return (Set) JsonParser.gson.fromJson(json, new TypeToken<Set<V>>() {
        }.getType());
    }

    /**
     * Reads the auto-web flag for a type, defaulting to 1 until stopAnimation stores 0. When
     * logged out, uid 0 is used, so all logged-out sessions share one set of flags.
     */
    @Override
    public int queryPacketState(int type) {
        return AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).getInt(buildKey("HAS_SHOWN_AUTOWEB_FLAG_TYPE_", type, getTipsUrl(type)), 1);
    }

    /**
     * Counter written by clearPacket; 0 when logged out.
     */
    @Override
    public int getActivePacketCount() {
        if (LoginUtil.isLogined()) {
            return AccountPref.getInstance(LoginUtil.getUid()).getInt("FIRST_RECHARGE_PACKET_PAGE_SHOWN_COUNT", 0);
        }
        return 0;
    }

    /**
     * Stores the caller's value as the page-shown count. Reaching 3 or more posts the target event
     * on the plugin bus each time it is stored.
     */
    @Override
    public void clearPacket(int value) {
        if (LoginUtil.isLogined()) {
            AccountPref.getInstance(LoginUtil.getUid()).putInt("FIRST_RECHARGE_PACKET_PAGE_SHOWN_COUNT", value);
            if (value >= 3) {
                PluginBus.INSTANCE.get().post(new MeetDogPacketTargetEventArg());
            }
        }
    }

    /**
     * Pairs with setExpireTime; false until that type and tips URL has been marked.
     */
    @Override
    public boolean hasPacket(int type) {
        return AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).getBoolean(buildKey("HAS_SHOWN_COUNT_DOWN", type, getTipsUrl(type)), false);
    }

    @Override
    public boolean isCountdownRunning() {
        return this.defaultTypePacket;
    }

    /**
     * Clears the in-memory packet state and giftExtendInfo. currentPacketType, defaultTypePacket
     * and the stored preference flags are not touched.
     */
    @Override
    public void resetFaceChange() {
        MLog.info(TAG, "[jdoe][clearSceneInfo][清除礼包缓存]");
        this.showingType = -1;
        this.packetInfoMap.clear();
        this.bannerUrl = null;
        this.packetList.clear();
        this.giftExtendInfo = null;
    }

    /**
     * Stores 0 in the tips flag that getPacketLevel reads, which otherwise defaults to 1.
     */
    @Override
    public void setGiftType(int type) {
        AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).putInt(buildKey("HAS_SHOWN_TIPS_FLAG_TYPE_", type, getTipsUrl(type)), 0);
    }

    /**
     * Sends the change-face query request.
     */
    @Override
    public void hideBubble() {
        MLog.info(TAG, "[jdoe][querySceneChangeFace][查询换脸礼包]");
        sendEntRequest(new ScenePacketProtocol.PScenceChangeFaceReq());
    }

    /**
     * Adds today's "yyyy-MM-dd" string to the stored set of visit days. Repeat visits on the same
     * day do not raise the count because it is a set.
     */
    @Override
    public void showEntrance() {
        if (LoginUtil.isLogined()) {
            String day = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(day)) {
                YSharedPref shared = AccountPref.getInstance(LoginUtil.getUid());
                String json = shared.getString("FIRST_RECHARGE_PACKET_ACCESS_SHOWN_COUNT", "");
                Set<String> openDays = new HashSet();
                if (!json.isEmpty()) {
                    Set<String> tmpSet = parseSet(json);
                    if (!FP.isNullOrEmpty(tmpSet)) {
                        openDays.addAll(tmpSet);
                    }
                }
                // Records up to seven distinct days on which the entrance was shown
                if (openDays.size() < 7) {
                    openDays.add(day);
                    shared.putString("FIRST_RECHARGE_PACKET_ACCESS_SHOWN_COUNT", JsonParser.toJson(openDays));
                }
                if (openDays.size() >= 7) {
                    PluginBus.INSTANCE.get().post(new MeetDogPacketTargetEventArg());
                }
            }
        }
    }

    /**
     * Sends the scene packet query. The reply type it expects is the one handled in the query
     * branch of onProtocolSuccess.
     */
    @Override
    public void loadBubble() {
        MLog.info(TAG, "[jdoe][queryScenePacketInfo][查询场景礼包]");
        sendEntRequest(new ScenePacketProtocol.PScencePacketQueryReq());
    }

    @Override
    public boolean isMessageFloating() {
        return this.autoShow;
    }

    /**
     * The dog packet uid report is sent only for a logged-in user.
     */
    @Override
    public void onFaceChangeFinish() {
        if (LoginUtil.isLogined()) {
            MLog.debug(TAG, "reportMeetDogPacketTargetUid");
            sendEntRequest(new DogPacketProtocol.PReportDogPacketUIDReq());
        }
    }

    /**
     * Pairs with setShowIndex: the svga flag reads 1 until that method stores 0.
     */
    @Override
    public int getQueryResult(int type) {
        return AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).getInt(buildKey("HAS_SHOWN_SVGA_FLAG_TYPE_", type, getTipsUrl(type)), 1);
    }

    @Override
    public void setExpireTime(int type) {
        AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).putBoolean(buildKey("HAS_SHOWN_COUNT_DOWN", type, getTipsUrl(type)), true);
    }

    @Override
    public void setShowIndex(int type) {
        AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).putInt(buildKey("HAS_SHOWN_SVGA_FLAG_TYPE_", type, getTipsUrl(type)), 0);
    }

    /**
     * Checks only whether the type is cached, not whether it is in packetList.
     */
    @Override
    public boolean isPacketShown(int type) {
        boolean isHas = true;
        if (this.packetInfoMap == null || !this.packetInfoMap.containsKey(new Uint32(type))) {
            isHas = false;
        }
        MLog.infoTagged(TAG, "#isHasScenePacketInfoByType type = %d, isHas = %s", Integer.valueOf(type), Boolean.valueOf(isHas));
        return isHas;
    }

    /**
     * Returns the cached map itself, so edits change the cache. A missing type gets a fresh empty
     * map, and writes to that map are lost.
     */
    @Override
    public Map<String, String> getPacketExtendInfo(int type) {
        HashMap<String, String> info = this.packetInfoMap.get(new Uint32(type));
        if (info == null) {
            return new HashMap();
        }
        return info;
    }

    @Override
    public int getLeftSeconds() {
        return this.showingType;
    }

    @Override
    public Map<String, String> getGiftExtendInfo() {
        return this.giftExtendInfo;
    }

    @Override
    public LinkedList<Map<String, String>> getPacketList() {
        return this.packetList;
    }

    /**
     * Removes the type from both the map and the display list. indexOf compares by map equality,
     * so the first entry with equal contents is removed.
     */
    @Override
    public void startAnimation(int type) {
        Uint32 opType = new Uint32(type);
        if (this.currentPacketType == type) {
            this.currentPacketType = -1;
        }
        if (this.packetInfoMap.containsKey(opType)) {
            int index = this.packetList.indexOf(this.packetInfoMap.remove(opType));
            if (index >= 0) {
                this.packetList.remove(index);
            }
        }
    }

    /**
     * Pairs with setGiftType; the tips flag reads 1 until it is marked.
     */
    @Override
    public int getPacketLevel(int type) {
        return AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).getInt(buildKey("HAS_SHOWN_TIPS_FLAG_TYPE_", type, getTipsUrl(type)), 1);
    }

    @Override
    public void stopAnimation(int type) {
        AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).putInt(buildKey("HAS_SHOWN_AUTOWEB_FLAG_TYPE_", type, getTipsUrl(type)), 0);
    }

    /**
     * True only when the cached info for the type has showType exactly "1".
     */
    @Override
    public boolean isAnimationRunning(int type) {
        Map<String, String> info = getPacketExtendInfo(type);
        if (FP.isNullOrEmpty(info) || !info.containsKey("showType") || !info.get("showType").equals("1")) {
            return false;
        }
        return true;
    }

    /**
     * Open once either counter reaches its target: 3 page shows or 7 distinct visit days.
     */
    @Override
    public boolean isSceneOpen() {
        return getActivePacketCount() >= 3 || getShowTime() >= 7;
    }

    /**
     * Returns the string last saved by showPacketDialog for this type and tips URL, or null if
     * none.
     */
    @Override
    public String getPacketUrl(int type) {
        YSharedPref shared = AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0);
        String key = buildKey("LAST_SHOWN_TIPS_FLAG_TYPE", type, getTipsUrl(type));
        MLog.info(TAG, "queryLastShownIconTipsByType ---> key:" + key);
        return shared.getString(key, null);
    }

    @Override
    public int getPacketWaitTime() {
        return this.currentPacketType;
    }

    @Override
    public RectF getSceneRectF() {
        return this.iconRectF;
    }

    @Override
    public Rect getSceneRect() {
        return this.iconRect;
    }

    /**
     * Read back by isMessageFloating.
     */
    @Override
    public void setAutoShow(boolean data) {
        this.autoShow = data;
    }

    /**
     * Value under magicPacketPloyKey in the cached info, otherwise "". Before a type is cached the
     * flag keys end right after the type; once it is cached with this value, the value is
     * appended, so flags saved in the two states do not match.
     */
    @Override
    public String getTipsUrl(int type) {
        Map<String, String> info = getPacketExtendInfo(type);
        String result = "";
        if (info.containsKey(SceneGiftConfig.magicPacketPloyKey)) {
            String data = info.get(SceneGiftConfig.magicPacketPloyKey);
            if (!StringUtils.isEmpty(data)) {
                result = data;
            }
        }
        return result;
    }

    /**
     * Dispatches on max type, then min type. Unknown pairs are ignored.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        if (protocol.getMaxType().equals(ScenePacketProtocol.MsgMaxType.entryMaxType)) {
            if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.queryRspSubType)) {
                ScenePacketProtocol.PScencePacketQeuryRsp rsp = (ScenePacketProtocol.PScencePacketQeuryRsp) protocol;
                MLog.info(TAG, "[jdoe][onReceive][收到的礼包信息]" + rsp);
                long cTopSid;
                long topSid;
                boolean isNotInChannel = false;
                // The current channel's top sid, with 0 meaning no channel info.
                if (ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
                    cTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                } else {
                    cTopSid = 0;
                }
                // The reply's target top sid, with 0 meaning the reply names no channel.
                if (rsp.extendInfo == null || TextUtils.isEmpty(rsp.extendInfo.get("topSid"))) {
                    topSid = 0;
                } else {
                    topSid = StringUtils.safeParseLong(rsp.extendInfo.get("topSid"));
                }
                if (ChannelApi.Factory.get().getChannelState() == ChannelState.No_Channel) {
                    isNotInChannel = true;
                }
                MLog.infoTagged(TAG, "#onProtocolSuccess curTopSid:%d, mTopSid:%d, isNotInChannel:%s",
                        Long.valueOf(cTopSid), Long.valueOf(topSid), Boolean.valueOf(isNotInChannel));
                // While outside any channel, every query reply is dropped.
                if (isNotInChannel) {
                    return;
                }
                // A reply that names no channel is still accepted when the user is in one; it is
                // dropped only when both sids are unknown.
                if (topSid == 0 && cTopSid == 0) {
                    return;
                }
                // Ignore packets addressed to another channel
                if (topSid != 0 && cTopSid != topSid) {
                    return;
                }
                // Replies are also dropped while the backup template is available or when the
                // reply result is non-zero.
                if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                    MLog.info(TAG, "兜底模板屏蔽礼包");
                    return;
                }
                if (rsp.result.intValue() != 0) {
                    return;
                }
                // notifyQueryResult parses the banner again on the handled paths.
                this.bannerUrl = null;
                // If any of the four control keys is missing, the reply is handled as a plain
                // replacement of type 1 with showType "0" and no forced update.
                if (FP.isNullOrEmpty(rsp.extendInfo) || !rsp.extendInfo.containsKey("returnType") || !rsp.extendInfo.containsKey("showType") || !rsp.extendInfo.containsKey("priority") || !rsp.extendInfo.containsKey("refreshPacket")) {
                    handleScenePackets(1, "0", false, rsp, parsePacketInfos(rsp));
                    return;
                }
                Map<Uint32, HashMap<String, String>> tips = parsePacketInfos(rsp);
                // The reply's own type must be among the parsed types, or nothing changes.
                if (FP.isNullOrEmpty(tips) || !tips.containsKey(rsp.type)) {
                    MLog.info(TAG, "[jdoe][onReceive][当前解析的礼包信息为空]");
                    return;
                }
                String type = rsp.extendInfo.get("showType");
                String priority = rsp.extendInfo.get("priority");
                String returnType = rsp.extendInfo.get("returnType");
                this.refreshPacket = rsp.extendInfo.get("refreshPacket");
                for (Map.Entry<Uint32, HashMap<String, String>> showTime : tips.entrySet()) {
                    MLog.info(TAG, "[jdoe][onReceive][当前存在解析完的礼包类型]" + showTime.getKey().intValue());
                }
                // "1" merges against the packet on screen, "0" replaces directly, and other values
                // are ignored. Both paths change state only when showType is "0".
                switch (returnType) {
                    case "1":
                        // No entry is found when nothing is showing (showingType -1) or the
                        // showing type is no longer cached.
                        Map<String, String> info = this.packetInfoMap.get(new Uint32(this.showingType));
                        if (info != null) {
                            int willShowPriority;
                            int showingPriority;
                            try {
                                // An unparsable incoming priority counts as 0.
                                willShowPriority = Integer.valueOf(priority).intValue();
                            } catch (Throwable e) {
                                MLog.error(TAG, "willShowPriority error priority=" + priority + ",t=" + e);
                                willShowPriority = 0;
                            }
                            try {
                                // The showing packet's priority is read from its cached info, and
                                // is 0 when missing or unparsable.
                                showingPriority = !info.containsKey("priority") ? 0 : Integer.valueOf(info.get("priority")).intValue();
                            } catch (Throwable t) {
                                showingPriority = 0;
                                MLog.error(TAG, "showingPriority error priority=" + priority + ",t=" + t);
                            }
                            // With a priority list or a non-empty display list, each incoming type
                            // that is already cached gets a refresh event carrying its new info
                            // and is dropped from the old cache. Then everything is rebuilt with a
                            // forced update.
                            if (!TextUtils.isEmpty(rsp.extendInfo.get("packetPriority")) || this.packetList.size() > 0) {
                                for (Uint32 key : tips.keySet()) {
                                    if (this.packetInfoMap.containsKey(key)) {
                                        MLog.info(TAG, "already has type:" + key.toString());
                                        Map<String, String> entry = tips.get(key);
                                        RxBus.getDefault().post(new ScenePacketWebRefreshEvent(entry));
                                        this.packetList.remove(this.packetInfoMap.get(key));
                                        this.packetInfoMap.remove(key);
                                    }
                                }
                                addScenePackets(1, type, true, rsp, tips);
                                MLog.info(TAG, "[jdoe][onReceive] showingPriority = " + showingPriority + " willShowPriority = " + willShowPriority);
                            } else if (showingPriority >= willShowPriority) {
                                handleScenePackets(1, type, true, rsp, tips);
                            } else {
                                MLog.info(TAG, "[jdoe][onReceive][要展示礼包的优先级小于当前的礼包] showingPriority = " + showingPriority + " willShowPriority = " + willShowPriority);
                            }
                        } else if (!TextUtils.isEmpty(rsp.extendInfo.get("packetPriority")) || this.packetList.size() > 0) {
                            addScenePackets(1, type, false, rsp, tips);
                        } else {
                            handleScenePackets(1, type, false, rsp, tips);
                        }
                        break;
                    case "0":
                        handleScenePackets(0, type, false, rsp, tips);
                        break;
                    default:
                        break;
                }
            } else if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.closeIconSubType)) {
                ScenePacketProtocol.PScencePacketCloseIcon rsp = (ScenePacketProtocol.PScencePacketCloseIcon) protocol;
                MLog.info(TAG, "[jdoe][onReceive][关闭场景礼包]" + rsp.toString());
                // Only close types 1, 2 and 11 schedule the noble refresh.
                if (!(rsp.type.intValue() != 2 && rsp.type.intValue() != 11 && rsp.type.intValue() != 1)) {
                    // Random delay spreads the noble info refresh over up to three seconds
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoreFactory.getCore(INNobleCore.class).setNobleUpgradeTime(LoginUtil.getUid());
                        }
                    }, (long) this.random.nextInt(3000));
                }
                String WebUrl = rsp.webUrl;
                Map<Uint32, String> extendInfo = rsp.extendInfo;
                String packetUrl;
                String openWebAutoShow;
                String offNickTail;
                // Extension keys 1, 2 and 3 carry the packet URL, the auto-show flag and the nick
                // tail. A blank URL falls back to the banner from the last query. Without
                // extensions the URL and auto-show become "0" and the tail null.
                if (extendInfo != null) {
                    String url = extendInfo.get(new Uint32(1));
                    packetUrl = !TextUtils.isEmpty(url) ? url : this.bannerUrl;
                    openWebAutoShow = rsp.extendInfo.get(new Uint32(2));
                    offNickTail = rsp.extendInfo.get(new Uint32(3));
                } else {
                    offNickTail = null;
                    packetUrl = "0";
                    openWebAutoShow = "0";
                }
                ScenePacketCloseNotifyEventArgs notifyEventArgs = new ScenePacketCloseNotifyEventArgs(rsp.type.intValue(), WebUrl, packetUrl, openWebAutoShow, offNickTail);
                RxBus.getDefault().post(notifyEventArgs);
                MLog.info(TAG, "[jdoe][onReceive][关闭场景礼包]" + notifyEventArgs.toString());
            }
        } else if (protocol.getMaxType().equals(ScenePacketProtocol.MsgMaxType.changeFaceMaxType)) {
            if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.changeFaceNotifySubType)) {
                ScenePacketProtocol.PScenceChangeFaceNotify notifyEventArgs = (ScenePacketProtocol.PScenceChangeFaceNotify) protocol;
                MLog.info(TAG, "PScenceChangeFaceNotify = " + notifyEventArgs.toString());
                // Status 1 posts an empty message, status 2 a fixed text, and status 3 a text
                // ending in the extra seconds from "addTime" (empty when absent). Other statuses
                // post nothing.
                if (notifyEventArgs.status.intValue() == 1) {
                    RxBus.getDefault().post(new ScenePacketChangeFaceNotifyEventArgs(1, ""));
                } else if (notifyEventArgs.status.intValue() == 2) {
                    RxBus.getDefault().post(new ScenePacketChangeFaceNotifyEventArgs(2, "已开启变脸戏法"));
                } else if (notifyEventArgs.status.intValue() == 3) {
                    String addTime = "";
                    if (notifyEventArgs.extendInfo.containsKey("addTime")) {
                        addTime = notifyEventArgs.extendInfo.get("addTime");
                    }
                    RxBus.getDefault().post(new ScenePacketChangeFaceNotifyEventArgs(2, "换脸持续时间+" + addTime + "秒"));
                }
            }
        } else if (protocol.getMaxType().equals(ScenePacketProtocol.MsgMaxType.fansMaxType)) {
            if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.fansUserBroadcastSubType)) {
                ScenePacketProtocol.PScenePacketFansUserBroadcast rsp = (ScenePacketProtocol.PScenePacketFansUserBroadcast) protocol;
                // Channel ids come from the broadcast's "topCid" and "subCid" extensions and are
                // parsed as longs. The event is handed to FansSendPush rather than the bus.
                dispatchFansCome(new ScenePacketFansComeEvent(rsp.userName, rsp.userIcon, rsp.getDisplayNick(), StringUtils.safeParseLong(rsp.extendInfo.get("topCid")), StringUtils.safeParseLong(rsp.extendInfo.get("subCid")), rsp.extendInfo));
            } else if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.fansAnchorBroadcastSubType)) {
                ScenePacketProtocol.PScenePacketFansAnchorBroadcast broadcast = (ScenePacketProtocol.PScenePacketFansAnchorBroadcast) protocol;
                // The broadcast's fields are not read; only a bare fans event is posted.
                RxBus.getDefault().post(new FansPacketEvent());
            } else if (protocol.getMinType().equals(ScenePacketProtocol.MsgMinType.fansCountRspSubType)) {
                ScenePacketProtocol.PScenePacketFansCountRsp rsp = (ScenePacketProtocol.PScenePacketFansCountRsp) protocol;
                // A fans count is posted only when the result code is 0.
                if (rsp.resultCode.intValue() == 0) {
                    RxBus.getDefault().post(new ScenePacketFansCountEvent(rsp.fansCount.intValue(), rsp.fansTitle, rsp.fansIcon, rsp.extendInfo));
                }
            }
        }
    }

    /**
     * Records the type now on screen for later priority comparisons in onProtocolSuccess.
     */
    @Override
    public void playPacketEffect(int type) {
        this.showingType = type;
    }

    /**
     * Maps the head of packetList back to its type by comparing map contents with each cached
     * value. Returns -1 when the list or map is empty or nothing matches.
     */
    @Override
    public int getCurrentGiftType() {
        if (this.packetList == null || this.packetList.size() <= 0) {
            return -1;
        }
        Map<String, String> packetInfo = this.packetList.getFirst();
        if (((AbstractMap) this.packetInfoMap).keySet().size() <= 0) {
            return -1;
        }
        for (Uint32 key : (Set<Uint32>) ((AbstractMap) this.packetInfoMap).keySet()) {
            if (this.packetInfoMap.get(key).equals(packetInfo)) {
                return key.intValue();
            }
        }
        return -1;
    }

    /**
     * Number of distinct visit days stored by showEntrance, capped at 7 there. Returns 0 when
     * logged out or when nothing is stored.
     */
    @Override
    public int getShowTime() {
        if (LoginUtil.isLogined()) {
            String json = AccountPref.getInstance(LoginUtil.getUid()).getString("FIRST_RECHARGE_PACKET_ACCESS_SHOWN_COUNT", "");
            if (!json.isEmpty()) {
                Set<String> mTmpSet = parseSet(json);
                if (!FP.isNullOrEmpty(mTmpSet)) {
                    return mTmpSet.size();
                }
            }
        }
        return 0;
    }

    @Override
    public String getAnchorNick() {
        return this.refreshPacket;
    }

    @Override
    public String getAnchorUrl() {
        return this.bannerUrl;
    }

    /**
     * Returns a new list holding the same info maps, in display order, for entries whose webURL is
     * an http(s) link.
     */
    @Override
    public LinkedList<Map<String, String>> getMagicPacketList() {
        LinkedList<Map<String, String>> magicPacketList = new LinkedList();
        if (this.packetList != null) {
            for (int i = 0; i < this.packetList.size(); i++) {
                if (hasWebUrl(this.packetList.get(i))) {
                    magicPacketList.add(this.packetList.get(i));
                }
            }
        }
        return magicPacketList;
    }

    /**
     * Returns null when the type is not cached or has no "bannerURL" field.
     */
    @Override
    public String getTipsText(int scenePacketType) {
        return getPacketExtendInfo(scenePacketType).get("bannerURL");
    }

    /**
     * Overwrites bannerUrl, which getAnchorUrl returns and close-icon handling uses as its URL
     * fallback.
     */
    @Override
    public void setNickSuffix(String suffix) {
        this.bannerUrl = suffix;
    }

    /**
     * Parses the banner, sets defaultTypePacket from the reply type, and posts the reply type with
     * the handler's type. forceUpdate is taken from the show flag.
     */
    private void notifyQueryResult(int showType, ScenePacketProtocol.PScencePacketQeuryRsp rsp, boolean show) {
        parseBannerUrl(rsp.extendInfo);
        if (rsp.type.intValue() == 0) {
            this.defaultTypePacket = true;
        } else {
            this.defaultTypePacket = false;
        }
        ScenePacketQueryNotifyEventArgs notifyEventArgs = new ScenePacketQueryNotifyEventArgs(rsp.type.intValue(), showType);
        notifyEventArgs.setForceUpdate(show);
        RxBus.getDefault().post(notifyEventArgs);
    }

    /**
     * Stores the text that getPacketUrl returns for the same type and tips URL.
     */
    @Override
    public void showPacketDialog(int type, String info) {
        AccountPref.getInstance(LoginUtil.isLogined() ? LoginUtil.getUid() : 0).putString(buildKey("LAST_SHOWN_TIPS_FLAG_TYPE", type, getTipsUrl(type)), info);
    }

    /**
     * Builds one string map per type from the reply's icon JSON. A type whose JSON fails to parse
     * is skipped while the others continue.
     */
    private Map<Uint32, HashMap<String, String>> parsePacketInfos(ScenePacketProtocol.PScencePacketQeuryRsp rsp) {
        Map<Uint32, String> iconInfos = rsp.iconInfo;
        Map<Uint32, HashMap<String, String>> resultMap = new HashMap();
        if (FP.isNullOrEmpty(iconInfos)) {
            return resultMap;
        }
        String defaultShowTime;
        // Packets without their own show time get the reply-wide default, or "180" when the reply
        // has none.
        if (rsp.extendInfo.containsKey("defaultPacketShowTime")) {
            defaultShowTime = rsp.extendInfo.get("defaultPacketShowTime");
        } else {
            defaultShowTime = "180";
        }
        String anchorUrl = rsp.extendInfo.get(SceneGiftConfig.anchorUrlKey);
        String anchorNick = rsp.extendInfo.get(SceneGiftConfig.anchorNickKey);
        String nickExt = rsp.extendInfo.get(SceneGiftConfig.nickExtKey);
        // The nick is resolved only when both the nick and its extension are present; if resolving
        // throws, the raw nick is kept.
        if (!(FP.isNullOrEmpty((CharSequence) anchorNick) || FP.isNullOrEmpty((CharSequence) nickExt))) {
            try {
                anchorNick = MultiFlavorNickFactory.INSTANCE.resolveNick(anchorNick, nickExt);
            } catch (Exception e) {
                MLog.info(TAG, "MultiFlavorNickFactory nickExt error ");
            }
        }
        String topMicId = rsp.extendInfo.get(SceneGiftConfig.topMicKey);
        for (Uint32 type : iconInfos.keySet()) {
            String json = iconInfos.get(type);
            if (!TextUtils.isEmpty(json)) {
                try {
                    HashMap<String, String> info = new HashMap();
                    // The type is written before the JSON fields, so a JSON field with the same
                    // key overwrites it.
                    info.put(SceneGiftConfig.packetTypeKey, type.toString());
                    JSONObject obj = new JSONObject(json);
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // optString stores nested objects and arrays as their JSON text, so every
                        // value stays a string.
                        String value = obj.optString(key);
                        info.put(key, value);
                    }
                    resultMap.put(type, info);
                    if (!info.containsKey(SceneGiftConfig.packetShowTimeKey)) {
                        info.put(SceneGiftConfig.packetShowTimeKey, defaultShowTime);
                    }
                    MLog.info(TAG, "[updateScenePacketInfo] packetInfo" + info);
                    // Tips are rewritten from the template only when the extension, template and
                    // tips are all present.
                    if (!(info.get(SceneGiftConfig.nickExtKey) == null || info.get(SceneGiftConfig.tplTipsKey) == null || info.get(SceneGiftConfig.tipsKey) == null)) {
                        String tips = MultiFlavorNickFactory.INSTANCE.replaceAllNickTemplates(info.get(SceneGiftConfig.tipsKey), info.get(SceneGiftConfig.tplTipsKey), info.get(SceneGiftConfig.nickExtKey));
                        info.put(SceneGiftConfig.tipsKey, tips);
                        MLog.info(TAG, "[updateScenePacketInfo] update Tips: " + tips);
                    }
                    long serviceTime = StringUtils.safeParseLong(rsp.extendInfo.get("serverTime"));
                    long packageInvalidTime = obj.optLong("packetShowFinishTime", 0);
                    // Invalid time is shifted from server time to the reply's createTime. Example:
                    // createTime 1000, finish 1600, server 1500 gives 1100. It is skipped when
                    // finish is not after server time.
                    if (packageInvalidTime > serviceTime) {
                        info.put(SceneGiftConfig.packageInvalidTimeKey, String.valueOf(rsp.createTime + packageInvalidTime - serviceTime));
                    }
                    // Auto popup applies only when the flag parses to 1 and a wait time is also
                    // given.
                    if (obj.has(SceneGiftConfig.autoPopupKey) && StringUtils.safeParseInt(obj.optString(SceneGiftConfig.autoPopupKey)) == 1) {
                        if (obj.has(SceneGiftConfig.packetWaitTimeKey)) {
                            info.put(SceneGiftConfig.webDialogAutoShowKey, "true");
                            info.put(SceneGiftConfig.packetWaitTimeKey, obj.optString(SceneGiftConfig.packetWaitTimeKey));
                        }
                    }
                    // Reply-wide anchor and mic values are written to every entry, overwriting any
                    // same-named JSON fields, even when null.
                    info.put(SceneGiftConfig.anchorUrlKey, anchorUrl);
                    info.put(SceneGiftConfig.anchorNickKey, anchorNick);
                    info.put(SceneGiftConfig.topMicKey, topMicId);
                } catch (JSONException t) {
                    MLog.warn(TAG, "parse packet info error type=" + type.intValue() + ",json=" + json + ",e=" + t);
                }
            }
        }
        return resultMap;
    }

    /**
     * Posts the change event only when a coordinate differs, then keeps the caller's rect object
     * as is.
     */
    @Override
    public void setScenePageRectF(RectF rectf) {
        if (!(this.iconRectF.left == rectf.left && this.iconRectF.top == rectf.top && this.iconRectF.right == rectf.right && this.iconRectF.bottom == rectf.bottom)) {
            RxBus.getDefault().post(new ScenePacket_OnIconRectChanged_EventArgs());
        }
        this.iconRectF = rectf;
        MLog.debug(TAG, "iconRectF left:" + this.iconRectF.left + " top:" + this.iconRectF.top + " right:" + this.iconRectF.right + " bottom:" + this.iconRectF.bottom);
    }

    @Override
    public void setScenePageRect(Rect rect) {
        this.iconRect = rect;
    }

    /**
     * Anchor and channel ids are sent only when non-zero. The status string is parsed as a long
     * for reportCount, with an empty status sent as 0.
     */
    @Override
    public void reportPacketEvent(long uid, int scenePacketType, String status, int eventType) {
        Map<String, String> params = new HashMap();
        long anchorId = ChannelApi.Factory.get().getCurrentTopMicId();
        if (anchorId != 0) {
            params.put("anchorId", String.valueOf(anchorId));
        }
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        if (topSid != 0) {
            params.put("topCid", String.valueOf(topSid));
        }
        if (subSid != 0) {
            params.put("subCid", String.valueOf(subSid));
        }
        if (StringUtils.isEmpty(status)) {
            status = "0";
        }
        long sceneGiftId = StringUtils.safeParseLong(status);
        ScenePacketProtocol.PScenePacketReport packetReport = new ScenePacketProtocol.PScenePacketReport();
        params.put("uid", String.valueOf(uid));
        packetReport.reportType = new Uint32(scenePacketType);
        packetReport.reportStatus = new Uint32(eventType);
        packetReport.reportCount = new Uint32(sceneGiftId);
        packetReport.extendInfo = params;
        sendEntRequest(packetReport);
    }

    @Override
    public void showPacketDialogWithType(int type, String eventId, int testGroup) {
        showPacketDialogWithExtras(type, eventId, testGroup, null);
    }

    /**
     * The statistics property carries the type, the tips URL (or "0"), key3 from extras when
     * present and non-null, and the top sid only for event "0005". The same tips URL is also sent
     * as the report status, with testGroup as the event type.
     */
    @Override
    public void showPacketDialogWithExtras(int type, String eventId, int testGroup, Map<String, String> extras) {
        Property property = new Property();
        property.putString("key1", String.valueOf(type));
        String tipsUrl = getTipsUrl(type);
        if (!StringUtils.isEmpty(tipsUrl)) {
            property.putString("key2", tipsUrl);
        } else {
            property.putString("key2", "0");
        }
        if (!(extras == null || !extras.containsKey("key3") || extras.get("key3") == null)) {
            property.putString("key3", extras.get("key3"));
        }
        if ("0005".equals(eventId)) {
            property.putString("key4", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        }
        reportPacketEvent(LoginUtil.getUid(), type, tipsUrl, testGroup);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51718", eventId, property);
    }

    /**
     * Sends a fans count request with lastSid under "yy" and the nick. Its reply is handled in the
     * fans count branch of onProtocolSuccess.
     */
    @Override
    public void saveLastTime(String nick, long lastSid) {
        MLog.info(TAG, "[asmith][fansCountReq][粉丝礼包数量查询]");
        ScenePacketProtocol.PScenePacketFansCountReq req = new ScenePacketProtocol.PScenePacketFansCountReq();
        Map<String, String> map = new HashMap();
        map.put("yy", lastSid + "");
        map.put("nick", nick);
        req.extendInfo = map;
        sendEntRequest(req);
    }

    private void dispatchFansCome(ScenePacketFansComeEvent event) {
        FansSendPush.INSTANCE.sendPush(event);
    }
}
