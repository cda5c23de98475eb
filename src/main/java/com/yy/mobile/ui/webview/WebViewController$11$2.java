/*
 * Lets the user drag an act's web view vertically by its drag handle, only in portrait mode while
 * the web views are visible. On press it places the controller's shared mask view behind the web
 * view at the same width, records the grab offset and passes the position to setActPriorityOf.
 * Moves keep updating that position. Release or cancel removes the mask, posts the repaint, and
 * shows the switch button only when more than one act is active.
 */
package com.yy.mobile.ui.webview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;

public class WebViewController$11$2 implements View.OnTouchListener {
    public final com.yy.mobile.ui.webview.WebViewController$11 owner;

    public WebViewController$11$2(com.yy.mobile.ui.webview.WebViewController$11 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WebViewController webController = owner.webController;
        String actId = owner.actId;
        // Outside portrait mode, or while hidden, the listener returns false, so the touch is left
        // for other handlers instead of being consumed.
        if (!(webController.portraitMode && WebViewController.getVisibleFlag(webController)))
            return false;

        // Screen y minus the status bar; for example, a raw y of 500 with a 60 px status bar gives
        // 440.
        float yyy = event.getRawY() - webController.statusBarHeight;

        if (MLog.isDebuggable3()) {
            MLog.debug("WebViewController", "current y is:" + yyy);
        }

        if (webController.views == null || webController.views.get(actId) == null) {
            // no view for this act, consume the event without dragging
            return true;
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (MLog.isDebuggable3()) {
                    MLog.debug("WebViewController", "action down");
                }
                // The mask may still be attached from an earlier drag. A view can have only one
                // parent, so it is detached first; otherwise the addView below would throw.
                if (WebViewController.getMaskView(webController).getParent() != null) {
                    ((ViewGroup) WebViewController.getMaskView(webController).getParent()).removeView(WebViewController.getMaskView(webController));
                }
                RelativeLayout.LayoutParams webLayoutParams = (RelativeLayout.LayoutParams) webController.views.get(actId).getLayoutParams();
                WebViewController.getMaskLayoutParams(webController).width = webLayoutParams.width;

                // setScale keeps the touch's y inside the drag view, so later positions subtract
                // it and the view does not jump by the grab offset.
                WebViewController.setScale(webController, event.getY());
                ((RelativeLayout) webController.views.get(actId).getParent()).addView(WebViewController.getMaskView(webController), 0, WebViewController.getMaskLayoutParams(webController));
                // A 0 anchor removes the ALIGN_PARENT_BOTTOM rule from the web view's layout
                // params, and the bottom margin is reset to the controller's bottomMarginPx.
                webLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                webLayoutParams.bottomMargin = WebViewController.bottomMarginPx;

                // The position passed is y minus the grab offset: with y at 440 and a grab 30 px
                // into the handle, it is 410.
                WebViewController.setActPriorityOf(webController, actId, (int) (yyy - WebViewController.getScale(webController)));
                if (webController.switchButton != null) {
                    webController.switchButton.setVisibility(View.INVISIBLE);
                }
                break;

            case MotionEvent.ACTION_MOVE:

                WebViewController.setActPriorityOf(webController, actId, (int) (yyy - WebViewController.getScale(webController)));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (MLog.isDebuggable3()) {
                    MLog.debug("WebViewController", "action up");
                }

                if (webController.views != null && webController.views.get(actId) != null && webController.views.get(actId).getParent() != null)
                    ((RelativeLayout) webController.views.get(actId).getParent()).removeView(WebViewController.getMaskView(webController));

                if (webController.repaintRunnable != null) {
                    webController.views.get(actId).post(webController.repaintRunnable);
                }

                if (webController.activeActs != null && webController.activeActs.size() > 1) {
                    if (webController.switchButton != null) {
                        webController.switchButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (webController.switchButton != null)
                        webController.switchButton.setVisibility(View.INVISIBLE);
                }

                break;
        }

        return true;
    }
}
