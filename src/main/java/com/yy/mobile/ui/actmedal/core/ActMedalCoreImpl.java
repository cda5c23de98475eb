/*
 * Keeps activity-medal state for the logged-in user, the current top-mic user and a bounded cache
 * of other users, and serves it both directly and through the ActMedalCoreProxy singleton.
 * Requests leave through sendEntRequest. Activity responses arrive in onProtocolSuccess, and
 * handleActivityMedalRsp applies them on the main thread, storing raw entry lists plus a per-user
 * ActMedalInfo. fillMedalMap flattens those lists lazily into string maps, guarded by the loaded
 * flags, and parseMedalInfo reads such a map back. Login, channel, mic, gift and true-love events
 * decide when state is wiped and when a new request goes out.
 */
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IActMedalClient_onActMedalInfoRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.cavalier.UserMedalInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.medal.ActMedalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActMedalCoreImpl extends AbstractBaseCore implements IActMedalCore {

    /**
     * Keys of the per-user string maps carried in request and response extend lists.
     */
    public final static String UID_KEY = "uid";
    public final static String ACT_ID_KEY = "actid";
    public final static String ANCHOR_UID_KEY = "anchoruid";
    public final static String PRIORITY_KEY = "priority";
    public final static String MEDAL_INFO_KEY = "madel_info";
    public final static String URL_KEY = "url";
    public final static String MARK_SHOW_KEY = "mark_show";
    public final static String SHOW_TYPE_KEY = "showtype";

    /**
     * Platform values a response must carry to be accepted; requests are only ever sent with the
     * first.
     */
    public final static int ACT_MEDAL_TYPE_A = 4;
    public final static int ACT_MEDAL_TYPE_B = 5;
    /**
     * Sent as both onlyKey ("1") and secondaryId, and handleActivityMedalRsp drops any response
     * whose secondaryId differs.
     */
    public final static int REQUEST_FLAG = 1;
    public final static int NO_MEDAL_TYPE = 0;
    public final static int ICON_SIZE_DP = 16;
    public final static int ICON_SIZE_DP_ALT = 16;

    /**
     * Keys of the maps built by fillMedalMap. The ID list holds comma-separated "id:showType"
     * entries, and each entry's URL is stored under the prefix plus that entry.
     */
    public static final String USER_MEDAL_ID_LIST_KEY = "userMedalIDList";
    public static final String USER_MEDAL_URL_PREFIX = "userMedalUrl_";

    public static final String ANCHOR_MEDAL_ID_LIST_KEY = "anchorMedalIDList";
    public static final String ANCHOR_MEDAL_URL_PREFIX = "anchorMedalUrl_";

    public static final String TAG = "ActMedalCoreImpl";

    /**
     * Medal of the logged-in user, kept apart from medalInfoCache, which saveMedalInfo never fills
     * for the current uid.
     */
    public ActMedalInfo myMedalInfo = null;
    public LongSparseArray<ActMedalInfo> medalInfoCache = new LongSparseArray<ActMedalInfo>();
    /**
     * Whole extend lists from the latest accepted response that named the current user or the
     * top-mic user, respectively; these are the source data for the maps below.
     */
    public List<Map<String, String>> userMedalList = new ArrayList<Map<String, String>>();
    public List<Map<String, String>> anchorMedalList = new ArrayList<Map<String, String>>();
    public Map<String, String> userMedalMap = new HashMap<String, String>();
    public Map<String, String> anchorMedalMap = new HashMap<String, String>();
    /**
     * Set once fillMedalMap has built the matching map so the getters stop rebuilding it; cleared
     * together with the lists.
     */
    public boolean userMapLoaded = false;
    public boolean anchorMapLoaded = false;
    public EventBinder eventBinder;
    /**
     * True only when the last true-love anchor event had data for the current top-mic user. While
     * true, clearMedalInfo sends that anchor's uid with the own-user request.
     */
    public boolean hasTopMic = false;
    /**
     * Set by a mic-queue change and consumed by the next gift-button click, which then refreshes
     * the anchor medals.
     */
    public boolean pendingAnchorRefresh = false;
    public UserMedalInfo userMedalInfo = null;

    public ActMedalCoreImpl() {
        onEventBind();

        ActMedalProtocol.registerProtocols();
        ProtosMapper.bindCore(ActMedalProtocol.MsgMaxType.msgMaxValue.longValue(), this);

        // proxyAction is a field initializer, which Java runs before this constructor body, so the
        // action installed here is never null. A core constructed later replaces it in the shared
        // proxy.
        ActMedalCoreProxy.getInstance().setAction(proxyAction);
    }

    private void clearAnchorMedals() {
        if (anchorMedalList != null) {
            anchorMedalList.clear();
        }
        anchorMedalMap.clear();
        // Resetting the flag makes getAnchorMedalMap rebuild from the next anchor list instead of
        // returning the emptied map.
        anchorMapLoaded = false;
    }

    private void trimMedalCache() {
        if (medalInfoCache == null) {
            medalInfoCache = new LongSparseArray<>();
        }
        try {
            // LongSparseArray keeps keys in ascending order, so index 0 holds the smallest uid,
            // not the oldest entry. One removal before each put caps the size at 201: at 201
            // entries one is removed, leaving 200, and the put brings it back to 201.
            if (medalInfoCache.size() > 200) {
                medalInfoCache.removeAt(0);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    private void clearUserMedals() {
        if (userMedalList != null) {
            userMedalList.clear();
        }
        userMapLoaded = false;
        userMedalMap.clear();
        myMedalInfo = null;
    }

    private Map<String, String> getAnchorMedalMap() {
        // An empty list leaves anchorMapLoaded false, so the build is retried on every call until
        // a list arrives.
        if (anchorMedalMap.size() <= 0 && !anchorMapLoaded) {
            fillMedalMap(anchorMedalList, anchorMedalMap, false);
        }
        return anchorMedalMap;
    }

    private void clear() {
        if (medalInfoCache != null) {
            medalInfoCache.clear();
        }
        clearUserMedals();
    }

    @Override
    public ActMedalInfo getMedalInfo(long uid) {
        if (uid == 0L) {
            return null;
        }

        // The current user's medal is answered from myMedalInfo, which may be null while a request
        // is outstanding.
        if (uid == LoginUtil.getCurrentUid()) {
            return myMedalInfo;
        }

        ActMedalInfo actMedalInfo = medalInfoCache.get(uid);
        if (actMedalInfo == null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "trueLove wwd========>3");
            }
            // A cache miss still returns null now. clearMedalInfo sends a request, and its
            // response reaches the cache through handleActivityMedalRsp and saveMedalInfo. Each
            // miss before that response arrives sends another request.
            clearMedalInfo(uid);
        }
        return actMedalInfo;
    }

    @Override
    public Map<String, String> getExtendInfo() {
        if (userMedalMap.size() <= 0 && !userMapLoaded) {
            fillMedalMap(userMedalList, userMedalMap, true);
        }
        return userMedalMap;
    }

    @Override
    public void clearMedalInfo(long userId) {
        if (userId == 0) {
            return;
        }
        if (userId == LoginUtil.getCurrentUid()) {
            // For the logged-in user, local medals are wiped before asking again, so no stale
            // medal is served while the request is outstanding.
            clearUserMedals();
        }

        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put(ACT_ID_KEY, "0");
        map.put(UID_KEY, String.valueOf(userId));
        // The anchor uid is filled only for the own-user request while hasTopMic holds; every
        // other request sends "0".
        if (hasTopMic && userId == LoginUtil.getCurrentUid()) {
            map.put(ANCHOR_UID_KEY, String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        } else {
            map.put(ANCHOR_UID_KEY, "0");
        }
        list.add(map);
        // onlyKey "1", platform 4 and secondaryId 1 match what handleActivityMedalRsp accepts.
        sendActivityMedalReq(String.valueOf(REQUEST_FLAG), ACT_MEDAL_TYPE_A, REQUEST_FLAG, list);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "trueLove wwd ============>2");
        }
    }

    @Override
    public int getMedalCount(Context ctx) {
        // 16 dp converted for ctx and truncated to int; getMedalVersion returns the same value.
        return (int) ResolutionUtils.convertDpToPixel(ICON_SIZE_DP, ctx);
    }

    @Override
    public int getMedalVersion(Context ctx) {
        return (int) ResolutionUtils.convertDpToPixel(ICON_SIZE_DP, ctx);
    }

    @Override
    public ActMedalInfo parseMedalInfo(Map<String, String> map) {
        try {
            String userMedalList = map.get(USER_MEDAL_ID_LIST_KEY);
            if (StringUtils.isEmpty(userMedalList)) {
                return null;
            }
            String[] userMedalsList = userMedalList.split(",");
            if (userMedalsList == null || userMedalsList.length <= 0) {
                return null;
            }
            String userMedalKey = "";

            // Picks the first "id:showType" entry whose show type is 0 or 2 and skips entries
            // without exactly one colon. For "12:1,34:2" the result is "34:2", whose URL is read
            // from "userMedalUrl_34:2".
            for (String medalKey : userMedalsList) {
                if (!StringUtils.isEmpty(medalKey)) {
                    String[] k = medalKey.split(":");
                    if (k.length == 2 && ("0".equals(k[1]) || "2".equals(k[1]))) {
                        userMedalKey = medalKey;
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(userMedalKey)) {
                return null;
            }
            String userMedalUrl = map.get(USER_MEDAL_URL_PREFIX + userMedalKey);
            // The returned info's id keeps the show-type suffix, for example "34:2".
            return StringUtils.isEmpty(userMedalKey) || StringUtils.isEmpty(userMedalUrl) ? null : new ActMedalInfo(userMedalKey, userMedalUrl);
        } catch (Throwable e) {
            // Any failure, such as a null map, yields null instead of an exception.
            MLog.errorWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // The mobile medal response is not stored here; its extend list is re-posted as an event
        // on the plugin bus.
        if (ActMedalProtocol.MsgMinType.pMobileRspType.equals(protocol.getMinType())) {
            ActMedalProtocol.PMobileActMedalRsp rsp = (ActMedalProtocol.PMobileActMedalRsp) protocol;
            PluginBus.INSTANCE.get().post(new IActMedalClient_onActMedalInfoRsp_EventArgs(rsp.extendList));
        } else if (ActMedalProtocol.MsgMinType.activityRspType.equals(protocol.getMinType())) {
            final ActMedalProtocol.ActivityMedalRsp rsp = (ActMedalProtocol.ActivityMedalRsp) protocol;
            // handleActivityMedalRsp, and the bitmap load it starts, run on the main thread rather
            // than the thread that received the response.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    handleActivityMedalRsp(rsp);
                }
            });
        }
    }

    @Override
    public void requestMedalInfo(long userId) {
        // Non-positive uids are ignored. Unlike clearMedalInfo, this request clears no local
        // state, and its response does not feed the cache.
        if (userId <= 0) {
            return;
        }
        ActMedalProtocol.PMobileActMedalReq req = new ActMedalProtocol.PMobileActMedalReq();
        Map<String, String> userMap = new HashMap<>();
        userMap.put(UID_KEY, String.valueOf(userId));
        userMap.put(ACT_ID_KEY, "0");
        req.extendList.add(userMap);
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "trueLove wwd ============>1");
        }
    }

    private void handleActivityMedalRsp(ActMedalProtocol.ActivityMedalRsp rsp) {
        if (rsp == null) {
            return;
        }
        // Only responses with result 0, platform 4 or 5 and secondaryId 1 are used; anything else
        // is dropped silently.
        if (rsp.result.intValue() == 0
                && (rsp.platform.intValue() == ACT_MEDAL_TYPE_A || rsp.platform.intValue() == ACT_MEDAL_TYPE_B )
                && rsp.secondaryId.intValue() == REQUEST_FLAG) {
            if (FP.isNullOrEmpty(rsp.extendList)) {
                return;
            }
            try {
                for (Map<String, String> map : rsp.extendList) {
                    long uid = StringUtils.safeParseLong(map.get(UID_KEY));
                    // The self check comes first, so if the logged-in user is also on top mic the
                    // list is kept as the user's list. The whole extend list is kept, not only
                    // this entry.
                    if (uid == LoginUtil.getCurrentUid()) {
                        userMedalList = rsp.extendList;
                    } else if (uid == ChannelApi.Factory.get().getCurrentTopMicId()) {
                        // Finding the top-mic user stores the list as the anchor list and ends the
                        // loop without building an ActMedalInfo for that entry.
                        anchorMedalList = rsp.extendList;
                        break;
                    }

                    String showType = map.get(SHOW_TYPE_KEY);

                    final String medaUrl = map.get(URL_KEY);
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "wwd medaUrl:" + medaUrl);
                    }

                    String activityId = map.get(MEDAL_INFO_KEY);
                    int priority = StringUtils.safeParseInt(map.get(PRIORITY_KEY));

                    ActMedalInfo tmpInfo = new ActMedalInfo(activityId, medaUrl);
                    tmpInfo.priority = priority;

                    // Only show types 0 and 2 are stored. The first such entry is saved, its image
                    // is prefetched, and later entries are not examined.
                    if ("0".equals(showType) || "2".equals(showType)) {

                        if (uid == LoginUtil.getCurrentUid()) {
                            myMedalInfo = tmpInfo;
                        } else {
                            saveMedalInfo(uid, tmpInfo);
                        }

                        // A loaded bitmap is wrapped once and put into both image caches under its
                        // URL; load failures are ignored.
                        ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), medaUrl, new ImageLoader.BitmapLoadListener() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                if (bitmap != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                                    ImageLoader.cacheBitmapWithConfig(medaUrl, drawable, ImageConfig.defaultImageConfig());
                                    ImageLoader.cacheBitmap(medaUrl, drawable);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e) {

                            }
                        });
                        break;
                    }
                }

            } catch (Throwable t) {
                MLog.errorWithThrowable(TAG, t);
            }
        }
    }

    private void sendActivityMedalReq(String onlyKey, int platform, int secondaryId, List<Map<String, String>> userMap) {
        ActMedalProtocol.ActivityMedalReq req = new ActMedalProtocol.ActivityMedalReq();
        req.onlyKey = onlyKey;
        req.platform = new Uint32(platform);
        req.secondaryId = new Uint32(secondaryId);
        // With a null list, the request keeps its own default extendList.
        if (userMap != null) {
            req.extendList = userMap;
        }
        sendEntRequest(req);
    }

    @Override
    public void saveMedalInfo(long uid, ActMedalInfo actMedalInfo) {
        // Null infos are rejected, and so is the logged-in user, whose medal lives in myMedalInfo.
        if (actMedalInfo != null && uid != LoginUtil.getCurrentUid()) {
            trimMedalCache();
            medalInfoCache.put(uid, actMedalInfo);
        }
    }

    private void fillMedalMap(List<Map<String, String>> medalList, Map<String, String> medalMap, boolean isSelf) {
        if (medalList == null || medalList.size() <= 0) {
            return;
        }

        // The map is cleared only after a non-empty list is confirmed, so an empty list leaves the
        // old contents in place.
        medalMap.clear();

        String userMedalIdList = "";
        for (Map<String, String> medal : medalList) {
            // A missing field concatenates as "null", giving a key such as "null:0".
            String umedalId = medal.get(MEDAL_INFO_KEY) + ":" + medal.get(SHOW_TYPE_KEY);
            String umedalUrl = medal.get(URL_KEY);
            userMedalIdList += umedalId + ",";
            if (isSelf) {
                medalMap.put(USER_MEDAL_URL_PREFIX + umedalId, umedalUrl);
            } else {
                medalMap.put(ANCHOR_MEDAL_URL_PREFIX + umedalId, umedalUrl);
            }
        }
        if (!StringUtils.isEmpty(userMedalIdList)) {
            // Cuts the trailing comma. For entries (12, 0, u1) and (34, 2, u2) with isSelf, the
            // map gets userMedalUrl_12:0=u1, userMedalUrl_34:2=u2 and userMedalIDList=12:0,34:2.
            String keyList = userMedalIdList.substring(0, userMedalIdList.length() - 1);
            if (isSelf) {
                medalMap.put(USER_MEDAL_ID_LIST_KEY, keyList);
            } else {
                medalMap.put(ANCHOR_MEDAL_ID_LIST_KEY, keyList);
            }
        }
        if (isSelf) {
            userMapLoaded = true;
        } else {
            anchorMapLoaded = true;
        }
    }

    /*Event Listener*/

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        // Only logs the uid; login itself triggers no medal request.
        final long uid = event.getUid();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onLoginSucceed -> " + uid);
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Both flags drop so that neither top-mic state nor a pending refresh carries into the
        // next channel.
        hasTopMic = false;
        pendingAnchorRefresh = false;
    }

    public void onUpdateMicQueue(final IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        event.getMicQueue();
        long uid = event.getChannelId();
        long topUid = event.getTopUid();
        boolean isOpen = event.getMicOpen();

        // A refresh is only marked here, never sent; it waits for the next gift-button click. The
        // top uid must be positive and differ from the channel id, and the mic must be open.
        if (topUid > 0 && uid != topUid && isOpen) {
            pendingAnchorRefresh = true;
        }
    }

    public void onGiftButtonClick(IGiftUIListener_onGiftButtonClick_EventArgs event) {
        event.getView();

        final long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        if (currentTopMicId > 0 && pendingAnchorRefresh) {
            // The flag is cleared first so that one mic change causes at most one anchor request.
            pendingAnchorRefresh = false;

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "trueLove wwd ==========>4");
            }
            // Anchor data is emptied and its loaded flag reset; the new request's response refills
            // anchorMedalList.
            clearAnchorMedals();
            clearMedalInfo(ChannelApi.Factory.get().getCurrentTopMicId());
        }
    }

    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs event) {
        long anchorUid = event.getAnchorUid().longValue();
        long timeStamp = event.getTimestamp();
        Map<Uint32, TrueLoveInfo.TrueLoveUserData> res = event.getUserDataMap();
        Map<String, String> extraParams = event.getExtraParams();

        // hasTopMic ends true only when the user data map holds an entry for the current top-mic
        // uid.
        if (res.size() > 0) {
            hasTopMic = true;
            long uid = ChannelApi.Factory.get().getCurrentTopMicId();
            TrueLoveInfo.TrueLoveUserData data = res.get(new Uint32(uid));

            if (data == null) {
                hasTopMic = false;
            }
        } else {
            hasTopMic = false;
        }

        // The order matters: hasTopMic is settled above because clearMedalInfo below reads it.
        // clear() drops other users' cached medals and the user's own state.
        clear();

        clearMedalInfo(LoginUtil.getCurrentUid());
    }

    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        clear();
        // Unlike the true-love path, logout also wipes the anchor data; hasTopMic and
        // pendingAnchorRefresh are left unchanged.
        clearAnchorMedals();
    }

    /**
     * Installed into ActMedalCoreProxy by the constructor; the anchor getter builds the anchor map
     * lazily.
     */
    public ActMedalCoreProxy.ProxyAction proxyAction = new ActMedalCoreProxy.ProxyAction() {
        @Override
        public Map<String, String> getAnchorMedalMap() {
            return ActMedalCoreImpl.this.getAnchorMedalMap();
        }

        @Override
        public UserMedalInfo getUserMedalInfo() {
            return userMedalInfo;
        }
    };

    public void onPQueryShowedMedalRsp(ICavalierClient_onPQueryShowedMedalRsp_EventArgs event) {
        List<UserMedalInfo> userInfoList = event.medalList;
        long uid = ChannelApi.Factory.get().getCurrentTopMicId();
        // Keeps the first entry whose uid equals the top-mic uid; if none matches, the previous
        // userMedalInfo stays.
        for (UserMedalInfo info : userInfoList) {
            if (info.uid == uid) {
                userMedalInfo = info;
                break;
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        // The binder is created once and reused; a repeated bind is ignored while the binder's
        // invoke flag is already set.
        if (eventBinder == null) {
            eventBinder = new ActMedalCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
