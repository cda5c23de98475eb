/*
 * Holds one broadcast text message in a channel: the sender, the channel ids, the text, the
 * nickname, a role mask and extra binary payloads. All fields are public and mutable.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

public class ChannelBroadcastTextEventArgs {
    public long uid;
    public long topSid;
    public long sid;

    public String chat;
    public String nick;

    public long roleMask;
    /**
     * Binary payloads keyed by int in an Android SparseArray. May be null if the caller passes
     * null.
     */
    public SparseArray<byte[]> payloads;

    public ChannelBroadcastTextEventArgs(long uid,long topSid, long sid, String chat, String nick, long roleMask, SparseArray<byte[]> payloads){
        this.uid = uid;
        this.topSid = topSid;
        this.sid = sid;
        this.chat = chat;
        this.nick = nick;
        this.roleMask = roleMask;
        this.payloads = payloads;
    }


    /**
     * Omits payloads, so logging never prints the raw byte arrays.
     */
    @Override
    public String toString() {
        return "ChannelBroadcastTextEventArgs{" +
                "uid=" + uid +
                ", topSid=" + topSid +
                ", sid=" + sid +
                ", chat='" + chat + '\'' +
                ", nick='" + nick + '\'' +
                ", roleMask=" + roleMask +
                '}';
    }
}
