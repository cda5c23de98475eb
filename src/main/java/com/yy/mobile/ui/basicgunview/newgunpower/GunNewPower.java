package com.yy.mobile.ui.basicgunview.newgunpower;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One bullet-screen (danmu) item: its text, sender and the bitmap it is drawn into. Subclasses
 * draw the item in {@link #createPowertoShell}; the danmu views then move the bitmap across the
 * screen.
 */
public class GunNewPower {
    /** Text sizes in sp. */
    public float mTextSize = 16f;
    public float mTextNicknameSize = 14f;

    private static final java.util.concurrent.atomic.AtomicLong NEXT_GUN_ID = new java.util.concurrent.atomic.AtomicLong();

    /** Unique per item, in creation order. */
    private final long gunId = NEXT_GUN_ID.incrementAndGet();

    public String content;
    /** The text without its markup (e.g. air-ticket tags are parsed from it). */
    public String pureText;
    public String nickName;
    public long senderUid;
    /** The icon type / pool slot the item is shown with. */
    public int poolPos;

    /** The drawn item and its size in px, set by createPowertoShell. */
    public Bitmap bitmap;
    public int width;
    public int height;
    /** How long (ms) the item stays on screen. */
    public int showTimeLength;

    public GunNewPower(String content, long senderUid) {
        this.content = content;
        this.senderUid = senderUid;
    }

    public GunNewPower(String content, int width, int showTimeLength, long senderUid) {
        this(content, senderUid);
        this.width = width;
        this.showTimeLength = showTimeLength;
    }

    public long getGunId() {
        return gunId;
    }

    /** Draws the item into {@link #bitmap} and sets its width and height. */
    public void createPowertoShell(Context context) {
    }
}
