/*
 * Holds the chat input state for the current channel and sends public chat text. Outgoing text
 * enters through removeChannelMessage or setSubtitle and passes through sendNormalMessage,
 * buildChatMsg, filterChatMsg and saveChatMsg to buildTextChat. buildTextChat hands the packet,
 * together with the JSON built by buildMsgExtJson, to LiveProtocol. Many setters only post RxBus
 * events for the input views to act on. Callbacks are held as weak references, and showKeyboard
 * drops them along with the input text and cached messages; the event binder created in the
 * constructor calls it when the current channel is left.
 */
package com.yy.mobile.plugin.livebasebiz.chatemotion;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onRealNameCertificate_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.events.ClickExtChatFastSpeechArgs;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgCheckCallBack;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.privatechat.IMsgExtFilter;
import com.duowan.mobile.livebasebiz.privatechat.ImeForbiddenCheckCallBack;
import com.duowan.mobile.livebasebiz.privatechat.NobleIconEntraceCallBack;
import com.duowan.mobile.livebasebiz.privatechat.UserInfoMsgFilter;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.livebizwrapper.chatscreen.event.IDanmuViewBasicClient_onMineMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowChatInputPopEvent;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager;
import com.yy.mobile.plugin.livebasebiz.chatinput.hotword.HotWordManager;
import com.yy.mobile.plugin.livebasebiz.event.IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs;
import com.yy.mobile.plugin.main.chatinput.hotword.Entry;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.xrapi.YY2UnionHostInfoAction;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.basechannel.SvcTextChat;
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.user.Gender;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.bratevik.utils.FP;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class IChatEmotionCoreImpl extends AbstractBaseCore implements IChatEmotionCore {
    public static final String logTag = "IChatEmotionCoreImpl";
    /**
     * Each callback is held weakly, so the core does not keep it reachable. Every reader checks
     * both the reference and its referent for null before using it.
     */
    public WeakReference<NobleIconEntraceCallBack> nobleIconEntranceCallBack;
    public WeakReference<ImeForbiddenCheckCallBack> imeForbiddenCheckCallBack;
    public WeakReference<ChatMsgCheckCallBack> chatMsgCheckCallBack;
    public WeakReference<NobleEmotionFragmentCallBack> nobleEmotionFragmentCallBack;
    public EventBinder eventBinder;
    /**
     * Written by setInputText and setHintText, returned by getDefaultText, and reset to an empty
     * string by showKeyboard.
     */
    public String inputText = "";
    /**
     * Starts as an empty string, but showKeyboard sets it to null, so getInputContent can return
     * null after the channel is left.
     */
    public CharSequence inputContent = "";
    public boolean emotionEnabled;
    /**
     * Stays -1 until setPanelHeight is called; it is returned by getCursorPosition and is not
     * reset by showKeyboard.
     */
    public int panelHeight = -1;
    public boolean emotionVisible = false;
    public long targetId;
    /**
     * The anonymous ArrayList subclass fills in two features at construction. addFeature appends
     * to this same list without checking for duplicates.
     */
    public List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>(){
        {
            add(RichTextManager.Feature.EMOTICON);
            add(RichTextManager.Feature.NOBLEEMOTION);
        }
    };
    public BehaviorSubject<Boolean> visibilitySubject;
    public View emotionView;
    public ChatMsgInfo chatMsgInfo;
    /**
     * Stays null until the first sendChatMsg. clearInput sets it back to null, while showKeyboard
     * only empties the list.
     */
    public List<ChatMsgInfo> cachedMsgInfos = null;
    /**
     * Written by setMaxLength, returned by getPanelHeight, and reset to 0 by showKeyboard.
     */
    public int maxLength = 0;

    /**
     * Written by setShowSendButton and read by isPanelShown.
     */
    public boolean forbidSendNotice = false;
    /**
     * Written by setMode and read by getMsgCount.
     */
    public int msgCount = 0;
    /**
     * Created on the first addMsgExtFilter call. Because it is a HashSet, the order in which
     * buildMsgExtJson applies the filters is not defined.
     */
    public Set<IMsgExtFilter> msgExtFilters;


    /**
     * Handlers are bound during construction. The login-roles event is registered both through the
     * event binder and through BaseMediaEventUtil, so onChannelCurrentLoginRolers is reachable by
     * two paths.
     */
    public IChatEmotionCoreImpl() {
        onEventBind();
        registerBaseMediaEvents();
    }

    /**
     * Looks up the top and sub ids of the current channel and asks the current login power info
     * whether the user is admin there. It relies on both the channel info and the power info being
     * non-null.
     */
    public static boolean isCurrentUserChannelAdmin() {
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        return ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelAdmin(sid, ssid);
    }

    /**
     * Shows the toast itself and returns true, so the caller only needs to stop.
     */
    private boolean checkChannelPoliceForbidden() {
        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE()) {
            SingleToastUtil.showToast(R.string.str_forbid_send_with_userInfo_channelPolice);
            return true;
        }
        return false;
    }

    /**
     * Same lookup as isCurrentUserChannelAdmin, but it checks isChannelMA. getInputText uses it so
     * that such users pass the disable-all-text rule.
     */
    private boolean isCurrentUserMa() {
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        return ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelMA(sid, ssid);
    }

    //该方法外面不要调用
    private void sendNormalMessage(final String str, String extendParam) {
        // The checks run in order: network, then police. A failure shows a toast and returns
        // before any message object is built.
        MLog.infoFormat(logTag, "sendNormalMessageToServer content: %s extendParam: %s", str, extendParam);
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            SingleToastUtil.showToast(R.string.str_net_error_common);
            MLog.info(logTag, "sendNormalMessageToServer fail: network is unavailable");
            return;
        }

        if (checkChannelPoliceForbidden()) {
            MLog.info(logTag, "sendNormalMessageToServer fail: contain Sensitive Words");
            return;
        }
        // The "0" flag is non-empty, so buildTextChat always copies it into the packet's version
        // field for text sent this way.
        ChatMsgInfo chatMsg = buildChatMsg(str, "0");
        // A blank extendParam, such as the "" from setSubtitle, leaves the field at its default.
        if(!BlankUtil.isBlank(extendParam)){
            chatMsg.extendParam = extendParam;
        }

        // The check callback may return a changed info object, and from here on only that result
        // is saved and sent.
        chatMsg = filterChatMsg(chatMsg);

        // The message is saved before the send checks, so getChatMsgInfo also returns messages
        // that end up dropped below.
        saveChatMsg(chatMsg);
        // The message is dropped if the filtered text is empty, if the counted length is zero or
        // negative, or if the callback cleared shouldSend.
        if (TextUtils.isEmpty(chatMsg.msgToSend) || chatMsg.msgLength <= 0 || !chatMsg.shouldSend) {
            return;
        }

        // The returned packet is ignored here because buildTextChat sends it itself.
        buildTextChat(chatMsg);
    }

    /**
     * Forwards the login-roles event through BaseMediaEventUtil to the same handler the event
     * binder calls.
     */
    private void registerBaseMediaEvents(){
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, new IEventProcessor<IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs>() {
            @Override
            public void process(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs event) {
                onChannelCurrentLoginRolers(event);
            }
        },logTag);
    }

    // 0: female, 1: male, 2: unknown or no user info
    private int genderToCode(UserInfo userinfo) {
        // The resulting code fills both the signature bytes and the gender string in
        // buildTextChat; a missing user yields 2.
        if(userinfo == null){
            return 2;
        }
        if (userinfo.gender.equals(Gender.Female)) {
            return 0;
        } else if (userinfo.gender.equals(Gender.Male)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Builds the extension JSON in a fixed order: the optional extType, then UserInfoMsgFilter,
     * then each registered filter, then the host nickname. Each step receives the JSON returned by
     * the previous one. Any throwable discards the partial JSON, and "" is returned.
     */
    private String buildMsgExtJson(String extType) {
        String finalJson = "";
        try {
            JSONObject json = new JSONObject();
            if (!BlankUtil.isBlank(extType)) {
                json.put("extType", extType);
            }
            UserInfoMsgFilter msgFilter = new UserInfoMsgFilter();
            json = msgFilter.filterExt(json);
            if (FP.size(msgExtFilters) > 0) {
                for (IMsgExtFilter filter : msgExtFilters) {
                    json = filter.filterExt(json);
                }
            }
            YY2UnionHostInfoAction action = InternalApiBridge.INSTANCE.getApi(YY2UnionHostInfoAction.class);
            if(action != null) {
                // The nickname key is added only when the name is non-empty. It is added after all
                // filters have run, so no filter can remove it.
                if (action.getUserName() != null && !action.getUserName().isEmpty()){
                    json.put("XiRangNickName", action.getUserName());
                }
            }
            finalJson = json.toString();
            MLog.debug(logTag, "parseMsgExtJson: finalJson = " + finalJson);
        } catch (Throwable t) {
            MLog.error(logTag, "parseMsgExtJson: throwable=", t);
        }
        return finalJson;
    }

    /**
     * Returns maxLength as set by setMaxLength, not the panelHeight field.
     */
    @Override
    public int getPanelHeight() {
        return maxLength;
    }

    /**
     * Returns the flag stored by setShowSendButton.
     */
    @Override
    public boolean isPanelShown() {
        return forbidSendNotice;
    }

    @Override
    public NobleIconEntraceCallBack getNobleIconEntrance() {
        return nobleIconEntranceCallBack != null && nobleIconEntranceCallBack.get() != null
                ? nobleIconEntranceCallBack.get() : null;
    }

    /**
     * Returns the value stored by setEmotionEnabled.
     */
    @Override
    public boolean isKeyboardShown() {
        return emotionEnabled;
    }

    @Override
    public void setInputText(String input) {
        inputText = input;
    }

    @Override
    public View getEmotionView() {
        return emotionView;
    }

    public void setEmotionVisible(boolean emotionVisible) {
        this.emotionVisible = emotionVisible;
    }

    /**
     * Only refreshes the hot word manager. It is also run on every channel info update through
     * onUpdateCurrentChannelInfo.
     */
    @Override
    public void hideEmotionPanel() {
        HotWordManager.Companion.getInstance().refresh();
    }

    /**
     * Returns true only when an IME callback is registered, is still reachable, and reports not
     * forbidden. With no callback it returns false.
     */
    @Override
    public boolean isSendEnabled() {
        return imeForbiddenCheckCallBack != null && imeForbiddenCheckCallBack.get() != null
                && !imeForbiddenCheckCallBack.get().isForbidden();
    }

    /**
     * Returns a fixed message string that explains why chat is blocked, or null. After the first
     * check, the channel rules are tested in order: disable-all-text, then visitor text for
     * guests, then the user's own disableText.
     */
    @Override
    public String getInputText() {
        if (isSendEnabled()) {
            MLog.warn(logTag, "business disable user chat");
            return "输入法被禁用";
        }

            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            // The disable-all-text rule applies only when the big customer core exists, has no big
            // consumer info, and the user fails isCurrentUserMa. If the core is missing, this rule
            // is skipped.
            if(channelInfo.disableAllText){
                IBdBigCustomerCore bdBigCustomer_core = ICoreManagerBase.getCore(IBdBigCustomerCore.class);
                if(bdBigCustomer_core!=null&&bdBigCustomer_core.getBigConsumerInfo()==null){
                    boolean manager = isCurrentUserMa();
                    if(!manager){
                        return "该频道禁止所有人发言";
                    }
                }
            }

            if(ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelGuest(channelInfo.topSid,channelInfo.subSid)){
                if(channelInfo.disableVisitorText){
                    return "该频道禁止游客发言";
                }
            }
            if (ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().disableText) {
                return "您已被该频道禁言";
            }


        return null;
    }

    /**
     * Drops the cached list entirely; the next sendChatMsg creates a fresh one.
     */
    @Override
    public void clearInput() {
        if (cachedMsgInfos != null) {
            cachedMsgInfos.clear();
            cachedMsgInfos = null;
        }
    }

    /**
     * Returns the live list itself, so a caller that changes it changes the core's state; an empty
     * list is reported as null.
     */
    @Override
    public List<RichTextManager.Feature> getFeatures() {
        return features != null && features.size() > 0 ? features : null;
    }

    @Override
    public ChatMsgInfo getChatMsgInfo() {
        return chatMsgInfo;
    }

    /**
     * Unlike setInputText, this also posts an event so the input view shows the text.
     */
    @Override
    public void setHintText(String input) {
        inputText = input;
        RxBus.getDefault().post(new IChatEmotionClient_onSetTextToInput_EventArgs(input));
    }

    /**
     * Drops the message check callback, after which filterChatMsg returns every info unchanged.
     */
    @Override
    public void refreshEmotions() {
        if (chatMsgCheckCallBack != null) {
            chatMsgCheckCallBack.clear();
        }
        chatMsgCheckCallBack = null;
    }

    /**
     * The old reference is cleared before it is replaced. Passing null stores a weak reference to
     * null, which readers treat the same as no callback.
     */
    @Override
    public void setChatMsgCheckCallBack(ChatMsgCheckCallBack callBack) {
        if (chatMsgCheckCallBack != null) {
            chatMsgCheckCallBack.clear();
        }
        chatMsgCheckCallBack = new WeakReference<>(callBack);
    }

    /**
     * Requires a usable account, a non-null info and channel state In_Channel; otherwise it logs
     * and returns null without sending. On success it sends the packet through LiveProtocol and
     * also returns it.
     */
    @Nullable
    @Override
    public SvcTextChat buildTextChat(ChatMsgInfo chatMsgInfo) {
        if (LoginUtil.isAccountAvailable()) {
            if (chatMsgInfo != null && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                ChannelInfo currChnInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                SvcTextChat textChat = new SvcTextChat(31, currChnInfo.topSid,
                        currChnInfo.subSid, chatMsgInfo.msgLength, chatMsgInfo.msgToSend);
                textChat.attachment = "0".getBytes();
                if (!TextUtils.isEmpty(chatMsgInfo.isDefaultChat)) {
                    textChat.version = chatMsgInfo.isDefaultChat;
                }
                UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
                // With no current user info, the user flag for the current uid is set to false,
                // and the gender code falls back to 2.
                if (userInfo == null) {
                    CoreFactory.getCore(IUserCore.class).setUserFlag(LoginUtil.getCurrentUid(), false);
                }
                int gender = genderToCode(userInfo);

                // The gender code is stored as decimal text, e.g. a male user gives the bytes of
                // "1".
                textChat.signature = Integer.toString(gender).getBytes();

                // The same code is passed again as a string, and the extension JSON carries
                // extendParam as extType, e.g. "auto_fever_vote_msg" for resent vote messages.
                LiveProtocol.Factory.getInstance().sendMessageWithExtendInfo(textChat, String.valueOf(gender),
                        buildMsgExtJson(chatMsgInfo.extendParam));
                // Emotion statistics are reported from originMsg rather than msgToSend.
                NobleEmotionParser.getInstance().reportEmotionStatistic(chatMsgInfo.originMsg);
                VIPEmotionManager.Companion.getInstance().reportEmotionUsage(chatMsgInfo.originMsg);
                MLog.info(logTag, "[sendMessage] [topSid] : " + currChnInfo.topSid
                    + " [subSid] : " + currChnInfo.subSid
                    + " uid : " + LoginUtil.getCurrentUid()
                    + " message : " + chatMsgInfo.msgToSend
                    + " message Length : " + chatMsgInfo.msgLength
                    + " [currentChannelInfo.guestMaxLength] : " + currChnInfo.guestMaxLength
                    + " [currentChannelInfo.forbidGuestSendUrl] : " + currChnInfo.forbidGuestSendUrl
                    + " [currentChannelInfo.forbidMemberSendUrl] : " + currChnInfo.forbidMemberSendUrl
                    + " [currentChannelInfo.isGuestLimited] : " + currChnInfo.isGuestLimited
                    + " [currentChannelLoginUserPowerInfo.channelRolerMap] : "
                    + (ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo() == null ? "null"
                    : ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().channelRolerMap));
                return textChat;
            } else {
                MLog.info(logTag, "[sendMessage] is fail and is not In_Channel");
            }
        } else {
            MLog.info(logTag, "[sendMessage] is fail message is null or is not login");
        }
        return null;
    }

    @Override
    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    /**
     * Only posts the append-text event; nothing is stored here.
     */
    @Override
    public void setPlaceholder(String text) {
        RxBus.getDefault().post(new IChatEmotionClient_onAppendTextToInput_EventArgs(text));
    }

    /**
     * Sends the text as the user's own public chat, with no extType.
     */
    @Override
    public void setSubtitle(String message) {
        sendNormalMessage(message, "");
    }

    @Override
    public long getSessionId() {
        return targetId;
    }

    /**
     * Returns the info unchanged when no callback is registered or its object has been collected;
     * otherwise it returns whatever the callback returns.
     */
    @Override
    public ChatMsgInfo filterChatMsg(ChatMsgInfo info) {
        if (chatMsgCheckCallBack != null && chatMsgCheckCallBack.get() != null) {
            info = chatMsgCheckCallBack.get().checkChatMsg(info);
        }
        return info;
    }

    @Override
    public NobleEmotionFragmentCallBack getNobleEmotionFragment() {
        return nobleEmotionFragmentCallBack != null && nobleEmotionFragmentCallBack.get() != null ?
                nobleEmotionFragmentCallBack.get() : null;
    }

    @Override
    public Entry getHotWordEntry() {
        return com.yy.mobile.plugin.livebasebiz.chatinput.hotword.HotWordManager.Companion.getInstance().getEntry();
    }

    @Override
    public List<Label> getLabels() {
        return HotWordManager.Companion.getInstance().getLabels();
    }

    /**
     * Only posts the delete-input event for the input view.
     */
    @Override
    public void hideKeyboard() {
        RxBus.getDefault().post(new IChatEmotionClient_onDeleteInputMsg_EventArgs());
    }

    /**
     * Returns panelHeight, which is -1 until setPanelHeight is called.
     */
    @Override
    public int getCursorPosition() {
        return panelHeight;
    }

    @Override
    public void attachView(View view) {
        emotionView = view;
    }

    @Override
    public void setShowSendButton(boolean isFilter) {
        MLog.infoFormat(logTag, "setForbidSendNoticeMessage: isFilter=%s", isFilter);
        forbidSendNotice = isFilter;
    }

    /**
     * Broadcasts the show state with needShowKeyboard fixed to false.
     */
    @Override
    public void setNobleVisible(boolean isShow) {
        setPanelState(isShow, false);
    }

    @Override
    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Clears only the noble icon entrance callback.
     */
    @Override
    public void clearHistory() {
        if (nobleIconEntranceCallBack != null) {
            nobleIconEntranceCallBack.clear();
        }
        nobleIconEntranceCallBack = null;
    }

    /**
     * Clears only the IME callback, after which isSendEnabled returns false.
     */
    @Override
    public void resetState() {
        if (imeForbiddenCheckCallBack != null) {
            imeForbiddenCheckCallBack.clear();
        }
        imeForbiddenCheckCallBack = null;
    }

    @Override
    public void setSendButtonEnabled(boolean isEnabled) {
        IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs messageArgs = new IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs(isEnabled);
        RxBus.getDefault().post(messageArgs);
    }

    /**
     * Both text fields start with the raw text. If either ticket filter matches, channel tickets
     * are replaced with "1" before the emoticon-aware length is counted. YGroup tickets are
     * counted as they appear.
     */
    @Override
    public ChatMsgInfo buildChatMsg(String pubMessage, String isDefaultChat) {
        ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
        chatMsgInfo.originMsg = pubMessage;
        chatMsgInfo.msgToSend = pubMessage;
        chatMsgInfo.msgLength = ChannelTicketFilter.containsTicket(pubMessage) || YGroupTicketFilter.containsTicket(pubMessage) ?
                EmoticonFilter.getTextLength(ChannelTicketFilter.replaceTickets(pubMessage, "1")) :
                EmoticonFilter.getTextLength(pubMessage);
        chatMsgInfo.shouldSend = true;
        chatMsgInfo.isDefaultChat = isDefaultChat;

        return chatMsgInfo;
    }

    /**
     * Opens the input popup with the given text, with both flags false.
     */
    @Override
    public void setDefaultText(String input) {
        applyBoolOption(input, false, false);
    }

    /**
     * Runs on channel leave. It drops every weak callback and the extension filters, clears the
     * text and the cache, and resets the target id and the forbid flag. panelHeight,
     * emotionEnabled, features, msgCount and the saved chatMsgInfo keep their values.
     */
    @Override
    public void showKeyboard() {
        if (imeForbiddenCheckCallBack != null) {
            imeForbiddenCheckCallBack.clear();
        }
        imeForbiddenCheckCallBack = null;

        if (chatMsgCheckCallBack != null) {
            chatMsgCheckCallBack.clear();
        }
        chatMsgCheckCallBack = null;

        if (nobleEmotionFragmentCallBack != null) {
            nobleEmotionFragmentCallBack.clear();
        }
        nobleEmotionFragmentCallBack = null;

        inputText = "";
        inputContent = null;
        emotionVisible = false;

        maxLength = 0;
        if (cachedMsgInfos != null) {
            cachedMsgInfos.clear();
        }

        if (nobleIconEntranceCallBack != null) {
            nobleIconEntranceCallBack.clear();
        }
        nobleIconEntranceCallBack = null;
        targetId = 0;

        forbidSendNotice = false;

        // Setting the set to null means any extension filters must be added again after the
        // channel is left.
        if (msgExtFilters != null) {
            msgExtFilters.clear();
            msgExtFilters = null;
        }
    }

    /**
     * Builds a notice message, with uid 0 and priority 2, whose whole text is coloured with the
     * notice colour, and delivers it only locally through handleChannelMessage. A null content
     * fails while the span is built, and the failure is caught and logged.
     */
    @Override
    public void setExtendParam(String content) {
        try {
            ChannelMessage channelMessage = new PublicChatMessage();
            channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
            channelMessage.priority  = 2;
            channelMessage.uid = 0;
            channelMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            channelMessage.nickname = "";
            channelMessage.text = content;
            SpannableStringBuilder solidSpanned = new SpannableStringBuilder(channelMessage.text);
            solidSpanned.setSpan(
                new ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)),
                0, channelMessage.text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            channelMessage.spannable = solidSpanned;
            handleChannelMessage(channelMessage);
        } catch (Throwable t) {
            MLog.errorWithThrowable(logTag, t);
        }

    }

    /**
     * The ids are passed through in the order ssid, sid.
     */
    @Override
    public void requestHistoryMsg(long ssid, long sid) {
        LiveProtocol.Factory.getInstance().requestHistoryMsg(ssid, sid);
    }

    @Override
    public void requestHistoryMsgWithCount(long ssid, long sid, int maxCount) {
        LiveProtocol.Factory.getInstance().requestHistoryMsgWithCount(ssid, sid, maxCount);
    }

    @Override
    public void setPanelHeight(int height) {
        panelHeight = height;
    }

    @Override
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public String getDefaultText() {
        return inputText;
    }

    /**
     * Created on first access with the initial value false; later calls return the same subject.
     */
    @Override
    public BehaviorSubject<Boolean> getVisibilitySubject() {
        if (visibilitySubject == null) {
            visibilitySubject = BehaviorSubject.createDefault(false);
        }
        return visibilitySubject;
    }

    /**
     * Clears only the noble emotion fragment callback.
     */
    @Override
    public void toggleEmotion() {
        if (nobleEmotionFragmentCallBack != null) {
            nobleEmotionFragmentCallBack.clear();
        }
        nobleEmotionFragmentCallBack = null;
    }

    @Override
    public boolean isEmotionVisible() {
        return emotionVisible;
    }

    /**
     * Stores the mode in msgCount, which getMsgCount returns.
     */
    @Override
    public void setMode(int mode) {
        msgCount = mode;
    }

    @Override
    public CharSequence getInputContent() {
        return inputContent;
    }

    @Override
    public void setEmotionEnabled(boolean isEnable) {
        this.emotionEnabled = isEnable;
    }

    @Override
    public void saveChatMsg(ChatMsgInfo msgInfo) {
        chatMsgInfo = msgInfo;
    }

    @Override
    public void setImeForbiddenCheckCallBack(ImeForbiddenCheckCallBack callBack) {
        if (imeForbiddenCheckCallBack != null) {
            imeForbiddenCheckCallBack.clear();
        }
        imeForbiddenCheckCallBack = new WeakReference<>(callBack);
    }

    /**
     * Resends the given message's text as the user's own chat. The spannable text is preferred
     * over the plain text. Only the extType "auto_fever_vote_msg" is carried over; any other value
     * becomes "". extensionMap must be non-null.
     */
    @Override
    public void removeChannelMessage(ChannelMessage channelMessage) {
        Object extTypeObj = channelMessage.extensionMap.get("extType");
        String msgExtType = "auto_fever_vote_msg".equals(extTypeObj) ? "auto_fever_vote_msg" : "";
        Spannable spannableText = channelMessage.spannable;
        if (spannableText != null) {
            sendNormalMessage(spannableText.toString(), msgExtType);
        } else if (!TextUtils.isEmpty(channelMessage.text)) {
            sendNormalMessage(channelMessage.text, msgExtType);
        } else {
            MLog.info(logTag, "sendNormalMessageToServer fail");
        }
    }

    /**
     * The callback is stored before the event is posted, so listeners can read it back through
     * getNobleIconEntrance.
     */
    @Override
    public void setNobleIconEntranceCallBack(NobleIconEntraceCallBack callBack) {
        if (nobleIconEntranceCallBack != null) {
            nobleIconEntranceCallBack.clear();
        }
        nobleIconEntranceCallBack = new WeakReference<>(callBack);
        RxBus.getDefault().post(new IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs());
    }

    /**
     * Builds the user's own public message for the current channel. The nickname falls back to a
     * fixed default when the user core, the user info or the nickname is missing, and the
     * extension maps are stored as given, even if null.
     */
    private ChannelMessage buildChannelMessage(String message, Object extInfoMap, Object extPropsMap) {
        ChannelMessage msg = new PublicChatMessage();
        msg.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        msg.uid = LoginUtil.getCurrentUid();
        msg.text = message;
        if (CoreFactory.getCore(IUserCore.class) == null ||
            CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() == null ||
            CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName == null) {
            msg.nickname = "YY新人";
        } else {
            msg.nickname = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
        }
        msg.extensionMap.put("extInfo", extInfoMap);
        msg.extensionMap.put("extProps", extPropsMap);
        return msg;
    }

    /**
     * Shows the user's own message locally: it posts to RxBus and LiveRoomRxBus and feeds the
     * channel business core. Nothing is sent to the server here.
     */
    @Override
    public void putStatistic(@Nullable String message, @Nullable Object extInfoMap, @Nullable Object extPropsMap) {
        ChannelMessage channelMessage = buildChannelMessage(message, extInfoMap, extPropsMap);
        YY2UnionHostInfoAction action = InternalApiBridge.INSTANCE.getApi(YY2UnionHostInfoAction.class);
        if(action != null){
            if (action.getUserName() != null && !action.getUserName().isEmpty()){
                channelMessage.xrGiftNickName = action.getUserName();
            }
        }
        MLog.info(logTag, "sendOwnMessage message = " + channelMessage);
        RxBus.getDefault().post(new IDanmuViewBasicClient_onMineMessage_EventArgs(channelMessage));
        LiveRoomRxBus.getBus().post(new IGiftClient_onAddChannelChatMessage_EventArgs(channelMessage));
        handleChannelMessage(channelMessage);
    }

    @Override
    public void appendText(CharSequence charSequence) {
        inputContent = charSequence;
    }

    /**
     * A null feature is ignored; duplicates are appended again.
     */
    @Override
    public void addFeature(RichTextManager.Feature feature) {
        if (feature != null && feature instanceof RichTextManager.Feature) {
            features.add(feature);
        }
    }

    /**
     * When an admin logs in and the power info marks the user with isChannelMA for its own top and
     * sub ids, the real-name event is posted on the main thread after 3000 ms. userPowerInfo is
     * captured for that delayed post.
     */
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs event) {
        final ChannelLoginUserPowerInfo userPowerInfo = event.getUserPowerInfo();
        if (event.isAdminLogin() && userPowerInfo != null) {
            if (userPowerInfo.isChannelMA(userPowerInfo.topSid, userPowerInfo.subSid)) {
                YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(new IChatEmotionClient_onRealNameCertificate_EventArgs(userPowerInfo));
                    }
                }, 3000);
            }
        }
    }

    /**
     * Only appends the info to the cache, creating the list on first use; nothing is sent.
     */
    @Override
    public void sendChatMsg(ChatMsgInfo chatMsgInfo) {
        try {
            if (cachedMsgInfos == null) {
                cachedMsgInfos = new ArrayList<>();
            }
            if (cachedMsgInfos != null) {
                cachedMsgInfos.add(chatMsgInfo);
            }
        } catch (Throwable throwable) {
            MLog.error(logTag, "cache chatMsgInfo failed ! ", throwable);
        }
    }

    /**
     * Posts the fast speech click event and returns true only for a negative originY; e.g. -1
     * posts the event, while 0 returns false and posts nothing.
     */
    @Override
    public boolean containsLabel(Label item) {
        if (item.originY >= 0) {
            return false;
        }

        ClickExtChatFastSpeechArgs clickExtChatFastSpeechArgs = new ClickExtChatFastSpeechArgs(item);
        RxBus.getDefault().post(clickExtChatFastSpeechArgs);
        return true;
    }

    /**
     * Stores the callback and posts the panel event.
     */
    @Override
    public void setNobleEmotionFragmentCallBack(NobleEmotionFragmentCallBack callBack) {
        nobleEmotionFragmentCallBack = new WeakReference<>(callBack);
        RxBus.getDefault().post(new IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs());
    }

    @Override
    public void setPanelState(boolean isShow, boolean needShowKeyboard) {
        MLog.info(logTag, "showChatInputBroadcast isShow=" + isShow);
        RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(isShow, needShowKeyboard));
    }

    @Override
    public void removeMsgExtFilter(IMsgExtFilter filter) {
        if (msgExtFilters == null) {
            return;
        }
        msgExtFilters.remove(filter);
    }

    /**
     * Posts the popup event with -1 as the third argument and homeVisible as the fourth.
     */
    @Override
    public void applyBoolOption(String input, boolean changeBackground, boolean homeVisible) {
        MLog.info(logTag, "showChatInputBroadcast defaultInput = " + input + ", isHint = " + changeBackground);
        RxBus.getDefault().post(new ShowChatInputPopEvent(input, changeBackground, -1, homeVisible));
    }

    /**
     * Passes color as the third popup argument.
     */
    @Override
    public void applyIntOption(String defaultInput, boolean isHint, int color) {
        MLog.info(logTag, "showChatInputBroadcast defaultInput = " + defaultInput + ", isHint = " + isHint + ", maxLength = " + color);
        RxBus.getDefault().post(new ShowChatInputPopEvent(defaultInput, isHint, color));
    }

    /**
     * Does nothing when the channel business core is not available.
     */
    @Override
    public void handleChannelMessage(ChannelMessage msg) {
        IChannelBusinessLinkCore channelBusinessLinkCore = CoreFactory.getCore(IChannelBusinessLinkCore.class);
        if (channelBusinessLinkCore != null) {
            channelBusinessLinkCore.onChannelMessage(msg);
        }

    }

    /**
     * Always returns false; session text is never handled here.
     */
    @Override
    public boolean handleSessionText(SessOnText msg) {
        return false;
    }

    /**
     * Leaving the channel resets the input state through showKeyboard.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "leaveCurrentChannel cache data");
        }
        showKeyboard();
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        hideEmotionPanel();
    }

    /**
     * The binder is created once and reused. Its own flag stops repeated bindEvent calls from
     * subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new IChatEmotionCoreImpl$$EventBinder();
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

    /**
     * The set is created even when filter is null. A filter equal to one already present is not
     * added twice. getCanonicalName is used only for the log and yields null for anonymous
     * classes.
     */
    @Override
    public void addMsgExtFilter(IMsgExtFilter filter) {
        if (msgExtFilters == null) {
            msgExtFilters = new HashSet<>();
        }
        if (filter != null) {
            try {
                String key = filter.getClass().getCanonicalName();
                MLog.info(logTag, "addIMsgExtFilter: " + key);
                msgExtFilters.add(filter);
            } catch (Throwable  t) {
                MLog.warn(logTag, "addIMsgExtFilter: error=" + t);
            }
        }
    }
}
