/*
 * Plain data for one marquee message: ids, nickname, styled text, an optional front image (URL or
 * drawable, with the layout params it is shown with) and a click callback; MarqueeViewImpl.show()
 * reads it.
 */
package com.yy.mobile.ui.marquee.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.FrameLayout;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class MarqueeBean {
    /**
     * These string constants match the three front-view field names exactly.
     */
    public static final String Front_View_Url = "frontViewUrl";
    public static final String Front_View_Drawable = "frontViewDrawable";
    public static final String Front_View_LayoutParams = "frontViewLp";


    public long uid, sid, ssid;
    public String nickName;
    public boolean needPublicScreen = false;
    public Spannable spannableString;
    public String frontViewUrl;
    public FrameLayout.LayoutParams frontViewLp;
    public Drawable frontViewDrawable;
    public OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(Context context);
    }

    public Spannable publicScreenStreaming;
}
