/*
 * Drives the highlight-like guide in a channel. It fetches a list of highlight configs and the
 * channel's current scene events over HTTP, listens for speak-message and channel-event
 * broadcasts, and turns matching events into RxBus posts such as GuideLikeEvent,
 * GuideLikeCancelEvent and SpeakGuideNotifyEvent. Scene events that arrive before the configs are
 * parked in sceneEvents and replayed once the configs load. Every request and broadcast
 * subscription is observed on the Android main thread and added to one CompositeDisposable. The
 * constructor starts the current-event request, onCreate binds bus events and starts the config
 * request and broadcast listening, and onRelease undoes both.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.mobile.anchor.category.domain.pb.nano.ChannelEvent;
import com.yy.ent.mobile.interactive.domain.pb.nano.HighLightLike;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.BaseNetDataList;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GuideLikeMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper;
import com.yy.mobile.livebizwrapper.guideview.event.CurrentChannelEventArgs;
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeCancelEvent;
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeEvent;
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeSpeekEvent;
import com.yy.mobile.livebizwrapper.guideview.event.SpeakGuideNotifyEvent;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.HighLightLikeConfigVO;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.IGuideLikeCore;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.SceneEventVO;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Overrides the EmptyEventCompat bind and unbind hooks to attach the generated binder for this
 * class.
 */
public class GuideLikeController extends EmptyEventCompat {

    public static final String TAG = "GuideLikeController";

    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder eventBinder;
    /**
     * clear() in onRelease disposes the subscriptions but keeps the container usable, so
     * subscriptions added afterwards still work.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until a response with code 0 arrives, and null means not loaded to both
     * requestCurrentChannelEvent and triggerHighLightLike.
     */
    public List<HighLightLikeConfigVO> highLightConfigs;
    //push 下来的数据可能早于 高光点赞配置，所以要先存在队列里，等待高光点赞配置加载完成后，再通知UI
    public List<SceneEventVO> sceneEvents;
    //加入频道状态
    public Boolean channelJoined = false;
    // 高光展现配置url
    public final String highLightConfigUrl;
    // 当前正在发生的事件
    public final String currentChannelEventUrl;

    /**
     * Chooses the test or production endpoint from the environment flag, then requests the current
     * events using the channel and uid known at construction time.
     */
    public GuideLikeController() {
        if (EnvUriSetting.getUriSetting().isTestEnv()) {
            highLightConfigUrl ="https://test-interactive.example/interactive/highLightConfig";
        } else {
            highLightConfigUrl ="https://interactive.example/interactive/highLightConfig";
        }
        if (EnvUriSetting.getUriSetting().isTestEnv()) {
            currentChannelEventUrl = "https://test-interactive.example/interactive/currentChannelEvent";
        } else {
            currentChannelEventUrl = "https://interactive.example/interactive/currentChannelEvent";
        }
        // Field initializers run before this body, so channelJoined is false here and the request
        // is always made.
        if (!channelJoined) {
            requestCurrentChannelEvent();//请求当前正在发生的事件
        }
    }

    /**
     * Binding comes first so that login, join and speak events are handled while the config
     * request and broadcast registrations start.
     */
    public void onCreate() {
        MLog.info(TAG, "onCreate: ");
        onEventBind();
        requestHighLightConfig();//获取高光点赞配置
        registerBroadcasts();//监听通知广播
    }

    public void onRelease() {
        MLog.info(TAG, "onRelease: ");
        onEventUnBind();
        disposables.clear();
    }

    /**
     * Each successful join requests the current events again, using the channel info available at
     * that moment.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        channelJoined = true;
        requestCurrentChannelEvent();
    }


    /**
     * Acts only on logins tagged "login_from_guide_like", and sends the public chat for the data
     * held in GuideLikeConstants. If no data is held, nothing is sent.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        if ("login_from_guide_like".equals(eventArgs.getLoginFrom())) {
            MLog.info(TAG, "登录成功高光点赞");
            GuideLikeData data = GuideLikeConstants.INSTANCE.getCurrentData();
            if (data != null) {
                CoreFactory.getCore(IGuideLikeCore.class).sendGuideLikePublicChat(data.getScene(),data.getUid(),data.getPublicText());
            }
        }
    }

    private void requestCurrentChannelEvent() {
        // Sends the current top sid, sub sid and uid along with the common parameters.
        RequestParam requestParams = CommonParamUtil.getRequestParams();
        requestParams.put("sid", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        requestParams.put("ssid", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid));
        requestParams.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        disposables.add(RequestManager.getInstance()
                .getNetDataList(currentChannelEventUrl, requestParams, SceneEventVO.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseNetDataList<SceneEventVO>>() {
                    @Override
                    public void accept(BaseNetDataList<SceneEventVO> sceneEventVOBaseNetDataList) throws Exception {
                        // On a nonzero code the result is only logged: nothing is parked,
                        // triggered or posted.
                        if (sceneEventVOBaseNetDataList.getCode() != 0) {
                            MLog.info(TAG, "channelStateReqUrl  code is ,"
                                    + sceneEventVOBaseNetDataList.getCode() + "message is "
                                    + sceneEventVOBaseNetDataList.getMessage());
                            return;
                        }
                        // If configs are not loaded yet, the list replaces any list parked
                        // earlier; otherwise it is triggered now. For example, events [A, B] that
                        // arrive before the configs stay in sceneEvents until
                        // requestHighLightConfig replays them.
                        if(highLightConfigs == null) {
                            sceneEvents = sceneEventVOBaseNetDataList.getData();
                        }else {
                            triggerSceneEvents(sceneEventVOBaseNetDataList.getData());
                        }
                        // Posted whenever the data is non-null, whether the events were parked or
                        // triggered.
                        if (sceneEventVOBaseNetDataList.getData() != null) {
                            RxBus.getDefault().post(new CurrentChannelEventArgs(sceneEventVOBaseNetDataList.getData()));
                        }
                    }
                }, RxUtils.errorConsumer(TAG)));
    }

    /**
     * Builds a ChannelEventNotify from each SceneEventVO, so that replayed events take the same
     * path as broadcast ones. Null items and items without an event user are skipped, and a null
     * list does nothing.
     */
    private void triggerSceneEvents(@Nullable List<SceneEventVO> sceneEventVOList) {
        if (sceneEventVOList == null) {
            return;
        }
        for (int i = 0; i < sceneEventVOList.size(); i++) {
            SceneEventVO sceneEventVO = sceneEventVOList.get(i);
            if (sceneEventVO != null && sceneEventVO.getEventUser() != null) {
                MLog.debug(TAG, "rigger SceneEventVO , event is" + sceneEventVO.getEvent());
                ChannelEvent.ChannelEventNotify eventNotify = new ChannelEvent.ChannelEventNotify();
                eventNotify.eventName = sceneEventVO.getEvent();
                // false sends the notification to triggerHighLightLike rather than to the cancel
                // branch.
                eventNotify.enabled = false;
                eventNotify.user = new ChannelEvent.EventUser();
                eventNotify.user.uid = sceneEventVO.getEventUser().getUid();
                eventNotify.user.avatarUrl = sceneEventVO.getEventUser().getAvatar();
                eventNotify.user.nickname = sceneEventVO.getEventUser().getNickExt();
                handleChannelNotify(eventNotify);
            }
        }
    }

    /**
     * The config request carries only the common parameters.
     */
    private void requestHighLightConfig() {
        RequestParam requestParams = CommonParamUtil.getRequestParams();
        disposables.add(RequestManager.getInstance()
                .getNetDataList(highLightConfigUrl, requestParams, HighLightLikeConfigVO.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseNetDataList<HighLightLikeConfigVO>>() {
                    @Override
                    public void accept(BaseNetDataList<HighLightLikeConfigVO> highLightLikeConfigListResult) throws Exception {
                        if (highLightLikeConfigListResult.getCode() != 0) {
                            MLog.info(TAG, "highLightConfig  code is ,"
                                    + highLightLikeConfigListResult.getCode() + "message is "
                                    + highLightLikeConfigListResult.getMessage());
                            return;
                        }
                        // Stored even when the data is null. In that case the parked events are
                        // still replayed, each stops at the null-config check in
                        // triggerHighLightLike, and the parked list is then discarded.
                        highLightConfigs = highLightLikeConfigListResult.getData();
                        if(sceneEvents != null) {
                            triggerSceneEvents(sceneEvents);
                            // Cleared so the parked events are replayed only once.
                            sceneEvents = null;
                        }

                    }
                }, RxUtils.errorConsumer(TAG)));
    }

    private void registerBroadcasts() {
        disposables.add(CoreFactory.getEntCore().registerBroadcast(HighLightLike.SpeakMessageBroadcast.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HighLightLike.SpeakMessageBroadcast>() {
                    @Override
                    public void accept(HighLightLike.SpeakMessageBroadcast speakMessageBroadcast) throws Exception {
                        MLog.info(TAG, "SpeakMessageBroadcast=" + speakMessageBroadcast);
                        // seqId serves as the liked uid and as the key for nick extraction, while
                        // fromUid, toUid and sendTime fill the speak sid, ssid and uid.
                        GuideLikeSpeakData speakData = new GuideLikeSpeakData();
                        String nick = MultiFlavorNickFactory.INSTANCE.extractNickByUid(speakMessageBroadcast.content,speakMessageBroadcast.seqId);
                        // The #nick# placeholder becomes the nick with one space on each side. For
                        // example, source "thanks #nick#!" with nick "Ann" gives "thanks  Ann !".
                        speakData.setLikeText(speakMessageBroadcast.source.replace("#nick#", " " + nick + " "));
                        speakData.setLikeUid(speakMessageBroadcast.seqId);
                        speakData.setNick(nick);
                        speakData.setSpeakSid(speakMessageBroadcast.fromUid);
                        speakData.setSpeakSsid(speakMessageBroadcast.toUid);
                        speakData.setSpeakUid(speakMessageBroadcast.sendTime);
                        // Once bound, the binder delivers this event back to onGuideLikeSpeek on
                        // this controller.
                        RxBus.getDefault().post(new GuideLikeSpeekEvent(speakData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "registerSpeakMessageBroadcast throwable = " + throwable);
                    }
                }));


        disposables.add(CoreFactory.getEntCore().registerBroadcast(ChannelEvent.ChannelEventNotify.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelEvent.ChannelEventNotify>() {
                    @Override
                    public void accept(ChannelEvent.ChannelEventNotify channelEventNotify) throws Exception {
                        MLog.debug(TAG, "receiver channelNotify " + channelEventNotify.eventName + " " + channelEventNotify.enabled);
                        // Broadcast notifications and those built in triggerSceneEvents share this
                        // handler.
                        handleChannelNotify(channelEventNotify);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "registerChannelEventNotify throwable = " + throwable);
                    }
                }));

    }


    /**
     * enabled true cancels the guide for that event name, and false tries to show it.
     * SpeakGuideNotifyEvent is posted in both cases, with the inverted flag and 0.
     */
    private void handleChannelNotify(ChannelEvent.ChannelEventNotify channelEventNotify) {
        if (channelEventNotify.enabled) {
            RxBus.getDefault().post(new GuideLikeCancelEvent(channelEventNotify.eventName));
        } else {
            triggerHighLightLike(channelEventNotify);
        }
        RxBus.getDefault().post(new SpeakGuideNotifyEvent(channelEventNotify.eventName, !channelEventNotify.enabled, 0));
    }

    /**
     * Returns early, logging the reason, in four cases: a mobile live is connected, the union
     * follow guide is enabled, the user is null, or the configs are not loaded. Otherwise it posts
     * one GuideLikeEvent for each config whose scene equals the event name, so duplicate scenes
     * produce duplicate posts.
     */
    private void triggerHighLightLike(ChannelEvent.ChannelEventNotify channelEventNotify) {
        if (isInMobileLive()) {
            MLog.info(TAG, "current in mobile live");
            return;
        }
        if (UnionFollowWrapper.INSTANCE.isGuideEnabled()) {
            MLog.info(TAG, "is isUnion");
            return;
        }
        if (channelEventNotify.user == null) {
            MLog.info(TAG, "eventUser is null");
            return;
        }
        if (highLightConfigs == null) {
            MLog.info(TAG, "highLightConfig is null");
            return;
        }
        for (int i = 0; i < highLightConfigs.size(); i++) {
            HighLightLikeConfigVO highLightLikeConfigVO = highLightConfigs.get(i);
            if (highLightLikeConfigVO == null) {
                MLog.info(TAG, "highLightLikeConfigVO is null");
                continue;
            }
            // TextUtils.equals treats two nulls as equal, so a config with a null scene matches a
            // null event name.
            if (!TextUtils.equals(highLightLikeConfigVO.getScene(), channelEventNotify.eventName)) {
                continue;
            }
            MLog.info(TAG, "trigger successful ,event is" + channelEventNotify.eventName);
            GuideLikeData guideLikeData = new GuideLikeData();
            guideLikeData.setScene(channelEventNotify.eventName);
            String nick = MultiFlavorNickFactory.INSTANCE.extractNickByUid(channelEventNotify.user.nickname,channelEventNotify.user.uid);
            guideLikeData.setHeader(channelEventNotify.user.avatarUrl);
            // PublicText keeps the raw template with #nick#, while FinalPublicText holds the
            // substituted text. onLoginSucceed later sends the raw PublicText together with the
            // scene and uid.
            guideLikeData.setPublicText(highLightLikeConfigVO.getLikeText());
            guideLikeData.setShowTime(highLightLikeConfigVO.getCloseTime());
            guideLikeData.setDelayTime(highLightLikeConfigVO.getTriggerTime());
            guideLikeData.setFinalPublicText(highLightLikeConfigVO.getLikeText().replace("#nick#", " " + nick + " "));
            guideLikeData.setSubTitle(highLightLikeConfigVO.getSecondaryText().replace("#nick#", " " + nick + " "));
            guideLikeData.setTitle(highLightLikeConfigVO.getPrimaryText().replace("#nick#", " " + nick + " "));
            guideLikeData.setUid(channelEventNotify.user.uid);
            guideLikeData.setBgImg(highLightLikeConfigVO.getBgImg());
            guideLikeData.setButtonBgImg(highLightLikeConfigVO.getButtonBgImg());
            RxBus.getDefault().post(new GuideLikeEvent(guideLikeData));
        }
    }

    private boolean isInMobileLive() {
        IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
        // True only when the core exists and reports connected; a null core counts as not in a
        // mobile live.
        return (core == null || !core.isConnected()) ? false : true;
    }

    /**
     * Looks up the speaker's user info by speak uid, then builds a custom chat message "nick
     * likeText" with a clickable span on the speaker nick and a colour span on the liked nick, and
     * hands it to the chat emotion core.
     */
    public void onGuideLikeSpeek(GuideLikeSpeekEvent event) {
        GuideLikeSpeakData data = event.getData();
        disposables.add(CoreFactory.getCore(IUserCore.class).getUserInfoMaybe(data.getSpeakUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        final String nick = userInfo.nickName;
                        ChannelMessage channelMessage = new GuideLikeMessage();
                        channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
                        channelMessage.uid = data.getSpeakUid();
                        channelMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                        channelMessage.text = nick + " " + data.getLikeText();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(channelMessage.text);
                        // 发言者
                        int speakerStart = channelMessage.text.indexOf(nick);
                        int speakerEnd = speakerStart + nick.length();
                        // The clickable span's subscription flag is computed from the speak sid.
                        ssb.setSpan(new NickClickableSpan(true, channelMessage.uid, null, isSubscribed(data.getSpeakSid())),speakerStart, speakerEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 指定昵称
                        String likeNickName = data.getNick();
                        // lastIndexOf picks the later occurrence, so the colour lands after the
                        // speaker's nick when the two nicks match. In the example above the liked
                        // span covers 11 to 14, and -1 means no colour span is added.
                        int likerStart = channelMessage.text.lastIndexOf(likeNickName);
                        int likerEnd = likerStart + likeNickName.length();
                        if (likerStart != -1) {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), likerStart, likerEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        channelMessage.spannable = ssb;
                        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "requestDetailUserInfo throwable = " + throwable);
                    }
                }));
    }

    /**
     * Delegates to isSubscribedChannel, which checks whether the value appears in the subscribed
     * multi-channel ssid list.
     */
    public static boolean isSubscribed(long uid) {
        return isSubscribedChannel(uid);
    }

    public static boolean isSubscribedChannel(long anchorUid) {
        return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(anchorUid);
    }

    /**
     * The binder's compareAndSet makes repeated binds after the first no-ops.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new GuideLikeController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
