package com.yy.mobile.ui.basicgunview.newgunpower;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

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

    /**
     * Draws the item into {@link #bitmap} and sets its width and height: "nickName: content" in one
     * line, the nickname in yellow, the content in white, both with a dark shadow.
     */
    public void createPowertoShell(Context context) {
        drawText(nickName, content);
    }

    /** Draws "nick: text" (just text without a nick) into {@link #bitmap}; nothing for no text. */
    public void drawText(String nick, String text) {
        if (text == null) {
            return;
        }
        Resources res = BasicConfig.getInstance().getAppContext() != null
                ? BasicConfig.getInstance().getAppContext().getResources() : Resources.getSystem();
        DisplayMetrics metrics = res.getDisplayMetrics();
        String prefix = TextUtils.isEmpty(nick) ? "" : nick + ": ";
        Paint nickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nickPaint.setTextSize(mTextNicknameSize * metrics.scaledDensity);
        nickPaint.setColor(Color.parseColor("#FFDD00"));
        nickPaint.setShadowLayer(2f, 0f, 0f, Color.parseColor("#B3000000"));
        Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setTextSize(mTextSize * metrics.scaledDensity);
        contentPaint.setColor(Color.WHITE);
        contentPaint.setShadowLayer(2f, 0f, 0f, Color.parseColor("#B3000000"));

        float padding = 4 * metrics.density;
        float nickWidth = nickPaint.measureText(prefix);
        float textWidth = contentPaint.measureText(text);
        Paint.FontMetrics fm = contentPaint.getFontMetrics();
        int w = (int) Math.ceil(padding + nickWidth + textWidth + padding);
        int h = (int) Math.ceil(fm.descent - fm.ascent + 2 * padding);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float baseline = padding - fm.ascent;
        canvas.drawText(prefix, padding, baseline, nickPaint);
        canvas.drawText(text, padding + nickWidth, baseline, contentPaint);
        bitmap = out;
        width = w;
        height = h;
    }
}
