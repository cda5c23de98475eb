/*
 * Shows a centered, full-width loading dialog whose body is an AHLoadingView, and updateStatus
 * changes that view's text at any time. The constructor inflates the layout and caches the view,
 * then show widens the window just before displaying it. The search key is swallowed, and errors
 * thrown while dismissing are dropped.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AHLoadingDialog extends Dialog {
    private AHLoadingView mLoadingView;

    public AHLoadingDialog(Context context) {
        super(context, R.style.AHTheme_Dialog);
        setupVerticalStyle(context);
    }

    public AHLoadingDialog(Context context, String msg) {
        this(context);
        updateStatus(msg);
    }

    /**
     * mLoadingView must be set here, before the two-argument constructor calls updateStatus, or
     * that call would reach a null field.
     */
    private void setupVerticalStyle(Context context) {
        setContentView(R.layout.ah_loading_dialog);
        mLoadingView = (AHLoadingView) findViewById(R.id.ah_loading_view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the search key as handled, so it never reaches the default dialog
        // key handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // Width and height are set again on every show, so the dialog spans the full window
            // width and is only as tall as its content.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(wlp);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            // failures while dismissing are ignored
        }
    }

    public void updateStatus(CharSequence text) {
        mLoadingView.setLoadingText(text);
    }

}
