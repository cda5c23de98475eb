/*
 * Maintains the audience-side view of the current channel's mic queue as a list of MicTopInfo
 * entries, and broadcasts it with IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs when it
 * changes. Queue snapshots from the bus pass through micQueueSubject, which batches them. The
 * queue is then rebuilt on the main thread from the latest snapshot only, reusing per-uid entries
 * kept in micInfoCache, so names, speaking state and noble fields survive rebuilds. User-info and
 * speaking-state updates patch those shared entries in place. getMicQueueListInfo starts at most
 * one server query at a time to fill noble fields for entries not yet filled. Leaving or switching
 * channels, a mode change or a TuoRen change resets everything through clear().
 */
package com.duowan.mobile.basemedia.micinfo;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.ChannelMicProtocol;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.basemedia.channel.audience.AudienceProtocol;
import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * @see IChannelMicCore
 */
public class ChannelMicCoreImpl extends AbstractBaseCore implements IChannelMicCore {
    public static final String TAG = "ChannelMicCoreImpl";
    /**
     * Replaced by the first queue entry on each non-empty rebuild, and reset to a blank entry when
     * the queue empties or clear() runs; topUserRefreshTask reads it when it fires.
     */
    public MicTopInfo topInfo;//当前麦序第一位的人用方便提示用户更新他的信息
    public List<MicTopInfo> micQueueList;//当前频道的麦序
    public PublishSubject<List<Long>> micQueueSubject; //麦序缓存控制器
    /**
     * The same objects are placed in micQueueList, so editing a cached entry also changes the
     * listed one. Entries are removed only by clear(), not when a user leaves the queue.
     */
    public HashMap<Long, MicTopInfo> micInfoCache; //mMicQueueListInfo 数据缓存，因为 mMicQueueListInfo 每一次更新都会把全部的都覆盖，故把他的数据进行缓存
    /**
     * Channel ids captured from the current channel at each rebuild and sent as topCid/subCid in
     * the noble query; both return to 0 in clear().
     */
    public long currentTopSid = 0L;
    public long currentSubSid = 0L;

    public EventBinder eventBinder;
    /**
     * Non-null while a noble query is in flight. updateNobleInfo refuses to start another until
     * the success or error callback, or clear(), sets it back to null.
     */
    public Disposable requestDisposable = null;

    /**
     * Every MicTopInfo created in this class is this subtype. fillNobleInfo sets nobleUpdated, and
     * updateNobleInfo skips entries whose noble fields are already filled.
     */
    private static class MicTopInfoWrapper extends MicTopInfo {

        public boolean nobleUpdated = false;
    }

    public ChannelMicCoreImpl() {
        onEventBind();
        ChannelMicProtocol.registerProtocols();
        initTopInfo();
        initMicQueueBuffer();
        this.micQueueList = new ArrayList<>();
        this.micInfoCache = new HashMap<>();
    }

    /**
     * A fresh entry with an empty name rather than null, so code reading topInfo.name gets a
     * non-null string.
     */
    private void initTopInfo() {
        topInfo = new MicTopInfoWrapper();
        topInfo.name = "";
    }

    /**
     * 频道内用户改变时间通知
     */
    public void onChangeCurrentChannelUserInfo(IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs args) {
        // Acts only while the queue is non-empty and the event carries a positive user id and a
        // non-empty name. The new wrapper only carries uid and name into updateCachedTopInfo.
        ChannelUserInfo userInfo = args.getChannelUserInfo();
        if (micQueueList != null && micQueueList.size() > 0) {
            if (null != userInfo && userInfo.userId > 0 && !TextUtils.isEmpty(userInfo.name)) {
                MicTopInfo micTopInfo = new MicTopInfoWrapper();
                micTopInfo.name = userInfo.name;
                micTopInfo.uid = userInfo.userId;
                updateCachedTopInfo(micTopInfo);
            }
        }
    }

    /**
     * 频道内用户信息查询结果通知
     */
    public void onQueryCurrentChannelUserInfo(IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs args) {
        List<ChannelUserInfo> channelUserInfos = args.getChannelUserInfos();

        // A null or empty result list does nothing, and so does an empty local queue, since there
        // is no entry to rename.
        if (!FP.isNullOrEmpty(channelUserInfos)) {
            if (null == micQueueList || micQueueList.size() <= 0) {
                return;
            }
            List<MicTopInfo> tempList = new ArrayList<>();
            for (ChannelUserInfo userInfo : channelUserInfos) {
                // Users with empty names are skipped so they cannot blank out a name already
                // shown.
                if (!TextUtils.isEmpty(userInfo.name)) {
                    MicTopInfo micTopInfo = new MicTopInfoWrapper();
                    micTopInfo.name = userInfo.name;
                    micTopInfo.uid = userInfo.userId;
                    tempList.add(micTopInfo);
                }
            }
            changeMicQueueListInfo(tempList);
        }
    }

    /**
     * onUpdateCurrentChannelMicQueue pushes snapshots here, and they are consumed only through the
     * buffered subscription below. Errors reaching the subscriber are discarded by the empty
     * consumer.
     */
    private void initMicQueueBuffer() {
        micQueueSubject = PublishSubject.create();
        micQueueSubject
                //每两百毫秒 或 当前 队列有六条数据发出一次 onNext ，优先判断哪一个标准先达到
                .buffer(200, TimeUnit.MILLISECONDS, 6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<List<Long>>>() {
                    @Override
                    public void accept(List<List<Long>> lists) throws Exception {
                        //list 嵌套 list ，且内层 list 数据是按照 加入队列的顺序
                        //只有最新的麦序队列是有效的
                        int size = lists.size();
                        // A timer tick with no snapshots yields an empty batch, which is ignored.
                        if (size < 1) {
                            return;
                        }
                        // Each snapshot is a full queue, so earlier ones in the batch are
                        // obsolete. For example, [1,2], [2] and [2,3] arriving within 200 ms
                        // rebuild only from [2,3].
                        int index = size - 1;
                        // The exception is logged here because letting it escape the consumer
                        // would end the subscription and stop all later rebuilds.
                        try {
                            rebuildMicQueue(lists.get(index));
                        } catch (Exception e) {
                            MLog.errorWithThrowableTag(TAG, "rebuildMicQueue error", e);
                        }
                    }
                }, Functions.emptyConsumer());
    }

    /**
     * 组装mic queue数据给业务层
     */
    private void rebuildMicQueue(List<Long> uids) {
        // The list object is cleared and refilled rather than replaced, so anyone holding the list
        // from getMicQueueListInfo or from an earlier event sees the new contents.
        micQueueList.clear();
        //获取当前频道的声音列表，用于判断是否在说话
        LongSparseArray<Integer> channelSpeakList = CoreFactory.getCore(IMediaMicFreeCore.class)
                .getChannelSpeakListSpeaker();
        for (Long uid : uids) {
            // Reusing the cached entry keeps its name, noble fields and nobleUpdated flag, so a
            // user who stays in the queue is not queried again.
            MicTopInfo micTopInfo = getMapChannelMicDetailedInfoToAudienceInfo(uid);
            if (micTopInfo == null) {
                //如果不存在就新建一个
                micTopInfo = new MicTopInfoWrapper();
                micTopInfo.uid = uid;
                // A name found in the channel user cache counts as a live name. Otherwise the
                // entry starts with an empty name until a user-info event or the noble query fills
                // it.
                ChannelUserInfo channelUserInfo = ChannelApi.Factory.get().getCurrentCacheChannelUserInfo(uid);
                if (null != channelUserInfo && !TextUtils.isEmpty(channelUserInfo.name)) {
                    micTopInfo.name = channelUserInfo.name;
                    micTopInfo.isActualTimeName = true;
                } else {
                    micTopInfo.name = "";
                }
                this.micInfoCache.put(uid, micTopInfo);
            }

            //说话状态为 1 或 2 时视为在说话
            if (channelSpeakList.get(uid, 0) == 1
                    || channelSpeakList.get(uid, 0) == 2) {
                micTopInfo.isSpeaking = true;
            } else {
                micTopInfo.isSpeaking = false;
            }
            micQueueList.add(micTopInfo);
        }
        // The ids are refreshed on every rebuild, so the next noble query targets the channel this
        // queue belongs to.
        currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        currentSubSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        if (micQueueList.size() > 0) {
            // A null topInfo counts as uid 0, so any real first uid triggers the refresh.
            long oldTopUid = topInfo != null ? topInfo.uid : 0L;
            long newTopUid = micQueueList.get(0).uid;
            topInfo = micQueueList.get(0);
            if (oldTopUid != newTopUid) {
                //麦序第一位变化时延迟刷新第一位的用户的信息
                Random random = new Random();
                // nextInt(2) yields 0 or 1, so the refresh runs 2 or 3 seconds later. Cancelling
                // first leaves a single pending task when the first place changes several times in
                // a row.
                int delay = 2 + random.nextInt(2);
                YYTaskExecutor.cancelTask(topUserRefreshTask);
                YYTaskExecutor.execute(topUserRefreshTask, delay * 1000);
            }
            // The event carries micQueueList itself, not a copy.
            RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
        } else {
            // An empty queue resets topInfo to a blank entry, so a stale first user is not kept.
            initTopInfo();
            RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
        }
    }

    /**
     * Cancels the delayed top refresh, empties the queue and cache, zeroes the channel ids and
     * drops any in-flight noble query so updateNobleInfo can start a new one. No event is posted.
     */
    @Override
    public void clear() {
        MLog.info(TAG, "clear");
        YYTaskExecutor.cancelTask(topUserRefreshTask);
        initTopInfo();
        micQueueList.clear();
        micInfoCache.clear();
        currentTopSid = 0L;
        currentSubSid = 0L;
        disposeQuietly(requestDisposable);
        requestDisposable = null;
    }

    /**
     * Returns the cached entry for uid, or null when uid is null, the cache is empty or the uid
     * was never cached. A returned entry is the live shared object, not a copy.
     */
    @Override
    public MicTopInfo getMapChannelMicDetailedInfoToAudienceInfo(Long uid) {
        if (uid != null && micInfoCache != null && micInfoCache.size() > 0) {
            if (micInfoCache.containsKey(uid)) {
                return micInfoCache.get(uid);
            }
        }
        return null;
    }




    /**
     * 频道用户信息更新时要同时更新 mMicQueueListInfo 数据
     */
    private void changeMicQueueListInfo(List<MicTopInfo> micTopInfoList) {
        // Unlike updateCachedTopInfo, a differing name is copied into the cache even when empty.
        // An event is posted at most once, after the whole batch.
        if (micTopInfoList == null || micTopInfoList.size() <= 0) {
            MLog.info(TAG, " mMicQueueListInfo is null or size is 0");
            return;
        }
        boolean isUpdate = false;
        for (MicTopInfo info : micTopInfoList) {
            if (info == null) {
                continue;
            }
            MicTopInfo cacheTopInfo = micInfoCache.get(info.uid);
            // Entries whose cached or incoming name is null are left untouched; the put writes the
            // same object back under its own uid.
            if (cacheTopInfo != null && cacheTopInfo.name != null && info.name != null) {
                if (!cacheTopInfo.name.equals(info.name)) {
                    cacheTopInfo.name = info.name;
                }
                cacheTopInfo.isActualTimeName = true;
                micInfoCache.put(cacheTopInfo.uid, cacheTopInfo);
                if (MLog.isDebuggable3())
                    MLog.debug(TAG,
                            "changeMicQueueListInfo: hashMapLinkedList" + " cacheTopInfo.uid = " + cacheTopInfo.uid +
                                    " cacheTopInfo.name = " + cacheTopInfo.name);
            }

            if (micQueueList != null && micQueueList.size() > 0) {
                // Matching uses contains/indexOf with the incoming carrier object, so finding the
                // listed entry depends on how MicTopInfo defines equality.
                if (micQueueList.contains(info)) {
                    if (info.name == null) {
                        continue;
                    }
                    //这里记录一份实施昵称
                    micQueueList.get(micQueueList.indexOf(info)).isActualTimeName = true;
                    // An empty incoming name still marks the entry as live but does not count as
                    // an update, so no event fires for it.
                    if (!TextUtils.isEmpty(info.name)) {
                        micQueueList.get(micQueueList.indexOf(info)).name = info.name;
                        isUpdate = true;
                    }
                }
            }
        }
        //必须有实质的更新才触发回调
        if (isUpdate) {
            RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
        }

    }

    /**
     * Returns the live list, not a copy, so callers see later rebuilds and any change they make
     * alters this class's state. Every call may also start a noble query through updateNobleInfo.
     */
    @Override
    public List<MicTopInfo> getMicQueueListInfo() {
        List<MicTopInfo> tempList = new ArrayList<>();
        if (micQueueList != null) {
            updateNobleInfo();
            return micQueueList;
        }
        return tempList;
    }

    /**
     * 获取麦队第一位信息
     */
    @Override
    public MicTopInfo getTopMicInfo() {
        MicTopInfo micTopInfo = null;
        //麦序为空时，采用topInfo
        if (micQueueList == null || micQueueList.size() <= 0) {
            micTopInfo = topInfo;
        } else {
            micTopInfo = micQueueList.get(0);
        }

        // The channel's current queue decides the first uid. If that queue is empty, a blank entry
        // is returned. If the local first entry has another uid (say local 5, channel 7), a new
        // entry for 7 is built, with its name taken from the local list when 7 is there.
        List<Long> currentMicQueue = ChannelApi.Factory.get().getCurrentMicQueue();
        if (currentMicQueue == null || currentMicQueue.size() <= 0) {
            micTopInfo = new MicTopInfoWrapper();
        } else {
            long currentMicFirstUid = currentMicQueue.get(0);
            if (micTopInfo == null || micTopInfo.uid != currentMicFirstUid) {
                micTopInfo = new MicTopInfoWrapper();
                micTopInfo.uid = currentMicFirstUid;
                //构建这个新topinfo时，如果本次麦序里有缓存就要取出缓存里面的名字使用
                if (micQueueList != null && micQueueList.contains(micTopInfo)) {
                    micTopInfo.name = micQueueList.get(micQueueList.indexOf(micTopInfo)).name;
                }
            }
        }

        // Guarantees a non-null name to callers. When the returned object is a live list entry,
        // this also writes "" into that entry.
        if (micTopInfo.name == null) {
            micTopInfo.name = "";
        }
        return micTopInfo;
    }

    /**
     * 强制更新一次第一位用户的信息
     */
    public Runnable topUserRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Scheduled by rebuildMicQueue. It reads topInfo when it runs, not when it was
            // scheduled, so it acts on whoever is first at that moment, and does nothing when that
            // uid is not positive.
            if (topInfo != null && topInfo.uid > 0) {
                IProfileCore profileCore = CoreFactory.getCore(IProfileCore.class);
                if (null != profileCore) {
                    profileCore.requestUserInfo(topInfo.uid);
                    profileCore.clearUserInfo(topInfo.uid);
                }

                ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
                if (null != subscribeCore) {
                    subscribeCore.removeLegacySubscription(topInfo.uid);
                }
            }
        }
    };

    /**
     * 频道推流的声音列表
     *
     * @param uid
     * @param speak 1 或 2 表示在说话
     */
    @Override
    public void updateChannelMicDetailedInfoSpeakState(long uid, int speak) {
        MicTopInfo micTopInfo = new MicTopInfoWrapper();
        micTopInfo.uid = uid;
        if (micInfoCache.containsKey(micTopInfo.uid)) {
            boolean isSpeaking = speak == 1 || speak == 2;
            micInfoCache.get(micTopInfo.uid).isSpeaking = isSpeaking;
        }
        if (micQueueList.size() > 0 && micQueueList.contains(micTopInfo)) {
            boolean isSpeaking = speak == 1 || speak == 2;
            micQueueList.get(micQueueList.indexOf(micTopInfo)).isSpeaking = isSpeaking;
            MLog.info(TAG, "updateChannelMicDetailedInfoSpeakState uid = " + uid + " speak = " + speak);
            RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
        }
    }

    /**
     * A TuoRen change resets all queue state.
     */
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        this.clear();
    }

    /**
     * Rejoining the same channel keeps the current state; only a channel switch clears it.
     */
    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia event) {
        if (event.getEventArgs().isChannelChanged()) {
            this.clear();
        }
    }

    /**
     * The other values are only logged. Only the uid list is used, and the rebuild happens later
     * on the main thread after the buffer window, not here.
     */
    public void onUpdateCurrentChannelMicQueue(UpdateCurrentChannelMicQueueForBaseMedia event) {
        IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args = event.getArgs();
        List<Long> micList = args.getMicQueue();
        long oldTopUid = args.getChannelId();
        long newTopUid = args.getTopUid();
        boolean isUpdateFirst = args.getMicOpen();
        MLog.infoTagged(TAG, "updateCurrentChannelMicQueue: micList = %s, oldTopUid = %d, newTopUid = %d, changeTop = %b",
                micList, oldTopUid, newTopUid, isUpdateFirst);

        micQueueSubject.onNext(micList);
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        clear();
    }

    /**
     * 频道模式发生变化时，清理本地缓存
     */
    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        // Clears only when the old and new types are both not NULL_TYPE, the new mode is set and
        // the mode differs. A transition from NULL_TYPE keeps the queue.
        if (args.getNewInfo().channelMode != null && args.getNewInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE &&
                args.getOldInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE &&
                args.getNewInfo().channelMode != args.getOldInfo().channelMode) {
            clear();
        }
    }

    /**
     * Single-user variant of changeMicQueueListInfo. An empty incoming name never overwrites the
     * cached one, and an event is posted at once when the listed entry receives a non-empty name.
     */
    private void updateCachedTopInfo(MicTopInfo micTopInfo) {
        if (micTopInfo == null) {
            return;
        }

        MicTopInfo cacheTopInfo = micInfoCache.get(micTopInfo.uid);
        if (cacheTopInfo != null && cacheTopInfo.name != null && micTopInfo.name != null) {
            if (!cacheTopInfo.name.equals(micTopInfo.name)) {
                if (!TextUtils.isEmpty(micTopInfo.name)) {
                    cacheTopInfo.name = micTopInfo.name;
                }
            }
            cacheTopInfo.isActualTimeName = true;
            micInfoCache.put(cacheTopInfo.uid, cacheTopInfo);
            if (MLog.isDebuggable3())
                MLog.debug(TAG,
                        "changeMicQueueListInfo: hashMapLinkedLis" + " cacheTopInfo.uid = " + cacheTopInfo.uid +
                                " cacheTopInfo.name = " + cacheTopInfo.name);
        }

        if (micQueueList != null && micQueueList.size() > 0) {
            if (micQueueList.contains(micTopInfo)) {
                if (micTopInfo.name == null) {
                    return;
                }
                //这里记录一份实时昵称
                micQueueList.get(micQueueList.indexOf(micTopInfo)).isActualTimeName = true;
                if (!TextUtils.isEmpty(micTopInfo.name)) {
                    micQueueList.get(micQueueList.indexOf(micTopInfo)).name = micTopInfo.name;
                    RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
                }
            }
        } else {
            MLog.info(TAG, "mMicQueueListInfo is null or size is 0");
        }
    }

    /**
     * Does nothing for a null or already disposed handle, so both callbacks and clear() can call
     * it without checks.
     */
    public void disposeQuietly(Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The synchronized check on requestDisposable lets only one query run at a time. A call during
     * a pending query returns at once, and the pending reply posts the refreshed list.
     */
    private synchronized void updateNobleInfo() {
        if (requestDisposable != null) {
            MLog.info(TAG, "updateNobleInfo noble info pending, ignored");
            return;
        }
        final List<MicTopInfo> needUpdateInfos = new ArrayList<>();
        ChannelMicProtocol.QueryMicInfoReq req = null;
        StringBuilder sb = null;
        // Entries already filled are skipped. The request is built only once at least one entry
        // needs it, so a fully filled queue sends nothing.
        for (MicTopInfo micTopInfo : micQueueList) {
            if (micTopInfo instanceof MicTopInfoWrapper && ((MicTopInfoWrapper) micTopInfo).nobleUpdated) {
                continue;
            }
            if (req == null) {
                req = new ChannelMicProtocol.QueryMicInfoReq();
                req.topCid = Uint32.toUInt(currentTopSid);
                req.subCid = Uint32.toUInt(currentSubSid);
                // size is set to the largest int value, converted to an unsigned 32-bit field.
                req.size = Uint32.toUInt(Integer.MAX_VALUE);
                sb = new StringBuilder();
            }
            needUpdateInfos.add(micTopInfo);
            // Uids are joined with commas and the trailing comma is cut below; for example, 11 and
            // 22 give "11,22".
            sb.append(String.valueOf(micTopInfo.uid)).append(',');
        }

        MLog.info(TAG, "updateNobleInfo updateMicInfo needUpdateInfos = " + needUpdateInfos.size());
        if (req == null || sb == null || sb.length() <= 0) {
            return;
        }
        sb.deleteCharAt(sb.length() - 1);
        req.extendInfo.put("maixu_uids", sb.toString());
        req.extendInfo.put("selfAdaptionFlag", "1");

        Consumer<ChannelMicProtocol.QueryMicInfoRsp> successAction = new Consumer<ChannelMicProtocol.QueryMicInfoRsp>() {
            @Override
            public void accept(ChannelMicProtocol.QueryMicInfoRsp queryMicInfoRsp) throws Exception {
                MLog.info(TAG, "updateNobleInfo success");
                if (queryMicInfoRsp != null && queryMicInfoRsp.nobleInfoStructs != null) {
                    for (MicTopInfo micTopInfo : needUpdateInfos) {
                        String uid = String.valueOf(micTopInfo.uid);
                        // Results are keyed by the uid as a decimal string. A uid without a struct
                        // keeps nobleUpdated false and is requested again on the next call.
                        ChannelMicProtocol.NobleInfoStruct nobleInfoStruct = queryMicInfoRsp.nobleInfoStructs.get(uid);
                        fillNobleInfo(micTopInfo, nobleInfoStruct);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "updateNobleInfo success MicTopInfo = " + micTopInfo);
                        }

                        // A name from the channel user cache takes priority over the nickname just
                        // filled in. Without a cached user, a user-info request is sent for that
                        // uid.
                        ChannelUserInfo channelUserInfo = ChannelApi.Factory.get().getCurrentCacheChannelUserInfo(micTopInfo.uid);
                        if (null != channelUserInfo && !TextUtils.isEmpty(channelUserInfo.name)) {
                            micTopInfo.name = channelUserInfo.name;
                            micTopInfo.isActualTimeName = true;
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "updateNobleInfo success ChannelUserInfo = " + channelUserInfo);
                            }
                        } else {
                            //麦上面的用户没有本地缓存的话会请求一次
                            MLog.info(TAG, "requestChannelUserInfos updateMicInfo");
                            ChannelApi.Factory.get()
                                    .requestChannelUserInfos(new long[]{micTopInfo.uid});
                        }

                    }
                }
                // The event is posted even when the response has no structs, and clearing
                // requestDisposable lets updateNobleInfo run again.
                RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(micQueueList));
                disposeQuietly(requestDisposable);
                requestDisposable = null;
            }
        };
        Consumer<Throwable> errorAction = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors only log and reset the handle, so the next getMicQueueListInfo call
                // retries the same entries.
                MLog.errorWithThrowableTag(TAG, "updateNobleInfo error", e);
                disposeQuietly(requestDisposable);
                requestDisposable = null;
            }
        };
        // Callbacks run on the main thread, the same thread rebuildMicQueue runs on.
        requestDisposable = sendEntRequest(ChannelMicProtocol.QueryMicInfoRsp.class, req).observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction, errorAction);
    }

    /**
     * Returns 0 for null, empty or non-numeric text; for example, "12" gives 12 and "abc" gives 0
     * with an error log.
     */
    private int parseIntSafe(String info) {
        int value = 0;
        if (info != null && info.length() != 0) {
            try {
                value = Integer.parseInt(info);
            } catch (NumberFormatException ex) {
                MLog.error(TAG, "parseInt error! str = " + info + ", error = " + ex.toString());
            }
        }
        return value;
    }

    /**
     * Does nothing when the struct or its map is missing, which leaves nobleUpdated false.
     * Otherwise string fields are copied as-is, possibly null, and numeric ones are parsed with 0
     * as the default.
     */
    private void fillNobleInfo(MicTopInfo micTopInfo, ChannelMicProtocol.NobleInfoStruct info) {
        if (micTopInfo == null || info == null || info.nobleInfoMap == null) {
            return;
        }

        micTopInfo.name = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.NICKNAME);
        // A missing or non-positive level falls back to the FALLBACK_LEVEL key; for example, LEVEL
        // "0" with fallback "3" gives 3.
        int level = parseIntSafe(info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.LEVEL));
        if (level <= 0) {
            level = parseIntSafe(info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.FALLBACK_LEVEL));
        }
        micTopInfo.level = level;
        micTopInfo.type =
                parseIntSafe(info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.TYPE));
        micTopInfo.score = parseIntSafe(
                info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.SCORE));
        micTopInfo.avatarUrl = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.AVATAR_URL);
        micTopInfo.flag = parseIntSafe(
                info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.FLAG));
        micTopInfo.privilege =
                parseIntSafe(info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.PRIVILEGE));
        micTopInfo.badge = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.BADGE);
        micTopInfo.medalLevel = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.MEDAL_LEVEL);
        micTopInfo.rank = parseIntSafe(info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.RANK));
        micTopInfo.badgeUrl = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.BADGE_URL);

        micTopInfo.code = info.nobleInfoMap.get(AudienceProtocol.OnlineListItemKey.CODE);

        // Marks the entry as done, so later updateNobleInfo calls skip it until clear() drops it
        // from the cache.
        if (micTopInfo instanceof MicTopInfoWrapper) {
            ((MicTopInfoWrapper) micTopInfo).nobleUpdated = true;
        }
    }

    /**
     * The binder is created once and reused, and its own flag makes repeated binding add no extra
     * subscriptions.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new ChannelMicCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }
}
