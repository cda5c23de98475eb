/*
 * Shows assistant and room-announcement notices in a live room's public chat and danmu layer.
 * start records the viewer role and the host fragment, replays any cached assistant notice for
 * role 1, then subscribes to the assistant, heat-activity and announcement streams, each delivered
 * on the main thread until the fragment detaches. Assistant and heat messages for the current
 * channel pass a three-minute dedupe keyed by uid and type, wait two seconds, and are posted
 * unless the role-specific rule for type 1 drops them. Announcements are posted at once. release
 * disposes the stored subscriptions and clears the fragment.
 */
package com.yy.mobile.ui.publicchat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.common.ExtensionsKt;
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.BscNoticeMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.livebizwrapper.utils.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.livebizwrapper.utils.PublicChatUtils;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.heatact.IHeatActCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import valrelin.virtual_barrage.nano.AutoDanmu;

/**
 * 　小助手　—　公屏消息
 * 　公屏显示、and策略
 */
public class AssistMessageBiz {
    public static final String TAG = "AssistMessageBiz";

    /**
     * Each subscription or timer handle is kept so release can dispose it; the register methods
     * also dispose the previous listener before subscribing again.
     */
    public Disposable heatActDisposable;
    public Disposable bscDisposable;
    public Disposable delayedPostDisposable;
    public Disposable filteredDisposable;
    public Disposable assistDisposable;

    /**
     * Set by start and cleared by release; sendToDanmu reads its context, and the two-second live
     * post checks it for null before sending.
     */
    public BaseLinkFragment fragment;

    /**
     * Set to true once start finds a cached assistant notice, even if dedupe then drops it. While
     * it is true, audience-side type-1 messages are not posted again.
     */
    public boolean cacheHandled = false;

    //主播小助手消息：第一次展现、第二次展现　、如果　距离产生之后的　一分钟　到了，就　重新记录开始时间，从头开始
    public int role;
    public int shownTimesInRange = 0; // 当前时间范围内已展示的次数
    /**
     * Starts at zero, so the first anchor type-1 message always opens a new window in
     * checkRankLimit.
     */
    public long rangeStartTime = 0; // 时间范围的开始时间

    /**
     * Keys are "uid_type" and values are the last accepted send time in ms; start replaces this
     * map with the one from the heat-activity core.
     */
    public Map<String, Long> sentTimes = new HashMap<>();

    /**
     * The cache replay waits this long (3000 ms); live messages wait 1000 ms less, which is 2000
     * ms.
     */
    public long delayMillis = 3000L; //小助手公屏显示的延迟时长

    private void handleEnterCache() {
        MLog.info(TAG, "#handleEnterCache");
        if (isAudience()) {
            MLog.info(TAG, "#try to handleEnterCache for Audience");
            replayCachedAssist();
        }
    }

    private void replayCachedAssist() {
        // Null here means nothing is cached, so cacheHandled is reset and audience type-1 messages
        // are not blocked.
        AutoDanmu.NotifyBarrageMsgV2 assistAutoMsg = CoreFactory.getCore(IAssistantCore.class).getNotifyBarrageMsg();

        if (assistAutoMsg != null) {
            String content = ExtensionsKt.notifyBarrageMsgV2Content(assistAutoMsg);
            postCachedContent(assistAutoMsg.uid, content, assistAutoMsg.type);
        } else {
            cacheHandled = false;
            MLog.info(TAG, "#handleEnterCache  not cache");
        }
    }

    private void registerAssistListeners() {
        RxUtils.dispose(assistDisposable);
        // The subscription ends on dispose or on fragment DETACH through bindUntilEvent; errors go
        // to RxUtils.errorConsumer tagged with TAG.
        assistDisposable = CoreFactory.getCore(IAssistantCore.class).observeBarrageMsg()
                .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoDanmu.NotifyBarrageMsgV2>() {
                    @Override
                    public void accept(AutoDanmu.NotifyBarrageMsgV2 assistAutoMsg) throws Exception {
                        MLog.info(TAG, "assist Content: " + ExtensionsKt.notifyBarrageMsgV2ToString(assistAutoMsg));
                        // Messages tagged for another channel are dropped; see isCurrentChannel
                        // for when the check passes by default.
                        if (!isCurrentChannel(assistAutoMsg.extras)) return;
                        String content = ExtensionsKt.notifyBarrageMsgV2Content(assistAutoMsg);
                        scheduleDelayedPost(assistAutoMsg.uid, assistAutoMsg.type, content);
                    }
                }, RxUtils.errorConsumer(AssistMessageBiz.TAG));

        RxUtils.dispose(heatActDisposable);
        heatActDisposable = CoreFactory.getCore(IHeatActCore.class).observeBarrageMsg()
                .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoDanmu.NotifyBarrageMsg>() {
                    @Override
                    public void accept(AutoDanmu.NotifyBarrageMsg notifyBarrageMsg) throws Exception {
                        // Heat-activity messages of type 1 are ignored before logging, so type 1
                        // reaches scheduleDelayedPost only from the assistant stream.
                        if(notifyBarrageMsg.type==1){
                            return;
                        }
                        MLog.info(TAG, "assist Content: " + ExtensionsKt.notifyBarrageMsgToString(notifyBarrageMsg));
                        if (!isCurrentChannel(notifyBarrageMsg.extras)) return;
                        String content = ExtensionsKt.notifyBarrageMsgContent(notifyBarrageMsg);
                        scheduleDelayedPost(notifyBarrageMsg.uid, notifyBarrageMsg.type, content);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void registerForAnchor() {
        MLog.info(TAG, "handleRegisterForAnchor");
        registerAssistListeners();
        registerBscListener();
    }

    private void registerForAudience() {
        MLog.info(TAG, "handleRegisterForAudience");
        registerAssistListeners();
        registerBscListener();
    }

    /**
     * Role 1 is audience and 3 is anchor. Any other role gets no cache replay and posts no
     * assistant, heat or announcement messages.
     */
    private boolean isAudience() {
        return getRole() == 1;
    }

    private boolean isAnchor() {
        return getRole() == 3;
    }

    /**
     * Any role other than 3 takes the audience branch; both branches register the same assistant,
     * heat and announcement listeners.
     */
    private void registerAssistReceiver() {
        if (isAnchor()) {
            MLog.info(TAG, "try to registerAssistReceiver for Anchor");
            registerForAnchor();
        } else {
            MLog.info(TAG, "try to registerAssistReceiver for Audience");
            registerForAudience();
        }
    }

    private int getRole() {
        return role;
    }

    private void registerBscListener() {
        MLog.info(TAG, "handleBscListener");
        RxUtils.dispose(bscDisposable);
        bscDisposable = CoreFactory.getCore(IHeatActCore.class).observeAutoBcText().compose(fragment.bindUntilEvent
                (FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoDanmu.AutoBcTextNotify>() {
                               @Override
                               public void accept(AutoDanmu.AutoBcTextNotify bscNotice) throws Exception {
                                   MLog.info(TAG, "bsc Content: " + ExtensionsKt.autoBcTextNotifyToString(bscNotice));

                                   // Announcements skip the channel and dedupe checks and are
                                   // shown without delay, but only for roles 1 and 3.
                                   if (isAnchor() || isAudience()) {
                                       sendToDanmu(buildBscNotice(bscNotice));
                                   }
                               }
                           }

                        , RxUtils.errorConsumer("AssistMessageBiz"));
    }

    /**
     * Builds the message as if spoken by the current top-mic user, falling back to the channel
     * owner when no one holds the mic (id 0).
     */
    private ChannelMessage buildNicknamedMessage(String content) {
        ChannelMessage channelMessage = new BscNoticeMessage();
        channelMessage.uid = ChannelApi.Factory.get().getCurrentTopMicId();
        if (channelMessage.uid == 0) {
            channelMessage.uid = ChannelApi.Factory.get().getChannelOwUid();
        }

        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(channelMessage.uid);

        // The leading "[icon]" is six characters, which the image span below covers (range 0..6).
        channelMessage.nickname = "[icon]【小助手】";

        if (userInfo != null) {
            // Appends reserve1 when it is non-empty, otherwise nickName; a null UserInfo leaves
            // only the prefix.
            channelMessage.nickname += StringUtils.isEmpty(userInfo.reserve1) ? userInfo.nickName : userInfo.reserve1;
        }

        channelMessage.text = channelMessage.nickname + content;

        SpannableStringBuilder msgBuilder = new SpannableStringBuilder(channelMessage.text);

        ForegroundColorSpan nickSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor));
        // The color and clickable spans cover the whole nickname, so the clickable span targets
        // channelMessage.uid; the content after it keeps default styling.
        msgBuilder.setSpan(nickSpan, 0, channelMessage.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NickClickableSpan nickClickableSpan = new NickClickableSpan(true,
                channelMessage.uid,
                channelMessage.tailMap.get("hdid"),
                Color.parseColor(ChannelMessage.nickColor),
                false);

        msgBuilder.setSpan(nickClickableSpan, 0, channelMessage.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable drawable =
                LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(),
                        R.drawable.assist_icn);

        int size = PublicChatUtils.ICON_SIZE_MEDIUM;
        drawable.setBounds(0, 0, size, size);
        // The image span carries the assistant icon drawable, bounded to an ICON_SIZE_MEDIUM
        // square, over the six placeholder characters.
        msgBuilder.setSpan(new CustomImageSpan(drawable,
                        2, 0,
                        ResolutionUtils.dipToPx(1, BasicConfig.getInstance().getAppContext())),
                0, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        channelMessage.spannable = msgBuilder;

        return channelMessage;
    }

    /**
     * Sets role, fragment and the dedupe map, then replays the cache before registering listeners,
     * so cacheHandled is already set when the first type-1 message arrives. The fragment must be a
     * BaseLinkFragment, or the cast throws ClassCastException.
     */
    public void start(int role, Fragment fragment) {
        this.role = role;
        this.fragment = (BaseLinkFragment) fragment;
        sentTimes = CoreFactory.getCore(IHeatActCore.class).getLongValueMap();
        handleEnterCache();
        registerAssistReceiver();
    }

    /**
     * Disposes the five stored handles and drops the fragment reference; calling start again
     * re-registers the listeners.
     */
    public void release() {
        RxUtils.dispose(heatActDisposable);
        RxUtils.dispose(bscDisposable);
        RxUtils.dispose(delayedPostDisposable);
        RxUtils.dispose(filteredDisposable);
        RxUtils.dispose(assistDisposable);
        this.fragment = null;
    }

    /**
     * Marks the cache as handled before the dedupe check, so a duplicate cached notice still
     * blocks later audience type-1 messages. It replaces any pending cached post and shows the
     * content after delayMillis (3000 ms); unlike the live path, it skips the role and rank
     * checks.
     */
    private void postCachedContent(long uid, String content, int barrageType) {
        MLog.error(TAG, "#post cache To PublicScreen content=%s", content);
        cacheHandled = true;
        RxUtils.dispose(delayedPostDisposable);
        // 3分钟之内重复发送过，直接退出
        if (isRecentlySent(uid, barrageType)) {
            return;
        }
        delayedPostDisposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendToDanmu(buildAssistMessage(content));
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Returns true unless extras carry a topCid and subCid that both parse and differ from the
     * current channel. Null extras, missing or non-numeric ids, or any exception while reading
     * channel info all leave the result true. Example: extras topCid "100" and subCid "200" while
     * in channel 100/201 gives false.
     */
    private boolean isCurrentChannel(Map<String, String> extras) {
        boolean isCurrentChannel = true;
        if (extras != null) {
            try {
                String topCid = extras.get("topCid");
                String subCid = extras.get("subCid");
                long topid = Long.valueOf(topCid);
                long subid = Long.valueOf(subCid);
                ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                if (info.topSid != topid || info.subSid != subid) {
                    isCurrentChannel = false;
                }
            } catch (Exception e) {
            }
        }
        return isCurrentChannel;
    }

    /**
     * The dedupe check runs, and records the send time, when the post is scheduled. A message
     * later dropped by the rank limit or by cacheHandled therefore still blocks the same uid and
     * type for three minutes.
     */
    private void scheduleDelayedPost(long uid, int barrageType, String content) {
        if (isRecentlySent(uid, barrageType)) return;
        // The wait is 2000 ms with the default delayMillis.
        filteredDisposable = Observable.timer(delayMillis - 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // release clears the fragment, and sendToDanmu needs its context, so a
                        // post firing after release stops here.
                        if (fragment == null) return;
                        if (isAnchor()) {
                            // For anchors only type-1 messages are rate-limited; checkRankLimit
                            // returns false for every other type.
                            if (!checkRankLimit(barrageType)) {
                                sendToDanmu(buildAssistMessage(content));
                            }
                        } else if (isAudience()) {
                            MLog.info(TAG, "barrageType=" + barrageType + " alreadyHandle=" + cacheHandled);

                            // An audience member who got the cached notice at entry does not see
                            // another type-1 notice; other types still post.
                            if (((barrageType == 1) && cacheHandled)) {
                                // 已经发过一次
                                return;
                            }
                            sendToDanmu(buildAssistMessage(content));
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Hands the message to the chat emotion core and also adds it to the danmu layer using the
     * fragment's context, so fragment must be non-null here.
     */
    private void sendToDanmu(ChannelMessage channelMessage) {
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
        LiveDanMuUtil.getInstance().appendDanmu(channelMessage, fragment.getContext());
    }

    /**
     * Example: key "42_1" first seen at time T is recorded and passes. Again at T+100 s it is
     * filtered. At T+200 s, which is over 180000 ms, it passes and the stored time moves to T+200
     * s. Filtered calls leave the stored time unchanged, so the window counts from the last
     * accepted send.
     */
    private boolean isRecentlySent(long uid, int barrageType) {
        String hashKey = uid + "_" + barrageType; // 生成快速检索的键值
        Long timestamp = sentTimes.get(hashKey);
        MLog.info(TAG, "key = " + hashKey + " value = " + timestamp);
        // 如果记录中不存在该键值，则不需要过滤
        if (null == timestamp) {
            Long uD = new Long(System.currentTimeMillis());
            sentTimes.put(hashKey, uD);
            MLog.info(TAG, "Never sent before， not filter");
            return false;
        } else {
            long duration = System.currentTimeMillis() - timestamp;
            // 如果上次发送超过三分钟，则不需要过滤
            if (duration > 1000 * 60 * 3) {
                MLog.info(TAG, "More than three minutes， not filter");
                Long uD = new Long(System.currentTimeMillis());
                sentTimes.put(hashKey, uD);
                return false;
            } else {
                // 如果上次发送时间在三分钟内，则过滤
                MLog.info(TAG, "Less than three minutes， filter");
                return true;
            }
        }
    }

    /**
     * Allows three type-1 posts per window. The call that opens a window (more than 60 s after
     * rangeStartTime) resets the count to 0 and passes, and the next two raise it to 1 and 2 and
     * pass. Later calls return true, which blocks them, until 60 s have passed since the window
     * opened. Blocked calls do not move the window.
     */
    private boolean checkRankLimit(int barrageType) {
        if (barrageType == 1) {
            long currentTime = System.currentTimeMillis();
            // Elapsed seconds as a float; with rangeStartTime still 0 this value is huge, so the
            // first call always opens a window.
            float preShow = (currentTime - rangeStartTime) / 1000.0f;
            MLog.info(TAG, "pre show time = " + preShow + " shownTimesInRange = " + shownTimesInRange);
            if (preShow > 60) {
                // 超过60s，重置计数
                shownTimesInRange = 0;
                rangeStartTime = System.currentTimeMillis();
                MLog.debug(TAG, "Ranking： 0");
                return false;
            } else if (shownTimesInRange < 2) {
                // 在60s内展现次数小于2，增加计数
                shownTimesInRange++;
                MLog.debug(TAG, "Ranking：" + shownTimesInRange);
                return false;
            } else {
                // 在60s内展现次数已经达到或超过2
                return true;
            }
        }
        return false;
    }

    public ChannelMessage buildAssistMessage(String content) {
        return buildNicknamedMessage(content);
    }

    /**
     * Builds a room-announcement message; no uid or nickname is set here.
     */
    private ChannelMessage buildBscNotice(AutoDanmu.AutoBcTextNotify bscNotice) {
        ChannelMessage channelMessage = new BscNoticeMessage();
        channelMessage.text = "[icon]直播间公告 " + bscNotice.text;
        SpannableStringBuilder msgBuilder = new SpannableStringBuilder(channelMessage.text);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor));
        // "[icon]" (6 chars) plus "直播间公告" (5 chars) makes 11, so the color covers the icon
        // placeholder and the label but not the following space or the announcement text.
        msgBuilder.setSpan(nickSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable =
                LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(),
                        R.drawable.bsc_icn);
        int size = PublicChatUtils.ICON_SIZE_MEDIUM;
        drawable.setBounds(0, 0, size, size);
        // As in buildNicknamedMessage, the announcement icon covers the six placeholder
        // characters.
        msgBuilder.setSpan(new CustomImageSpan(drawable,
                        2, 0,
                        ResolutionUtils.dipToPx(1, BasicConfig.getInstance().getAppContext())),
                0, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        channelMessage.spannable = msgBuilder;
        return channelMessage;
    }
}
