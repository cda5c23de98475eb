/*
 * Tells a KeyboardListener when the soft keyboard appears or disappears, judged from how much of
 * the root view the visible window frame covers. addLayoutListener stores getRootView() and
 * registers layoutListener on it. removeLayoutListener unregisters from that stored root, so it
 * needs addLayoutListener to have run first. Each global layout pass calls
 * checkKeyboardVisibility, which notifies only when the visible height has changed.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.yy.mobile.util.log.MLog;

/**
 * 可以获取键盘事件的输入框
 */
public class WatchInputEditText extends EditText {
    public static final String TAG = "WatchInputEditText";

    public View rootView;
    /**
     * Last visible height seen; it starts at 0, so the first layout pass always notifies either
     * shown or hidden.
     */
    public int lastUsableHeight;

    public KeyboardListener keyboardListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver
            .OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboardVisibility();
        }
    };

    public WatchInputEditText(Context context) {
        this(context, null);
    }

    public WatchInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getUsableHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Visible frame height in px, which shrinks when the keyboard covers part of the window.
        return rect.bottom - rect.top;
    }

    private void checkKeyboardVisibility() {
        int uhn = getUsableHeight();
        if (uhn != lastUsableHeight) {
            int usableHeightSansKeyboard = rootView.getHeight();
            MLog.info(TAG, "usableHeightNow :" + uhn + ", usableHeightSansKeyboard :" + usableHeightSansKeyboard);
            // Shown means more than a quarter of the root height is hidden. With a 2000 px root,
            // 1400 visible leaves a 600 gap, over 500, so shown; 1600 visible leaves 400, so
            // hidden.
            if (usableHeightSansKeyboard - uhn > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShown();
                }
            } else {
                // 键盘隐藏
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHidden();
                }
            }
            lastUsableHeight = uhn;
        }
    }

    public void addLayoutListener(){
        rootView = getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeLayoutListener(){
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
