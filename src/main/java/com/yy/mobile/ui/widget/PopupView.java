/*
 * Wraps a PopupWindow around the content view from the ViewContainer base and shows it relative to
 * an anchor in several ways. Each show method creates the window on first use, records the anchor
 * and sets showing before displaying. The window is full width with content height and focusable,
 * and it has no animation until setAnimationStyle is called. dismissPopup and the window's own
 * dismiss listener both clear showing.
 */
package com.yy.mobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class PopupView extends ViewContainer {
    public PopupWindow popupWindow;
    public View anchorView;
    public boolean showing = false;

    public PopupView(Activity context) {
        super(context);
    }

    public void showDropDown(View anchor, int xoff, int yoff) {
        // The popup window is created lazily on the first show and reused after that. showing is
        // changed by the show methods, dismissPopup and the window's dismiss listener.
        if (popupWindow == null) {
            createPopupWindow();
        }
        anchorView = anchor;
        showing = true;
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showDropDownAtAnchor(View anchor) {
        this.showDropDown(anchor, 0, 0);
    }

    public void showAboveView(View anchor) {
        if (popupWindow == null) {
            createPopupWindow();
        }
        anchorView = anchor;
        showing = true;
        int[] anchorLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        // Gravity TOP|LEFT makes the offsets window coordinates. y is the anchor's top minus the
        // content height, so the popup's bottom meets the anchor's top: an anchor at y 800 with
        // content 200 high shows the popup at y 600.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, anchorLoc[0], anchorLoc[1] - getContentHeight());
    }

    public void showCentered(View anchor) {
        if (popupWindow == null) {
            createPopupWindow();
        }
        anchorView = anchor;
        showing = true;
        int[] anchorLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        // Centered in the window wherever the anchor is; the anchor is only needed to reach its
        // window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void showAtTopOfScreen(View anchor) {
        if (popupWindow == null) {
            createPopupWindow();
        }
        anchorView = anchor;
        showing = true;
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        // The vertical offset is the anchor's screen y, so the popup's top is level with the
        // anchor's top, centered horizontally.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, anchorLoc[1]);

    }

    public void createPopupWindow() {
        popupWindow = new PopupWindow(getContext11());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(getContentView());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // An animation style of 0 turns the show and dismiss animations off.
        popupWindow.setAnimationStyle(0);
    }

    public void dismissPopup() {
        if (popupWindow == null) {
            return;
        }
        // Cleared before dismiss. The dismiss listener then clears it again.
        showing = false;
        popupWindow.dismiss();
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getContentHeight() {
        // getHeight is 0 before the content's first layout, for example on the first
        // showAboveView. The content is then measured at exactly the screen width and at most the
        // screen height, and the measured height is used.
        int contentHeight = getContentView().getHeight();
        if (contentHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(dm);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST);
            getContentView().measure(widthSpec, heightSpec);
            contentHeight = getContentView().getMeasuredHeight();
        }

        return contentHeight;
    }

    public boolean isShowing() {
        return showing;
    }
    
    public void setAnimationStyle(int resId) {
        // Requires the window to exist. Before any show method has run, popupWindow is null and
        // this call throws a NullPointerException.
        popupWindow.setAnimationStyle(resId);
    }

}
