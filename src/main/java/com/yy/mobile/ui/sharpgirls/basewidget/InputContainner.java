/*
 * Blocks touches inside this layout for logged-out users. On a down event it asks the host
 * BaseActivity to show the login dialog and returns true, so child views never get the gesture.
 */
package com.yy.mobile.ui.sharpgirls.basewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.util.log.MLog;

public class InputContainner extends LinearLayout {
    public static final String TAG = "InputContainner";

    public Context context;

    public InputContainner(Context context) {
        super(context);
        this.context = context;
    }

    public InputContainner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!LoginUtil.isLogined() && ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // If the context is not a BaseActivity, or the dialog call throws, the error is logged
            // and the touch passes through to the children.
            try {
                ((BaseActivity) context).showLoginDialog();
                return true;
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return false;
    }
}
