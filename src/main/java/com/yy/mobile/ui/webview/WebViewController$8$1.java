/*
 * Waits for an act's view to get a usable size. On each global layout pass it records the view's
 * current width and height with setActSizeOf. Once the act's module has positive width and height
 * and is marked sized, it unregisters itself, shows the view, and applies the act's layout params,
 * repaint and width update.
 */
package com.yy.mobile.ui.webview;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.mobile.util.FP;

public class WebViewController$8$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final com.yy.mobile.ui.webview.WebViewController$8 owner;

    public WebViewController$8$1(com.yy.mobile.ui.webview.WebViewController$8 owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        WebViewController webController = owner.webController;
        String actId = owner.actId;
        WebViewController.setActSizeOf(webController, actId, WebViewController$8.getView(owner).getWidth(), WebViewController$8.getView(owner).getHeight());

        // Any failed check returns with the listener still registered, so the next layout pass
        // tries again.
        if (FP.isNullOrEmpty(webController.modules) || webController.modules.get(actId) == null || !(webController.modules.get(actId).width > 0.0F) || !(webController.modules.get(actId).height > 0.0F)
                || !webController.modules.get(actId).sized) {
            return;
        }

        // Removed before the changes below, so the layout pass that setLayoutParams requests does
        // not run this handler again.
        WebViewController$8.getView(owner).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        WebViewController$8.getView(owner).setVisibility(View.VISIBLE);
        if (webController.views.get(actId) != null) {
            webController.views.get(actId).setLayoutParams(webController.buildWebLayoutParams(actId));

            if (webController.activeActs.size() > 1 && !webController.modules.get(actId).hidden) {
                if (webController.repaintRunnable != null) {
                    webController.views.get(actId).post(webController.repaintRunnable);
                }
            }

            if (webController.widthUpdater != null) {
                webController.views.get(actId).post(webController.widthUpdater);
            }
        }
    }
}
