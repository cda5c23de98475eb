/*
 * Shows danmu in a live room for gift broadcasts and chat messages, handing every item to the
 * LiveDanMuUtil singleton. Events reach the handlers through the generated binder once onEventBind
 * has run. Paid and free gift broadcasts become formatted GiftChannelMessages with medal entries
 * attached. Chat messages are parsed and filtered on a background task, and messages that arrive
 * already built are appended directly. msgRecvFilter is shared by the filtering path and is
 * cleared when the user leaves the channel, at the same point the danmu is stopped.
 */
package com.yy.live.module.giftdanmu;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.module.diamondBroadcastModule.BaseViewController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.filter.ChannelChatFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ChannelMsgRecvFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatBaseParser;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.PenetrateInfoEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;

import java.util.List;
import java.util.Map;

public class GiftDanMu extends BaseViewController implements EventCompat {
    public static final String TAG = "GiftDanMu";

    /**
     * Passed to ChannelChatFilter for every chat message and cleared in leaveCurrentChannel, so
     * filter state does not carry over from one channel to the next.
     */
    public ChannelMsgRecvFilter msgRecvFilter = new ChannelMsgRecvFilter();
    /**
     * Set in init from GiftDanMuModuleParameter; stays true when no initial parameter is given.
     */
    public boolean danMuEnabled = true;

    @Override
    public ViewGroup.LayoutParams createHideLayoutParams() {
        // Created lazily and cached, so repeated calls return the same WRAP_CONTENT instance;
        // createShowLayoutParams follows the same pattern.
        if (hideLayoutParams == null) {
            hideLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                               ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return hideLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams createShowLayoutParams() {
        if (showLayoutParams == null) {
            showLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                               ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return showLayoutParams;
    }

    public void appendMessage(final ChannelMessage channelMessage) {
        // Parsing and filtering run as a YYTaskExecutor task, not on the caller's thread. Every
        // Throwable is caught and logged inside the task, and toString gives the task a readable
        // name.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ChannelMessage message = ChatBaseParser.parseMessage(channelMessage);
                    MLog.debug(TAG, "appendChannelMessage:" + channelMessage.text);
                    // When the filter returns true, the message is dropped and never appended.
                    boolean filter = ChannelChatFilter.filterMessage(message, msgRecvFilter);
                    if (filter) {
                        return;
                    }
                    // getContext() is read when the task runs, not when it was queued.
                    LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
                } catch (Throwable throwable) {
                    MLog.errorWithThrowable(TAG, throwable);
                }
            }

            @Override
            public String toString() {
                return "GiftDanMu#appendMessage";
            }
        });
    }

    @Override
    public void init() {
        // Every init call creates a new, empty RelativeLayout as contentView.
        contentView = new RelativeLayout(getContext());
        // The cast expects any initial parameter to be a GiftDanMuModuleParameter; any other type
        // throws ClassCastException.
        GiftDanMuModuleParameter parameter = (GiftDanMuModuleParameter) getInitialParameter();
        if (parameter != null) {
            danMuEnabled = parameter.getEnabled();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // The shared LiveDanMuUtil is cleared after the base class has finished disposing.
        LiveDanMuUtil.getInstance().clear();
    }

    public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs arg) {
        GiftProtocol.PPaidGiftBroadcastSingle broadcast = arg.broadcast;
        // Broadcasts that arrive while not in a channel are dropped before the extend map is read.
        if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel) {
            return;
        }
        String isprepaid = broadcast.extend.get("isprepaid");

        String actId = broadcast.extend.get("actId");
        String headUrl = broadcast.extend.get("headUrl");
        String medalUrl = broadcast.extend.get("medalUrl");
        String medalId = broadcast.extend.get("medalId");

        String PBUY_KEY_PRODUCTINFO = broadcast.extend.get("PBUY_KEY_PRODUCTINFO");
        // Another user's "fast" broadcast (product info exactly {"fast":"1"}) is thinned at
        // random. Math.random() returns a value in [0,1), and anything above 0.4 returns early, so
        // about 40% are shown. The current user's own sends are always shown.
        if ("{\"fast\":\"1\"}".equals(PBUY_KEY_PRODUCTINFO) && broadcast.fromId.longValue() != LoginUtil.getCurrentUid()) {
            if (Math.random() > 0.4) {
                return;
            }
        }

        // A broadcast with a count of zero produces no danmu.
        if (broadcast.num.intValue() ==0) {
            return;
        }

        // If the parsed entry carries activity-medal info, it is saved against the sender's uid
        // before the danmu is built. The extend map's medalUrl is then passed as picUrl.
        PenetrateInfoEntry entry = MedalCenter.getInstance().parsePenetrateInfo(broadcast.extend);
        if (entry.actMedalInfo != null) {
            IActMedalCore iActMedalCore = CoreFactory.getCore(IActMedalCore.class);
            iActMedalCore.saveMedalInfo(broadcast.fromId.longValue(), entry.actMedalInfo);
        }
        showPaidGiftDanMu(medalUrl, broadcast.getFromDisplayName(), broadcast.fromId.longValue(), broadcast.type.intValue(), broadcast.num.intValue(), entry, broadcast.extend);
    }



    /**
     * 显示付费礼物的弹幕
     *
     * @param picUrl
     * @param nickname
     * @param uid
     * @param giftTypeId 礼物id号
     * @param num        赠送数量
     */
    public void showPaidGiftDanMu(String picUrl, String nickname, long uid, int giftTypeId, int num, PenetrateInfoEntry entry, Map<String, String> params1) {

        StringBuilder danmuSb = new StringBuilder();
        Map<String, String> extendInfoMap = params1;
        // The neighbor format is used only when client_biz_type is present and equals "neighbor".
        // Both format strings take nickname, giftTypeId and num in that order.
        if (extendInfoMap.containsKey("client_biz_type") && extendInfoMap.get("client_biz_type").equals("neighbor")) {
            danmuSb.append(BasicConfig.getInstance().getAppContext()
                    .getResources().getString(R.string.str_send_gift_text_format_neighbor, nickname, giftTypeId,
                            num));
        } else {
            danmuSb.append(BasicConfig.getInstance().getAppContext()
                    .getResources().getString(R.string.str_send_gift_text_format, nickname, giftTypeId,
                            num));
        }

        String text = danmuSb.toString();
        if (!StringUtils.isEmpty(picUrl)) {
            text = "s" + text;
        }

        // The message keeps the whole extend map in additional, and medal configs parsed from that
        // same map are attached through MedalCenter.
        GiftChannelMessage channelMessage = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, picUrl);

        channelMessage.giftTypeId = giftTypeId;
        channelMessage.nickname = nickname;
        channelMessage.uid = uid;
        channelMessage.text = text;
        channelMessage.additional = params1;
        List<BaseMedalConfig> configs = MedalJsonGiftParse.INSTANCE.parseExtendInfo(params1);
        MedalCenter.getInstance().createMedalEntries(channelMessage, configs);

        LiveDanMuUtil.getInstance().appendDanmu(channelMessage, getContext());
    }


    public void addNormalMessage(IGiftClient_addNormalMessage_EventArgs eventArg) {
        ChannelMessage message = eventArg.message;
        // The nickname is cleared on the event's own message object, so anything else holding that
        // object also sees it as null.
        message.nickname = null;
        LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
    }



    public void onAddChannelChatMessage(IGiftClient_onAddChannelChatMessage_EventArgs arg) {
        appendMessage(arg.message);
    }



    /**
     * Unlike the paid path, there is no zero-count check and no random thinning, and medal configs
     * are parsed before the channel-state check.
     */
    public void onFreeGiftSendBroadcast(IGiftClient_onFreeGiftSendBroadcast_EventArgs arg) {
        GiftProtocol.MobFreePropsBroadcastSingle broadcast = arg.broadcast;
        String actId = broadcast.extend.get("actId");
        String headUrl = broadcast.extend.get("headUrl");
        String medalUrl = broadcast.extend.get("medalUrl");
        String medalId = broadcast.extend.get("medalId");

        List<BaseMedalConfig> configs = MedalJsonGiftParse.INSTANCE.parseExtendInfo(broadcast.extend);

        if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel) {
            return;
        }
        // The extend map's medalUrl becomes the picture URL, which also controls the "s" text
        // prefix.
        showFreeGiftDanMu(medalUrl, broadcast.getFromDisplayName(), broadcast.fromId.longValue(), broadcast.type.intValue(), broadcast.num.intValue(), configs);
    }


    /**
     * 显示免费礼物的弹幕
     *
     * @param picUrl
     * @param nickname
     * @param uid
     * @param giftTypeId 礼物id号
     * @param num        赠送数量
     */
    public void showFreeGiftDanMu(String picUrl, String nickname, long uid,int giftTypeId, int num, List<BaseMedalConfig> configs){

        StringBuilder danmuSb = new StringBuilder();
        danmuSb.append(BasicConfig.getInstance().getAppContext()
        .getResources().getString(R.string.str_send_gift_text_format, nickname,  giftTypeId, num));

        //启动周星道具
        GiftConfigItemBase itemBase = GiftConfigParser.getConfigApi().getFreeGiftItem(giftTypeId);
        // A free gift whose config is a FreeGiftConfigItem with business reward_task gets its text
        // rebuilt in the week-star format, with the item name inserted. A missing config or any
        // other business keeps the default text.
        if(null!=itemBase && itemBase instanceof GiftConfigParser.FreeGiftConfigItem && ((GiftConfigParser.FreeGiftConfigItem)itemBase).business == GiftConfigParser.FreeGiftConfigItem.Business.reward_task) {
            danmuSb = new StringBuilder();
            danmuSb.append(BasicConfig.getInstance().getAppContext()
                            .getResources().getString(R.string.str_send_weekstar_gift_text_format, nickname, ((GiftConfigParser.FreeGiftConfigItem)itemBase).name,  giftTypeId, num));
        }

        String text = danmuSb.toString();
        if (!StringUtils.isEmpty(picUrl)) {
            //如果有图片，增加 s 前缀
            text = "s" + text;
        }

        // Unlike a paid-gift message, no additional map is set here; only the medal configs passed
        // in are attached.
        GiftChannelMessage channelMessage = new GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift, picUrl);
        channelMessage.giftTypeId = giftTypeId;
        channelMessage.nickname = nickname;
        channelMessage.uid = uid;
        channelMessage.text = text;
        MedalCenter.getInstance().createMedalEntries(channelMessage, configs);

        LiveDanMuUtil.getInstance().appendDanmu(channelMessage, getContext());
    }

    public void updateCurrentChannelMessage(IChannelLinkClient_updateCurrentChannelMessage_EventArgs arg) {
        SessOnText sessOnText = arg.getMessage();
        // A missing message is logged and ignored.
        if (sessOnText == null) {
            MLog.info(TAG, "onChanText ");
            return;
        }
        if (getContext() == null)
            return;
        // Chat is turned into danmu only when a context exists and the view is in landscape.
        if (!isLandScape())
            return;
        // The top-level sid of the session text is used as the message sid.
        long sid = sessOnText.topSid;
        PublicChatMessage message = new PublicChatMessage();
        message.uid = sessOnText.uid;
        message.sid = sid;
        message.nickname = sessOnText.nickname;
        message.text = sessOnText.text;
        message.extensionMap.put("extInfo", sessOnText.props);
        // If props has an entry under key 4, its bytes are decoded with the platform default
        // charset and parsed as a decimal long into yyId. Text that is not a number is logged,
        // yyId is left unset, and the message is still appended.
        if (null != sessOnText.props && sessOnText.props.indexOfKey(4)>= 0) {
            try {
                message.yyId = Long.parseLong(new String(sessOnText.props.get(4)));
            } catch (Throwable th) {
                MLog.error(TAG,"updateCurrentChannelMessage parse EXT_IMID error");
            }
        }
        // This message goes through the same asynchronous parse-and-filter path as other chat.
        appendMessage(message);
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        // Stops the running danmu and resets the receive filter for the next channel.
        LiveDanMuUtil.getInstance().stopDanmu();
        msgRecvFilter.clear();
    }

    public void appendGiftDanMu(IGiftClient_appendGiftDanMu_EventArgs eventArgs) {
        ChannelMessage message = eventArgs.message;
        // Appended as it arrives; unlike addNormalMessage, the nickname is kept.
        LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
    }

    /**
     * Read by init to set danMuEnabled; enabled defaults to true.
     */
    public static class GiftDanMuModuleParameter extends ELBasicModule.ModuleInitialParameter {
        public boolean enabled = true;

        public GiftDanMuModuleParameter(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled(){
            return enabled;
        }
    }
    /**
     * Created lazily on the first onEventBind and reused afterwards, so repeated bind calls reach
     * the binder's one-shot guard.
     */
    public EventBinder eventBinder = null;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null) {
            eventBinder = new GiftDanMu$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) {
            // Unbinding happens only if onEventBind ever created a binder.
            eventBinder.unBindEvent();
        }
    }
}
