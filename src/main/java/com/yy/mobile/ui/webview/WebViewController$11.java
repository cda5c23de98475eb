/*
 * Listens to one act's web fragment and, once its page finishes loading, wires that fragment into
 * the shared WebViewController state. onPageFinished registers the fragment's view in views under
 * the act id and makes it swallow touches. It hides the view if it should not be visible on load,
 * sends the act parameters and the current video mode to the page, and, for a sized module,
 * applies its layout, posts repaint and width updates and enables dragging. The other callbacks
 * are empty except onReceivedError, which only logs.
 */
package com.yy.mobile.ui.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewController$11 implements IWebViewEventListener {

    /**
     * Captured at construction so every callback works on the same act; visibleOnLoad, paramsJson
     * and competitionAct are read only when the page finishes.
     */
    public final String actId;
    public final boolean visibleOnLoad;
    public final String paramsJson;
    public final boolean competitionAct;
    public final com.yy.mobile.ui.webview.WebViewController webController;

    public WebViewController$11(WebViewController webController, String actId, boolean visibleOnLoad, String paramsJson, boolean competitionAct) {
        this.webController = webController;
        this.actId = actId;
        this.visibleOnLoad = visibleOnLoad;
        this.paramsJson = paramsJson;
        this.competitionAct = competitionAct;
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    public void handleBackAction() {

    }

    @Override
    public Animation createAnim(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void changeHeight(int height) {

    }

    @Override
    public void onActWebData(String data) {

    }

    @Override
    public void onViewCreated(View fragmentView) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Returns before anything is registered when the controller has no fragment or fragment
        // view for this act, or no views map to put it in.
        if (WebViewController.getFragments(webController) == null
                || WebViewController.getFragments(webController).get(actId) == null
                || ((BaseLinkFragment) WebViewController.getFragments(webController).get(actId)).getView() == null
                || webController.views == null) {
            return;
        }

        if (webController.views != null) {
            webController.views.size();
        }

        webController.views.put(actId, ((BaseLinkFragment) WebViewController.getFragments(webController).get(actId)).getView());

        ((BaseLinkFragment) WebViewController.getFragments(webController).get(actId)).getView().setOnTouchListener(new WebViewController$11$1(this));

        if (!visibleOnLoad) {
            webController.views.get(actId).setVisibility(View.INVISIBLE);
        }

        // 0x00000000 is fully transparent ARGB, so content behind the web view shows through the
        // page's empty areas.
        view.setBackgroundColor(0x00000000);

        // Stays empty when paramsJson is null or not valid JSON; otherwise the act id is added, so
        // {"level":2} for act 7 becomes {"level":2,"actId":"7"}.
        String addActIdParamsJson = "";
        if (paramsJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(paramsJson);
                jsonObject.put("actId", actId);
                addActIdParamsJson = jsonObject.toString();

            } catch (JSONException e) {
                MLog.errorWithThrowableTag("WebViewController", "Empty Catch on onPageFinished", e);
            }
        }

        // Competition acts receive the parameters through updateCompetRevenueAct; all other acts
        // receive them through the page's refreshAct JavaScript function.
        if (competitionAct) {
            webController.updateCompetRevenueAct(addActIdParamsJson, actId);
        } else {
            webController.exeJsFunction("refreshAct", addActIdParamsJson, actId);
        }

        BaseLinkFragment fragment = (BaseLinkFragment) WebViewController.getFragments(webController).get(actId);
        if (fragment != null && fragment instanceof IWebViewFragmentInterface) {
            // Just notify 'dealSecondAnc' before 'dealCurrentVideoMode'
            if (MLog.isDebuggable3()) {
                MLog.debug("WebViewController", "notify web current stream size");
            }
            IWebViewFragmentInterface webViewFragment = (IWebViewFragmentInterface) fragment;
            webViewFragment.loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("dealSecondAnc", String.valueOf(WebViewController.getVideoMode(webController))));
            String jsonofMode = WebViewController.buildVideoModeJsonOf(webController);
            webViewFragment.loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("dealCurrentVideoMode", jsonofMode));
        }

        // Layout, repaint, width update and dragging are applied only once this act's module has
        // been marked sized; until then the view keeps its current layout params.
        if (webController.modules != null && webController.modules.get(actId) != null && webController.modules.get(actId).sized) {
            webController.views.get(actId).setLayoutParams(webController.buildWebLayoutParams(actId));

            // Repaint is posted only when more than one act is active and this act's module is not
            // hidden.
            if (webController.activeActs.size() > 1 && !webController.modules.get(actId).hidden) {
                if (webController.repaintRunnable != null) {
                    webController.views.get(actId).post(webController.repaintRunnable);
                }
            }

            if (webController.widthUpdater != null) {
                webController.views.get(actId).post(webController.widthUpdater);
            }

            // Setup dragview
            View dragView = ((IWebViewFragmentInterface) WebViewController.getFragments(webController).get(actId)).getDragView();
            // A fragment without a drag view cannot be dragged; when one exists, it is shown and
            // given the drag listener that moves this act.
            if (dragView != null) {
                dragView.setVisibility(View.VISIBLE);

                dragView.setOnTouchListener(new WebViewController$11$2(this));
            }
        }

        // Runs on every load that gets past the early return, whether the module is sized or not.
        WebViewController.refreshVisibilityOf(webController);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MLog.error("WebViewController", "error code:" + errorCode + ",description:" + description + "," + "url:" + failingUrl);
    }
}
