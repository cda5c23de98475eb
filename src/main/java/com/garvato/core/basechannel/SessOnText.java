package com.garvato.core.basechannel;

import android.util.SparseArray;

/**
 * A public chat text received in the current channel.
 */
public class SessOnText extends MessageBase {
    public String text;
    public long uid;
    public String nickname;
    public String extra;
    public SparseArray<byte[]> props = new SparseArray<byte[]>();
}
