package com.duowan.mobile.basemedia.api.channel.basechannel;

import android.util.SparseArray;

import com.garvato.core.basechannel.MessageBase;

/**
 * The result of sending a public chat text; reason 0 is success.
 */
public class TextChatSvcResult extends MessageBase {
    public int resCode;
    public long uid;
    public int reason;
    public SparseArray<byte[]> props;
}
