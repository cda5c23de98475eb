/*
 * Keeps the plugin-center state for the current channel and user: it fetches the plugin list over
 * HTTP, merges it with locally added extra plugins, and records which plugins were clicked so red
 * dots can be cleared. Requests are JSON POSTs signed with a one-time password. The plugin list
 * comes back through an Rx Flowable, while owner-rights replies are parsed and posted as bus
 * events. Server pushes arrive through onSvcDataNotify and protocol replies through
 * onProtocolSuccess, and both dispatch to handlers or repost. The mutable fields are shared by
 * caller methods and network callbacks, and only blackListRules is a synchronized collection.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_updateRedDot_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.google.gson.JsonObject;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginCenterBannerInfo;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginCenterController;
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginCenterLoadUtil;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterJsonObject;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterProtocol;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginBarrageEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.PluginIdTagMapHelper;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcUtils;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.config.model.AppBasicsData;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.event.ISvcDataClient_onSvcDataNotify_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件中心Core层实现类
 */
public class PluginCenterCoreImpl extends AbstractBaseCore implements IPluginCenterCore {

    public static String TAG = "PluginCenterCoreImpl";
    /**
     * getBaseUrl picks one of these two by environment, and request paths such as
     * "v1/channel/plugins" are appended with no leading slash, so each base must end with "/".
     */
    public static String testBaseUrl = "https://test-plugincenter.example/";
    public static String prodBaseUrl = "https://plugincenter.example/";
    /**
     * 2 * 60 * 1000 = 120000 ms, the least time reservePlugin waits after a successful sync before
     * it sends another.
     */
    public static final long SYNC_INTERVAL_MS = 2 * 60 * 1000;
    /**
     * 记录点过的插件id列表，用于去除红点
     */
    public static final String CLICK_LIST_PREF = "PLUGINCENTER_CLICK_LIST_PREF";

    /**
     * The same separator joins the clicked ids on save and splits them on load, so an id that
     * contains a comma would come back as two ids.
     */
    public static final String SEPARATOR = ",";

    /**
     * Keyed by user id and filled by handleOwUsers. Only resetPlugins clears it, so entries from
     * earlier lists stay when a new list arrives.
     */
    public HashMap<Long, PluginInfo.AuthorityInfo> authorityInfos = new HashMap<>();

    /**
     * Rebuilt on every handleOwUsers call and handed out by reference from getAuthorizedPluginIds,
     * so callers see later changes.
     */
    public List<Long> owUserIds = new ArrayList<Long>();

    /**
     * A null value means "not loaded yet". hasPlugin loads it lazily from account prefs, and
     * refreshPlugins sets it back to null to force a reload.
     */
    public List<String> clickedPluginIds;

    /**
     * 当前激活的插件
     */
    public SinglePluginInfo currentActivatedPlugin = null;

    public static String getTag() {
        return TAG;
    }

    /**
     * Holds the last parsed server list plus the merged extra plugins. parsePlugins replaces it,
     * mergePlugins may create it, and refreshPlugins resets it to null.
     */
    public PluginInfo pluginInfo;
    /**
     * 黑名单规则：高32位 type_max;低32位type_min
     */
    public Set<Long> blackListRules = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Starts at 0, so the first reservePlugin call always passes the interval check. It is updated
     * only on a successful response, so a failed sync can be retried at once.
     */
    public long lastSyncTime = 0;
    /**
     * Extra plugins added through setExSinglePlugin. It is created lazily and is merged into
     * pluginInfo again after every server parse.
     */
    public List<ExSinglePluginInfo> exPluginInfoList;
    public EventBinder eventBinder;
    /**
     * Set from the pluginCenterViewShow bus event and returned by isPluginSelected.
     */
    public boolean pluginCenterViewShown;

    /**
     * Binds bus events first, then subscribes to service data under the app id that
     * onSvcDataNotify filters on. Next it registers the protocol mappers and binds this core to
     * both plugin-center max types.
     */
    public PluginCenterCoreImpl() {
        onEventBind();
        SvcUtils.subscribe(getAppId());
        MLog.verbose(TAG, "PluginCenterCoreImpl init appId = %d ", getAppId());
        PluginCenterProtocol.registerMappers();
        ProtosMapper.bindCore(PluginCenterProtocol.MsgMaxType.pluginServiceType.longValue(), this);
        ProtosMapper.bindCore(PluginCenterProtocol.MsgMaxType.plugincenterServiceType.longValue(), this);
    }

    /**
     * This one id is used as the request appId, as the service-data subscription and as the filter
     * in onSvcDataNotify, so all three switch together with the test environment.
     */
    private int getAppId() {
        return BaseEnv.instance().shouldUseTestEnv() ? 60144 : 10524;
    }

    /**
     * Falls back to "unknown" when the build model is empty, so the "device" field is never blank.
     */
    private String getDeviceModel() {
        String ret = android.os.Build.MODEL;
        if (TextUtils.isEmpty(ret)) {
            ret = "unknown";
        }
        return ret;
    }

    private String getBaseUrl(){
        return BaseEnv.instance().shouldUseTestEnv() ? testBaseUrl : prodBaseUrl;
    }

    /**
     * This returns true only when the id is non-empty and has not been clicked. If nothing was
     * ever stored it returns true, and the empty list stops the store from being read again until
     * refreshPlugins.
     */
    @Override
    public boolean hasPlugin(String pluginId) {
        if (TextUtils.isEmpty(pluginId))
            return false;
        if (clickedPluginIds == null) clickedPluginIds = loadClickedPlugins(CLICK_LIST_PREF);
        if (clickedPluginIds == null) {
            clickedPluginIds = new ArrayList<>();
            return true;
        }

        for (String str: clickedPluginIds) {
            if (pluginId.equals(str)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public List<Long> getAuthorizedPluginIds() {
        return owUserIds;
    }

    @Override
    public Flowable<PluginInfo> observePluginInfo(final long uid, final long topCid, final long subCid) {
        MLog.verbose(TAG, "getPlugins !!! uid =%d，topCid =%d，subCid =%d", uid, topCid, subCid);
        return queryPluginInfo(uid, topCid, subCid, 0);
    }

    @Override
    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public boolean isPluginLoaded() {
        // Returns true as soon as one plugin is marked new and either is an extra plugin with no
        // numeric id or has an Android id that SmallProxy reports as active. An empty or null list
        // gives false.
        if (pluginInfo != null && pluginInfo.plugs != null) {
            for (SinglePluginInfo singlePluginInfo : pluginInfo.plugs) {
                if (singlePluginInfo != null) {
                    // An extra plugin whose pluginId is Long.MIN_VALUE has no numeric id. It
                    // counts when it is new, without the Android-id activity check.
                    if (singlePluginInfo instanceof ExSinglePluginInfo
                            && singlePluginInfo.pluginId == Long.MIN_VALUE
                            && singlePluginInfo.isNewPlugin) {
                        return true;
                    }
                    else if (!TextUtils.isEmpty(singlePluginInfo.getAndroidId()) && singlePluginInfo.isNewPlugin
                            && SmallProxy.isPluginActive2(singlePluginInfo.getAndroidId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Parses the reply to updatePluginList. When "data" is missing nothing is posted. When the
     * JSON is malformed an error event is posted, so listeners get either a result or an error,
     * never both.
     */
    private void parseSetOwUsers(String jsonstr) {
        if (jsonstr == null) {
            MLog.error(TAG, "[onParseSetOwUsers] response is null");
            return;
        }
        try {
            final JSONObject entRoot = new JSONObject(jsonstr);
            final JSONObject root = entRoot.optJSONObject("data");
            if (root != null) {
                final int statusCode = root.optInt("statusCode");
                final String statusMsg = root.optString("statusMsg");
                final long uid = root.optLong("uid");
                final long topCid = root.optLong("topCid");
                final long subCid = root.optLong("subCid");
                RxBus.getDefault().post(new IPluginCenterClient_onSetOwUsers_EventArgs(statusCode, statusMsg, uid, topCid, subCid));
            }
        } catch (JSONException e) {
            RxBus.getDefault().post(new IPluginCenterClient_onSetOwUsersError_EventArgs(e));
            MLog.error(TAG, "[onParseSetOwUsers] error", e);
        }
    }

    @Override
    public Flowable<PluginCenterBannerInfo> observeBanners() {
        // Sends the banner request and maps each reply to one PluginCenterBannerInfo. A non-zero
        // result code or an empty banner list still produces an info, with an empty list and the
        // parsed interval.
        Flowable<PluginCenterProtocol.PQueryPluginBannerRsp> bannerRspFlowable = sendEntRequest(PluginCenterProtocol.PQueryPluginBannerRsp.class, new PluginCenterProtocol.PQueryPluginBannerReq());
        return bannerRspFlowable.flatMap(new Function<PluginCenterProtocol.PQueryPluginBannerRsp, Flowable<PluginCenterBannerInfo>>() {
            @Override
            public Flowable<PluginCenterBannerInfo> apply(PluginCenterProtocol.PQueryPluginBannerRsp rsp) throws Exception {
                List<PluginCenterBannerInfo.TopBannerInfo> topBannerInfoList = new ArrayList<>();

                if (rsp.resultCode.intValue() != 0) {
                    MLog.error(TAG, "PQueryPluginBannerRsp result = 0");
                } else if (FP.isEmpty(rsp.banners)) {
                    MLog.info(TAG, "banner info is empty");
                } else {
                    for (Map<String, String> bannerMap : rsp.banners) {
                        if (bannerMap == null) {
                            continue;
                        }

                        // A banner whose openType is 0 is skipped, so only banners with a non-zero
                        // type reach the list.
                        int openType = StringUtils.safeParseInt(bannerMap.get("openType"));
                        if (openType == 0) {
                            MLog.error(TAG, "parse openType error");
                            continue;
                        }

                        PluginCenterBannerInfo.TopBannerInfo topBannerInfo;
                        // Type 4 carries its target in "content", and every other type carries it
                        // in "jumpUrlMob". Both end up in the same constructor slot.
                        if (openType == 4) {
                            topBannerInfo = new PluginCenterBannerInfo.TopBannerInfo(bannerMap.get("bannerId"),
                                    bannerMap.get("mobBannerUrl"), openType, bannerMap.get("content"));
                        } else {
                            topBannerInfo = new PluginCenterBannerInfo.TopBannerInfo(bannerMap.get("bannerId"),
                                    bannerMap.get("mobBannerUrl"), openType, bannerMap.get("jumpUrlMob"));
                        }
                        topBannerInfoList.add(topBannerInfo);
                    }
                }

                // "switchTime" is in seconds. For example, "5" gives 5000 ms, and a value of 0 or
                // below falls back to 3000 ms.
                int interval = StringUtils.safeParseInt(rsp.extras.get("switchTime"));
                MLog.info(TAG, "get interval = " + interval);
                if (interval <= 0) {
                    interval = 1000 * 3;
                } else {
                    interval *= 1000;
                }
                PluginCenterBannerInfo bannerInfo = new PluginCenterBannerInfo(interval, topBannerInfoList);
                return Flowable.just(bannerInfo);
            }
        });
    }

    @Override
    public void reservePlugin(long uid, long topSid, long subSid) {
        long currentTime = System.currentTimeMillis();
        if (uid > 0 && currentTime - lastSyncTime >= SYNC_INTERVAL_MS) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("appId", getAppId());
                jsonParams.put("sign", LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));

                JSONObject data = new JSONObject();
                data.put("uid", uid);
                data.put("topCid", topSid);
                data.put("subCid", subSid);
                // getPlatformTag always returns "", so "y12" is sent empty in every request that
                // uses it.
                data.put("y12", getPlatformTag("android"));
                jsonParams.put("data", data);

                StringPostRequest stringPostRequest = new StringPostRequest(getBaseUrl()+"v1/channel/syncstats", new DefaultRequestParam(), new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.verbose(TAG, "[requestSyncPluginState] response = %s", response);
                        //记下本次同步的时间
                        lastSyncTime = System.currentTimeMillis();
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.error(TAG, "[requestSyncPluginState][onErrorResponse] error = %s", error);
                    }
                });
                stringPostRequest.setBody(jsonParams.toString());
                RequestManager.getInstance().addRequest(stringPostRequest);

                MLog.verbose(TAG, "[requestSyncPluginState] jsonParams = %s", data);
            } catch (JSONException e) {
                MLog.error(TAG, e);
            }
        }
    }

    @Override
    public boolean isPluginActivated(long pluginId) {
        boolean isShow = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean("PLUGINCENTER_REDDOT_" + pluginId, false);
        MLog.debug(TAG, "isShowBizRedDot, pluginId:" + pluginId + ", isShow:" + isShow);

        String pluginTag = PluginIdTagMapHelper.getMapping(String.valueOf(pluginId));
        if (!TextUtils.isEmpty(pluginTag)) {
            boolean isShowBizRedDot = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean("SLIDEBIZ_REDDOT_" + pluginTag, false);
            MLog.info(TAG, "isShowBizRedDot isShowBizRedDotUser:" + isShowBizRedDot);
            if (!isShowBizRedDot) {
                return false;
            }
        }
        return isShow;
    }

    @Override
    public SinglePluginInfo getCurrentActivatedPlugin() {
        MLog.info(TAG, "getCurrentActivatedPlugin " + currentActivatedPlugin);
        return currentActivatedPlugin;
    }

    @Override
    public void selectPlugin(String pluginId) {
        if (TextUtils.isEmpty(pluginId)) {
            return;
        }
        if (clickedPluginIds == null)
            clickedPluginIds = new ArrayList<>();
        // No duplicate check is made, so clicking the same plugin twice stores its id twice.
        // hasPlugin is not affected, since it only looks for presence.
        clickedPluginIds.add(pluginId);

        if(pluginInfo!=null && pluginInfo.plugs!=null) {
            for(SinglePluginInfo plugin : pluginInfo.plugs) {
                if(plugin == null) continue;
                // Extra plugins match on their identification string first. If that misses, a
                // numeric id is still compared below.
                if(plugin instanceof ExSinglePluginInfo) {
                    ExSinglePluginInfo exPlugin = (ExSinglePluginInfo) plugin;
                    if (!TextUtils.isEmpty(exPlugin.identification) && pluginId.equals(exPlugin.identification)) {
                        plugin.isNewPlugin = false;
                        break;
                    }
                }
                // Only an all-digit id is compared with the numeric pluginId. For example, "151"
                // matches a plugin whose pluginId is 151L, while "ab1" never matches a numeric id.
                if(TextUtils.isDigitsOnly(pluginId)) {
                    long id = StringUtils.safeParseLong(pluginId);
                    if(plugin.pluginId == id) {
                        plugin.isNewPlugin = false;
                        break;
                    }
                }
            }
        }

        saveClickedPlugins(CLICK_LIST_PREF, clickedPluginIds);
    }

    private void saveClickedPlugins(String pref, List<String> pluginList) {
        // An empty list is not written, so prefs keep whatever was stored before.
        if (TextUtils.isEmpty(pref) || FP.isEmpty(pluginList))
            return;
        // Example: the list ["12", "ab"] is stored as "12,ab" under the current user's prefs.
        String idListStr = TextUtils.join(SEPARATOR, pluginList);
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putString(pref, idListStr);
    }

    /**
     * Returns null, not an empty list, when the pref name or the stored string is empty. hasPlugin
     * relies on that null to tell "nothing stored" apart from a loaded list.
     */
    private List<String> loadClickedPlugins(String pref) {
        if (TextUtils.isEmpty(pref))
            return null;
        String pluginIds = AccountPref.getInstance(LoginUtil.getCurrentUid()).getString(pref);
        if (TextUtils.isEmpty(pluginIds))
            return null;
        String[] split = TextUtils.split(pluginIds, SEPARATOR);
        if (FP.isEmpty(split)) {
            return null;
        }
        List<String> pluginIdList;
        pluginIdList = new ArrayList<>(Arrays.asList(split));
        return pluginIdList;
    }

    @Override
    public void clearPluginCache() {
        MLog.info(TAG, "isValidBarragePlugin");
        RequestParam requestParam = CommonParamUtil.getRequestParams();
        String url = LinkUriProvider.BARRAGE_PLUGIN_VALID_URL;
        requestParam.put("sid", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        requestParam.put("ssid", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid));

        ResponseListener responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.verbose(TAG, "isValidBarragePlugin#response: %s", response);
                // The reply must be a JSON object with "code" and "message". A code of 0 is posted
                // as valid, and anything else as invalid with the server's message.
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                String message = jsonObject.get("message").getAsString();

                PluginBus.INSTANCE.get().post(new PluginBarrageEventArgs(code == 0, message));
            }
        };

        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                MLog.error(TAG, "isValidBarragePlugin#errorResponse error:", requestError);
                // On a request error it posts invalid with a fixed network-problem message, so
                // listeners always get one result event.
                PluginBus.INSTANCE.get().post(new PluginBarrageEventArgs(false, "当前网络不给力，请检查你的网络设置"));
            }
        };

        RequestManager.getInstance().queryStringCached(url,
                requestParam,
                responseListener,
                responseErrorListener, true);
    }

    @Override
    public void refreshPlugins() {
        MLog.info(TAG, "clearPluginInfo");
        pluginInfo = null;
        clickedPluginIds = null;
        if (exPluginInfoList != null) {
            exPluginInfoList.clear();
        }
    }

    @Override
    public void resetPlugins() {
        MLog.info(TAG, "clearData");
        owUserIds.clear();
        authorityInfos.clear();
    }

    @Override
    public Flowable<PluginInfo> queryPluginInfo(long uid, long topSid, long subSid, long plugTemplateId) {
        MLog.verbose(TAG, "getPlugins !!! uid = %d，topCid = %d，subCid = %d, templateId = %s", uid, topSid, subSid, plugTemplateId);

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("appId", getAppId());
                    jsonParams.put("sign", LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));

                    JSONObject data = new JSONObject();
                    data.put("uid", uid);
                    data.put("topCid", topSid);
                    data.put("subCid", subSid);
                    // The role comes from the channel power map, and the sub channel takes
                    // precedence over the top channel.
                    data.put("roleType", getRoleType(topSid, subSid, uid));
                    data.put("y12", getPlatformTag("android"));
                    data.put("appVer", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
                    data.put("systemVer", android.os.Build.VERSION.RELEASE);
                    data.put("device", getDeviceModel());
                    // "entliveVer" is always sent as an empty string.
                    data.put("entliveVer", "");
                    data.put("apiLevel", android.os.Build.VERSION.SDK_INT);
                    IAppIdCore iAppIdCore = CoreFactory.getCore(IAppIdCore.class);
                    String appidentify = iAppIdCore.getAppKey();
                    MLog.info(TAG, "appidentify" + ":" + appidentify);
                    if (!TextUtils.isEmpty(appidentify)) {
                        data.put("appidentify", appidentify);
                    }
                    // The template id is added only when it is positive. observePluginInfo passes
                    // 0, so its requests never carry it.
                    if (plugTemplateId > 0) {
                        data.put("templateId", plugTemplateId);
                    }
                    jsonParams.put("data", data);

                    StringPostRequest stringPostRequest = new StringPostRequest(getBaseUrl() + "v1/channel/plugins", new DefaultRequestParam(), new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info(TAG, "getPlugs response=" + response);
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            emitter.onError(error);
                            MLog.error(TAG, "getPlugs onErrorResponse error=" + error.toString());
                        }
                    });
                    stringPostRequest.setBody(jsonParams.toString());
                    RequestManager.getInstance().addRequest(stringPostRequest);

                    MLog.verbose(TAG, "getPlugs jsonParams = %s", data);
                } catch (JSONException e) {
                    // A failure while building the request JSON is emitted as the stream's error,
                    // so subscribers see it in onError.
                    emitter.onError(e);
                    MLog.info(TAG, "getPlugs error", emitter);
                }
            }
        }, BackpressureStrategy.BUFFER).map(new Function<String, PluginInfo>() {
            @Override
            public PluginInfo apply(String response) throws Exception {
                return parsePlugins(response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Looks up the user's role for subCid first and for topCid if the sub channel has none. It
     * returns 0 when there is no power info or neither channel has an entry.
     */
    private int getRoleType(long topCid, long subCid, long uid) {
        int roleType = 0;
        ChannelLoginUserPowerInfo userPowerInfo = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo();
        if (userPowerInfo != null) {
            Integer type = userPowerInfo.channelRolerMap.get(subCid);
            if (type == null) {
                type = userPowerInfo.channelRolerMap.get(topCid);
            }
            if (type != null) {
                roleType = type;
            }
        }
        return roleType;
    }

    /**
     * Parses the plugin-list reply into pluginInfo, closes the active plugin if the server no
     * longer lists it as living, and recomputes the flags on each plugin. It returns the merged
     * list, or null for null input or when parsing throws.
     */
    private PluginInfo parsePlugins(String jsonstr) {
        PluginInfo plugins = null;
        if (jsonstr == null) {
            MLog.error(TAG, "[onParsePlugs] response is null");
            return plugins;
        }
        long itemId = -1L;
        // The active plugin id is captured before parsing. -1 means nothing is active, so no
        // plugin matches it.
        SinglePluginInfo plugin = PluginCenterCoreImpl.this.currentActivatedPlugin;
        if (plugin != null) {
            itemId = plugin.pluginId;
        }
        try {
            PluginCenterJsonObject jsonObject = JsonParser.parseJsonObject(jsonstr, PluginCenterJsonObject.class);
            if (jsonObject != null) {
                if (jsonObject.pluginInfo != null) {
                    MLog.info(TAG, "[PluginCenterJsonObject] pluginInfo size：" + FP.sizeOf(jsonObject.pluginInfo.plugs));
                } else {
                    MLog.info(TAG, "[PluginCenterJsonObject] pluginInfo is null");
                }
            } else {
                MLog.info(TAG, "[PluginCenterJsonObject] object is null");
            }
            if (jsonObject != null && jsonObject.pluginInfo != null && FP.sizeOf(jsonObject.pluginInfo.plugs) > 0) {
                boolean yiQiBoHas = false;
                for (SinglePluginInfo singlePluginInfo: jsonObject.pluginInfo.plugs) {
                    // The first pass only records whether plugin 151 is living. The second pass
                    // needs that to decide about plugin 155.
                    if (singlePluginInfo.pluginId == 151L && singlePluginInfo.living) {
                        yiQiBoHas = true;
                    }
                }
                for (SinglePluginInfo singlePluginInfo: jsonObject.pluginInfo.plugs) {
                    // 151 开启时，已激活的 155 不关闭
                    if (singlePluginInfo.pluginId == itemId && !singlePluginInfo.living
                            && (itemId != 155L || !yiQiBoHas)) {
                        PluginCenterController.INSTANCE.closeActivatedPlugin();
                    }
                    // isNewPlugin is true unless the id is in the clicked list, so clicked plugins
                    // lose their red dot across refreshes.
                    singlePluginInfo.isNewPlugin = hasPlugin("" + singlePluginInfo.pluginId);

                    String abTestKey = singlePluginInfo.getAbtestKey();
                    // The server's playable flag holds only if there is no AB-test key or the
                    // key's config has "action" equal to 1. For example, action 0 turns a playable
                    // plugin unplayable.
                    singlePluginInfo.isOwPlayable = singlePluginInfo.isOwPlayable
                            && (TextUtils.isEmpty(abTestKey) || Kinds.getConfigJson(abTestKey).optInt("action") == 1);
                }
            }
            // When the JSON does not parse into an object, the previous pluginInfo is kept and
            // merged again.
            if (jsonObject != null) {
                pluginInfo = jsonObject.pluginInfo;
            }

            return mergePlugins();
        } catch (Exception e) {
            MLog.error(TAG, "parsePlugin error ", e);
        }

        return plugins;
    }

    /**
     * Re-inserts every extra plugin into pluginInfo.plugs, replacing entries that match.
     * pluginInfo is created if extras exist but no server list does. When there are no extras,
     * pluginInfo is returned unchanged.
     */
    private PluginInfo mergePlugins() {
        MLog.verbose(TAG, "mergePlugin exPluginInfoList.size: %d, pluginInfo.size  %d", FP.sizeOf(exPluginInfoList), pluginInfo != null ? FP.sizeOf(pluginInfo.plugs) : 0);

        if (exPluginInfoList != null) {
            if (pluginInfo == null) {
                pluginInfo = new PluginInfo();
            }
            for (ExSinglePluginInfo exSinglePluginInfo : exPluginInfoList) {
                addPlugin(pluginInfo.plugs, exSinglePluginInfo);
            }
        }

        return pluginInfo;
    }

    /**
     * Parses the reply from cancelPluginReservation. Each entry of "owRightsUsers" becomes a map
     * of id, nick and type strings, and non-object entries are skipped.
     */
    private void parseOwUsers(String jsonstr) {
        if (jsonstr == null) {
            MLog.error(TAG, "[onParseOwUser] response is null");
            return;
        }
        try {
            final JSONObject root = new JSONObject(jsonstr).optJSONObject("data");
            if (root == null) {
                MLog.error(TAG, "[onParseOwUser] responseObj is null");
                return;
            }

            final long uid = root.optLong("uid");
            final long topCid = root.optLong("topCid");
            final long subCid = root.optLong("subCid");
            ArrayList<HashMap<String, String>> users = new ArrayList<>();
            JSONArray jsonArray = root.optJSONArray("owRightsUsers");
            if (jsonArray != null) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject singeObject = jsonArray.optJSONObject(i);
                    if (singeObject != null) {
                        HashMap<String, String> par = new HashMap<>();
                        par.put("id", singeObject.optString("id"));
                        par.put("nick", singeObject.optString("nick"));
                        par.put("type", singeObject.optString("type"));
                        users.add(par);
                    }
                }
            }

            // The list is passed on even when empty, so handleOwUsers still clears owUserIds and
            // posts success.
            handleOwUsers(uid, topCid, subCid, users);
        } catch (JSONException e) {
            RxBus.getDefault().post(new IPluginCenterClient_onGetOwUserError_EventArgs(e));
            MLog.error(TAG, "[onParseOwUser] error", e);
        }
    }

    @Override
    public HashMap<Long, PluginInfo.AuthorityInfo> getAuthorityMap() {
        return authorityInfos;
    }

    @Override
    public boolean isPluginAuthorized(long pluginId) {
        AppBasicsData appBasicsData = Publess.of(AppBasicsData.class).getData();
        return CoreFactory.getCore(IMobileLiveCore.class).isConnected() ?
                appBasicsData.mHostExcludeGames.contains(pluginId) : appBasicsData.mUserExcludeGames.contains(pluginId);
    }

    @Override
    public void setSinglePlugin(SinglePluginInfo singlePluginInfo) {
        MLog.info(TAG, "setCurrentActivatedPlugin pluginId " + singlePluginInfo);
        currentActivatedPlugin = singlePluginInfo;
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction(currentActivatedPlugin == null ? "" : String.valueOf(currentActivatedPlugin.pluginId)));
    }

    @Override
    public void updatePluginList(long subCid, long sid, long uid, List<Long> nicknameList) {
        try {
            final JSONObject jsonParams = new JSONObject();
            jsonParams.put("appId", getAppId());
            jsonParams.put("sign", LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));

            final JSONObject data = new JSONObject();
            data.put("uid", subCid);
            data.put("topCid", sid);
            data.put("subCid", uid);
            data.put("y12", getPlatformTag("android"));
            // A null list is sent as an empty JSON array rather than being left out.
            JSONArray arr = new JSONArray();
            if (nicknameList != null) {
                for (Long id : nicknameList) {
                    arr.put(id.longValue());
                }
            }
            data.put("owRightsUsers", arr);
            jsonParams.put("data", data);

            StringPostRequest stringPostRequest = new StringPostRequest(getBaseUrl() + "v1/channel/setOWRightsUsers", new DefaultRequestParam(), new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    parseSetOwUsers(response);
                    MLog.info(TAG, "[setOwUsers] response=" + response);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    RxBus.getDefault().post(new IPluginCenterClient_onSetOwUsersError_EventArgs(error));
                    MLog.error(TAG, "[setOwUsers]error", error);
                }
            });
            stringPostRequest.setBody(jsonParams.toString());
            RequestManager.getInstance().addRequest(stringPostRequest);

            MLog.verbose(TAG, "[setOwUsers] jsonParams = %s", data);
        } catch (JSONException e) {
            RxBus.getDefault().post(new IPluginCenterClient_onSetOwUsersError_EventArgs(e));
            MLog.error(TAG, "[setOwUsers]error", e);
        }
    }

    @Override
    public void cancelPluginReservation(long subCid, long sid, long uid) {
        try {
            final JSONObject jsonParams = new JSONObject();
            jsonParams.put("appId", getAppId());
            jsonParams.put("sign", LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));

            final JSONObject data = new JSONObject();
            data.put("uid", subCid);
            data.put("topCid", sid);
            data.put("subCid", uid);
            data.put("y12", getPlatformTag("android"));
            jsonParams.put("data", data);

            StringPostRequest stringPostRequest = new StringPostRequest(getBaseUrl() + "v1/channel/owRightsUsers", new DefaultRequestParam(), new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    parseOwUsers(response);
                    MLog.info(TAG, "[getOwUsers] response=" + response);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    RxBus.getDefault().post(new IPluginCenterClient_onGetOwUserError_EventArgs(error));
                    MLog.error(TAG, "[getOwUsers]error", error);
                }
            });
            stringPostRequest.setBody(jsonParams.toString());
            RequestManager.getInstance().addRequest(stringPostRequest);

            MLog.verbose(TAG, "[getOwUsers] jsonParams = %s", data);
        } catch (JSONException e) {
            RxBus.getDefault().post(new IPluginCenterClient_onGetOwUserError_EventArgs(e));
            MLog.error(TAG, "[getOwUsers]error", e);
        }
    }

    /**
     * Routes a pushed message by its header uri. Uris other than the two known ones are ignored.
     */
    private void dispatchServerPush(String uri, JSONObject data) {
        if("/v1/plugincenter/channel/plugin/living".equals(uri)) {
            parseLivingPlugin(data);
        } else if("/v1/plugincenter/channel/user/owRights".equals(uri)) {
            onOwRightChange(data);
        }
    }

    /**
     * 处理[/v1/plugincenter/channel/user/owRights]的推送
     */
    private void onOwRightChange(JSONObject data) {
        long uid = 0;
        long topCid = 0;
        long subCid = 0;
        boolean hasOwRight = false;
        if (data != null) {
            uid = data.optLong("uid");
            topCid = data.optLong("topCid");
            subCid = data.optLong("subCid");
            hasOwRight = data.optBoolean("owRights");
        }
        if(MLog.isDebugEnabled()) {
            MLog.debug("Authority", "onOwRightChange uid:%d  topCid:%d  subCid:%d  owRights:%s", uid, topCid, subCid, hasOwRight);
        }
        RxBus.getDefault().post(new IPluginCenterClient_onOwRightChange_EventArgs(uid, topCid, subCid, hasOwRight));
    }

    /**
     * Publishes the id of the first plugin marked living, or "" when none is. A null payload
     * publishes nothing, so the running id stays as it was.
     */
    private void parseLivingPlugin(JSONObject data) {
        List<String> livingPluginIDs = new ArrayList<>();
        if (data != null) {
            JSONArray jsonPlugins = data.optJSONArray("plugins");
            if (jsonPlugins != null) {
                int size = jsonPlugins.length();
                JSONObject plug;
                for (int i = 0; i < size; i++) {
                    plug = jsonPlugins.optJSONObject(i);
                    if (plug != null) {
                        try {
                            // A malformed entry is logged and skipped, so one bad element does not
                            // stop the search through the rest.
                            String id = String.valueOf(plug.getInt("pluginId"));
                            boolean isLiving = plug.getBoolean("living");
                            if (isLiving) {
                                MLog.info(TAG, "from server setCurrentPlugin id " + id);
                                LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction(id));
                                return;
                            }
                        } catch (Throwable e) {
                            MLog.error(TAG, "json get pluginID living error", e);
                        }
                    }
                }
                MLog.info(TAG, "from server setCurrentPlugin id null");
                LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction(""));
            } else {
                MLog.info(TAG, "from server setCurrentPlugin id null");
                LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentRunningPluginIdAction(""));
            }
        }
    }

    /**
     * Rebuilds owUserIds from the users whose type is below 230 and records them in
     * authorityInfos. It asks the user core to prepare those ids and then always posts success.
     * Ids and types must be numeric strings, because Long.parseLong and Integer.parseInt throw
     * otherwise.
     */
    public void handleOwUsers(long uid, long topCid, long subCid, ArrayList<HashMap<String, String>> users) {
        MLog.verbose("Authority", "getOwUserSuccess size: %d ", users.size());
        owUserIds.clear();
        for (int i = 0; i < users.size(); i++) {
            PluginInfo.AuthorityInfo info = new PluginInfo.AuthorityInfo();
            info.uid = Long.parseLong(users.get(i).get("id"));
            info.nick = users.get(i).get("nick");
            info.role = Integer.parseInt(users.get(i).get("type"));
            info.select = -1;
            // Example: type "200" is kept, while "230" and above are left out of both collections.
            if(info.role < 230) {
                owUserIds.add(info.uid);
                authorityInfos.put(info.uid, info);
            }
        }
        // The user core is asked only when at least one user passed the filter.
        if (owUserIds.size() > 0) {
            CoreFactory.getCore(IUserCore.class).buildUserIdsParam(owUserIds, false);
        }
        RxBus.getDefault().post(new IPluginCenterClient_getOwUserSuccess_EventArgs());
    }

    /** 通用数据返回 */
    public void onSvcDataNotify(ISvcDataClient_onSvcDataNotify_EventArgs eventArgs) {
        int serviceId = eventArgs.getServiceId();
        byte[] data = eventArgs.getData();
        // Data for other service ids is ignored, so only pushes under the subscribed app id are
        // handled.
        if (serviceId == getAppId()) {
            try {
                String jsonstr = new String(data, "utf-8");
                MLog.info(TAG, "[onReceiveSvcData] json string=" + jsonstr);
                JSONObject jsonObject = new JSONObject(jsonstr);
                JSONObject header = jsonObject.optJSONObject("header");
                if (header != null) {
                    String uri = header.optString("uri");
                    dispatchServerPush(uri, jsonObject.optJSONObject("data"));
                }
            } catch (UnsupportedEncodingException e) {
                MLog.verbose(TAG, "onReceiveSvcData error", e);
            } catch (Throwable e) {
                MLog.verbose(TAG, "onReceiveSvcData error", e);
            }
        }
    }

    @Override
    public boolean isPluginSelected() {
        return this.pluginCenterViewShown;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        super.onProtocolSuccess(eventArgs);
        IEntProtocol data = eventArgs.getProtocol();
        if (data.getMaxType().equals(PluginCenterProtocol.MsgMaxType.pluginServiceType) &&
                data.getMinType().equals(PluginCenterProtocol.MsgMinType.openRspType)) {
            PluginCenterProtocol.PluginOpenRsp pluginOpenRsp = (PluginCenterProtocol.PluginOpenRsp) data;
            MLog.info(TAG, "[PluginOpenRsp] rsp.topCid=" + pluginOpenRsp.code.longValue() + ", rsp.subCid="
                    + pluginOpenRsp.flag.longValue() + ", rsp.pluginid=" + pluginOpenRsp.status.longValue() + ", rsp.data="
                    + pluginOpenRsp.message);
            // The plugin id is read from the reply's status field.
            long pid = pluginOpenRsp.status.longValue();
            HashMap<String, String> extras = pluginOpenRsp.extras;

            //是否在黑名单列表中
            if (extras != null) {
                // Missing extras skip the check entirely, so the reply is reposted unfiltered.
                long sMaxType = StringUtils.safeParseInt(extras.get("sMaxType"));
                long sMinType = StringUtils.safeParseInt(extras.get("sMinType"));
                long rule = sMaxType << 32 | sMinType;
                // Both conditions must hold to drop the reply. A blacklisted rule for a plugin
                // that isPluginAuthorized rejects is still reposted.
                if (blackListRules.contains(rule) && isPluginAuthorized(pid)) {
                    MLog.warn(TAG, "[PluginOpenRsp] match black list rule, filtered!");
                    return;
                }
            }

            LiveRoomRxBus.getBus().post(pluginOpenRsp);
        }
    }

    @Override
    public void setExSinglePlugin(ExSinglePluginInfo pluginInfo) {
        MLog.verbose(TAG, "addExPlugin info: %s", pluginInfo);
        if (pluginInfo == null) {
            return;
        }
        if (exPluginInfoList == null) {
            exPluginInfoList = new ArrayList<>();
        }
        addPlugin(exPluginInfoList, pluginInfo);
        mergePlugins();
    }

    @Override
    public void removeExSinglePlugin(ExSinglePluginInfo pluginInfo) {
        MLog.verbose(TAG, "removeExPlugin info: %s", pluginInfo);
        // pluginInfo 为空或者exPluginInfoList没有数据，无需执行
        if (FP.isEmpty(exPluginInfoList) || pluginInfo == null) {
            return;
        }

        // The merged list is pruned first, because mergePlugins only adds entries and would never
        // remove this one.
        if (this.pluginInfo != null && !FP.isEmpty(this.pluginInfo.plugs)) {
            SinglePluginInfo delInfo = findMatchingPlugin(this.pluginInfo.plugs, pluginInfo);
            if (delInfo != null) {
                this.pluginInfo.plugs.remove(delInfo);
            }
        }

        ExSinglePluginInfo delExInfo = findMatchingPlugin(exPluginInfoList, pluginInfo);
        if (delExInfo != null) {
            exPluginInfoList.remove(delExInfo);
            // A merge runs again only when the plugin was really found among the extras.
            mergePlugins();
        }
    }

    @Override
    public void setPluginEnabled(long pluginId, boolean enabled) {
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putBoolean("PLUGINCENTER_REDDOT_" + pluginId, enabled);
    }

    /**
     * Replaces any matching entry and then inserts the new one. Extra plugins go at their own
     * index, limited to the list's range, and others are appended. A null item is ignored.
     */
    private <T extends SinglePluginInfo> void addPlugin(List<T> list, T pluginInfo) {
        MLog.verbose(TAG, "addPlugin list.size: %d, info: %s", FP.sizeOf(list), pluginInfo);

        if (pluginInfo == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        SinglePluginInfo oldInfo = findMatchingPlugin(list, pluginInfo);
        if (oldInfo != null) {
            list.remove(oldInfo);
        }

        if (pluginInfo instanceof ExSinglePluginInfo) {
            ExSinglePluginInfo exSinglePluginInfo = (ExSinglePluginInfo) pluginInfo;
            // Example: with 3 entries, an index of -1 inserts at 0 and an index of 10 inserts at
            // 3, which appends.
            int index = exSinglePluginInfo.index;
            if (index < 0) {
                index = 0;
            }

            if (index > list.size()) {
                index = list.size();
            }

            list.add(index, (T)exSinglePluginInfo);
        }
        else {
            list.add(pluginInfo);
        }
    }


    /**
     * Returns the first entry that matches, or null. Extra plugins only match extra plugins and
     * plain plugins only match plain ones, and Long.MIN_VALUE never matches as a numeric id.
     */
    private <T extends SinglePluginInfo> T findMatchingPlugin(List<T> list, T pluginInfo) {
        T delSinglePluginInfo = null;

        if (pluginInfo == null || FP.isEmpty(list)) {
            return delSinglePluginInfo;
        }

        for (T singlePluginInfo : list) {
            if (singlePluginInfo == null) {
                continue;
            }

            if (singlePluginInfo instanceof ExSinglePluginInfo) {
                if (!(pluginInfo instanceof ExSinglePluginInfo)) {
                    continue;
                }

                ExSinglePluginInfo exSinglePluginInfo = (ExSinglePluginInfo)pluginInfo;
                ExSinglePluginInfo delExInfo = (ExSinglePluginInfo)singlePluginInfo;

                // An extra plugin matches by numeric id when it has one, and otherwise by a
                // non-empty identification string.
                if ((exSinglePluginInfo.pluginId != Long.MIN_VALUE && exSinglePluginInfo.pluginId == delExInfo.pluginId)
                        || (exSinglePluginInfo.pluginId == Long.MIN_VALUE && !TextUtils.isEmpty(exSinglePluginInfo.identification)
                        && exSinglePluginInfo.identification.equals(delExInfo.identification))) {
                    delSinglePluginInfo = singlePluginInfo;
                    break;
                }
            }
            else {
                if (pluginInfo instanceof ExSinglePluginInfo) {
                    continue;
                }

                if (pluginInfo.pluginId != Long.MIN_VALUE && pluginInfo.pluginId == singlePluginInfo.pluginId) {
                    delSinglePluginInfo = singlePluginInfo;
                    break;
                }
            }
        }

        return delSinglePluginInfo;
    }


    public void onUpdateRedDot(IPluginCenterClient_updateRedDot_EventArgs args) {
        // The event's count field is used as the plugin id and its visibility as the flag. The
        // update goes through the registered core rather than calling this instance directly.
        long pluginId = args.redDotCount;
        boolean isShow = args.redDotVisible;
        MLog.info(TAG, "updateBizRedDot pluginId:" + pluginId + " isShow: " + isShow);
        CoreFactory.getCore(IPluginCenterCore.class).setPluginEnabled(pluginId, isShow);
    }

    public void pluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs args) {
        boolean isShow = args.getVisible();
        MLog.info(TAG, "pluginCenterViewShow isShow:" + isShow);
        this.pluginCenterViewShown = isShow;
    }

    @Override
    public SinglePluginInfo.PlayableInfo getPlayableInfo(long pluginId) {
        PluginInfo pluginInfo = getPluginInfo();
        if (pluginInfo != null && FP.sizeOf(pluginInfo.plugs) > 0) {
            for (SinglePluginInfo plug : pluginInfo.plugs) {
                if (plug.pluginId == pluginId) {
                    SinglePluginInfo.PlayableInfo playableInfo = new SinglePluginInfo.PlayableInfo();
                    playableInfo.isPlayable = plug.isOwPlayable;
                    playableInfo.reason = plug.owNotPlayableReason;
                    return playableInfo;
                }
            }
        }
        return null;
    }

    /**
     * Ignores its argument and always returns "".
     */
    private String getPlatformTag(String platform) {
        return "";
    }

    @Override
    public SinglePluginInfo getSinglePlugin(long pluginId) {
        PluginInfo pluginInfo = getPluginInfo();
        if (pluginInfo != null && FP.sizeOf(pluginInfo.plugs) > 0) {
            for (SinglePluginInfo plug : pluginInfo.plugs) {
                if (plug.pluginId == pluginId) {
                    return plug;
                }
            }
        }
        return null;
    }

    @Override
    public Single<Boolean> requestPluginAction(final long pluginId, final Bundle args) {
        MLog.info(TAG, "checkAndStartPlugin:" + pluginId);
        if (pluginId == 108L) {
            MLog.info(TAG, "checkAndStartPlugin start yiqibo");
            return RxBus.getDefault().observe(ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs.class).firstOrError().timeout(3, TimeUnit.SECONDS).map(new Function<ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs, Boolean>() {
                @Override
                public Boolean apply(ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs queryTransLianMaiAuthEventArgs) throws Exception {
                    return PluginCenterLoadUtil.startPlugin(getSinglePlugin(pluginId), queryTransLianMaiAuthEventArgs.getAuthResult(), args);
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Channels are released when the Single is subscribed, before the auth
                            // event is awaited.
                            CoreFactory.getCore(ITransChannelLianMaiCore.class).releaseChannels();
                        }
                    });
        }
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                e.onSuccess(PluginCenterLoadUtil.startPlugin(getSinglePlugin(pluginId), 1, args));
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new PluginCenterCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinds only a binder that was created, so calling this before any bind is harmless.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
