/*
 * Feeds replay chat messages into the replay danmu display. After startDanmu binds the event
 * binder, each updated-messages event reaches onUpdateReplayCurrentMessage, which forwards
 * messages only while danmuEnabled is true. Each message with text is then parsed and handed to
 * ReplayDanMuUtil on a background task. initDanmu sets the context used for display and holds it
 * weakly, and the application context stands in when that context is unavailable.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import android.content.Context;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatBaseParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.mobilelive.IMobileLiveReplayDanmuCore;

import java.lang.ref.WeakReference;
import java.util.List;

public class MobileLiveReplayDanmuCoreImpl extends AbstractBaseCore implements IMobileLiveReplayDanmuCore {
    public static final String LOG_TAG = "MobileLiveReplayDanmuCoreImpl";
    public WeakReference<Context> contextRef;
    /**
     * Changed only by setDanmuVisible and starts false, so events are ignored until a caller
     * enables it.
     */
    public boolean danmuEnabled = false;

    @Override
    public boolean isDanmuShowing() {
        return danmuEnabled;
    }

    public void appendChannelMessage(final ChannelMessage channelMessage) {
        // Null messages and messages without text are dropped. The debug log runs before the text
        // check and prints length 0 for them.
        if (channelMessage == null) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[appendChannelMessage] : "
                            + "message.nickname = " + channelMessage.nickname
                            + " length = " + (channelMessage.text == null ? 0 : channelMessage.text.length())
                            + " message.text = " + channelMessage.text
                            + ";uid = " + channelMessage.uid +" "
            );
        }
        if (channelMessage.text == null) {
            return;
        }
        // Parsing and appending run on YYTaskExecutor, not on the calling thread. Any error there
        // is logged, and that message is not shown.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ChannelMessage message = ChatBaseParser.parseMessage(channelMessage);

                    // Falls back to the application context when initDanmu was never called, was
                    // given null, or its context has been collected.
                    if (contextRef != null && contextRef.get() != null) {
                        ReplayDanMuUtil.getInstance().appendDanmu(message, contextRef.get());
                    } else {
                        ReplayDanMuUtil.getInstance().appendDanmu(message, BasicConfig.getInstance().getAppContext());
                    }
                }catch (Throwable e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
    }

    @Override
    public void initDanmu(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void startDanmu() {
        MLog.info(LOG_TAG, "addClient");
        // Start and stop only bind or unbind the event subscription. Whether events are used is
        // controlled separately by setDanmuVisible.
        onEventBind();
    }

    @Override
    public void stopDanmu() {
        MLog.info(LOG_TAG, "removeClient");
        onEventUnBind();
    }

    public void onUpdateReplayCurrentMessage(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs args) {
        if (this.danmuEnabled) {
            List<ChannelMessage> messageList = args.getMessages();
            if (messageList != null && messageList.size() > 0) {
                for (ChannelMessage msg : messageList) {
                    appendChannelMessage(msg);
                }
            }
        }
    }

    @Override
    public void setDanmuVisible(boolean visible) {
        this.danmuEnabled = visible;
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created on the first bind and kept, so later startDanmu calls reuse the same binder.
        if (eventBinder == null) {
            eventBinder = new MobileLiveReplayDanmuCoreImpl$$EventBinder();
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
}
