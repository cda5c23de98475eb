/*
 * Rate-limits incoming channel text before it is broadcast. onTextReceived drops null messages and
 * posts the rest on RxBus only when isUserBlocked returns true. isUserBlocked returns true for the
 * logged-in user's own messages, and otherwise while the per-second counter in checkRateLimit
 * stays within maxCount. maxCount is chosen from the phone type when the receiver is built and
 * again on each channel reset.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.channel.IChannelMessageReceiver;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.garvato.core.basechannel.SessOnText;

public class ChannelMessageReceiver implements IChannelMessageReceiver {

    public static final int MAX_COUNT_LOW_PHONE = 10;
    public static final int MAX_COUNT_HIGH_PHONE = 5;

    public int maxCount;

    public long lastTimeMillis = 0;
    public int count = 0;

    public ChannelMessageReceiver() {
        onChannelReset();
    }

    /**
     * Uses a fixed one-second window. A call 1000 ms or more after the window start opens a new
     * window, sets count to 1 and passes. Later calls in the same window only increment count.
     * With maxCount 5, calls 1 to 5 pass and call 6 fails until a new window opens. Because
     * lastTimeMillis starts at 0, the very first call always opens a window.
     */
    private boolean checkRateLimit() {
        long now = System.currentTimeMillis();

        if (now - lastTimeMillis >= 1000) {
            lastTimeMillis = now;
            count = 1;
            return true;
        }

        count++;
        return count <= maxCount;
    }

    @Override
    public void onChannelReset() {
        // A phoneType below 2 gives 5 messages per second, and any other value gives 10.
        maxCount = BasicConfig.getInstance().phoneType < 2 ? MAX_COUNT_HIGH_PHONE : MAX_COUNT_LOW_PHONE;
    }

    @Override
    public void onTextReceived(SessOnText onText) {
        if (onText == null) {
            return;
        }

        if (isUserBlocked(onText.uid)) {
            RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMessage_EventArgs(onText));
        }
    }

    @Override
    public boolean isUserBlocked(long uid) {
        //自己的消息直接放行，其他消息按每秒最大数量限流。
        if (LoginUtil.isLogined() && (uid == LoginUtil.getCurrentUid())) {
            return true;
        }

        if (checkRateLimit()) {
            return true;
        } else {
            return false;
        }
    }
}
