/*
 * A clickable span for a nickname in chat text that tells single taps from double taps. A click
 * within the double-tap timeout of the previous one runs the double-click path and cancels the
 * pending single click. Otherwise the click records its time and schedules a single click on a
 * main-looper handler after the timeout. Both paths report the same statistic, then call the
 * nick-click helpers only when isOtherChannel is false. updateDrawState paints the nickname in
 * nickColor without an underline.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.graphics.Color;
import android.os.Looper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewConfiguration;

import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.LiveStatistic;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;

public class NickClickableSpan extends ClickableSpan {

    /**
     * Both ids are reported on every single or double click, including clicks on spans from
     * another channel.
     */
    public static final String STAT_EVENT_ID = "51001";
    public static final String STAT_ACTION_ID = "0048";
    public boolean clickable = false;
    public long uid = 0;
    public String userName;
    public int nickColor = Color.parseColor(ChannelMessage.nickColor);

    /**
     * Time of the last click that started a tap sequence; 0 means the next click cannot count as a
     * double.
     */
    public long lastClickTime;
    /**
     * Defaults to true, and only the constructors that take this flag change it, so spans from the
     * other constructors report statistics but never call the nick-click helpers.
     */
    public boolean isOtherChannel = true;
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Read once when the span is created.
     */
    public long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * The pending callback refers to this span until it runs or is removed.
     */
    public Runnable clickTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            callSingleClick(NickClickableSpan.this);
        }
    };

    public NickClickableSpan(boolean clickable, long uid) {
        this(clickable, uid, null);
    }

    public NickClickableSpan(boolean clickable, long uid, String userName) {
        this(clickable, uid, userName, Color.parseColor(ChannelMessage.nickColor));
    }

    public NickClickableSpan(boolean clickable, long uid, String userName, boolean isOtherChannel) {
        this(clickable, uid, userName, Color.parseColor(ChannelMessage.nickColor), isOtherChannel);
    }

    public NickClickableSpan(boolean clickable, long uid, String userName, int nickColor) {
        this.clickable = clickable;
        this.uid = uid;
        this.userName = userName;
        this.nickColor = nickColor;
    }

    public NickClickableSpan(boolean clickable, long uid, String userName, int nickColor, boolean isOtherChannel) {
        this.clickable = clickable;
        this.uid = uid;
        this.userName = userName;
        this.nickColor = nickColor;
        this.isOtherChannel = isOtherChannel;
    }


    @Override
    public void onClick(View widget) {
        final ICommonScreenCore face = CoreFactory.getCore(ICommonScreenCore.class);
        // Clicks are ignored when the span is not clickable or the common-screen core is missing
        // or refuses clicks; ignored clicks do not change lastClickTime.
        if (!clickable || face == null || !face.isAllowClick()) {
            return;
        }

        MLog.infoTagged("NickClickableSpan","onClick current time is %s",String.valueOf(System.currentTimeMillis()));
        if (clickable) {
            // Example with a 300 ms timeout: a click at 0 schedules a single click for 300; a
            // click at 200 is under 300, so it runs as a double and the single click is removed.
            if (System.currentTimeMillis() - lastClickTime < doubleTapTimeout) {
                onDoubleClick();
                handler.removeCallbacks(clickTimeoutRunnable);
                // Resetting to 0 makes the next click start a new sequence, so a triple tap gives
                // one double click and then one pending single click.
                lastClickTime = 0;
            } else {
                lastClickTime = System.currentTimeMillis();
                // Removing first keeps at most one single click pending for this span.
                handler.removeCallbacks(clickTimeoutRunnable);// 先把上次的single click去掉
                handler.postDelayed(clickTimeoutRunnable, doubleTapTimeout);// 再发一个single click
            }
        }
    }

    public static void callSingleClick(NickClickableSpan nickClickableSpan) {
        nickClickableSpan.onSingleClick();
    }

    private void onSingleClick() {
        if (clickable) {
            LiveStatistic.reportEvent(LoginUtil.getCurrentUid(), STAT_EVENT_ID, STAT_ACTION_ID);
            // The statistic is reported before this check, so other-channel spans still count
            // clicks.
            if (isOtherChannel) {
                MLog.info("NickClickableSpan", "click other channel userName return");
                return;
            }
            PublicMessageHelper.onNickNameClick(uid, userName);
        }
    }

    private void onDoubleClick() {
        if (clickable) {
            LiveStatistic.reportEvent(LoginUtil.getCurrentUid(), STAT_EVENT_ID, STAT_ACTION_ID);
            if (isOtherChannel) {
                MLog.info("onNickNameDoubleClick", "click other channel userName return");
                return;
            }
            // Same gating as a single click, but through the double-click helper.
            PublicMessageHelper.onNickNameDoubleClick(uid, userName);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call runs first, then the color and underline settings override it.
        super.updateDrawState(ds);
        ds.setColor(nickColor); //设置文本颜色
        ds.setUnderlineText(false); //去除超链接的下划线
    }
}
