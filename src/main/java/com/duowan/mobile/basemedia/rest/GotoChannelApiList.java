/*
 * Provides three NavRestApi routes under the "Channel" path that turn a deep-link Uri into a
 * channel join on the opening activity's UI thread. The single-segment route joins directly with a
 * few parameters. The two Live routes read the top and sub ids from the path or from sid/ssid
 * query parameters and hand them to joinChannelFromUri. That method gathers query parameters into
 * an extend-info map, may reroute inside the channel already joined, sends a slip action, arms
 * one-shot listeners through sendChannel, and then builds and runs a JoinChannelIntent. The two
 * Disposable fields are shared across calls, and each sendChannel disposes the previous pair
 * before doing anything else.
 */
package com.duowan.mobile.basemedia.rest;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.minlib.statistics.session.ISessionDiversity;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelApiList_PlayEntranceEvent;
import com.yy.mobile.plugin.main.events.IChannelApiList_SecondARouterEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.notify.NotifyInfo;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.slipchannel.SlipBiz;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.slip.ISlipRecommendCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GotoChannelApiList implements IRestApiList {
    public static final String TAG = "GotoChannelApiList";

    /**
     * All three routes register under this path, and their tags choose the shape that follows it.
     */
    public static final String CHANNEL_PATH = "Channel";

    /**
     * This is the ENTER_CHANNEL_SOURCE used when the link has no source parameter.
     */
    public static final String SOURCE_H5_OTHER = "--h5_other";
    /**
     * A source equal to this value, ignoring case, sends slip action 27 with the RoomOther biz
     * pair.
     */
    public static final String SOURCE_H5_TOP_LIVE = "--h5_top_live";

    /**
     * These listeners are armed by sendChannel. Both are disposed when either one fires, and again
     * when sendChannel runs for the next link.
     */
    public Disposable joinSuccessDisposable;
    public Disposable joinExistDisposable;

    @Deprecated
    private IRestApiEx createChannelApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return CHANNEL_PATH;
            }

            @Override
            public String getTag() {
                // The tag matches one segment after the path, and that segment is parsed as the
                // top channel id.
                return "#";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                // The join runs on the UI thread of the activity that opened the link.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        long topSid = StringUtils.safeParseLong(pathSegments.get(0));
                        String token = uri.getQueryParameter("token");
                        String tpl = uri.getQueryParameter("tpl");
                        String biz = uri.getQueryParameter("biz");
                        DeepLinkBackManager.Companion.getInstance().handleDeeplinkSubPage(uri);
                        // This route carries only token, tpl and biz, fixes the sub id at 0 and
                        // channel-from at 90002, and skips the extend info, rerouting and
                        // skip-data steps of joinChannelFromUri.
                        JoinChannelIntent.newBuilder(topSid, 0)
                            .setTemplateId(tpl)
                            .setChannelFrom(90002)
                            .setToken(token)
                            .setBiz(biz)
                            .build2()
                            .join(activity);
                    }
                });
            }
        };
    }

    @Deprecated
    private IRestApiEx createSubChannelApi() {

        return new NavRestApi() {
            @Override
            public String getPath() {
                return CHANNEL_PATH;
            }

            @Override
            public String getTag() {
                // The tag matches "Live" plus two segments, so the top and sub ids sit at segment
                // indexes 1 and 2, with index 0 holding "Live".
                return "Live/#/#";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                final Bundle bundle = param.bundle;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        MLog.info(TAG, "[gotoSubChannel] " + "uri = " + uri + " getQuery = " + uri.getQuery());

                        long topSid = StringUtils.safeParseLong(pathSegments.get(1));
                        long subSid = StringUtils.safeParseLong(pathSegments.get(2));

                        joinChannelFromUri(uri, activity, bundle, topSid, subSid);
                    }
                });
            }
        };
    }

    private IRestApiEx createSubChannelV2Api() {

        return new NavRestApi() {
            @Override
            public String getPath() {
                return CHANNEL_PATH;
            }

            @Override
            public String getTag() {
                // The tag matches "Live" alone, so the ids come from the sid and ssid query
                // parameters instead of the path.
                return "Live";
            }

            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                final Bundle bundle = param.bundle;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "[gotoSubChannelV2] " + "uri = " + uri + " getQuery = " + uri.getQuery());

                        long topSid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                        long subSid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));

                        joinChannelFromUri(uri, activity, bundle, topSid, subSid);
                    }
                });
            }
        };
    }

    /**
     * Builds the join shared by both Live routes. For example, source=push_x with no from and
     * appJoinType=7 gives joinType "7", ENTER_CHANNEL_SOURCE "push_x", slip action 3 taken from
     * the bundle's biz, and setChannelFrom(7).
     */
    private void joinChannelFromUri(Uri uri, Activity activity, Bundle bundle, long topSid, long subSid) {
        String tpl = uri.getQueryParameter("tpl");
        // 优先取from,次选取appJoinType
        String joinType = uri.getQueryParameter("from");
        if (TextUtils.isEmpty(joinType)) {
            joinType = uri.getQueryParameter("appJoinType");
        }
        String token = uri.getQueryParameter("token");
        String biz = uri.getQueryParameter("biz");
        String category = uri.getQueryParameter("category");
        String channelAction = uri.getQueryParameter("channelAction");
        String channelNotifyServer = uri.getQueryParameter("notifyServer");
        String gameSource = uri.getQueryParameter("gameSource");
        String extLog = uri.getQueryParameter("extLog");
        String subFrom = uri.getQueryParameter("subFrom");
        String findplayer = uri.getQueryParameter("findplayer");
        String subroute = uri.getQueryParameter("subroute");
        String cancelRouteChannel = uri.getQueryParameter("cancelJumpIfInChannel");

        DeepLinkBackManager.Companion.getInstance().handleDeeplinkSubPage(uri);

        // Optional parameters are added only when non-empty. lastSid, lastSubSid,
        // ENTER_CHANNEL_SOURCE and pullGiftWindow are always added.
        HashMap<String, String> extendInfo = new HashMap<>();

        // Notification fields are copied only when the route was opened with a bundle.
        if (bundle != null) {
            addNotifyInfoParam(bundle, extendInfo);
        }

        if (!FP.isNullOrEmpty(findplayer)) {
            extendInfo.put("findplayer", findplayer);
        }
        if (!FP.isNullOrEmpty(extLog)) {
            extendInfo.put("extLog", extLog);
        }

        String source = uri.getQueryParameter("source");
        // Only a missing source falls back to the default. An empty source stays empty and then
        // matches neither special slip branch below.
        if (source == null) {
            source = SOURCE_H5_OTHER;
        }

        if (!FP.isNullOrEmpty(subroute)) {
            extendInfo.put("subroute", subroute);
        }

        if (!FP.isNullOrEmpty(channelNotifyServer)) {
            // With notifyServer=1 the whole raw query string is passed on under
            // channel_notify_server; any other value adds nothing.
            if (channelNotifyServer.equals("1")) {
                extendInfo.put("channel_notify_server", uri.getQuery());
            }
        }

        if (!FP.isNullOrEmpty(gameSource)) {
            extendInfo.put("gameSource", gameSource);
        }

        ChannelApi channelApi = ChannelApi.Factory.get();
        // These record the ids of the channel currently being joined, and they stay 0 when the
        // channel service is null.
        long lastTopSid = 0;
        long lastSubSid = 0;
        if (null != channelApi) {
            lastTopSid = ChannelApi.Factory.get().getJoiningTopSid();
            lastSubSid = ChannelApi.Factory.get().getJoiningSubSid();
        }
        extendInfo.put("lastSid", String.valueOf(lastTopSid));
        extendInfo.put("lastSubSid", String.valueOf(lastSubSid));

        extendInfo.put("ENTER_CHANNEL_SOURCE", source);

        addPullGiftWindowParam(extendInfo, uri);

        // When the link asks to stay in the current channel and that reroute happens, the slip,
        // skip-data and join steps below are all skipped.
        if (!toCurrentChannelIfNeed(activity, cancelRouteChannel, subroute)) {
            // The lowercased source is checked, so any source containing "push" in any case uses
            // the bundle's slip parameters with id 3.
            if (source.toLowerCase().contains("push")) {
                handleSlipParam(3, bundle);
            } else if (source.equalsIgnoreCase(SOURCE_H5_TOP_LIVE)) {
                ISlipRecommendCore slipCore = CoreFactory.getCore(ISlipRecommendCore.class);
                if (slipCore != null) {
                    slipCore.sendSlipAction(27, SlipBiz.RoomOther.getBiz(), SlipBiz.RoomOther.getSubBiz());
                }
            } else {
                // Any other source sends slip action -1 with the OtherOther biz pair, if a slip
                // core exists.
                ISlipRecommendCore slipCore = CoreFactory.getCore(ISlipRecommendCore.class);
                if (slipCore != null) {
                    slipCore.sendSlipAction(-1, SlipBiz.OtherOther.getBiz(), SlipBiz.OtherOther.getSubBiz());
                }
            }
            // Skip-data listeners are armed before the join is started.
            sendChannel(uri);
            ISessionDiversity sessionDiversity = CoreFactory.getCore(ISessionDiversity.class);
            if (null != sessionDiversity) {
                sessionDiversity.setBaiduAndYYJumpFlag();
            }
            // "from" wins over "appJoinType". For example, from=12 gives setChannelFrom(12), and neither
            // parameter gives 4. Login purpose is 20006 only when subFrom is exactly "1".
            JoinChannelIntent.newBuilder(topSid, subSid)
                .setTemplateId(tpl)
                .setChannelFrom(TextUtils.isEmpty(joinType) ? 4 : StringUtils.safeParseInt(joinType))
                .setLoginPurpose(FP.equalsNullSafe(subFrom, "1") ? 20006 : 4)
                .setFromLink(true)
                .setToken(token)
                .setBiz(biz)
                .setCategory(category)
                .setAction(channelAction)
                .setExtendInfo(extendInfo)
                .setEnterChannelSource(source)
                .build2()
                .join(activity);
        }
    }

    /**
     * Sends a slip action only when a slip core exists and reports slip as enabled. biz and subBiz
     * stay null when no bundle is given.
     */
    private void handleSlipParam(int fromId, Bundle bundle) {
        MLog.info(TAG, "[handleSlipParam] fromId: " + fromId + ", Bundle: " + bundle);
        ISlipRecommendCore slipRecommendCore = CoreFactory.getCore(ISlipRecommendCore.class);
        if (slipRecommendCore == null) {
            MLog.info(TAG, "[handleSlipParam] slipRecommendCore is null");
            return;
        }
        boolean isHitSlipRecommend = slipRecommendCore.isSlipEnabled();
        MLog.info(TAG, "[handleSlipParam] isHitSlipRecommend: " + isHitSlipRecommend);
        if (!isHitSlipRecommend) {
            return;
        }
        String biz = null;
        String subBiz = null;
        if (bundle != null) {
            biz = bundle.getString("biz");
            subBiz = bundle.getString("subBiz");
        }
        if (slipRecommendCore != null) {
            slipRecommendCore.sendSlipAction(fromId, biz, subBiz);
        }
    }

    /**
     * Reads skipType, skipUrl and secondSkipUrl and Base64-decodes both URLs. It then waits for
     * the next join-success or join-exist event, stores the results in GoChannelApiExtendInfo and
     * posts them on the bus.
     */
    private void sendChannel(Uri uri) {
        MLog.info(TAG, "sendChannel");
        String skipType = uri.getQueryParameter("skipType");
        String skipUrl = uri.getQueryParameter("skipUrl");
        String secondSkipUrl = uri.getQueryParameter("secondSkipUrl");
        // Earlier listeners and the shared extras are dropped first, so data from a previous link
        // is not delivered for this one.
        RxUtils.dispose(joinSuccessDisposable);
        RxUtils.dispose(joinExistDisposable);
        final Map<String, String> extendInfo = new HashMap<>();
        final Map<String, String> secondExt = new HashMap<>();
        GoChannelApiExtendInfo.getInstance().clearSkipExtendInfo();
        GoChannelApiExtendInfo.getInstance().clearSecondARouterEx();
        // Skip data needs both skipType and skipUrl, and when either is empty no topSid, subSid or
        // skip entries are added.
        if (!TextUtils.isEmpty(skipType) && !TextUtils.isEmpty(skipUrl)) {
            try {
                // Decoding and the channel-info read both come before any put, so a bad Base64
                // string or other failure is only logged and leaves extendInfo empty.
                String encodeSkipUrl = new String(Base64Utils.decode(skipUrl, Base64.DEFAULT));
                ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                // The ids stored are those of the channel at link time, and each is stored only
                // when it is positive.
                if (channelInfo.topSid > 0) {
                    extendInfo.put("topSid", String.valueOf(channelInfo.topSid));
                }
                if (channelInfo.subSid > 0) {
                    extendInfo.put("subSid", String.valueOf(channelInfo.subSid));
                }
                extendInfo.put("skipType", skipType);
                extendInfo.put("skipUrl", encodeSkipUrl);
                MLog.info(TAG, "skipType = " + skipType + " skipUrl = " + encodeSkipUrl);
            } catch (Throwable tr) {
                MLog.errorWithThrowableTag(TAG, "sendChannel skipUrl decode error Base64", tr);
            }
        }
        if (!TextUtils.isEmpty(secondSkipUrl)) {
            try {
                String encodeSecondSkipUrl = new String(Base64Utils.decode(secondSkipUrl, Base64.DEFAULT));
                secondExt.put("secondSkipUrl", encodeSecondSkipUrl);
                MLog.info(TAG, "secondSkipUrl =" + encodeSecondSkipUrl);
            } catch (Throwable tr) {
                MLog.errorWithThrowableTag(TAG, "sendChannel secondSkipUrl decode error Base64", tr);
            }
        }

        // Listeners are armed only when at least one map has something to deliver.
        if (!extendInfo.isEmpty() || !secondExt.isEmpty()) {
            // Whichever of success or exist fires first delivers the non-empty maps and disposes
            // both listeners, so each link delivers at most once.
            joinSuccessDisposable = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class).subscribe(new Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                @Override public void accept(IChannelLinkClient_onJoinChannelSuccess_EventArgs onJoinChannelSuccessEventArgs) throws Exception {
                    MLog.info(TAG, "onJoinChannelSuccess");
                    if (!secondExt.isEmpty()) {
                        GoChannelApiExtendInfo.getInstance().setSecondARouterEx(secondExt);
                        RxBus.getDefault().post(new IChannelApiList_SecondARouterEvent(secondExt));
                    }
                    if (!extendInfo.isEmpty()) {
                        GoChannelApiExtendInfo.getInstance().setSkipExtendInfo(extendInfo);
                        RxBus.getDefault().post(new IChannelApiList_PlayEntranceEvent(extendInfo));
                    }
                    RxUtils.dispose(joinSuccessDisposable);
                    RxUtils.dispose(joinExistDisposable);
                }
            });
            joinExistDisposable = RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class).subscribe(new Consumer<IChannelLinkClient_onRequestJoinChannelExist_EventArgs>() {
                @Override public void accept(IChannelLinkClient_onRequestJoinChannelExist_EventArgs onRequestJoinChannelExistEventArgs) throws Exception {
                    MLog.info(TAG, "onRequestJoinChannelExist");
                    if (!secondExt.isEmpty()) {
                        GoChannelApiExtendInfo.getInstance().setSecondARouterEx(secondExt);
                        RxBus.getDefault().post(new IChannelApiList_SecondARouterEvent(secondExt));
                    }
                    if (!extendInfo.isEmpty()) {
                        GoChannelApiExtendInfo.getInstance().setSkipExtendInfo(extendInfo);
                        RxBus.getDefault().post(new IChannelApiList_PlayEntranceEvent(extendInfo));
                    }
                    RxUtils.dispose(joinSuccessDisposable);
                    RxUtils.dispose(joinExistDisposable);
                }
            });
        }
    }

    /**
     * pullGiftWindow is always set, to the link's value when that is non-empty and to "0"
     * otherwise.
     */
    private void addPullGiftWindowParam(HashMap<String, String> extendInfo, Uri uri) {
        String pullGiftWindow = uri.getQueryParameter("pullGiftWindow");
        MLog.info(TAG, "addPullGiftWindowParam pullGiftWindow = " + pullGiftWindow);
        if (FP.isNullOrEmpty(pullGiftWindow)) {
            extendInfo.put("pullGiftWindow", "0");
        } else {
            extendInfo.put("pullGiftWindow", pullGiftWindow);
        }
    }

    private void addNotifyInfoParam(Bundle bundle, HashMap<String, String> extendInfo) {
        // Only a NotifyInfo under the "info" key is used, and any other value there is ignored.
        Serializable notifyObj = bundle.getSerializable("info");
        if (notifyObj instanceof NotifyInfo) {
            MLog.info(TAG, "info is NotifyInfo");
            addNotifyInfo(((NotifyInfo) notifyObj), extendInfo);
        }
    }

    private void addNotifyInfo(NotifyInfo notifyInfo, HashMap<String, String> extendInfo) {
        extendInfo.put("push_title", notifyInfo.pushTitle);
        extendInfo.put("push_text", notifyInfo.pushtext);
        // The flag is stored in its string form.
        extendInfo.put("is_push_room_card", notifyInfo.isPushRoomCard + "");
    }

    /**
     * 需要频道内的情况处理
     *
     * @return true 则需要return,因为已经在频道内,没必要再来一次.
     */
    private boolean toCurrentChannelIfNeed(Context context, String cancelRouteChannel, String subroute) {
        boolean toCurrentChannel = false;
        // All three conditions must hold: cancelJumpIfInChannel is exactly "1", the state is
        // In_Channel and subroute is non-empty. If any fails, the method returns false and the
        // link goes on to a normal join.
        if ("1".equals(cancelRouteChannel) && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel && !FP.isNullOrEmpty(subroute)) {
            String tempId = ChannelApi.Factory.get().getTemplateId();
            // Only these three template ids qualify. For example, In_Channel with template "0"
            // reroutes, while any other id logs and returns false.
            if ("16777217".equals(tempId)
                    || "99999997".equals(tempId)
                    || "0".equals(tempId)) {
                toCurrentChannel = true;
            }
            if (toCurrentChannel) {
                Activity context1 = YYActivityManager.INSTANCE.getCurrentActivity();
                // Inside a LiveTemplateActivity the subroute is opened directly with ARouter.
                // Elsewhere the current channel is joined again with subroute added to its extend
                // info.
                if (context1 instanceof LiveTemplateActivity) {
                    //在直播版模板房间内
                    MLog.info(TAG, "toCurrentChannelIfNeed in channel subRoute=" + subroute);
                    ARouter.getInstance().build(subroute).navigation(context);
                } else {
                    //不在直播版模板房间内
                    MLog.info(TAG, "toCurrentChannelIfNeed: true, joinChannel");
                    ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                    HashMap<String, String> extend = ChannelApi.Factory.get().getExtendInfo();
                    // subroute is put into the map returned by getExtendInfo, and that map is
                    // passed to the rejoin.
                    extend.put("subroute", subroute);
                    handleSlipParam(-1, null);
                    JoinChannelIntent.newBuilder(info.topSid, info.subSid)
                        .setTemplateId(info.templateid)
                        .setExtendInfo(extend)
                        .build2()
                        .join(context);
                }
                // True is returned on both branches, which tells joinChannelFromUri to skip its
                // own join.
                return true;
            } else {
                MLog.infoTagged(TAG, "toCurrentChannelIfNeed: false, templateId:%s", tempId);
            }
        }
        MLog.infoTagged(TAG, "toCurrentChannel: false, cancelRouteChannel:%s", cancelRouteChannel);
        return false;
    }

    @Override
    public List<IRestApiEx> getList() {
        // The routes are listed in this order: single segment, "Live/#/#", then "Live".
        List<IRestApiEx> list = new ArrayList<>();
        list.add(createChannelApi());
        list.add(createSubChannelApi());
        list.add(createSubChannelV2Api());
        return list;
    }
}
