/*
 * Handles guild lists, favorite channels, channel info, live status, replays and barrages outside
 * a channel, turning requests and replies into RxBus client events. Most requests go out through
 * LiveForOutsideProtocol, and the subscriptions opened in the constructor turn the protocol's
 * RxBus replies into client events on the main thread. The myChannels list is shared state: a
 * guild reply fills it, reqMyChannelList and reqChannelListById answer from it when it is
 * non-empty, and logout or an account change delivered through ChannelOutCoreImpl$$EventBinder
 * clears it. Two methods call HTTP endpoints and wrap the JSON reply in a Single.
 */
package com.garvato.core.channel.channelout;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.live.QueryChannelStruct;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.cache.ReturnCallback;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onQueryChannelListById_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onQueryChannelLivingStatusRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onQueryMyChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onReqChannelInfoListById_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOutClient_onReqLeaveGuild_EventArgs;
import com.yy.mobile.plugin.main.events.IFavorChannelClient_onAddChannelFavor_EventArgs;
import com.yy.mobile.plugin.main.events.IFavorChannelClient_onDelChannelFavor_EventArgs;
import com.yy.mobile.plugin.main.events.IFavorChannelClient_onQueryChannelFavor_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.valrelin.LiveForOutsideProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.CancelCollectionChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.CollectionChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.LeaveGuildEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryChannelListEventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.favor.FavorChannelCache;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.garvato.core.mobilelive.MobileLiveProtocol;
import com.garvato.core.profile.AnchorWorksProtocol;
import com.garvato.core.profile.MyChannelInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 频道外Core接口实现
 *
 */
public class ChannelOutCoreImpl extends AbstractBaseCore implements IChannelOutCore {

    public static final String TAG = "ChannelOutCoreImpl";

    /**
     * Binds the logout and account-change handlers first, then registers the channel status
     * protocol and maps its max type to this core so status replies reach onProtocolSuccess, and
     * finally opens the RxBus subscriptions; each new instance opens its own set.
     */
    public ChannelOutCoreImpl() {
        onEventBind();
        ChannelStatusProtocol.register();
        ProtosMapper.bindCore(ChannelStatusProtocol.MsgMaxType.maxType.longValue(), this);
        subscribeRxBusEvents();
    }

    /**
     * Cache of the current user's guild channels; a state-2 QueryChannelListEventArgs reply
     * replaces it wholesale, and an empty list counts as no cache for reqMyChannelList,
     * reqChannelListById and isInGuild.
     */
    public List<MyChannelInfo> myChannels = new ArrayList<MyChannelInfo>();

    public static boolean favorChannelDirty = false;

    /**
     * 刷新 channel favor cache
     * @param isFavor true 加入收藏， false 取消收藏
     */
    private void updateFavorChannelCache(boolean isFavor) {
        // Passes the current channel as the one whose favorite state changed, not the sids carried
        // by the triggering event.
        FavorChannelCache.getInstance().setFavorChannelAsync(isFavor, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo());
    }

    /**
     * sdk请求收藏频道列表
     */
    private void requestFavorChannelFromSdk() {
        MLog.info(TAG, "requestFavorChannelListFromSDK CMD_SYNC_SLIT_FLAG");
        LiveForOutsideProtocol proto = LiveForOutsideProtocol.Factory.create();
        proto.requestCollectionChannelList(); //向SDK请求收藏频道列表
    }

    private void postFavorChannelList(List<MyChannelInfo> favorChannelList) {
        // Uses the same leading 0 and trailing true as the guild list reply posted from the cache.
        RxBus.getDefault().post(new IFavorChannelClient_onQueryChannelFavor_EventArgs(0, favorChannelList, true));
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol proto = args.getProtocol();

        // Only the channel status reply is handled; any other protocol delivered here is ignored.
        if (proto.getMinType().equals(ChannelStatusProtocol.ChannelStatusRsp.minType)) {
            Map putExtend = new HashMap<>();
            ChannelStatusProtocol.ChannelStatusRsp rsp = (ChannelStatusProtocol.ChannelStatusRsp) proto;
            // Builds a topcid to boolean map where the value is true whenever the record contains
            // an isliving key, whatever that key holds, and false when the key is absent; a
            // repeated topcid keeps the last record's value.
            for (Map record : rsp.records) {
                putExtend.put(record.get("topcid"), record.containsKey("isliving"));
            }
            RxBus.getDefault().post(new IChannelOutClient_onQueryChannelLivingStatusRsp_EventArgs(rsp.result.intValue(), putExtend));
        }
    }

    /**
     * 查询指定频道列表
     *
     * @param channelIdSet 待查询的频道id列表
     */
    @Override
    public void reqChannelInfoList(List<ChannelStatusId> channelIdSet) {
        // Returns at once; the reply arrives later as QueryChannelEventArgs and the subscription
        // below turns it into IChannelOutClient_onReqChannelInfoListById_EventArgs.
        LiveForOutsideProtocol.Factory.create().reqChannelInfoList(channelIdSet);
        MLog.info(TAG, "reqChannelInfoList channelIdSet.size=" + channelIdSet.size());
    }

    /**
     * 查询频道开播状态，结果在 onProtocolSuccess 中处理
     */
    @Override
    public void saveChannelStatusIds(List<ChannelStatusId> channelIds) {
        // The status reply comes back through the max-type mapping set in the constructor and is
        // handled by onProtocolSuccess.
        ChannelStatusProtocol.ChannelStatusReq channelStatusReq = new ChannelStatusProtocol.ChannelStatusReq();
        channelStatusReq.channelIds = channelIds;
        MLog.info(TAG, "queryChannelLivingStatus channelIdList: " + channelIds.size());
        sendEntRequest(channelStatusReq);
    }

    /**
     * 根据Uid查询Channel
     *
     * @param uid
     * 如果返回结果，会抛出 IChannelOutClient_onQueryChannelListById_EventArgs 事件作为结果
     */
    @Override
    public void reqChannelListById(long uid) {
        //未登出情况下，判断是否是登录人的uid ，如果是当数据有效时，使用本地缓存

        if (uid == LoginUtil.getCurrentUid() && myChannels.size() > 0) {
            // The cache is served only when uid is the logged-in user and myChannels is non-empty,
            // and that path posts onQueryMyChannel rather than onQueryChannelListById, so callers
            // must listen for both; any other uid or an empty cache goes to the protocol, whose
            // reply arrives as a state-3 QueryChannelListEventArgs.
            MLog.info(TAG, "reqChannelListById onQueryMyChannel uid = " + uid);

            RxBus.getDefault().post(new IChannelOutClient_onQueryMyChannel_EventArgs(0, uid, myChannels,true));
        } else {
            MLog.info(TAG, "reqChannelListById uid = " + uid);

            LiveForOutsideProtocol proto = LiveForOutsideProtocol.Factory.create();
            proto.reqChannelListById(uid);
        }

    }

    /**
     * 离开指定公会
     *
     * @param guildid
     * 结果会以 IChannelOutClient_onReqLeaveGuild_EventArgs 事件抛出
     */
    @Override
    public void reqLeaveGuild(long guildid) {
        // The result arrives as LeaveGuildEventArgs and is re-posted carrying only the guild id.
        LiveForOutsideProtocol proto = LiveForOutsideProtocol.Factory.create();
        proto.reqLeaveGuild(guildid);
    }

    /**
     * 我的公会相关操作
     * 查询我的所在公会
     * 会抛出 IChannelOutClient_onQueryMyChannel_EventArgs 事件作为结果
     */
    @Override
    public void reqMyChannelList() {

        // Unlike reqChannelListById there is no uid check: the cache is used whenever someone is
        // logged in, and the event carries the current uid; a miss sends the request whose state-2
        // reply refills myChannels.
        if(LoginUtil.isLogined() && myChannels.size() > 0){//如果登录的了,并且有数据缓存,就使用缓存的数据
            MLog.info(TAG, "reqMyChannelList onQueryMyChannel CMD_YSNC_GUILD_FLAG");

            RxBus.getDefault().post(new IChannelOutClient_onQueryMyChannel_EventArgs(0, LoginUtil.getCurrentUid(), myChannels, true));
        }else {

            MLog.info(TAG, "reqMyChannelList CMD_YSNC_GUILD_FLAG");
            LiveForOutsideProtocol proto = LiveForOutsideProtocol.Factory.create();
            proto.reqMyChannelList();
        }
    }

    //************************以下内容跟 IChannelOutCore 接口无关************************//

    private void subscribeRxBusEvents() {

        // Every subscription here observes on the main thread, so these handlers, including each
        // write to myChannels, run there; errors go to Functions.ERROR_CONSUMER.
        RxBus.getDefault().observe(CollectionChannelEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CollectionChannelEventArgs>() {
            @Override
            public void accept(CollectionChannelEventArgs eventArgs) throws Exception {
                // Updates the favorite cache with the current channel, then forwards the event's
                // top and sub sids to listeners.
                refreshFavorChannelCache(ChannelOutCoreImpl.this, true);
                RxBus.getDefault().post(new IFavorChannelClient_onAddChannelFavor_EventArgs(0, eventArgs.getTopSid(), eventArgs.getSubSid()));
            }
        }, Functions.ERROR_CONSUMER);

        RxBus.getDefault().observe(CancelCollectionChannelEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CancelCollectionChannelEventArgs>() {
            @Override
            public void accept(CancelCollectionChannelEventArgs eventArgs) throws Exception {
                // Mirrors the collect handler with isFavor false and the delete event.
                refreshFavorChannelCache(ChannelOutCoreImpl.this, false);
                RxBus.getDefault().post(new IFavorChannelClient_onDelChannelFavor_EventArgs(0, eventArgs.getTopSid(), eventArgs.getSubSid()));
            }
        }, Functions.ERROR_CONSUMER);

        RxBus.getDefault().observe(QueryChannelListEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QueryChannelListEventArgs>() {
            @Override
            public void accept(QueryChannelListEventArgs eventArgs) throws Exception {
                // The state picks the reply kind: 0 is the favorite list, 2 my guilds, 3 guilds
                // looked up by uid; any other state is ignored.
                switch (eventArgs.getState()) {
                    case 0: // 收藏频道列表回包
                        // Hands the SDK list to the cache, which calls back with the list to post
                        // as the favorite-list event.
                        FavorChannelCache.getInstance().refreshFavorList(eventArgs.getChannels(), new FavorChannelCache.UpdateCallback() {
                            @Override
                            public void onUpdated(List<MyChannelInfo> favorList) {
                                pushFavorChannelList(ChannelOutCoreImpl.this, favorList);
                            }
                        });
                        break;
                    case 2: //我的所在公会返回
                        // Clear then addAll replaces the cache; an empty reply leaves myChannels
                        // empty, so the next reqMyChannelList asks the protocol again.
                        myChannels.clear();
                        myChannels.addAll(eventArgs.getChannels());
                        // Posts the reply's list, with the request id where the cached path puts
                        // the uid.
                        RxBus.getDefault().post(new IChannelOutClient_onQueryMyChannel_EventArgs(0, eventArgs.getRequestId(), eventArgs.getChannels(), true));
                        break;
                    case 3://uid查公会返回
                        // This path is not cached, so every uid lookup that misses the cache
                        // reaches here.
                        RxBus.getDefault().post(new IChannelOutClient_onQueryChannelListById_EventArgs(0, eventArgs.getRequestId(), eventArgs.getChannels()));
                        break;
                }
            }
        }, Functions.ERROR_CONSUMER);

        RxBus.getDefault().observe(QueryChannelEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QueryChannelEventArgs>() {
            @Override
            public void accept(final QueryChannelEventArgs eventArgs) throws Exception {
                // Parsing moves to the computation scheduler, so the result event is posted from
                // that thread, and any exception during parsing is logged and no event is posted.
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<MyChannelInfo> infoList = new ArrayList<>();
                            for (Map.Entry<Long, QueryChannelStruct> channelEntry : eventArgs.getChannelMap().entrySet()) {
                                long topId = channelEntry.getKey();
                                QueryChannelStruct queryChannelStruct = channelEntry.getValue();
                                // A top channel whose struct code is not 200 is skipped entirely,
                                // so a partial failure yields a shorter list rather than an error.
                                if (queryChannelStruct.getCode() != 200) {
                                    continue;
                                }
                                // Each sub-channel entry becomes one MyChannelInfo built from a
                                // SparseArray of byte[] values keyed by numeric property ids; a
                                // key that is absent leaves that field unset.
                                for (Map.Entry subChannelEntry : queryChannelStruct.getChannels().entrySet()) {
                                    MyChannelInfo info = new MyChannelInfo();
                                    long subId = (Long) subChannelEntry.getKey();
                                    SparseArray params = (SparseArray) subChannelEntry.getValue();
                                    int template_index = params.indexOfKey(8196);
                                    int channel_name_index = params.indexOfKey(256);
                                    int channel_logo_path_index = params.indexOfKey(292);
                                    // indexOfKey 返回负数表示不存在
                                    if (template_index >= 0) {
                                        // The bytes are decoded with the platform default charset.
                                        info.setTemplateid(new String((byte[]) params.valueAt(template_index)));
                                    }
                                    info.setSubSid(subId);
                                    info.setTopSid(topId);
                                    if (channel_name_index >= 0) {
                                        info.setChannelName(new String((byte[]) params.valueAt(channel_name_index)));
                                    }
                                    if (channel_logo_path_index >= 0) {
                                        info.setChannelLogo(new String((byte[]) params.valueAt(channel_logo_path_index)));
                                    }
                                    infoList.add(info);
                                }
                            }
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "onMultiReqChannelInfoRes infoList: " + infoList);
                            }
                            // Posted even when the list is empty, for example when every top
                            // channel returned a non-200 code.
                            RxBus.getDefault().post(new IChannelOutClient_onReqChannelInfoListById_EventArgs(infoList));
                        } catch (Throwable e) {
                            MLog.errorWithThrowable(TAG, e);
                        }
                    }
                });
            }
        }, Functions.ERROR_CONSUMER);

        RxBus.getDefault().observe(LeaveGuildEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LeaveGuildEventArgs>() {
            @Override
            public void accept(LeaveGuildEventArgs eventArgs) throws Exception {
                RxBus.getDefault().post(new IChannelOutClient_onReqLeaveGuild_EventArgs(eventArgs.getGuildId()));
            }
        }, Functions.ERROR_CONSUMER);
    }

    /**
     * 清理数据
     */
    public void clearMyChannelsOnLogout(IAuthClient_onLogout_EventArgs eventArgs) {
        // Called through the event binder on logout so the next reqMyChannelList fetches fresh
        // data instead of answering from the previous user's cache.
        myChannels.clear();
    }

    public void clearMyChannelsOnAccountChange(IAuthClient_onLoginAccountChanged_EventArgs eventArgs) {
        // An account-change event whose old and new uid match keeps the cache.
        if (eventArgs.getOldUid() != eventArgs.getNewUid()) {
            myChannels.clear();
        }
    }

    /**
     * Created once and reused; its bindEvent only registers the first time because of the
     * compare-and-set guard.
     */
    public EventBinder eventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelOutCoreImpl$$EventBinder();
        }
        // Reached from the constructor, so the auth handlers are bound before the RxBus
        // subscriptions open.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * 请求收藏频道列表
     *
     * @param refresh 是否强制刷新（从SDK端请求）
     */
    @Override
    public void setChannelMuted(final boolean refresh) {
        // Loads the favorite channel list: refresh true asks the SDK, whose reply comes back as a
        // state-0 QueryChannelListEventArgs, while false reads the locally cached list.
        MLog.info(TAG, "requestFavorChannelList isRefresh : " + refresh);
        if (refresh) {
            requestFavorChannelFromSdk();
            return;
        }
        FavorChannelCache.getInstance().loadFavorList(new ReturnCallback() {
            @Override
            public void onReturn(String result) {
                try {
                    List<MyChannelInfo> retList = FavorChannelCache.getInstance().parseFavorList(result);

                    // A null or empty cached list counts as missing and triggers an SDK request,
                    // so an account with no favorites asks the SDK each time; a parse failure is
                    // logged and nothing is posted.
                    if (retList == null || retList.isEmpty()) {
                        // array not exist, need sync with sdk
                        reloadFavorChannelList(ChannelOutCoreImpl.this);
                    } else {
                        pushFavorChannelList(ChannelOutCoreImpl.this, retList);
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, "requestFavorChannelList " + e);
                }
            }
        });
    }

    /**
     * 创建频道
     *
     * @return Single<Integer> 服务端返回的 data
     */
    @Override
    public Single<Integer> getOnlineUserCount() {
        // Each subscription sends one request to the base URL plus /channel with the web token as
        // ticket; a body such as {code:0, message:"", data:12} emits 12, and any non-zero code
        // emits an Exception carrying the message.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(final SingleEmitter<Integer> emitter) throws Exception {
                String ticket = LoginProtocol.Factory.getInstance().getWebToken();

                DefaultRequestParam params = new DefaultRequestParam();

                RequestManager.getInstance().queryString(getBaseUrl() + "/channel?ticket=" + ticket, params, new ResponseListener<String>() {
                    @Override
                    public void onResponse(String data) {
                        JsonParser parser = new JsonParser();
                        JsonObject resultObj = parser.parse(data).getAsJsonObject();
                        int code = resultObj.getAsJsonPrimitive("code").getAsInt();
                        String message = resultObj.getAsJsonPrimitive("message").getAsString();
                        // Once the subscriber has disposed, the result is dropped; nothing here
                        // cancels the request.
                        if (!emitter.isDisposed()) {
                            if (code == 0) {
                                int dataObj = resultObj.get("data").getAsInt();
                                MLog.infoTagged(TAG, "createChannel:%d", dataObj);
                                emitter.onSuccess(dataObj);
                            } else {
                                MLog.errorWithObject(TAG, "createChannel err:%s", resultObj.toString());
                                emitter.onError(new Exception(message));
                            }
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.errorWithThrowableTag(TAG, "createChannel err:%s", error);
                        if (!emitter.isDisposed()) {
                            emitter.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询我的所在公会
     *
     * @param autoJoin true 优先使用缓存, false 直接从SDK拉取
     */
    @Override
    public void setAutoJoinEnabled(boolean autoJoin) {
        // True goes through reqMyChannelList, which may answer from myChannels; false always asks
        // the protocol, and the state-2 reply still refreshes the cache.
        if (autoJoin) {
            reqMyChannelList();
        } else {
            MLog.info(TAG, "reqMyChannelList CMD_YSNC_GUILD_FLAG useCacheFirst=false");
            LiveForOutsideProtocol.Factory.create().reqMyChannelList();
        }
    }

    /**
     * 获取剩余可创建频道数
     *
     * @return Single<Pair<Integer, Integer>> 返回剩余数量与总数量
     */
    @Override
    public Single<Pair<Integer, Integer>> getSeatInfo() {
        // Sends a multipart request to /channel/remain-num and on code 0 emits Pair(remainNum,
        // total) from the data object, e.g. data {remainNum:2, total:5} gives Pair(2, 5); a
        // non-zero code becomes an Exception whose message joins code and message, such as
        // code:3msg:busy.
        return Single.create(new SingleOnSubscribe<Pair<Integer, Integer>>() {
            @Override
            public void subscribe(final SingleEmitter<Pair<Integer, Integer>> emitter) throws Exception {
                String ticket = LoginProtocol.Factory.getInstance().getWebToken();

                DefaultRequestParam params = new DefaultRequestParam();

                RequestManager.getInstance().uploadMultipart2(getBaseUrl() + "/channel/remain-num?ticket=" + ticket,
                        params, new ResponseListener<String>() {
                            @Override
                            public void onResponse(String data) {
                                JsonParser parser = new JsonParser();
                                JsonObject resultObj = parser.parse(data).getAsJsonObject();
                                int code = resultObj.getAsJsonPrimitive("code").getAsInt();
                                String message = resultObj.getAsJsonPrimitive("message").getAsString();
                                if (!emitter.isDisposed()) {
                                    if (code == 0) {
                                        JsonObject dataObj = resultObj.getAsJsonObject("data");
                                        int remainNum = dataObj.getAsJsonPrimitive("remainNum").getAsInt();
                                        int total = dataObj.getAsJsonPrimitive("total").getAsInt();
                                        MLog.infoTagged(TAG, "getRemainCreatableChannelNum:%s", dataObj.toString());
                                        Pair<Integer, Integer> object = new Pair<>(remainNum, total);
                                        emitter.onSuccess(object);
                                    } else {
                                        MLog.errorWithObject(TAG, "getRemainCreatableChannelNum err:%s", resultObj.toString());
                                        Exception exception = new Exception("code:" + code + "msg:" + message);
                                        emitter.onError(exception);
                                    }
                                }
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                MLog.errorWithThrowableTag(TAG, "getRemainCreatableChannelNum err", error);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }
                        }, false);

            }
        });
    }

    /**
     * 收藏或取消收藏当前频道
     */
    @Override
    public void setReplayMode(boolean enable) {
        LiveForOutsideProtocol proto = LiveForOutsideProtocol.Factory.create();
        // Favorites or un-favorites the current channel's top sid; the collect and cancel
        // subscriptions above handle the replies.
        proto.collectChannel(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, enable);
    }

    /**
     * 是否有我的所在公会缓存
     */
    @Override
    public boolean isInGuild() {
        // Reports only whether the cache is non-empty, so it is false before the first guild reply
        // and after logout.
        return !(myChannels.size() <= 0);
    }

    /**
     * 查询主播回放列表
     */
    @Override
    public Flowable<AnchorReplayInfo> queryAnchorReplayInfo(long anchorUid, int page, final int pageSize) {
        // The page argument is sent unchanged as the offset, and anchor id, offset and size are
        // each converted to Uint32 fields.
        MLog.info(TAG, "request replay data args: (uid, offset, count) : " + anchorUid + ", " + page + ", " + pageSize);
        MobileLiveProtocol.QueryUserReplayReq proto = new MobileLiveProtocol.QueryUserReplayReq();
        proto.anchorId = Uint32.toUInt(anchorUid);
        proto.offset = Uint32.toUInt(page);
        proto.size = Uint32.toUInt(pageSize);
        proto.extendInfo.put("order", "");
        proto.extendInfo.put("common", "no");

        // Mapping of the reply runs on the io scheduler.
        return sendEntRequest(MobileLiveProtocol.QueryUserReplayRes.class, proto)
                .observeOn(Schedulers.io())
                .map(new Function<MobileLiveProtocol.QueryUserReplayRes, AnchorReplayInfo>() {
                    @Override
                    public AnchorReplayInfo apply(MobileLiveProtocol.QueryUserReplayRes res) throws Exception {
                        int isLastPage = 0;
                        Map<String, String> extend = res.extendInfo;
                        if (extend != null) {
                            // A has_more of 1 means more pages and gives isLastPage 0, any other
                            // parsed value gives 1; with no extend map the page stays marked as
                            // not last.
                            int hasMore = StringUtils.safeParseInt(extend.get("has_more"));
                            isLastPage = (hasMore == 1) ? 0 : 1;
                        }
                        return buildReplayInfo(ChannelOutCoreImpl.this, res.recordList, isLastPage);
                    }
                });
    }

    @Override
    public void reset() {
        // Reloads the favorite list through the cache-first path of setChannelMuted.
        MLog.info(TAG, "isFavorChannel");
        setChannelMuted(false);
    }

    /**
     * 查询审核后的弹幕
     *
     * @param barrageInfo 回放 pid
     */
    @Override
    public Flowable<List<String>> queryChannelNameList(String barrageInfo) {
        MLog.info(TAG, "request replay data pid : " + barrageInfo);
        AnchorWorksProtocol.QueryBarrageReq req = new AnchorWorksProtocol.QueryBarrageReq();
        req.content = barrageInfo;
        // Subscribes on io and fails with a TimeoutException if no reply arrives within 3 seconds;
        // a non-zero result or an empty barrage list maps to a new empty list.
        return sendEntRequest(AnchorWorksProtocol.QueryBarrageRsp.class, req).subscribeOn(Schedulers.io()).timeout(3, TimeUnit.SECONDS)
                .map(new Function<AnchorWorksProtocol.QueryBarrageRsp, List<String>>() {
                    @Override
                    public List<String> apply(AnchorWorksProtocol.QueryBarrageRsp res) throws Exception {
                        MLog.info(TAG, "QueryBarrageRsp : " + res);
                        if (res.result == 0 && res.barrages.size() > 0) {
                            return res.barrages;
                        }
                        return new ArrayList<String>();
                    }
                });
    }

    /**
     * 解析回放页面信息
     */
    private AnchorReplayInfo.AnchorReplayPageInfo parseReplayPageInfo(Map<String, String> map) {
        AnchorReplayInfo.AnchorReplayPageInfo info = new AnchorReplayInfo.AnchorReplayPageInfo();
        // Numeric fields go through the safe parsers, while string fields are copied as they are
        // and stay null when a key is missing.
        info.anchorUid = StringUtils.safeParseLong(map.get("uid"));
        info.ballotCount = StringUtils.safeParseInt(map.get("ballot"));
        info.guestCount = StringUtils.safeParseInt(map.get("viewer"));
        info.recordViewer = StringUtils.safeParseInt(map.get("record_viewer"));
        info.title = map.get("title");
        info.startTime = StringUtils.safeParseLong(map.get("t_begin"));
        info.endTime = StringUtils.safeParseLong(map.get("t_end"));
        info.videoUrl = map.get("video_url");
        info.imageUrl = map.get("image_url");
        info.flag = StringUtils.safeParseInt(map.get("flag"));
        info.liveId = map.get("live_id");
        info.vr = StringUtils.safeParseInt(map.get("vr"));
        // The location prefers key "1" and falls back to "position" when that value is null or
        // empty.
        String location = map.get("1");
        if (!TextUtils.isEmpty(location)) {
            info.location = location;
        } else {
            info.location = map.get("position");
        }
        return info;
    }

    /**
     * 创建回放信息
     */
    private AnchorReplayInfo parseReplayInfo(List<Map<String, String>> list, int isLastPage) {
        // A null or empty record list returns a fresh AnchorReplayInfo whose isLastPage and page
        // are not set here.
        if (list != null && list.size() > 0) {
            AnchorReplayInfo replayInfo = new AnchorReplayInfo();
            replayInfo.isLastPage = isLastPage;
            replayInfo.replayList = new ArrayList<>();
            // The page is set to 1 whatever offset was requested.
            replayInfo.page = 1;
            for (Map<String, String> map : list) {
                // Null or empty records are skipped, so replayList can be shorter than the input
                // list.
                if (map != null && map.size() > 0) {
                    AnchorReplayInfo.AnchorReplayPageInfo info = parseReplayPageInfo(map);
                    replayInfo.replayList.add(info);
                }
            }
            MLog.info(TAG, "AnchorReplayInfo=" + replayInfo);
            return replayInfo;
        }
        return new AnchorReplayInfo();
    }

    /**
     * 更新频道收藏信息
     */
    public static void refreshFavorChannelCache(ChannelOutCoreImpl impl, boolean isFavor) {
        // These static helpers let the anonymous callbacks reach private members through an
        // explicit instance.
        impl.updateFavorChannelCache(isFavor);
    }

    /**
     * 立即拉取一次频道收藏列表
     */
    public static void reloadFavorChannelList(ChannelOutCoreImpl impl) {
        impl.requestFavorChannelFromSdk();
    }

    public static void pushFavorChannelList(ChannelOutCoreImpl impl, List<MyChannelInfo> favorChannelList) {
        impl.postFavorChannelList(favorChannelList);
    }

    /**
     * Chosen once when the class loads from the environment setting; a later environment change
     * does not update it.
     */
    public static String baseUrl = EnvUriSetting.getUriSetting() == EnvUriSetting.Product
            ? "https://portal.example" : "https://portal-test.example";

    /**
     * 获取对应环境的地址
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static List getMyChannels(ChannelOutCoreImpl impl) {
        // Returns the cache list itself, so changes made by a caller affect myChannels.
        return impl.myChannels;
    }

    public static AnchorReplayInfo buildReplayInfo(ChannelOutCoreImpl impl, List<Map<String, String>> recordList, int isLastPage) {
        return impl.parseReplayInfo(recordList, isLastPage);
    }
}
