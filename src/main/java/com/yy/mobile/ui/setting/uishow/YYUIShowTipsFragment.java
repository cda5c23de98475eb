/*
 * Tip-bubble demo: six buttons each open a TipsStyleWindow next to themselves, placed above,
 * below, left or right, with two further left and right variants built with an extra constructor
 * flag. Only one window exists at a time, held in tipsWindow. Every show method first closes the
 * current window and cancels the pending dismissRunnable, then creates and positions a new window
 * and re-posts the runnable so the window closes after dismissDelay. Because both the timer and
 * the window outlive nothing but the view, onDestroyView cancels the timer and closes the window.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.tips.TipsStyleWindow;
import com.yy.union.builtin.R;

/**
 *
 * @description Tips类型演示
 *
 */
public class YYUIShowTipsFragment extends BaseLinkFragment {

    /**
     * The window currently shown, or null once dismissed; shared by every show method and by
     * dismissRunnable.
     */
    public TipsStyleWindow tipsWindow;
    /**
     * Auto-close delay in milliseconds: 3000 ms, counted from the latest show.
     */
    public long dismissDelay = 3000;
    /**
     * Posted on getHandler() after each show and removed before the next one, so an older timer
     * cannot close a newer window.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTipsWindow();
        }
    };

    public Button upButton, downButton;
    public Button leftButton, rightButton;
    public Button bigLeftButton, bigRightButton;

    public static YYUIShowTipsFragment newInstance() {
        return new YYUIShowTipsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's own layout_ attributes are not applied;
        // the fragment manager attaches the returned view to the container.
        View theView = inflater.inflate(R.layout.yyuishowtips_fragment, null);

        downButton = theView.findViewById(R.id.yyui_showtip_down);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer passed as direction differs per button and goes unchanged to the
                // TipsStyleWindow constructor.
                showTipsDown("你好，我在测试", 2, downButton);
            }
        });

        upButton = theView.findViewById(R.id.yyui_showtip_up);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsUp("你好，我在测试", 0, upButton);
            }
        });

        leftButton = theView.findViewById(R.id.yyui_showtip_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsLeft("你好，我在测试", 1, leftButton);
            }
        });

        rightButton = theView.findViewById(R.id.yyui_showtip_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsRight("你好，我在测试", 3, rightButton);
            }
        });

        bigLeftButton = theView.findViewById(R.id.yyui_big_showtip_left);
        bigLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsBigLeft("我在测试", 1, bigLeftButton);
            }
        });

        bigRightButton = theView.findViewById(R.id.yyui_big_showtip_right);
        bigRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsBigRight("我在测试", 3, bigRightButton);
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel the timer before dismissing, so dismissRunnable cannot run after the view is
        // gone.
        getHandler().removeCallbacks(dismissRunnable);
        dismissTipsWindow();
    }

    /**
     * Clears the reference even when the window is no longer showing, so later checks see null.
     */
    private void dismissTipsWindow() {
        if (tipsWindow != null) {
            if (tipsWindow.isShowing()) {
                tipsWindow.dismiss();
            }
            tipsWindow = null;
        }
    }

    private void showTipsBigLeft(String content, int direction, View anchorView) {
        // When checkActivityValid fails, nothing is shown or scheduled, and the existing window
        // and timer are left as they are.
        if (!checkActivityValid()) {
            return;
        }

        // Only a window that is still showing is dismissed here; a stale reference is simply
        // overwritten below.
        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        // Unlike the plain left and right methods, this builds the window with an extra trailing
        // true argument.
        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction, true);
        tipsWindow.setTipsText(content);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // x puts the window's right edge at the anchor's left edge. y centres it vertically: for
        // an anchor top of 500, content height 80 and anchor height 40, y = 500 - (80 - 40) / 2 =
        // 480. Odd differences truncate in integer division.
        int x = location[0] - tipsWindow.getContentWidth();
        int y = location[1] - (tipsWindow.getContentHeight() - anchorView.getMeasuredHeight()) / 2;

        tipsWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }

    private void showTipsBigRight(String content, int direction, View anchorView) {
        if (!checkActivityValid()) {
            return;
        }

        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction, true);
        tipsWindow.setTipsText(content);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // x starts at the anchor's right edge; y uses the same vertical centring as the left
        // variants.
        int x = location[0] + anchorView.getMeasuredWidth();
        int y = location[1] - (tipsWindow.getContentHeight() - anchorView.getMeasuredHeight()) / 2;

        tipsWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }

    private void showTipsDown(String content, int direction, View anchorView) {
        if (!checkActivityValid()) {
            return;
        }

        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction);

        tipsWindow.setTipsText(content);
        // Placed below the anchor with an x offset of -14 and a y offset of 0; no screen
        // coordinates are computed here.
        tipsWindow.showAsDropDown(anchorView, -14, 0);
        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }

    private void showTipsUp(String content, int direction, View anchorView) {
        if (!checkActivityValid()) {
            return;
        }

        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction);

        tipsWindow.setTipsText(content);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Shifted 14 left of the anchor's left edge, the same -14 used by showTipsDown. It is
        // raised by the full content height so that the window's bottom meets the anchor's top.
        int x = location[0] - 14;
        int y = location[1] - tipsWindow.getContentHeight();

        tipsWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);

        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }

    private void showTipsLeft(String content, int direction, View anchorView) {
        if (!checkActivityValid()) {
            return;
        }

        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction);
        tipsWindow.setTipsText(content);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Same placement as showTipsBigLeft, but the window is built without the trailing flag.
        int x = location[0] - tipsWindow.getContentWidth();
        int y = location[1] - (tipsWindow.getContentHeight() - anchorView.getMeasuredHeight()) / 2;

        tipsWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }

    private void showTipsRight(String content, int direction, View anchorView) {
        if (!checkActivityValid()) {
            return;
        }

        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
            tipsWindow = null;
        }

        getHandler().removeCallbacks(dismissRunnable);

        tipsWindow = new TipsStyleWindow(getActivity(), false, false, false, direction);
        tipsWindow.setTipsText(content);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Same placement as showTipsBigRight, built with the shorter constructor.
        int x = location[0] + anchorView.getMeasuredWidth();
        int y = location[1] - (tipsWindow.getContentHeight() - anchorView.getMeasuredHeight()) / 2;

        tipsWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        getHandler().postDelayed(dismissRunnable, dismissDelay);
    }
}
