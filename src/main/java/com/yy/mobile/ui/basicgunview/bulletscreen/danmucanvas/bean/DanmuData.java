package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

/**
 * One queued bullet-screen message before it is drawn: its styled text, plain text, colours,
 * sender and priority type (above 0 is a priority message), and how it is to be shown. The danmu
 * utilities queue these and turn each into a BitmapGunPowder.
 */
public class DanmuData {
    public Spannable span;
    public String pureText;
    public int color;
    public int textColor;
    public int typeFace;
    public long uid;
    public int type;
    public String nName;
    public boolean isReplay;
    public boolean isLowPower;
    public boolean isOpen;
    public Drawable drawable;
    /** Text size in sp; 0 keeps the item's default. */
    public float textSize;
    /** The layer the message is shown on; -1 for plain spannable messages. */
    public int layer;

    public DanmuData(Spannable span, String pureText, int color, int textColor, int typeFace, long uid) {
        this.span = span;
        this.pureText = pureText;
        this.color = color;
        this.textColor = textColor;
        this.typeFace = typeFace;
        this.uid = uid;
    }

    public DanmuData(Spannable span, String pureText, int type, long uid, boolean isReplay) {
        this.span = span;
        this.pureText = pureText;
        this.type = type;
        this.uid = uid;
        this.isReplay = isReplay;
    }
}
