package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;

/**
 * A bullet-screen item drawn from styled text: prepareBitmap lays the span out in the item
 * TextView it was made with and draws that view into the item's bitmap. Messages of the logged-in
 * user are marked isMyself.
 */
public class BitmapGunPowder extends GunNewPower {
    public int color;
    /** Priority type; above 0 is a priority message, above 10 (own messages) goes first. */
    public int type;
    public boolean isMyself;
    public Spannable span;
    public int textColor;
    public boolean isReplay;
    public boolean isLowPower;
    public boolean isOpen;
    /** An optional background drawn behind the text. */
    public Drawable drawable;
    /** Set when the bitmap is still used after the GL surface uploaded it, so it is not recycled then. */
    public boolean keepBitmap;

    private final Context context;
    private final TextView textView;

    public BitmapGunPowder(int color, int type, String nName, Context context, TextView textView, long uid) {
        super(null, uid);
        this.color = color;
        this.type = type;
        this.nickName = nName;
        this.context = context;
        this.textView = textView;
        this.isMyself = uid > 0 && uid == LoginUtil.getCurrentUid();
    }

    /**
     * Draws the span into bitmap and sets width, height and content. Nothing is drawn without a
     * span or text view, and bitmap stays null. forSurface keeps the background transparent for a
     * surface-based danmu view (the text view's own background is dropped).
     */
    public void prepareBitmap(boolean forSurface) {
        if (span == null || textView == null) {
            return;
        }
        content = span.toString();
        textView.setText(span);
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (mTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
        if (forSurface) {
            textView.setBackground(null);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        int w = textView.getMeasuredWidth();
        int h = textView.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        textView.layout(0, 0, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        textView.draw(canvas);
        bitmap = out;
        width = w;
        height = h;
    }

    @Override
    public void createPowertoShell(Context context) {
        prepareBitmap(false);
    }
}
