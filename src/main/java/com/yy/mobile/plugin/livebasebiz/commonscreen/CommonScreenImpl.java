/*
 * Keeps the state behind a channel's public chat screen: a capped list of received messages, a
 * list of the user's own messages, per-template layout params for each orientation, and a few
 * flags. Incoming channel text arrives through the event binder and is turned into a
 * PublicChatMessage. appendChannelMessage cleans it on a worker thread and hands it to
 * dispatchHandler, which appends it on the main looper. Nothing is recorded unless
 * setReceiveEnabled(true) has been called, and addClient must run for the binder's events to reach
 * the handlers. Join, leave and TuoRen-change events clear the message lists, so a new channel
 * starts empty.
 */
package com.yy.mobile.plugin.livebasebiz.commonscreen;

import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebizwrapper.chatscreen.event.IDanmuViewBasicClient_onMineMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenHeight_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenWidth_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.filter.ChannelChatFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ChannelMsgRecvFilter;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.richtext.VipEmoticonFilter;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;

import java.util.LinkedList;

public class CommonScreenImpl extends AbstractBaseCore implements ICommonScreenCore {
    public boolean touchingPublicScreen;

    @Override
    public void setTouchingPublicScreen(boolean touching) {
        touchingPublicScreen = touching;
    }

    public static final String logTag = "CommonScreenImpl";
    /**
     * Cap on screenMessages, checked at three points: before a message is built, on the worker
     * before posting, and finally on the main looper when appending.
     */
    public static final int maxMessageCount = 30;

    /**
     * Off by default, so both message lists stay empty until receiving is switched on.
     */
    public boolean isReceive = false;
    public boolean isAllowClick = true;
    public static final int appendMessageWhat = 100;

    /**
     * Only stored and returned here. updatePublicScreenHeight posts an event instead and does not
     * change this value.
     */
    public int publicScreenHeight;

    public LinkedList<ChannelMessage> screenMessages = new LinkedList<>();
    public LinkedList<ChannelMessage> mineMessages = new LinkedList<>();

    /**
     * Keyed by template name; a lookup of an unknown name returns null.
     */
    public ArrayMap<String, RelativeLayout.LayoutParams> verticalParams = new ArrayMap<>();
    public ArrayMap<String, RelativeLayout.LayoutParams> horizontalParams = new ArrayMap<>();

    /**
     * Passed to ChannelChatFilter for each incoming message, and cleared only when leaving the
     * channel.
     */
    public ChannelMsgRecvFilter recvFilter = new ChannelMsgRecvFilter();

    public EventBinder eventBinder;

    /**
     * The TuoRen-change handler is registered at construction through BaseMediaEventUtil,
     * separately from the binder, so that path does not wait for addClient.
     */
    public CommonScreenImpl() {
        registerChannelListeners();
    }

    private void registerChannelListeners() {
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class,
                new IEventProcessor<IChannelLinkClient_onChannelTuoRenChanged_EventArgs>() {
                    @Override
                    public void process(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
                        onChannelTuoRenChanged(event);
                    }
                }, logTag);
    }

    @Override
    public void setReceiveEnabled(boolean isReceive) {
        this.isReceive = isReceive;
    }

    @Override
    public boolean isReceiveEnabled() {
        return isReceive;
    }

    @Override
    public void clearScreenMessages() {
        if (screenMessages != null) {
            screenMessages.clear();
        }

        // Removing append messages already queued on the handler keeps messages posted before the
        // clear from being added back afterwards.
        if (dispatchHandler != null) {
            dispatchHandler.removeMessages(appendMessageWhat);
        }
    }

    @Override
    public void clearMineMessages() {
        if (mineMessages != null) {
            mineMessages.clear();
        }
    }

    @Override
    public RelativeLayout.LayoutParams getHorizontalParams(String templateName) {
        return horizontalParams.get(templateName);
    }

    @Override
    public RelativeLayout.LayoutParams getVerticalParams(String templateName) {
        MLog.info(logTag, "getVerticalParams called, templateId=" + templateName);
        return verticalParams.get(templateName);
    }

    @Override
    public LinkedList<ChannelMessage> getScreenMessages() {
        return screenMessages;
    }

    @Override
    public LinkedList<ChannelMessage> getMineMessages() {
        return mineMessages;
    }

    @Override
    public void setAllowClick(boolean isAllowSendMessage) {
        isAllowClick = isAllowSendMessage;
    }

    @Override
    public boolean isAllowClick() {
        MLog.info(logTag, "isAllowClick:" + isAllowClick);
        return isAllowClick;
    }

    @Override
    public void updatePublicScreenWidth(int width) {
        RxBus.getDefault().post(new IPublicCha_onUpdatePublicScreenWidth_EventArgs(width));
    }

    @Override
    public void updatePublicScreenHeight(int height) {
        RxBus.getDefault().post(new IPublicCha_onUpdatePublicScreenHeight_EventArgs(height));
    }

    @Override
    public void resetVerticalParams() {
        verticalParams.clear();
        // After all vertical params are dropped, -1 is posted as the height.
        RxBus.getDefault().post(new IPublicCha_onUpdatePublicScreenHeight_EventArgs(-1));
    }

    @Override
    public int getPublicScreenHeight() {
        return publicScreenHeight;
    }

    @Override
    public void setPublicScreenHeight(int publicScreenHeight) {
        this.publicScreenHeight = publicScreenHeight;
    }

    @Override
    public void addClient() {
        MLog.info(logTag, "addClient");
        onEventBind();
    }

    @Override
    public void removeClient() {
        MLog.info(logTag, "removeClient");
        onEventUnBind();
    }

    /**
     * 绑定的时候调用
     */
    @Override
    public void onEventBind() {
        super.onEventBind();

        // The binder is created once and reused, so removeClient followed by addClient rebinds the
        // same instance. Its flag makes a second bind while still bound a no-op.
        if (eventBinder == null) {
            eventBinder = new CommonScreenImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * 解绑的时候调用
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void addMineMessage(ChannelMessage message) {
        if (message != null) {
            // Dropped silently when receiving is off. Unlike screenMessages, mineMessages has no
            // size cap here.
            if (mineMessages != null && isReceive) {
                mineMessages.offer(message);
            }
        }
    }

    /**
     * 接收自己发的公屏消息的监听
     */
    public void onMineMessage(IDanmuViewBasicClient_onMineMessage_EventArgs evt) {
        ChannelMessage message = evt.message;

        // Own messages from the bus follow the same rule as addMineMessage: they are ignored while
        // receiving is off and appended without a cap otherwise.
        if (!isReceive) {
            return;
        }

        if (message != null) {
            if (mineMessages != null) {
                mineMessages.offer(message);
            }
        }
    }

    /**
     * 设置横竖屏的布局参数
     */
    @Override
    public void setHorizontalParams(String templateName, RelativeLayout.LayoutParams params) {
        horizontalParams.put(templateName, params);
    }

    @Override
    public void setVerticalParams(String templateName, RelativeLayout.LayoutParams params) {
        MLog.log(logTag, "templateId=%s, height = %d ", templateName, (null != params ? params.height : null));
        verticalParams.put(templateName, params);

        // The entry is stored before this check, so a null or non-positive-height params wipes
        // every template's params, including the one just put. For example, height 0 for template
        // A also removes template B's entry.
        if (params == null || params.height <= 0)
            verticalParams.clear();

        // Listeners are notified even when params is null.
        RxBus.getDefault().post(new IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs(params));
    }

    /**
     * 接收到消息的处理
     */
    public void onUpdateCurrentChannelMessage(IChannelLinkClient_updateCurrentChannelMessage_EventArgs evt) {
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "updateCurrentChannelMessage is data isReceive =  " + isReceive);
        }

        if (!isReceive) {
            return;
        }

        SessOnText etSessOnText = evt.getMessage();
        if (etSessOnText == null) {
            MLog.info(logTag, "onChanText etSessOnText=null");
            return;
        }
        // The subchannel id from the session text becomes the message sid.
        long subSid = etSessOnText.subSid;
        ChannelMessage message = new PublicChatMessage();
        message.uid = etSessOnText.uid;
        message.sid = subSid;
        message.nickname = etSessOnText.nickname;
        message.text = etSessOnText.text;
        // First cap check: with 30 messages already held, the message is never built for the
        // worker; with 29 it passes.
        if (null == screenMessages || screenMessages.size() < maxMessageCount) {
            appendChannelMessage(message);
        }
    }

    public void appendChannelMessage(final ChannelMessage message) {
        // Null messages and null text are dropped before any work is scheduled, because the worker
        // dereferences message.text.
        if (message == null)
            return;

        if (message.text == null)
            return;

        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "[appendChannelMessage] : message.nickname = " + message.nickname + " length = " + message.text.length() + " message.text = " + message.text + ";uid = " + message.uid + " ");
        }

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 去除首位空格
                    message.text = message.text.trim();
                    // xml格式
                    if (XmlFilter.isXmlMessage(message.text)) {
                        // If parsing yields no document or no XmlChannelMessage, the trimmed raw
                        // text is kept.
                        org.w3c.dom.Document document = XmlFilter.parseDocument(message.text);
                        XmlChannelMessage xmlMessage = document == null ? null : XmlFilter.parse(null, document, message.text);
                        if (null != xmlMessage) {
                            message.text = xmlMessage.text;
                        }
                    }
                    // 去除收到的特殊消息
                    if (FP.empty((CharSequence) NobleEmotionParser.getInstance().getGifUrl(message.text))) {
                        // VIP emoticon tags are replaced with a fixed placeholder label before
                        // filtering.
                        message.text = VipEmoticonFilter.replaceVipTag(message.text, "[会员表情]");
                        // filterMessage returning true means the message is filtered out and never
                        // posted.
                        if (!ChannelChatFilter.filterMessage(message, recvFilter)) {
                            // This check uses <=, so at exactly 30 a message is still posted, and
                            // the handler's < check then rejects it.
                            if (screenMessages.size() <= maxMessageCount) {
                                Message success = new Message();
                                success.what = appendMessageWhat;
                                success.obj = message;
                                dispatchHandler.sendMessage(success);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any parse or filter failure is logged and that message is dropped, so the
                    // worker task never throws.
                    MLog.errorWithThrowable(logTag, e);
                }
            }
        });
    }

    /**
     * 处理添加公聊消息
     */
    public SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg != null) {
                if (msg.what == appendMessageWhat) {
                    Object object = msg.obj;
                    if (object != null && object instanceof ChannelMessage) {
                        ChannelMessage messageB = (ChannelMessage) object;
                        if (null != screenMessages) {
                            // Final cap: a message that passed the earlier checks while others
                            // were in flight is discarded here once 30 are held, so this path
                            // never pushes the list past maxMessageCount.
                            if (screenMessages.size() < maxMessageCount) {
                                (screenMessages).addLast(messageB);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Leaving resets everything channel-specific, including the receive filter and vertical layout
     * params, which join and TuoRen changes keep.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs evt) {
        clearScreenMessages();
        recvFilter.clear();
        mineMessages.clear();
        verticalParams.clear();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs evt){
        clearScreenMessages();
        mineMessages.clear();
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs evt){
        evt.getChannelInfo();
        clearScreenMessages();
        mineMessages.clear();
    }
}
