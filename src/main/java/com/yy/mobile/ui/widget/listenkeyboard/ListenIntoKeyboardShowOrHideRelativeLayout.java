/*
 * Reports whether the soft keyboard is likely shown by comparing each new height of this layout
 * with the largest height it has seen. maxHeight is raised in onSizeChanged and reset to 0 when
 * the configuration switches to landscape. A drop of more than 50 pixels below it is reported as
 * shown.
 */
package com.yy.mobile.ui.widget.listenkeyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 用来监听软键盘显隐的RelativeLayout,键盘显示或隐藏时会回调监听
 */

public class ListenIntoKeyboardShowOrHideRelativeLayout extends RelativeLayout{

    //起初最大高度0
    public int maxHeight = 0;

    public KeyboardStateListener keyboardStateListener;

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context) {
        super(context);
    }

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context, AttributeSet attrs,
                                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context, AttributeSet attrs,
                                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        //横屏时重置最大高度
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // After the reset, the next size change takes the landscape height as the new maximum,
            // so the taller portrait height is not read as an open keyboard.
            maxHeight = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //取最大高度
        if (h > maxHeight){
            maxHeight = h;
        }

        //获取软键盘当前高度用作回调
        int keyboardHeight = maxHeight - h;

        // Called on every size change, so the listener may get the same state several times in a
        // row.
        if (null != keyboardStateListener){
            if (keyboardHeight > 50){
                keyboardStateListener.onKeyboardStateChanged(true);
            }else {
                keyboardStateListener.onKeyboardStateChanged(false);
            }
        }
    }

    //设置软键盘状态回调
    public void setKeyboardStateListener(KeyboardStateListener keyboardStateListener) {
        this.keyboardStateListener = keyboardStateListener;
    }
}
