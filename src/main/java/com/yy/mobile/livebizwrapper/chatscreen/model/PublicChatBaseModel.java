/*
 * Model behind the public chat screen: it links a parse manager and its parser to an observer that
 * displays messages, reacts to channel join, leave and login events, and builds the notice
 * messages shown in chat. The constructor creates the parser and parse manager; attachObserver
 * binds events, initialises the parser, starts the manager with this model as its ParseListener
 * and stores the observer; onDestroy undoes these steps. Through the listener callbacks every
 * message is passed to the parser before parsing and checked for finance-sensitive words before
 * showing. Parsed batches are then forwarded to the observer. The emotion core's visibility
 * subject receives true on attach and false on destroy.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatDataModel;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver;
import com.yy.mobile.livebizwrapper.chatscreen.bean.EnterRuleNoticeMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatBaseParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatConstants;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collection;
import java.util.List;

/**
 * EmptyEventCompat's bind and unbind hooks are overridden below to drive the generated event
 * binder.
 */
public class PublicChatBaseModel extends EmptyEventCompat implements IPublicChatDataModel, PublicChatParseManager.ParseListener {
    public static final String TAG = "PublicChatBaseModel";

    //当前直播间的Context
    public Context context;

    //观察者
    public IPublicScreenDataObserver observer;

    /**
     * Created lazily on the first onEventBind and reused for later bind cycles.
     */
    public EventBinder eventBinder;

    /**
     * Holds the follow request started in onLoginSucceed; onDestroy clears it, which disposes
     * pending requests while leaving the container usable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Can be replaced through setParser or by overriding createParser.
     */
    public PublicChatBaseParser parser;//解析器
    public PublicChatParseManager parseManager;//包含解析器
    //<editor-fold desc="init">
    @Override
    public void attachObserver(Context context, IPublicScreenDataObserver observer) {
        MLog.info(TAG, "Model onCreate " + this);
        // Events are bound before context and observer are assigned, so a handler running in
        // between finds observer null and skips its observer calls.
        onEventBind();
        this.context = context;
        parser.init(context);
        // Registers this model as the manager's listener, which is how onInterceptBeforeParse,
        // onInterceptBeforeShow and onUpdateData are reached.
        parseManager.onCreate(this, parser);
        this.observer = observer;
        CoreFactory.getCore(IChatEmotionCore.class).getVisibilitySubject().onNext(true);
    }

    public PublicChatBaseModel() {
        // createParser runs inside the constructor, so a subclass override executes before the
        // subclass's own field initialisers.
        parser = createParser();
        parseManager = createParseManager();
    }

    public void pauseParsing() {
        if (parseManager != null) {
            // Stops the manager from accepting new parse requests.
            parseManager.setCanAddParseRequest(false);
        }
    }

    private PublicChatParseManager createParseManager() {
        return new PublicChatParseManager();
    }

    public PublicChatBaseParser getParser() {
        return parser;
    }

    /**
     * 外部可调用，更换默认解析器
     */
    public void setParser(PublicChatBaseParser parser) {
        // A null argument is ignored and the current parser kept; the new parser is neither
        // initialised nor given to the manager here, so it is only picked up if set before
        // attachObserver.
        if (parser != null) this.parser = parser;
    }

    //</editor-fold>

    //<editor-fold desc="parser settings">
    public PublicChatBaseParser createParser() {
        return new PublicChatBaseParser();
    }

    @Override
    public boolean onInterceptBeforeParse(ChannelMessage message) {
        // Every message is handed on for parsing, and false is returned for each one.
        dispatchToParser(message);
        return false;
    }

    public void dispatchToParser(ChannelMessage message) {
        PublicChatBaseParser p = this.parser;
        // When no parser is set the message is not passed on.
        if (p != null) {
            ChatBaseParser.parseMessage(message);
        }
    }

    @Override
    public boolean onInterceptBeforeShow(ChannelMessage message) {
        // The finance-sensitive check runs on every message just before it is shown.
        handleSensitiveMessage(message);
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="others">

    @Override
    public void onDestroy() {
        MLog.info(TAG, "Model onDestroy " + this);

        CoreFactory.getCore(IChatEmotionCore.class).getVisibilitySubject().onNext(false);

        // Unbinding first stops channel and login events from reaching the handlers while the
        // manager and parser are being released.
        onEventUnBind();
        if (parseManager != null) {
            parseManager.onDestroy();
        }
        if (parser != null) {
            parser.release();
        }
        disposables.clear();
        this.context = null;
    }

    //更新数据到ui
    @Override
    public void onUpdateData(List<? extends ChannelMessage> messages) {
        // messages must not be null, since size() is called on it directly.
        MLog.info(TAG, "update msg size=" + messages.size());
        if (messages.size() > 0) {
            MLog.verbose(TAG, "lastMsgIsHistory = %s" , messages.get(messages.size()-1) instanceof HistoryPublicChatMessage);
        }
        // Reads the field once so the null check and the call use the same observer.
        final IPublicScreenDataObserver o = this.observer;
        if (o != null) {
            o.onNotify(messages);
        } else {
            MLog.info(TAG, "onParseResult error, observer is empty");
        }
    }

    public void refresh() {
        if (parseManager != null) {
            parseManager.resetFeatures();
        }
    }

    /**
     * Because this delegates to createRuleNotice, the given text is replaced by the diversity
     * core's hint whenever that core is available.
     */
    public NoticeMessage createMonitorNotice() {
        return createRuleNotice("Example安全提示：对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停账号。");
    }

    /**
     * xrtype tells the notice kinds apart: 0 for this safety notice, 1 for rule, 2 for plain and 3
     * for the security notice.
     */
    public NoticeMessage createEnterSafetyNotice() {
        EnterRuleNoticeMessage noticeMessage = new EnterRuleNoticeMessage();
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage.uid = 0;
        // Reads topSid from the current channel info, so that info must be present when this is
        // called.
        noticeMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        String noticeMsg;
        if (ICoreManagerBase.getCore(IChatScreenDiversity.class) != null) {
            noticeMsg = ICoreManagerBase.getCore(IChatScreenDiversity.class).getTitle();
            MLog.debug(TAG, "createSafeNoticeMessage noticeMsg == %s", noticeMsg);
        } else {
            noticeMsg = "Example安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。";
        }
        noticeMessage.text = noticeMsg;

        // Color.parseColor throws IllegalArgumentException if noticeColor is not a valid colour
        // string.
        int newResPic = Color.parseColor(ChannelMessage.noticeColor);

        SpannableStringBuilder spannable = new SpannableStringBuilder(noticeMessage.text);
        // The builder is created from the same text, so the lengths match and the span colours the
        // whole notice.
        if (noticeMessage.text.length() <= spannable.length()) {
            spannable.setSpan(new ForegroundColorSpan(newResPic),
                    0, noticeMessage.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        noticeMessage.spannable = spannable;
        noticeMessage.xrtype = 0;
        return noticeMessage;
    }

    public NoticeMessage createPlainNotice(String content) {
        EnterRuleNoticeMessage noticeMessage = new EnterRuleNoticeMessage();
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage.uid = 0;
        noticeMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        noticeMessage.text = content;
        int newResPic = Color.parseColor(ChannelMessage.noticeColor);
        SpannableStringBuilder spannable = new SpannableStringBuilder(noticeMessage.text);
        if (noticeMessage.text.length() <= spannable.length()) {
            spannable.setSpan(new ForegroundColorSpan(newResPic),
                    0, noticeMessage.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The diversity core, when present, may add to the already coloured spannable using the
        // raw content.
        IChatScreenDiversity chatScreenDiversity = ICoreManagerBase.getCore(IChatScreenDiversity.class);
        if (chatScreenDiversity != null) {
            chatScreenDiversity.appendText(content, spannable);
        }
        noticeMessage.spannable = spannable;
        noticeMessage.xrtype = 2;
        return noticeMessage;
    }


    /**
     * content is used only when no IChatScreenDiversity core is available; otherwise its getHint
     * text is shown.
     */
    public NoticeMessage createRuleNotice(String content) {
        EnterRuleNoticeMessage noticeMessage = new EnterRuleNoticeMessage();
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage.uid = 0;
        noticeMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        noticeMessage.nickname = "";
        String noticeStringPart = content;
        if (ICoreManagerBase.getCore(IChatScreenDiversity.class) != null) {
            noticeStringPart = ICoreManagerBase.getCore(IChatScreenDiversity.class).getHint();
            MLog.debug(TAG, "createRuleNoticeMessage noticeMsg == %s", noticeStringPart);
        }
        noticeMessage.text = noticeStringPart;
        int newResPic = Color.parseColor(ChannelMessage.noticeColor);
        SpannableStringBuilder spannable = new SpannableStringBuilder(noticeMessage.text);
        if (noticeMessage.text.length() <= spannable.length()) {
            spannable.setSpan(new ForegroundColorSpan(newResPic),
                    0, noticeMessage.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        noticeMessage.spannable = spannable;
        noticeMessage.xrtype = 1;
        return noticeMessage;
    }

    /**
     * Used only for the finance-sensitive warning; unlike the other builders it creates a plain
     * NoticeMessage and leaves uid and sid unset.
     */
    private ChannelMessage createSecurityNotice() {
        NoticeMessage noticeMessage = new NoticeMessage();
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        noticeMessage.text = ICoreManagerBase.getCore(IChatScreenDiversity.class) != null ?
                ICoreManagerBase.getCore(IChatScreenDiversity.class).getContent() :
                "Example安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。";

        int noticeColor = Color.parseColor(ChannelMessage.noticeColor);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeMessage.text);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(noticeColor),
                0,
                noticeMessage.text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        noticeMessage.spannable = spannableStringBuilder;
        noticeMessage.xrtype = 3;
        return noticeMessage;
    }
    //</editor-fold>

    //<editor-fold desc="sensitive filter">
    private boolean isFinanceSensitive(ChannelMessage channelMessage) {
        // Short-circuit order skips the word lookup for the user's own messages and for anything
        // that is not a PublicChatMessage; a message whose uid equals LoginUtil.getUid() returns
        // false at once.
        return channelMessage.uid != LoginUtil.getUid() &&
                channelMessage instanceof PublicChatMessage &&
                CoreFactory.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(channelMessage.pureText);
    }

    private void handleSensitiveMessage(ChannelMessage channelMessage) {
        if (isFinanceSensitive(channelMessage)) {
            if (parseManager != null) {
                ChannelMessage msg = createSecurityNotice();
                // The warning goes straight to the manager through addOfficeMessageImmediately
                // rather than through the normal parse path.
                parseManager.addOfficeMessageImmediately(msg);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="channel callbacks">
    public void onJoinChannelSuccessMedia(OnJoinChannelSuccessForBaseMedia event) {
        MLog.info(TAG, "onJoinChannelSuccess");
        if (parseManager != null) {
            // The manager is told about the join before the screen is cleared and the subclass
            // hook runs.
            parseManager.onJoinChannelSuccess();
        }
        if (observer != null) {
            // Only a first join clears the displayed messages.
            if (event.getEventArgs().isFirstJoin()) {
                observer.clearMsg(true);
            }
        }
        onJoinChannelSuccess(event.getEventArgs());
    }

    /**
     * Empty hook that subclasses override to receive the raw join arguments.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            // Creating the binder lazily keeps one binder per model, so unbind and rebind act on
            // the same object.
            eventBinder = new PublicChatBaseModel$$EventBinder();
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

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        MLog.info(TAG, "onLeaveCurrentChannel");
        if (parseManager != null) {
            parseManager.onLeaveChannel();
        }
        if (observer != null) {
            // A leave caused by an account change keeps the displayed messages; any other leave
            // clears them.
            if(!arg.isLeaveByAccountChange()){
                observer.clearMsg(true);
            }
        }
        // Subclasses learn whether the leave came from an account change through this hook.
        onLeaveChannelChanged(arg.isLeaveByAccountChange());
    }

    /**
     * On leave channel . this function is to be overrided by subclass
     */
    public void onLeaveChannelChanged(boolean leaveByAccountChange) {

    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs arg) {
        // Only logins started with this source string trigger the automatic follow of the current
        // anchor.
        if ("login_from_public_chat_subscribe_too".equals(arg.getSource())) {
            MLog.info(TAG, "登录成功自动关注");
            //登录成功自动关注主播
            if (!Boolean.TRUE.equals(CoreFactory.getCore(ISubscribeCore.class).isBookedAnchor(PublicChatConstants.INSTANCE.getPublicChatId()))) {
                disposables.add(CoreFactory.getCore(ISubscribeCore.class).setBooked(PublicChatConstants.INSTANCE.getPublicChatId(), true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(trr -> {
                            // A true result shows the success toast; false shows the failure
                            // toast.
                            if (trr) {
                                SingleToastUtil.showToast("关注成功");
                            } else {
                                SingleToastUtil.showToast("关注失败");
                            }

                        }, throwable ->{
                            // An error shows the same failure toast and is also logged.
                            SingleToastUtil.showToast("关注失败");
                            MLog.error(TAG, "关注失败" + throwable);
                        }));
            }
        }
    }
    //</editor-fold>
}
