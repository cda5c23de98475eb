/*
 * Carries a batch of channel history chat messages. Each message is a MsgTextChat holding the
 * sender nickname, uid, content, send time and a map of extra byte-array properties.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.garvato.core.nick.IFlavorNickFilter;
import com.bratevik.base.ProtoPacket;

import java.util.List;

public class ReceiveChannelHistoryMsgEventArgs extends BaseChannelInfo {
    public List<MsgTextChat> messages;

    public ReceiveChannelHistoryMsgEventArgs(long topSid, long subSid, String originChannel, List<MsgTextChat> messages) {
        super(topSid, subSid, originChannel);
        this.messages = messages;
    }

    public static class MsgTextChat extends ProtoPacket {
        public String senderNick;
        public long uid;
        public String content;
        public long sendTime;
        /**
         * props starts as an empty SparseArray, so getFilteredContent passes a non-null map unless
         * the field is reassigned.
         */
        public SparseArray<byte[]> props = new SparseArray<>();

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Looks up the IFlavorNickFilter implementation through DartsApi and returns its
         * filterNick result for content and props.
         */
        public String getFilteredContent() {
            return DartsApi.getDartsNullable(IFlavorNickFilter.class).filterNick(content, props);
        }
    }
}
