package com.yy.mobile.ui.basicgunview.danmuopengl.gunpower;

/**
 * What a danmu view reports about the item the user touched: the item's id, its sender, its
 * shown text and its plain text.
 */
public class DanMuItemStub {
    public final long gunId;
    public final long senderUid;
    public final String text;
    public final String pureText;

    public DanMuItemStub(long gunId, long senderUid, String text, String pureText) {
        this.gunId = gunId;
        this.senderUid = senderUid;
        this.text = text;
        this.pureText = pureText;
    }
}
