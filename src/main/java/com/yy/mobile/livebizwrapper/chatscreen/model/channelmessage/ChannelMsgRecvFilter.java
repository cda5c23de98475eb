/*
 * Rate-limits common chat messages per sender. An LRU cache keyed by uid keeps, for up to 200
 * senders, the time of the last admitted message and a penalty multiplier. shouldFilter lets null,
 * disabled and exempt messages through; otherwise it admits a message and resets the record, or
 * rejects it and doubles the multiplier up to 16. clear forgets every sender.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.util.LruCache;

import com.duowan.mobile.basemedia.api.channel.basechannel.PublicChatFilterStatisticSampling;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;

public class ChannelMsgRecvFilter {
    public static final String TAG = "ChannelMsgRecvFilter";
    public static final int CACHE_SIZE = 200;
    /**
     * Caps the window at 16 times the interval, which is four doublings from 1.
     */
    public static final int MAX_PUNISH_RATIO = 16;

    public MyLruCache cache = new MyLruCache(CACHE_SIZE);

    private long now() {
        return System.currentTimeMillis();
    }

    public boolean shouldFilter(ChannelMessage msg, int minMsgInterval) {

        if (msg == null) {
            return false;
        }

        // A zero interval turns filtering off, and no sender is recorded.
        if (minMsgInterval == 0) {
            return false;
        }

        if (isExemptMessage(msg)) {
            return false;
        }

        Message historyMsg = cache.get(msg.uid);

        // A sender's first message, or the first after eviction, is always admitted and starts at
        // ratio 1.
        if (historyMsg == null) {
            Message newMsg = new Message();
            newMsg.uid = msg.uid;
            newMsg.timeStamp = now();
            newMsg.punishRatio = 1;
            cache.put(newMsg.uid, newMsg);
            return false;
        }

        // The window is the interval in seconds times the ratio. It is measured from the last
        // admitted message, because a filtered message leaves timeStamp unchanged. Example:
        // interval 3 and ratio 1 give 3000 ms. A message 1000 ms later is filtered and the ratio
        // becomes 2, so the next message must come 6000 ms after that same timestamp.
        if (now() - historyMsg.timeStamp < minMsgInterval * 1000 * historyMsg.punishRatio) {
            MLog.warn(TAG, "filter msg:" + historyMsg + ", text:" + msg.text + ", interval:" + minMsgInterval +", cachedSize:"+cache.size());
            historyMsg.punishRatio *= 2;

            historyMsg.punishRatio = Math.min(historyMsg.punishRatio, MAX_PUNISH_RATIO);
            PublicChatFilterStatisticSampling.getInstance().countTypeFour(historyMsg.uid);

            return true;
        } else {
            // Passing resets the ratio to 1, so one message outside the window clears all earlier
            // doubling.
            historyMsg.timeStamp = now();
            historyMsg.punishRatio = 1;

            cache.put(historyMsg.uid, historyMsg);
            return false;
        }
    }

    public boolean isExemptMessage(ChannelMessage msg) {
        // Exempt messages are never limited and never cached. Any type other than
        // COMMON_MESSAGE_TYPE is exempt, and a null channelMessageType throws on equals.
        if (msg instanceof FlowerChinneMessage ||
                msg instanceof GiftChannelMessage ||
                msg instanceof NobleChannelMessage ||
                msg instanceof NobleLevelUpgradeChannelMessage ||
                msg instanceof NoticeMessage ||
                msg instanceof EnterChannelMessage ||
                msg instanceof HistoryPublicChatMessage ||
                msg instanceof NobleHonorChangeWithoutGiftMessage ||
                !msg.channelMessageType.equals(ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE)) {
            return true;
        }
        return false;
    }

    public void clear() {
        cache.evictAll();
    }

    private class MyLruCache extends LruCache<Long, Message> {
        public MyLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(Long key, Message value) {
            return 1;
        }

    }

    public static class Message {
        public long timeStamp;
        public long uid;
        public int punishRatio = 1;

        @Override
        public String toString() {
            return "Message{" +
                    "timeStamp=" + timeStamp +
                    ", uid=" + uid +
                    ", punishRatio=" + punishRatio +
                    '}';
        }
    }
}
