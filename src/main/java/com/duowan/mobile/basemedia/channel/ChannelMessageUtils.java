/*
 * Static converters that copy SDK event arguments into channel-layer objects. toSessOnText handles
 * a received text message and toTextChatSvcResult handles a send result. Both copy the top and sub
 * session ids and the context first, then the scalar fields, then copy a sparse property table
 * entry by entry.
 */
package com.duowan.mobile.basemedia.channel;

import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.channel.basechannel.TextChatSvcResult;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs;
import com.garvato.core.basechannel.SessOnText;

public class ChannelMessageUtils {

    public static SessOnText toSessOnText(ReceiveChannelMsgEventArgs onTextEventArgs) {
        SessOnText sessOnText = new SessOnText();
        sessOnText.setTopSid(onTextEventArgs.getTopSid());
        sessOnText.setSubSid(onTextEventArgs.getASid());
        sessOnText.setContext(onTextEventArgs.getContext());
        sessOnText.text = onTextEventArgs.getText();
        sessOnText.uid = onTextEventArgs.getUid();
        sessOnText.nickname = onTextEventArgs.getNickname();
        sessOnText.extra = onTextEventArgs.getExtra();
        // Walks the source by index and uses keyAt(i) to fetch each key before reading its value.
        // SparseArray keys come out in ascending order, which suits append.
        for (int i = 0; i < onTextEventArgs.getProps().size(); i++) {
            int key = onTextEventArgs.getProps().keyAt(i);
            sessOnText.props.append(key, onTextEventArgs.getProps().get(key));
        }
        return sessOnText;
    }

    public static TextChatSvcResult toTextChatSvcResult(SendMsgResEventArgs args) {
        TextChatSvcResult result = new TextChatSvcResult();
        result.setTopSid(args.getTopSid());
        result.setSubSid(args.getASid());
        result.setContext(args.getContext());
        result.resCode = args.getResCode();
        result.uid = args.getUid();
        // topSid is written through setTopSid above and also directly to the result's own topSid
        // field.
        result.topSid = args.getTopSid();
        result.reason = args.getReason();
        // The result gets a fresh SparseArray, so its props hold only the ext-info values copied
        // below.
        result.props = new SparseArray();
        for (int i = 0; i < args.getExtInfo().getValues().size(); i++) {
            int key = args.getExtInfo().getValues().keyAt(i);
            result.props.append(key, args.getExtInfo().getValue(key));
        }
        return result;
    }
}
