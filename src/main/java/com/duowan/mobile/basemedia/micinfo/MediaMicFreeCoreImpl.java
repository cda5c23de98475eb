/*
 * Tracks who is talking on the mic in free-mode channels and publishes a capped, ordered speaker
 * list for the speaking and status views. Speaking and silent events come from the audio bus
 * subscription or from the user's own mic state and pass through showSpeakerInfo. That method
 * records each uid's speak state and calls handleVoiceStart or handleVoiceStop, which update three
 * lists: mMicInSpeakerList (shown), mRecentSpeakerList (speakers pushed out by the cap) and
 * mStopSpeakerList (silent speakers waiting to time out). mSpeakerCheckRunnable, posted on a
 * main-looper handler, drops speakers who stay silent too long and refills the freed slots from
 * the recent list. Changes are published by posting the live list on RxBus, and leaving, joining,
 * host changes and some mode switches call destroy to reset all state.
 */
package com.duowan.mobile.basemedia.micinfo;

import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.duowan.mobile.basemedia.api.statistic.AudioLoadCostSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVoiceSamping;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

/**
 * <p>
 * 流程:主要是监听语音通知,然后对在自由麦的用户进行收集<br />
 * 主要包括收集正在讲话或者停止讲话的用户<br />
 * 然后产生一个集合:mMicInSpeakerList 给讲话和状态列表使用
 */
public class MediaMicFreeCoreImpl extends AbstractBaseCore implements IMediaMicFreeCore {

    public static final String TAG = "MediaMicFreeCoreImpl";

    /**
     * 讲话列表的最大长度
     */
    public int mMicInSpeakerListMaxSize = 6;

    /**
     * Main-looper handler; the check runnable runs on it, and the audio subscription also delivers
     * on the main thread, so list updates from both paths happen on that thread.
     */
    public SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Last audio event passed to showSpeakerInfo; onUpdateCurrentChannelInfo replays it after a
     * mode change, and clearChannelSpeakListList resets it to null.
     */
    public AudioSpeakerInfoEventArgs mSpeakerInfo;

    /**
     * 定时检查停止讲话的用户,超时后从讲话列表中移除
     */
    public Runnable mSpeakerCheckRunnable = new Runnable() {

        @Override
        public void run() {
            // An empty stop list ends the polling loop: the runnable cancels itself and does not
            // repost, until addStopQueueMicSpeaker schedules it again.
            if (mStopSpeakerList.size() <= 0) {
                cancelSpeakerCheck();
                return;
            }
            // Normal timing is a 5 s poll with a 60 s silence limit; test mode polls every 3 s and
            // expires speakers after 0.5 s.
            int checkDelay = 5000;
            int stopSpeakDuration = 60 * 1000;
            if (MicSpeaker.testMode) {
                checkDelay = 3000;
                stopSpeakDuration = 500;
            }
            if (mHandler != null) {
                // The runnable reposts itself before doing any work, so polling continues every
                // checkDelay until a run finds the stop list empty.
                mHandler.postDelayed(this, checkDelay);
            }
            // Expired entries are collected here and removed after the loop, because removing from
            // mStopSpeakerList inside the for-each would throw ConcurrentModificationException.
            LinkedList<MicSpeaker> toStopSpeakerList = new LinkedList<MicSpeaker>();
            for (MicSpeaker speaker : mStopSpeakerList) {
                // Example: a speaker who stopped at 10000 ms and is checked at 70000 ms has been
                // silent for 60000 ms, which is at least 60000, so the speaker expires.
                if ((System.currentTimeMillis() - speaker.getStopSpeakTime()) >= stopSpeakDuration) {
                    toStopSpeakerList.add(speaker);
                    if (mMicInSpeakerList.contains(speaker)) {
                        MicSpeaker toRemoveSpeaker = mMicInSpeakerList.get(mMicInSpeakerList.indexOf(speaker));
                        // The entry checked is the one held in the shown list, which can be a
                        // different object from the stop-list entry; it is removed only if it has
                        // not started speaking again.
                        if (!toRemoveSpeaker.isSpeaking()) {
                            mMicInSpeakerList.remove(speaker);
                            if (isFreeMode()) {
                                MLog.info(TAG, " onQueueMicSpeakerList = " + mMicInSpeakerList.size());
                                RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
                            }
                        }
                    }
                    if (mRecentSpeakerList.contains(speaker)) {
                        mRecentSpeakerList.remove(speaker);
                    }
                    MLog.verbose(TAG, "#micInSpeakerListMaxSize = %d", mMicInSpeakerListMaxSize);
                    // Outside test mode, each expired speaker can free one slot, and the speaker
                    // picked by MicSpeaker.selectTopSpeaker is then moved from the recent list
                    // into the shown list.
                    if (!MicSpeaker.testMode && (mMicInSpeakerList.size() < mMicInSpeakerListMaxSize)) {
                        MicSpeaker recentlySpeaker = MicSpeaker.selectTopSpeaker(mRecentSpeakerList);
                        if (recentlySpeaker != null) {
                            mMicInSpeakerList.add(recentlySpeaker);
                            mRecentSpeakerList.remove(recentlySpeaker);
                            if (isFreeMode()) {
                                MLog.debug(TAG, " recentlySpeaker  uid = " + recentlySpeaker.getUserId() + " nickname =" + recentlySpeaker.getNickname());
                                RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
                            }
                        }
                    }
                }
            }
            if (toStopSpeakerList.size() > 0) {
                mStopSpeakerList.removeAll(toStopSpeakerList);
                toStopSpeakerList.clear();
            }
            // In free mode the list is posted at the end of every run, even when nothing expired.
            if (isFreeMode()) {
                RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
                MLog.debug(TAG, "onQueueMicSpeakerList -> mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
            }
        }
    };

    /**
     * 说话列表
     */
    public LinkedList<MicSpeaker> mMicInSpeakerList = new LinkedList<>();
    /**
     * 停止讲话列表
     */
    public LinkedList<MicSpeaker> mStopSpeakerList = new LinkedList<>();
    /**
     * 被挤出说话列表的最近讲话列表
     */
    public LinkedList<MicSpeaker> mRecentSpeakerList = new LinkedList<>();

    /**
     * 用户讲话状态
     */
    public LongSparseArray<Integer> mChannelListSpeakState = new LongSparseArray<>();

    public EventBinder mEventBinder;

    /**
     * Leaving the channel resets the lists, the pending check, the speak states and the stored
     * event.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        destroy();
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
        destroy();
    }

    /**
     * Events are bound and the audio stream is subscribed as soon as the core is built; the audio
     * subscription's disposable is not stored.
     */
    public MediaMicFreeCoreImpl() {
        onEventBind();
        subscribeAudioSpeakerInfo();
    }

    @Override
    public void setMicInSpeakerListMaxSize(int micInSpeakerListMaxSize) {
        mMicInSpeakerListMaxSize = micInSpeakerListMaxSize;
    }

    /**
     * 清空所有讲话队列和讲话状态
     */
    @Override
    public void destroy() {
        // Clearing the lists also posts the empty list in free mode; the speak-state map and
        // mSpeakerInfo are reset last.
        clearSpeakerLinkedList();
        cancelSpeakerCheck();
        releaseChannelSpeakList();
    }

    private void releaseChannelSpeakList() {
        MLog.info(TAG, "[clearChannelSpeakList] ");
        clearChannelSpeakListList();
    }

    /**
     * 说话的用户列表
     */
    @Override
    public LinkedList<MicSpeaker> getQueneMicSpeaker() {
        // Returns the same LinkedList instance that this core changes, so callers see later
        // updates to it.
        return getMicInSpeakerList();
    }

    private LinkedList<MicSpeaker> getMicInSpeakerList() {
        return mMicInSpeakerList != null ? mMicInSpeakerList : null;
    }

    private LinkedList<MicSpeaker> getRecentSpeakerList() {
        return mRecentSpeakerList != null ? mRecentSpeakerList : null;
    }


    /**
     * 测试模式或者当前频道是自由模式
     */
    private boolean isFreeMode() {
        // Test mode forces true; otherwise the current channel mode is read on every call, so two
        // calls in one method can give different answers.
        return MicSpeaker.testMode || ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode;
    }

    private void subscribeAudioSpeakerInfo() {
        RxBus.getDefault().observe(AudioSpeakerInfoEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<AudioSpeakerInfoEventArgs>() {
                @Override
                public void accept(AudioSpeakerInfoEventArgs audioSpeakerInfoEventArgs) throws Exception {

                    // The speaker uid is compared with the current channel's top and sub ids, read
                    // fresh for each event.
                    long topUid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                    long subUid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
                    long speakUid = audioSpeakerInfoEventArgs.uid;

                    // uid 与当前频道的 topSid / subSid 相同时视为无效
                    if (speakUid != topUid && speakUid != subUid) {
                        showSpeakerInfo(audioSpeakerInfoEventArgs);
                    } else {
                        MLog.warn(TAG, "AudioSpeakerInfoEventArgs: received invalid uid, abandon !");
                    }
                }
            }, RxUtils.errorConsumer(TAG, "AudioSpeakerInfoEventArgs error"));
    }

    /**
     * 取消停止讲话用户的定时检查
     */
    private void cancelSpeakerCheck() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mSpeakerCheckRunnable);
        }
    }

    /**
     * 1 秒后重新开始停止讲话用户的定时检查
     */
    private synchronized void scheduleSpeakerCheck() {
        // Removing any pending post first keeps at most one check queued, so each new stop event
        // pushes the next check back to 1 s from now.
        if (mHandler != null) {
            mHandler.removeCallbacks(mSpeakerCheckRunnable);
            mHandler.postDelayed(mSpeakerCheckRunnable, 1000);
        }
    }

    private boolean isNewGeneralHit() {
        String templateId = ChannelApi.Factory.get().getTemplateId();
        // True only when the template id is exactly "0"; a null id gives false.
        return templateId != null && templateId.equals("0");
    }

    private void addChannelSpeakState(long userId, int state) {
        MLog.info(TAG, "[addChannelSpeakList] => uid = " + userId + " state = " + state);
        // Stores the state locally and forwards the same uid and state to IChannelMicCore.
        mChannelListSpeakState.put(userId, state);
        CoreFactory.getCore(IChannelMicCore.class).updateChannelMicDetailedInfoSpeakState(userId, state);
    }

    private void removeChannelSpeakState(long userId, int state) {
        MLog.info(TAG, "[delChannelSpeakList] => uid = " + userId + " state = " + state);
        // The uid leaves the local map, but the state value, such as stateSilent or 3, is still
        // forwarded to IChannelMicCore.
        mChannelListSpeakState.remove(userId);
        CoreFactory.getCore(IChannelMicCore.class).updateChannelMicDetailedInfoSpeakState(userId, state);
    }
    //         onVoiceStart
    private void handleVoiceStart(long userId, int state) {
        ChannelInfo.ChannelType type = ChannelApi.Factory.get().getCurrentChannelInfo().channelType;
        MLog.info(TAG, "[IMediaMicFreeCore Response] => [onVoiceStart] uid = " + userId + " state = " + state + ", isFreeModeForAB: " + isFreeMode() + ", channelType: "+type);

        // Speakers are queued when the channel type is NULL_TYPE or free mode applies; otherwise
        // all lists are cleared.
        if ((type == ChannelInfo.ChannelType.NULL_TYPE ||  isFreeMode())) {
            // With no cached user info, setUserFlag is called and a placeholder with empty
            // nickname and icon is queued; handleUserDetailInfo can fill these in later when a
            // detail-info event for that uid arrives.
            UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(userId);
            if (userInfo != null) {
                MicSpeaker micSpeaker = new MicSpeaker(userInfo.userId, userInfo.nickName, userInfo.iconUrl_100_100);
                if (MicSpeaker.testMode) {
                    addStartQueueMicSpeakerV2(micSpeaker);
                } else {
                    addStartQueueMicSpeaker(micSpeaker);
                }
            } else  {
                CoreFactory.getCore(IUserCore.class).setUserFlag(userId, false);
                MLog.info(TAG, "[IMediaMicFreeCore Response] => [onVoiceStart] requestDetailUserInfo  uid = " + userId);
                MicSpeaker micSpeaker = new MicSpeaker(userId, "", "");
                if (MicSpeaker.testMode) {
                    addStartQueueMicSpeakerV2(micSpeaker);
                } else {
                    addStartQueueMicSpeaker(micSpeaker);
                }
            }
            // The voice sampling and perf task are ended only on the branch that queues a speaker.
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).finish(true, 0);   //上麦收集的结束逻辑
            PerfSDK.getInstance().endTask(50036, "chn_voice");
        } else {
           if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE && !isFreeMode()) {
                // In a non-free channel, clearSpeakerLinkedList posts nothing, because it posts
                // only when isFreeMode is true.
                clearSpeakerLinkedList();
            }
        }
    }

    //         onVoiceStop
    private void handleVoiceStop(long userId, int state) {
        ChannelInfo.ChannelType type = ChannelApi.Factory.get().getCurrentChannelInfo().channelType;
        MLog.info(TAG, "[IMediaMicFreeCore Response] => [onVoiceStop] uid = " + userId + " state = " + state + ", channelType: "+type + ", isFreeModeForAB:" + isFreeMode());
        if ((type == ChannelInfo.ChannelType.NULL_TYPE || isFreeMode())) {
            // The stop path always builds a placeholder with empty names; existing entries are
            // matched through MicSpeaker equality.
            MicSpeaker micSpeaker = new MicSpeaker(userId, "", "");
            addStopQueueMicSpeaker(micSpeaker);
        } else {
            if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE && !isFreeMode()) {
                clearSpeakerLinkedList();
            }
        }
    }

    @Override
    public boolean addUserSpeakerLinkedList() {

        // Adds the logged-in user as a speaker when they open the mic and records state 2; returns
        // false and changes nothing if the user is not logged in.
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getCurrentUid();
            String nickname = "";
            String displayName = "";
            final UserInfo info = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
            if (info != null) {
                nickname = info.nickName;
                displayName = info.iconUrl_100_100;
            }
            MicSpeaker micSpeaker = new MicSpeaker(uid, nickname, displayName);
            if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE || isFreeMode()) {
                if (MicSpeaker.testMode) {
                    addStartQueueMicSpeakerV2(micSpeaker);
                } else {
                    addStartQueueMicSpeaker(micSpeaker);
                }
            } else {
                if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE && !isFreeMode()) {
                    clearSpeakerLinkedList();
                }
            }
            // State 2 is recorded whichever branch ran, including the one that cleared the lists.
            addChannelSpeakState(uid, 2);
            return true;
        } else {
            MLog.info(TAG, "openMic userInfo is NULL or userInfo is not login");
            return false;
        }
    }

    @Override
    public void clearChannelSpeakListList() {
        // Empties the uid-to-state map and forgets the last audio event, but leaves the speaker
        // lists as they are.
        if (mChannelListSpeakState != null) {
            mChannelListSpeakState.clear();
        }
        mSpeakerInfo = null;
    }

    @Override
    public void clearSpeakerLinkedList() {
        // All three lists are emptied and the check is cancelled; the empty list is published only
        // in free mode.
        mRecentSpeakerList.clear();
        mMicInSpeakerList.clear();
        mStopSpeakerList.clear();
        cancelSpeakerCheck();
        if (isFreeMode()) {
            RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
            MLog.debug(TAG, "onQueueMicSpeakerList clearSpeakerLinkedList -> mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
        }
    }

    @Override
    public boolean delUserSpeakerLinkedList() {
        // Removes the logged-in user when they close the mic and sends state 3 through
        // removeChannelSpeakState; returns false when the user is not logged in.
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getCurrentUid();
            String nickname = "";
            String displayName = "";
            final UserInfo info = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
            if (info != null) {
                nickname = info.nickName;
                displayName = info.iconUrl_100_100;
            }
            MicSpeaker micSpeaker = new MicSpeaker(uid, nickname, displayName);
            if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE || isFreeMode()) {
                delStartQueueMicSpeaker(micSpeaker);
            } else {
                if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE && !isFreeMode()) {
                    clearSpeakerLinkedList();
                }
            }
            removeChannelSpeakState(uid, 3);
            return true;
        } else {
            MLog.info(TAG, "closeMic userInfo is NULL or userInfo is not login");
            return false;
        }
    }

    @Override
    public LongSparseArray getChannelSpeakListSpeaker() {
        // Returns the live map; the empty-map fallback applies only if the field is null.
        if (mChannelListSpeakState != null) {
            return mChannelListSpeakState;
        } else {
            return new LongSparseArray();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own guard turns repeated bindEvent calls into
        // no-ops.
        if(mEventBinder==null){
            mEventBinder = new MediaMicFreeCoreImpl$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }



    /**
     * 添加一个用户到讲话和状态的list里面
     */
    private synchronized void addStartQueueMicSpeakerV2(MicSpeaker micSpeaker) {
        MLog.info(TAG, "addStartQueueMicSpeakerV2 micSpeaker uid = " + micSpeaker.getUserId() + " nickname = " + micSpeaker.getNickname());
        // A user who speaks again is no longer waiting to expire.
        if (mStopSpeakerList.contains(micSpeaker)) {
            mStopSpeakerList.remove(micSpeaker);
        }
        if (mMicInSpeakerList.contains(micSpeaker)) {
            MicSpeaker toStartSpeaker = mMicInSpeakerList.get(mMicInSpeakerList.indexOf(micSpeaker));
            toStartSpeaker.startSpeaking();
        } else {
            micSpeaker.startSpeaking();
            mMicInSpeakerList.add(micSpeaker);
            MicSpeaker.sortSpeakers(mMicInSpeakerList);
            if (mMicInSpeakerList.size() > mMicInSpeakerListMaxSize) {
                //超过上限则移除一个优先级最低的用户
                MicSpeaker furthestNoSpeaker = MicSpeaker.selectLowestIdleSpeaker(mMicInSpeakerList);
                if (furthestNoSpeaker != null) {
                    MLog.info(TAG, "addStartQueueMicSpeakerV2 furthestNoSpeaker uid = " +
                        furthestNoSpeaker.getUserId() + " nickname = " + furthestNoSpeaker.getNickname());
                    mMicInSpeakerList.remove(furthestNoSpeaker);
                } else {
                    MicSpeaker furthestSpeaker = MicSpeaker.selectLowestSpeaker(mMicInSpeakerList);
                    if (furthestSpeaker != null) {
                        MLog.info(TAG, "addStartQueueMicSpeakerV2 furthestSpeaker uid = " +
                            furthestSpeaker.getUserId() + " nickname = " + furthestSpeaker.getNickname());
                        mMicInSpeakerList.remove(furthestSpeaker);
                        mRecentSpeakerList.add(furthestSpeaker);
                    }
                }
            }
        }
        RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
        MLog.info(TAG, "addStartQueueMicSpeakerV2 mMicInSpeakerLinkedList= " + mMicInSpeakerList.toString());
    }

    /**
     * 停止一个用户讲话以后的队列分析
     */
    private synchronized void addStopQueueMicSpeaker(MicSpeaker micSpeaker) {
        // A speaker who stops stays in the shown list, marked as not speaking, until the check
        // runnable expires them.
        if (mMicInSpeakerList.contains(micSpeaker)) {
            MicSpeaker toStopSpeaker = mMicInSpeakerList.get(mMicInSpeakerList.indexOf(micSpeaker));
            toStopSpeaker.stopSpeaking();
            if (isFreeMode()) {
                RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
                MLog.debug(TAG, "addStopQueneMicSpeaker addStopQueneMicSpeaker -> mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
            }
        }
        // Removing the speaker from the recent list prevents a silent user from being promoted
        // back into a free slot.
        if (mRecentSpeakerList.contains(micSpeaker)) {
            mRecentSpeakerList.remove(micSpeaker);
        }
        if (mStopSpeakerList.contains(micSpeaker)) {
            MicSpeaker toStopSpeaker = mStopSpeakerList.get(mStopSpeakerList.indexOf(micSpeaker));
            toStopSpeaker.stopSpeaking();
        } else {
            // New stop entries are marked stopped before being added, so the runnable can time
            // them from their stop time.
            micSpeaker.stopSpeaking();
            mStopSpeakerList.add(micSpeaker);
        }
        // Each stop event restarts polling 1 s later, even if a check is already running.
        scheduleSpeakerCheck();
    }

    /**
     * 添加一个开始讲话的用户到讲话列表
     */
    private synchronized void addStartQueueMicSpeaker(MicSpeaker micSpeaker) {
        MLog.info(TAG, "addStartQueueMicSpeaker micSpeaker uid = " + micSpeaker.getUserId() + " nickname = " + micSpeaker.getNickname());
        if (mStopSpeakerList.contains(micSpeaker)) {
            mStopSpeakerList.remove(micSpeaker);
        }
        if (mMicInSpeakerList.contains(micSpeaker)) {
            MicSpeaker toStartSpeaker = mMicInSpeakerList.get(mMicInSpeakerList.indexOf(micSpeaker));
            toStartSpeaker.startSpeaking();
        } else {
            if (mMicInSpeakerList.size() >= mMicInSpeakerListMaxSize) {
                MicSpeaker furthestNoSpeaker = MicSpeaker.selectLowestIdleSpeaker(mMicInSpeakerList);
                if (furthestNoSpeaker != null) {
                    MLog.info(TAG, "addStartQueueMicSpeaker furthestNoSpeaker uid = " + furthestNoSpeaker.getUserId() + " nickname = " + furthestNoSpeaker.getNickname());
                    mMicInSpeakerList.remove(furthestNoSpeaker);
                } else {
                    MicSpeaker furthestSpeaker = MicSpeaker.selectLowestSpeaker(mMicInSpeakerList);
                    if (furthestSpeaker != null) {
                        MLog.info(TAG, "addStartQueueMicSpeaker furthestSpeaker uid = " + furthestSpeaker.getUserId() + " nickname = " + furthestSpeaker.getNickname());
                        mMicInSpeakerList.remove(furthestSpeaker);
                        mRecentSpeakerList.add(furthestSpeaker);
                    }
                }
            }
            micSpeaker.startSpeaking();
            mMicInSpeakerList.add(micSpeaker);
        }
        // Posts only when the channel mode really is Free_Mode; unlike isFreeMode, test mode does
        // not count here.
        if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
            RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
            MLog.info(TAG, "addStartQueueMicSpeaker mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
        }
    }

    /**
     * 将一个用户从正在讲话的队列里面删除
     */
    private synchronized void delStartQueueMicSpeaker(MicSpeaker micSpeaker) {
        // The user is removed from all three lists, so no later timeout or refill brings them
        // back.
        if (mMicInSpeakerList.contains(micSpeaker)) {
            mMicInSpeakerList.remove(micSpeaker);
        }
        if (mStopSpeakerList.contains(micSpeaker)) {
            mStopSpeakerList.remove(micSpeaker);
        }
        if (mRecentSpeakerList.contains(micSpeaker)) {
            mRecentSpeakerList.remove(micSpeaker);
        }
        if (!MicSpeaker.testMode) {
            // 从最近讲话列表中补位
            if (mMicInSpeakerList.size() < mMicInSpeakerListMaxSize) {
                MicSpeaker recentlySpeaker = MicSpeaker.selectTopSpeaker(mRecentSpeakerList);
                if (recentlySpeaker != null) {
                    MLog.info(TAG, "recentlySpeaker  uid = " + recentlySpeaker.getUserId() + " nickname = " + recentlySpeaker.getNickname());
                    mMicInSpeakerList.add(recentlySpeaker);
                    mRecentSpeakerList.remove(recentlySpeaker);
                }
            }
        }
        if (isFreeMode()) {
            RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
            MLog.info(TAG, "delStartQueneMicSpeaker delStartQueneMicSpeaker mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
        }
    }

    private void showSpeakerInfo(AudioSpeakerInfoEventArgs info) {
        if (MicSpeaker.testMode) {
            // In test mode the cap is raised to 8 on every event, overriding any value set through
            // setMicInSpeakerListMaxSize.
            mMicInSpeakerListMaxSize = 8;
        }

        // Every event is stored, including states other than speaking or silent, which change
        // nothing else.
        mSpeakerInfo = info;
        MLog.verbose(TAG, "speakerInfoShow: info uid=%s, state=%d", info.uid, info.state);

        // For a speaking event, the speak state is recorded before the speaker is queued; for a
        // silent event, the state is removed before the stop is processed.
        if (AudioSpeakerInfoEventArgs.stateSpeaking == info.state) {
            StatisticService.getInstance().getModel(AudioLoadCostSampling.class).end();
            PerfSDK.getInstance().endTask(50036, "audio_load_timecost");

            // audio process.
            addChannelSpeakState(info.uid, info.state);
            handleVoiceStart(info.uid, info.state);

            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).addEvent("AudioSpeakerInfoStart");
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).endIfAllEventsArrived();
        } else if (AudioSpeakerInfoEventArgs.stateSilent == info.state) {
            removeChannelSpeakState(info.uid, info.state);
            handleVoiceStop(info.uid, info.state);
        }
    }

    public void handleUserDetailInfo(IUserClient_onRequestDetailUserInfo_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        com.garvato.core.user.UserInfo userInfo = eventArgs.getUserInfo();
        eventArgs.getSuccess();
        eventArgs.getError();
        // Updates apply only while in a channel, in free mode, with a positive uid and a non-empty
        // shown list; the list is posted only when a matching speaker is found.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel &&
            isFreeMode() && userInfo != null && uid > 0 && mMicInSpeakerList.size() > 0) {
            MicSpeaker micSpeaker = new MicSpeaker(userInfo.userId, userInfo.nickName, userInfo.iconUrl_100_100);
            MLog.debug(TAG, "onRequestDetailUserInfo: speaker uid=%s, nickname=%s, headUrl=%s", micSpeaker.getUserId(), micSpeaker.getNickname(), micSpeaker.getDisplayName());
            if (mMicInSpeakerList.contains(micSpeaker)) {
                MicSpeaker speaker = mMicInSpeakerList.get(mMicInSpeakerList.indexOf(micSpeaker));
                // Empty nickname or icon values leave the existing ones in place instead of
                // blanking them.
                if (!TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                    speaker.setDisplayName(userInfo.iconUrl_100_100);
                }
                if (!TextUtils.isEmpty(userInfo.nickName)) {
                    speaker.setNickname(userInfo.nickName);
                }
                MLog.debug(TAG, "onRequestDetailUserInfo UserInfo info.userId = " + userInfo.userId
                    + " info.nickName = " + userInfo.nickName + " mMicInSpeakerLinkedList.size() = " + mMicInSpeakerList.size());
                RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(mMicInSpeakerList));
            }
        }
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs eventArgs) {
        // When the mode changes while free mode applies, the last audio event is replayed so the
        // speaker is queued under the new mode.
        if (mSpeakerInfo != null && eventArgs.getNewInfo().channelMode != null && isFreeMode() && eventArgs.getNewInfo().channelMode != eventArgs.getOldInfo().channelMode) {
            MLog.verbose(TAG, "#updateCurrentChannelInfo mSpeakerInfo uid= %s, state=%s", mSpeakerInfo.uid, mSpeakerInfo.state);
            showSpeakerInfo(mSpeakerInfo);
        }

        // A mode change between two non-NULL channel types resets everything unless the template
        // id is "0"; when both checks pass, the replay above runs first and destroy then clears
        // its result and mSpeakerInfo.
        if (eventArgs.getNewInfo().channelMode != null &&
            eventArgs.getNewInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE &&
            eventArgs.getOldInfo().channelType != ChannelInfo.ChannelType.NULL_TYPE &&
                eventArgs.getNewInfo().channelMode != eventArgs.getOldInfo().channelMode && !isNewGeneralHit()) {
            destroy();
        }
    }

    public void onUpdateSelfMicState(MicStateInfoEventArgs args) {
        if (LoginUtil.isLogined()) {
            MLog.verbose(TAG, "onUpdateSelfMicState: state=%s", args.state);
            // A state of 1 counts as speaking and any other value as silent; the event is turned
            // into an AudioSpeakerInfoEventArgs for the current uid, so it follows the same path
            // as audio notifications.
            if (args.state == 1) {
                //说话状态
                showSpeakerInfo(new AudioSpeakerInfoEventArgs(LoginUtil.getCurrentUid(), AudioSpeakerInfoEventArgs.stateSpeaking));
            } else {
                //停止说话状态
                showSpeakerInfo(new AudioSpeakerInfoEventArgs(LoginUtil.getCurrentUid(), AudioSpeakerInfoEventArgs.stateSilent));
            }
        }
    }

    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia event) {
        // Joining a channel starts from empty lists and states.
        destroy();
    }

}
