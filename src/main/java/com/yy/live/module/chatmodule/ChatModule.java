/*
 * Adds chat input behaviour to a live room by installing callbacks in the chat emotion core. Those
 * callbacks supply a noble emotion icon, gate the input method and rewrite outgoing messages. The
 * message check either lets a message send normally, blocks it, or redirects it to the noble
 * identity core when hanhuaStatus is on with low latency; it then appends medal XML built from the
 * user's noble, guard, sponsor, VIP and channel medal state. registerListeners runs at init and
 * again on each join-channel event, which arrives through ChatModule$$EventBinder. Incoming noble
 * broadcasts become danmu, send results update remainingChatCount and show toasts, and onDispose
 * resets the emotion core and drops the callbacks and activity.
 */
package com.yy.live.module.chatmodule;

import com.yy.mobile.yyprotocol.core.Uint32;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.entlive.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgCheckCallBack;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.privatechat.ImeForbiddenCheckCallBack;
import com.duowan.mobile.livebasebiz.privatechat.NobleIconEntraceCallBack;
import com.duowan.mobile.livebasebiz.privatechat.NormalEmoIconCheckedCallBack;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.config.ChatURLCheckData;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.live.module.nobleemotion.NobleChatEmotionTipWindow;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionFilter;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.sponsormedal.SponsorMedal;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChatMedalInfo;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalConfig;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.manager.MedalXmlConstructorManager;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.vip.IVipCore;
import com.garvato.core.vip.Vip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatModule extends ELBasicModule implements EventCompat {
    public static final String LOG_TAG = "ChatModule";

    public static final String NOBLE_EMOTION_TAG = "noble_emotion_tag";

    /**
     * Installed on the emotion core by registerListeners. Each getIconView call builds a new icon
     * view, or returns null when the activity is missing or invalid.
     */
    public NobleIconEntraceCallBack nobleIconEntranceCallBack = new NobleIconEntraceCallBack() {
        @Override
        public View getIconView() {
            return createNobleEmotionIcon();
        }
    };
    /**
     * When checked, the returned listener resets emotionIcon to icon_noble_emotion (the click
     * handler in createNobleEmotionIcon sets the _select drawable instead). When unchecked, it
     * adds the noble emotion feature back to the emotion core.
     */
    public NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack = new NormalEmoIconCheckedCallBack() {
        @Override
        public CompoundButton.OnCheckedChangeListener getCheckedListener() {
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (emotionIcon != null) {
                            emotionIcon.setImageResource(R.drawable.icon_noble_emotion);
                        }

                    } else {
                        ICoreManagerBase.getCore(IChatEmotionCore.class).addFeature(RichTextManager.Feature.NOBLEEMOTION);
                    }

                }
            };
        }
    };
    /**
     * Returns true on every call and logs only when debug logging is on.
     */
    public ImeForbiddenCheckCallBack imeForbiddenCheckCallBack = new ImeForbiddenCheckCallBack() {
        @Override
        public boolean isForbidden() {
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "[isAllowImeShow]===");
            }
            return true;
        }

    };

    /**
     * Created on the first onEventBind and kept after unbind, so a later bind reuses the same
     * binder.
     */
    public EventBinder eventBinder;

    /**
     * Assigned only from a successful send result that carries a defaultState entry, and shown in
     * that toast; it stays 0 until then.
     */
    public int remainingChatCount = 0;
    /**
     * Caps hanhua text in checkChatMsg, and a value of 0 or less turns the cap off. It is also
     * shown in the success toast.
     */
    public int maxInputLength = 0;
    /**
     * Holds the icon from the latest createNobleEmotionIcon call. The checked listener and the
     * click handler read it, and onDispose clears it.
     */
    public ImageView emotionIcon;

    /**
     * Sets shouldSend to false for hanhua messages so they skip normal sending. It rewrites
     * msgToSend with medal XML on every path, and returns the same object it was given.
     */
    public ChatMsgCheckCallBack chatMsgCheckCallBack = new ChatMsgCheckCallBack() {

        @Override
        public ChatMsgInfo checkChatMsg(ChatMsgInfo chatMessageInfo) {
            String message = chatMessageInfo.msgToSend;
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "chatMsgInfo=="+chatMessageInfo.msgToSend + ", chatMsgInfo.msgLength===" + chatMessageInfo.msgLength
                    + ", message===" + message);
            }
            // Carries the sender's noble level as a string and is used only by the noble web
            // request; for example, level 3 gives {"noble":"3"}.
            Map<String, String> extraFilts = new HashMap<String, String>();
            extraFilts.put("noble", EntUserNobleInfo.nobleLevel + "");
            
            boolean hanhuaStatus = CoreFactory.getCore(IChatEmotionCore.class).isEmotionVisible();
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "[getCheckedMsg],hanhuaStatus==" + hanhuaStatus);
            }
            // In shout mode the message is not sent as normal chat but through the noble identity core
            if (hanhuaStatus && chatMessageInfo != null && chatMessageInfo.msgLength > 8) {
                // With hanhuaStatus on, a msgLength of 9 is blocked here with a toast, while 8
                // falls through to the low-latency branch below.
                chatMessageInfo.shouldSend = false;
                Toast.makeText(activity, "超过8字限制", Toast.LENGTH_SHORT).show();
            } else if (hanhuaStatus && chatMessageInfo != null && CoreFactory.getCore(IMediaCoreForAudience.class).isLowLatency()) {
                // The nickname comes from the current user info when present, otherwise from
                // EntUserNobleInfo.nobleNick, and a null value becomes "".
                String nicName = "";
                if (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null) {
                    nicName = (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName == null) ? "" : CoreFactory
                        .getCore(IUserCore.class).getCurrentUserInfo().nickName;
                } else {
                    nicName = (EntUserNobleInfo.nobleNick == null) ? "" : EntUserNobleInfo.nobleNick;
                }
                // Truncation keeps the leading characters. For example, with maxInputLength 20, a
                // 25-character message keeps characters 0 to 19.
                if (maxInputLength > 0 && !TextUtils.isEmpty(message) && message.length() > maxInputLength) {
                    message = message.substring(0, maxInputLength);
                }

                if (maxInputLength > 0 && !TextUtils.isEmpty(message) && chatMessageInfo.msgLength > maxInputLength) {
                    message = message.substring(0, maxInputLength);
                }

                chatMessageInfo.shouldSend = false;
                ICoreManagerBase.getCore(IEntIdentityCore.class).requestNobleWebUrl(message, nicName,
                        LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid, extraFilts);
            } else if (hanhuaStatus && !ICoreManagerBase.getCore(IMediaCoreForAudience.class).isLowLatency()) {
                chatMessageInfo.shouldSend = false;
            }

            // The message is decorated with medals below whatever shouldSend is, and a truncated
            // hanhua text stays truncated. Friend channels leave out the truelove medal.
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            boolean noTrueLove = channelInfo != null && channelInfo.channelType == ChannelInfo.ChannelType.FRIEND;

            String uid = String.valueOf(LoginUtil.getCurrentUid());
            // The medal types are passed to buildMedalXmlList in this order. A non-friend channel
            // with no sponsor info and gdType 0 gives noble, truelove, medalwall, actmedal,
            // taillight and bigConsumer. Sponsor and guard, when present, are inserted before
            // bigConsumer.
            List<MedalConfig.MedalType> medalTypes = new ArrayList<>();
            medalTypes.add(MedalConfig.MedalType.noble);
            if (!noTrueLove) {
                medalTypes.add(MedalConfig.MedalType.truelove);
            }
            medalTypes.add(MedalConfig.MedalType.medalwall);
            medalTypes.add(MedalConfig.MedalType.actmedal);
            medalTypes.add(MedalConfig.MedalType.taillight);
            if (SponsorMedal.getInstance().getSponsorMedalInfo() != null) {
                medalTypes.add(MedalConfig.MedalType.sponsor);
            }
            if (ICoreManagerBase.getCore(IGuardCore.class).getCurrentGuardInfo().getGdType() != 0) {
                medalTypes.add(MedalConfig.MedalType.guard);
            }
            medalTypes.add(MedalConfig.MedalType.bigConsumer);

            // The uid is already a string, so String.valueOf only passes it through.
            List<String> medalXmlList = MedalCenter.getInstance().buildMedalXmlList(String.valueOf(uid), medalTypes);
            XmlFilter.CreateMedalXmlInfo medalXmlInfo = new XmlFilter.CreateMedalXmlInfo(String.valueOf(uid),
                null, medalXmlList);

            // Channel-link medals are converted, key by key, into lists of string maps on
            // medalXmlInfo.medalInfoMap. If there is no api or getAllMedals returns null,
            // medalInfoMap is not assigned here.
            ChannelLinkApi channelLinkApi = CoreApiManager.getInstance().getApi(ChannelLinkApi.class);
            Map<String, List<ChatMedalInfo>> medalInfoList = null;
            if (channelLinkApi != null) {
              medalInfoList = channelLinkApi.getAllMedals();
            }
            if (medalInfoList != null) {
                medalXmlInfo.medalInfoMap = new HashMap<>();

                Set<Map.Entry<String, List<ChatMedalInfo>>> entrySet = medalInfoList.entrySet();
                for (Map.Entry<String, List<ChatMedalInfo>> entry : entrySet) {
                    String key = entry.getKey();
                    List<ChatMedalInfo> values = entry.getValue();
                    List<Map<String, String>> mapList = new ArrayList<>();
                    for (ChatMedalInfo medalInfo : values) {
                        Map<String, String> stringStringMap = medalInfo.medalInfoToMap();
                        mapList.add(stringStringMap);
                    }
                    medalXmlInfo.medalInfoMap.put(key, mapList);
                }
            }
            // VIP status becomes the "1" or "0" flag passed to appendMedalXml, and a null current
            // Vip counts as "0".
            boolean vip = false;
            Vip myVip = CoreFactory.getCore(IVipCore.class).getCurrentVip();
            if (myVip != null && myVip.isVip()) {
                vip = true;
            }

            // Entertainment channels also get main and side medal text built from the MedalCenter
            // configs.
            if (MedalCenter.getInstance().isEntertainmentChannel()) {
                List<BaseMedalConfig> mainMedalConfigs = MedalCenter.getInstance().getMainMedalConfigs();
                List<BaseMedalConfig> sideMedalConfigs = MedalCenter.getInstance().getSideMedalConfigs();
                medalXmlInfo.setMainMedals(MedalXmlConstructorManager.INSTANCE.buildPcProtocolText(mainMedalConfigs));
                medalXmlInfo.setSideMedals(MedalXmlConstructorManager.INSTANCE.buildPcProtocolText(sideMedalConfigs));
            }

            chatMessageInfo.msgToSend = XmlFilter.appendMedalXml(message, medalXmlInfo, vip ? "1" : "0");
            return chatMessageInfo;
        }
    };

    public ChatModule() {
    }

    @Override
    public void init(ELModuleContext context, String moduleName) {
        super.init(context, moduleName);
        // Requests an update of the ChatURLCheckData config before the callbacks are installed.
        Publess.of(ChatURLCheckData.class).update();
        registerListeners();
    }

    @Override
    public void onHiddenChanged(boolean needHide) {
    }

    public void onEventBind() {
        super.onEventBind();
        // eventBinder.bindEvent does nothing once already bound, so repeated onEventBind calls
        // subscribe only once.
        if (eventBinder == null) {
            eventBinder = new ChatModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder instance is kept after unbinding, so onEventBind can bind it again.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[onDispose] @@@");
        }

        // Resets the emotion core before this module's callback fields are nulled. This method
        // does not call the setters used in registerListeners.
        CoreFactory.getCore(IChatEmotionCore.class).toggleEmotion();
        CoreFactory.getCore(IChatEmotionCore.class).refreshEmotions();
        CoreFactory.getCore(IChatEmotionCore.class).clearHistory();
        CoreFactory.getCore(IChatEmotionCore.class).resetState();

        imeForbiddenCheckCallBack = null;
        nobleIconEntranceCallBack = null;
        chatMsgCheckCallBack = null;
        normalEmoIconCheckedCallBack = null;
        emotionIcon = null;
        activity = null;
    }

    /**
     * Runs registerListeners again after each successful channel join, so the emotion core
     * callbacks and task state are set up again for that channel.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        registerListeners();
    }

    /**
     * Installs the three callbacks on the emotion core and turns the noble emotion tip back on. It
     * adds a new NobleEmotionFilter to RichTextManager on every call, then pauses or loads task
     * data depending on the scene.
     */
    private void registerListeners() {
        CoreFactory.getCore(IChatEmotionCore.class).setImeForbiddenCheckCallBack(imeForbiddenCheckCallBack);
        CoreFactory.getCore(IChatEmotionCore.class).setNobleIconEntranceCallBack(nobleIconEntranceCallBack);
        if (!NobleChatEmotionTipWindow.shouldShow) {
            NobleChatEmotionTipWindow.shouldShow = true;
        }
        RichTextManager.getInstance().addFilter(new NobleEmotionFilter());

        CoreFactory.getCore(IChatEmotionCore.class).setChatMsgCheckCallBack(chatMsgCheckCallBack);

        // The entertainment scene or the business id "party" pauses tasks for the current uid; any
        // other case loads task data.
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT || "party".equals(Temp.getCurrentBusinessId())) {
            ICoreManagerBase.getCore(ITaskCore.class).pauseTask(LoginUtil.getCurrentUid());
        } else {
            CoreFactory.getCore(ITaskCore.class).loadTaskData();
        }
    }

    /**
     * Builds a RelativeLayout holding a 30dp square icon centred vertically. Each call replaces
     * emotionIcon, so the listeners act on the newest icon.
     */
    private View createNobleEmotionIcon() {
        if (activity == null || !checkActivityValid()) {
            return null;
        }
        final RelativeLayout floatingView = new RelativeLayout(activity);

        emotionIcon = new ImageView(activity);
        final RelativeLayout.LayoutParams imagParam = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(30f, activity),
            (int) ResolutionUtils.convertDpToPixel(30f, activity));
        emotionIcon.setImageResource(R.drawable.icon_noble_emotion);
        imagParam.addRule(RelativeLayout.CENTER_VERTICAL);

        floatingView.addView(emotionIcon, imagParam);
        // A click sends statistic 51001/0026, disables the send button and switches to the
        // selected drawable.
        floatingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(MLog.isDebuggable3()) {
                    MLog.debug(LOG_TAG, "[NobleEmotionClickListener],onclick@@@");
                }
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001",
                        "0026", LiveStatistic.buildParams());
                ICoreManagerBase.getCore(IChatEmotionCore.class).setSendButtonEnabled(false);
                emotionIcon.setImageResource(R.drawable.icon_noble_emotion_select);
            }
        });

        MLog.info(LOG_TAG, "[showNobleEmotionIcon]");

        return floatingView;
    }

    /**
     * Each message map supplies the text (chatType7), the nickname (chatType1) and packed extra
     * data (chatType8). The extra data is unpacked into a string map, and its "noble" entry is
     * read as the level.
     */
    public void onNobleChatMsgBcForVideo(IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs nobleChatMsgBc
    ) {
        List<Map<Uint32, String>> msgList = null;
        msgList = nobleChatMsgBc.getMessages();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[onNobleChatMsgBcForVideo],msgList===" + msgList);
        }
        if (msgList != null) {
            for (int i = 0; i < msgList.size(); i++) {
                String chatMsg = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType7);
                String nikName = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType1);
                String extraData = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType8);

                Unpack unpack = new Unpack(extraData.getBytes());
                Map<String, String> filts = new HashMap<>();
                UnmarshalContainer.unmarshalStringMap(unpack, filts);
                int nobleLevel = 0;
                if (filts.get("noble") != null) {
                    nobleLevel = Integer.parseInt(filts.get("noble"));
                }

                // Only a non-zero level becomes a NobleChannelMessage danmu, so a message whose
                // extra data has no "noble" entry keeps level 0 and is skipped.
                if (nobleLevel != 0) {
                    ChannelMessage channelMessage = new NobleChannelMessage();
                    channelMessage.nickname = nikName;
                    channelMessage.text = chatMsg;
                    channelMessage.nobleLevel = nobleLevel;
                    LiveDanMuUtil.getInstance().appendDanmu(channelMessage, activity);
                }
            }
        }
    }

    /**
     * Parses messages and appends danmu exactly as onNobleChatMsgBcForVideo does, but for the
     * common-chat broadcast; only the debug log differs.
     */
    public void onNobleChatMsgBcForCommonChat(
            IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs nobleChatMsgBc) {
        List<Map<Uint32, String>> msgList = null;
        msgList = nobleChatMsgBc.getMessages();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[noble hanhua] [onNobleChatMsgBcForCommonChat]--msgList size()=" + (msgList == null ? 0 : msgList.size())
                + "==msgList==" + msgList);
        }
        if (msgList != null) {
            for (int i = 0; i < msgList.size(); i++) {
                String chatMsg = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType7);
                String nikName = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType1);
                String extraData = msgList.get(i).get(NobleProtocol.NobleChatMsgBc.chatType8);

                Unpack unpack = new Unpack(extraData.getBytes());
                Map<String, String> filts = new HashMap<String, String>();
                UnmarshalContainer.unmarshalStringMap(unpack, filts);
                int nobleLevel = 0;
                if (filts.get("noble") != null) {
                    nobleLevel = Integer.parseInt(filts.get("noble"));
                }

                if (nobleLevel != 0) {
                    ChannelMessage channelMessage = new NobleChannelMessage();
                    channelMessage.nickname = nikName;
                    channelMessage.text = chatMsg;
                    channelMessage.nobleLevel = nobleLevel;
                    LiveDanMuUtil.getInstance().appendDanmu(channelMessage, activity);
                }
            }
        }

    }

    /**
     * getResultCode is used as a result flag. 0 means success; 1 means failure, and getNobleLevel
     * picks the toast. Other values show nothing. Statistic 51001/0038 is sent for every result.
     */
    public void onNobleChatSendResult(IEntIdentityClient_nobleChatSendResult_EventArgs eventArgs) {
        int result = eventArgs.getResultCode();
        int error = eventArgs.getNobleLevel();

        // The raw Map is read by defaultState key, and its value is cast to String before parsing.
        Map ext = eventArgs.getMessages();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[nobleChatSendResult],result==" + result + "error==" + error + "extraData==" + ext);
        }
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001",
                "0038", LiveStatistic.buildParams());
        if (result == 0) {
            // On success, the toast appears only when defaultState is present. If parsing fails,
            // the error is logged and the previous remainingChatCount is shown.
            if (ext.get(NobleProtocol.NobleChatRsp.defaultState) != null) {
                try {
                    remainingChatCount = Integer.parseInt((String) ext.get(NobleProtocol.NobleChatRsp.defaultState));
                } catch (Throwable throwable) {
                    MLog.errorWithThrowable(LOG_TAG, throwable);
                }

                Toast.makeText(activity, "剩余喊话次数：" + remainingChatCount + "，最多输入" + maxInputLength
                        + "个字符", Toast.LENGTH_SHORT).show();
            }
        } else if (result == 1) {
            // Error codes 0 to 3 each have their own toast, and any other code shows the default
            // toast.
            switch (error) {
            case 0:
                Toast.makeText(activity, "禁止喊话", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "发言带5个数字，涉嫌为广告", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "非贵族，不能喊话", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, "喊话次数已经用完", Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(activity, "服务器出错", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

}
