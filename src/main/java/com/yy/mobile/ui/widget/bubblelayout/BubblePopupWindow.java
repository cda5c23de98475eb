/*
 * Shows arbitrary content in a transparent, wrap-content popup placed above, below, left or right
 * of an anchor view. Calling showWithGravity a second time dismisses the popup instead of showing
 * it. Placement uses the anchor's window position together with the content's unconstrained
 * measured size. After showing, the popup copies immersive system-UI flags onto its content when
 * the host activity is fullscreen.
 */
package com.yy.mobile.ui.widget.bubblelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    public Context context;

    public BubblePopupWindow(Context context) {
        super();

        this.context = context;

        // Defaults: size follows the content, the popup takes focus, outside touches are not
        // passed through, and a transparent background drawable is set.
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // With clipping disabled, the popup may extend past the screen bounds when placed near an
        // edge.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setImmersiveFlags(View contentView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Only an Activity context gives access to the window whose system-UI flags are read.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        // The flags are copied only when the decor view reports fullscreen, so the popup content
        // matches the activity's hidden system bars.
        int systemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // 检测是否处于全屏模式
        if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            contentView.setSystemUiVisibility(flags);
        }
    }

    public void setContent(View view) {
        setContentView(view);
    }

    //在竖直方向上向上弹出
    public void showAtTop(View anchorView) {
        showWithGravity(anchorView, Gravity.TOP);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public int getContentWidth() {
        View view = getContentView();
        int width = 0;
        if (view != null) {
            // UNSPECIFIED measure specs give the content's natural size regardless of screen
            // limits; each call measures again, and the result is 0 without content.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            view.measure(w, h);
            width = view.getMeasuredWidth();
        }
        return width;
    }

    public int getContentHeight() {
        View view = getContentView();
        int height = 0;
        if (getContentView() != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            view.measure(w, h);
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * 按方向在anchorView旁显示，已显示时则关闭
     */
    public void showWithGravity(View anchorView, int direction) {

        // Acts as a toggle: a visible popup is dismissed, and no new position is computed.
        if (!isShowing()) {
            // Focus is turned off while the popup is placed and the immersive flags are copied,
            // then turned back on at the end.
            setFocusable(false);
            update();

            int[] location = new int[2];
            anchorView.getLocationInWindow(location);

            // For TOP with an anchor at (100, 500), 80 px wide, and content 200×60: x = 100 + 40 -
            // 100 = 40 and y = 500 - 60 = 440, so the popup is centred above the anchor.
            switch (direction) {
                case Gravity.TOP: {
                    /*
                     * 在anchorView上方显示，水平居中对齐anchorView：
                     * anchorView的x 左边起点 ，加上一半的anchorView的宽度 减去 一半的popupWindow的宽度
                     */
                    showAtLocation(anchorView, 0, location[0] + anchorView.getWidth() / 2 - getContentWidth() / 2, location[1] - getContentHeight());
                    break;
                }
                case Gravity.RIGHT: {
                    // The popup's left edge meets the anchor's right edge, and its top is raised
                    // by half the anchor's height.
                    showAtLocation(anchorView, 0, location[0] + anchorView.getWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                }
                case Gravity.LEFT: {
                    // The popup's right edge meets the anchor's left edge, using the measured
                    // content width.
                    showAtLocation(anchorView, 0, location[0] - getContentWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                }
                case Gravity.BOTTOM: {
                    // 在anchorView的下方显示
                    showAsDropDown(anchorView);
                    break;
                }
            }

            // Runs after showing and for any direction value, including ones that matched no case
            // and showed nothing.
            setImmersiveFlags(getContentView());

            // 悬浮窗获取焦点
            setFocusable(true);
            // update() applies the restored focusable flag to the popup that is already showing.
            update();
        } else {
            dismiss();
        }
    }

}
