/*
 * Shows one web page fragment as a dialog layer inside a full-screen RelativeLayout built in
 * onCreateView. Bus events create, update or close the dialog. dialogType filters requests by
 * their uiLevel, and tagName identifies the dialog currently held. The first request adds a
 * container and a web fragment; later requests go to updateWebDialog, which either loads a new URL
 * or passes data to the page through a JavaScript call. The page calls back through
 * invokeFromWebPage to set the layout and background style or to dismiss itself. dataInfo and
 * webFragment are both non-null exactly while a dialog is held, and in portrait the chat-input
 * events slide the container up and back down.
 */
package com.yy.live.module.webdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.webdialog.CloseWebDialogEventArgs;
import com.garvato.core.webdialog.CreateWebDialogEventArgs;
import com.garvato.core.webdialog.ICommonWebDialogCore;
import com.garvato.core.webdialog.UpdateWebDialogEventArgs;
import com.garvato.core.webdialog.WebDialogDataInfo;

import org.json.JSONObject;

public class CommonWebDialogController extends AbstractViewController {

    public static String TAG = "CommonWebDialogController";

    public FragmentManager fragmentManager;
    public RelativeLayout rootLayout;
    public LinearLayout webContainer;
    /**
     * Set by showWebDialog and cleared by closeWebDialog and destroyDialog; together with dataInfo
     * it decides isDialogShowing.
     */
    public BaseLinkFragment webFragment = null;
    /**
     * The controller's own copy of the shown dialog's info. updateWebDialog changes its url and
     * data, and onPageFinished clears its data once that data has been delivered.
     */
    public WebDialogDataInfo dataInfo = null;
    /**
     * Stays null until the page sends a style, and is reset to null on close, so
     * updateLayoutParams does nothing until a new style arrives.
     */
    public WebStyleInfo styleInfo;
    /**
     * The web fragment's view, supplied through onViewCreated. applyStyle makes it visible once a
     * style has been applied.
     */
    public View dialogView;
    // vertical shift applied to the container while the chat input is shown
    public int keyboardOffset = ScreenUtil.getInstance().dpToPx(-100);
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder eventBinder;
    /**
     * The id the container view is looked up by inside rootLayout, and the id the fragment
     * transaction replaces into.
     */
    public @IdRes
    int containerId;
    /**
     * Compared with WebDialogDataInfo.uiLevel. The two modules pass PRIORITY_HIGH and
     * PRIORITY_LOW, so each controller handles only requests of its own level.
     */
    public int dialogType;

    /**
     * The modules pass null for dialogDataInfo. A non-null value would make showWebDialog refuse
     * the first show until that dialog is closed.
     */
    public CommonWebDialogController(FragmentManager fragmentManager,
                                     @IdRes int webContainerId,
                                     int dialogType,
                                     WebDialogDataInfo dialogDataInfo) {
        this.fragmentManager = fragmentManager;
        this.containerId = webContainerId;
        this.dataInfo = dialogDataInfo;
        this.dialogType = dialogType;
        MLog.info(TAG, "CommonWebDialogController  " + this + ", mu=" + this.dialogType);
    }

    /**
     * Does nothing until a dialog is held and the page has sent a style. The container is then
     * sized and positioned as an offset from rootLayout's top-left corner, for example portrait
     * x=20, y=100, width=300, height=400 gives a 300 by 400 box at (20,100). The JSON values go
     * straight into the LayoutParams, which take pixels.
     */
    private void updateLayoutParams() {
        if (!isDialogShowing()) {
            return;
        }
        if (webContainer != null && styleInfo != null) {
            RelativeLayout.LayoutParams lp = null;
            // landscape uses the "h" prefixed style values
            if (isLandScape()) {
                lp = new RelativeLayout.LayoutParams(styleInfo.holeWidth, styleInfo.holeHeight);
                lp.setMargins(styleInfo.holeX, styleInfo.holeY, 0, 0);
            } else {
                lp = new RelativeLayout.LayoutParams(styleInfo.width, styleInfo.height);
                lp.setMargins(styleInfo.left, styleInfo.top, 0, 0);
            }
            webContainer.setLayoutParams(lp);
            webContainer.invalidate();
        }
    }

    /**
     * Only onReceivedError, onPageFinished, invokeFromWebPage and onViewCreated do any work; the
     * other callbacks are empty or return null.
     */
    private IWebViewEventExtListener createWebViewListener() {
        return new IWebViewEventExtListener() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                MLog.error(TAG, "onReceivedError " + errorCode + ",d=" + description + ",fu=" + failingUrl);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                MLog.info(TAG, "onPageFinished " + url);
                // Data held in dataInfo is sent only after the page has loaded. The call passes
                // dataInfo itself, so the URLs match and updateWebDialog takes the
                // refreshJsWithData branch. Clearing the data afterwards stops a later page load
                // from sending it again.
                if (dataInfo != null && dataInfo.data != null) {
                    updateWebDialog(dataInfo);
                    dataInfo.data = null;
                }
            }

            @Override
            public void handleBackAction() {

            }

            @Override
            public void shouldOverrideUrlLoading(WebView webView, String url) {

            }

            @Override
            public String invokeFromWebPage(String moduleName, String methodName, final String param, final IApiModule.IJSCallback callback, Context context) {
                MLog.info(TAG, moduleName + "," + methodName + "," + param);
                // Only module "ui" is handled. Any other module or method falls through to the
                // empty-string return below.
                if (moduleName.equals("ui")) {
                    try {
                        // A param that is not a JSON object throws here. The catch below logs the
                        // error and the method returns "".
                        final JSONObject jsonParams = new JSONObject(param);
                        if (methodName.equals("showCommonWebDialogStyle")) {
                            final ResultData result = new ResultData();
                            // The style work is posted to the main thread because it changes
                            // views. The page gets the ResultData JSON at once as the return
                            // value, and gets the same JSON again in single quotes through the
                            // callback after the style is applied.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        applyStyle(jsonParams);
                                        if (callback != null) {
                                            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                                        }
                                    } catch (Throwable t) {
                                        MLog.info(TAG, "showCommonWebDialogStyle param=" + param);
                                    }
                                }
                            });
                            return JsonParser.toJson(result);
                        } else if (methodName.equals("dismissCommonWebDialog")) {
                            final ResultData result = new ResultData();
                            // Closing is posted to the main thread in the same way, and it also
                            // removes the dialog from the core before clearing local state.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        closeDialog();
                                        if (callback != null) {
                                            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                                        }
                                    } catch (Throwable t) {
                                        MLog.info(TAG, "dismissCommonWebDialog param=" + param);
                                    }
                                }
                            });
                            return JsonParser.toJson(result);
                        }
                    } catch (Throwable t) {
                        MLog.error(TAG, "invokeFromWebPage " + t + ",m=" + methodName);
                    }
                }

                return "";
            }

            @Override
            public void onActWebData(String data) {

            }

            @Override
            public void onViewCreated(View view) {
                dialogView = view;
            }

            @Override
            public void changeHeight(int height) {

            }

            @Override
            public Animation createAnim(int transit, boolean enter, int nextAnim) {
                return null;
            }
        };
    }

    /**
     * Proceeds only when no dialog is held, that is, when both dataInfo and webFragment are null.
     * Otherwise it returns false so showOrUpdateWebDialog can fall back to an update. The incoming
     * info is copied into a new object, so later changes to dataInfo.url and dataInfo.data do not
     * touch the caller's object.
     */
    public boolean showWebDialog(WebDialogDataInfo dialogDataInfo) {
        if (dataInfo == null && webFragment == null) {
            dataInfo = new WebDialogDataInfo(dialogDataInfo.tagName,
                    dialogDataInfo.url,
                    dialogDataInfo.priority,
                    dialogDataInfo.uiLevel,
                    dialogDataInfo.state,
                    dialogDataInfo.data);
            // The container is created only when rootLayout has no view with containerId. If one
            // already exists it is left as it is, and webContainer is not reassigned.
            View webView = rootLayout.findViewById(containerId);
            if (webView == null) {
                webContainer = new LinearLayout(getActivity());
                webContainer.setId(containerId);
                rootLayout.addView(webContainer);
            }
            webFragment = createWebFragment(dialogDataInfo.url, createWebViewListener());
            if (fragmentManager != null) {
                // replace swaps out any fragment already in the container, and the fragment is
                // tagged with tagName. commitAllowingStateLoss lets the transaction run even after
                // the host's state has been saved.
                fragmentManager.beginTransaction().replace(containerId, webFragment, dialogDataInfo.tagName).commitAllowingStateLoss();
            }
            // Returns true even when fragmentManager is null and no fragment was added.
            return true;
        }
        return false;
    }

    public void showOrUpdateWebDialog(WebDialogDataInfo dialogDataInfo) {
        if (!showWebDialog(dialogDataInfo)) {
            updateWebDialog(dialogDataInfo);
        }
    }

    /**
     * Requires a held fragment that implements IWebViewFragmentInterface; dataInfo is then
     * non-null as well. Null or empty data becomes "". A different URL is loaded in the fragment,
     * and its data is parked in dataInfo for onPageFinished to send. The same URL instead calls
     * refreshJsWithData with the trimmed data as a quoted JSON string, so "  {\"a\":1} " arrives
     * as the string {"a":1}.
     */
    public void updateWebDialog(WebDialogDataInfo dialogDataInfo) {
        if (webFragment != null && dialogDataInfo != null && webFragment instanceof IWebViewFragmentInterface) {
            String data = dialogDataInfo.data;
            if (FP.isNullOrEmpty(data)) {
                data = "";
            }
            if (!dialogDataInfo.url.equals(dataInfo.url)) {
                MLog.info(TAG, "updateCommonWebDialog " + this + ",old=" + dataInfo.url + ",new=" + dialogDataInfo.url);
                ((IWebViewFragmentInterface) webFragment).setUrl(dialogDataInfo.url, true);
                dataInfo.url = dialogDataInfo.url;
                dataInfo.data = data;
            } else {
                ((IWebViewFragmentInterface) webFragment).loadJavaScript(WebViewUtils.buildJsCall("refreshJsWithData", JSONObject.quote(data.trim())));
            }
        }
    }

    /**
     * The root fills its parent. The dialog container is added to it only on the first
     * showWebDialog.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        rootLayout.setLayoutParams(rp);
        return rootLayout;
    }


    /**
     * True from showWebDialog until closeWebDialog or destroyDialog, even before the page has
     * loaded or styled itself.
     */
    public boolean isDialogShowing() {
        return dataInfo != null && webFragment != null;
    }

    /**
     * Calls super.destroy first, then removes the fragment and clears the two state fields. Unlike
     * closeWebDialog, it leaves styleInfo, dialogView and the root's background and click handling
     * as they are.
     */
    public void destroyDialog() {
        super.destroy();
        if (webFragment != null && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(webFragment).commitAllowingStateLoss();
        }
        dataInfo = null;
        webFragment = null;
    }

    /**
     * Each call rewrites every style field from the JSON. Keys that are missing become 0 or "", so
     * a partial update resets the fields it leaves out.
     */
    private void applyStyle(JSONObject jsonObject) {
        if (styleInfo == null) {
            styleInfo = new WebStyleInfo(jsonObject);
        } else {
            styleInfo.updateFrom(jsonObject);
        }
        rootLayout.setBackgroundColor(Color.parseColor(styleInfo.bgColor));
        // 1: background click closes the dialog, 0: background not clickable, 2: background swallows clicks
        if (styleInfo.bgClickState == 1) {
            rootLayout.setClickable(true);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                }
            });
        } else if (styleInfo.bgClickState == 0) {
            rootLayout.setOnClickListener(null);
            rootLayout.setClickable(false);
        } else if (styleInfo.bgClickState == 2) {
            rootLayout.setClickable(true);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // Layout is applied only after styleInfo has been updated. The web view is then made
        // visible, so the dialog appears already positioned.
        updateLayoutParams();
        if (dialogView != null) {
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visible flag is not used. The call simply reapplies layout, which picks the landscape or
     * portrait values from the current isLandScape.
     */
    public void onHostVisibilityChanged(boolean visible) {
        updateLayoutParams();
    }

    /**
     * removeDialog must run first, because closeWebDialog sets dataInfo to null.
     */
    private void closeDialog() {
        CoreFactory.getCore(ICommonWebDialogCore.class).removeDialog(dataInfo);
        closeWebDialog(dataInfo);
    }


    /**
     * Ignores requests whose uiLevel differs from this controller's dialogType. A matching request
     * shows a new dialog or updates the one already held.
     */
    public void onCreateWebDialog(CreateWebDialogEventArgs eventArgs) {
        if (eventArgs != null && eventArgs.info != null &&
                eventArgs.info.uiLevel == dialogType) {
            MLog.info(TAG, "createCommonWebDialog " + this + ", t=" + eventArgs.info.tagName +
                    ",u=" + eventArgs.info.url + ",s=" + dataInfo + ",mv" + webFragment);
            showOrUpdateWebDialog(eventArgs.info);
        }
    }

    public void onUpdateWebDialog(UpdateWebDialogEventArgs eventArgs) {
        // Updates only when uiLevel and tagName both match the dialog held, so an update for
        // another tag is ignored.
        if (eventArgs != null && eventArgs.info != null && isSameDialog(eventArgs.info)) {
            updateWebDialog(eventArgs.info);
        }
    }

    public void onCloseWebDialog(CloseWebDialogEventArgs eventArgs) {
        if (eventArgs != null && eventArgs.info != null && isSameDialog(eventArgs.info)) {
            MLog.info(TAG, "createCommonWebDialog " + this + ", t=" + eventArgs.info.tagName +
                    ",u=" + eventArgs.info.url + ",mv=" + webFragment + ",sf=" + dataInfo);
            closeWebDialog(eventArgs.info);
        }
    }

    /**
     * The parameter shadows the field, and this.dataInfo refers to the held dialog. For example,
     * with dialogType PRIORITY_LOW and held tag "a", info {uiLevel PRIORITY_LOW, tagName "a"}
     * matches, while tag "b" or level PRIORITY_HIGH does not.
     */
    public boolean isSameDialog(WebDialogDataInfo dataInfo) {
        return dataInfo.uiLevel == dialogType && this.dataInfo != null && dataInfo.tagName.equals(this.dataInfo.tagName);
    }

    /**
     * Matches by tagName only. The fragment is removed even if its add is still pending, and
     * webFragment and dataInfo are cleared either way, so isDialogShowing turns false.
     */
    public void closeWebDialog(WebDialogDataInfo dialogDataInfo) {
        if (dialogDataInfo != null && !FP.isNullOrEmpty(dialogDataInfo.tagName)) {
            if (dataInfo != null && dialogDataInfo.tagName.equals(dataInfo.tagName)) {
                // The style is dropped so the next dialog waits for its page to send a new one.
                // The root's background and click handling are reset so touches pass through the
                // empty layer.
                styleInfo = null;
                rootLayout.setBackgroundResource(android.R.color.transparent);
                rootLayout.setOnClickListener(null);
                rootLayout.setClickable(false);
                if (webFragment != null && fragmentManager != null) {
                    // dialogView is cleared only on this branch, where the fragment is actually
                    // removed.
                    dialogView = null;
                    fragmentManager.beginTransaction().remove(webFragment).commitAllowingStateLoss();
                }
                webFragment = null;
                dataInfo = null;
            }
        }
    }

    /**
     * Closes only locally. Unlike closeDialog, it does not call the core's removeDialog.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        if (isDialogShowing()) {
            closeWebDialog(dataInfo);
        }
    }

    /**
     * Acts only in portrait. The container slides by keyboardOffset only when it is not already
     * shifted, so repeated show events do not add up. A false flag does nothing here;
     * onChatEmotionDismiss moves the container back.
     */
    public void onShowChatInput(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        boolean show = eventArgs.getChatInputVisible();
        if (!isLandScape()) {
            if (webContainer != null && isDialogShowing() && show) {
                if (webContainer.getTranslationY() == 0) {
                    webContainer.animate().translationY(keyboardOffset);
                }
            }
        }
    }

    /**
     * Resets the portrait shift whenever the emotion panel is dismissed and a dialog is held.
     */
    public void onChatEmotionDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        if (!isLandScape()) {
            if (webContainer != null && isDialogShowing()) {
                webContainer.animate().translationY(0);
            }
        }
    }

    /**
     * Repeated calls reuse one binder, whose bindEvent returns early once it has already bound.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new CommonWebDialogController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Holds two rectangles, x/y/width/height for portrait and hx/hy/hwidth/hheight for landscape,
     * plus the background colour string and the click mode.
     */
    private static class WebStyleInfo {

        public int left;
        public int top;
        public int width;
        public int height;
        public int holeX;
        public int holeY;
        public int holeWidth;
        public int holeHeight;
        public String bgColor;
        public int bgClickState;

        /**
         * optInt and optString fill missing keys with 0 and "".
         */
        public WebStyleInfo(JSONObject jsonObject) {
            left = jsonObject.optInt("x");
            top = jsonObject.optInt("y");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            holeX = jsonObject.optInt("hx");
            holeY = jsonObject.optInt("hy");
            holeWidth = jsonObject.optInt("hwidth");
            holeHeight = jsonObject.optInt("hheight");
            bgClickState = jsonObject.optInt("bgclickstate");
            bgColor = jsonObject.optString("bgcolor");
        }

        public void updateFrom(JSONObject jsonObject) {
            left = jsonObject.optInt("x");
            top = jsonObject.optInt("y");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            holeX = jsonObject.optInt("hx");
            holeY = jsonObject.optInt("hy");
            holeWidth = jsonObject.optInt("hwidth");
            holeHeight = jsonObject.optInt("hheight");
            bgClickState = jsonObject.optInt("bgclickstate");
            bgColor = jsonObject.optString("bgcolor");
        }
    }

    /**
     * The fragment is kept in a one-element array so the anonymous listener can clear that slot in
     * onDestroy2. The webFragment field is not affected by this.
     */
    private BaseLinkFragment createWebFragment(String url, IWebViewEventExtListener listener) {
        final BaseLinkFragment[] fragmentV = new BaseLinkFragment[1];
        fragmentV[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, true);
        fragmentV[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment baseFragment) {
            }

            @Override
            public void onResume2(BaseFragment baseFragment) {

            }

            @Override
            public void onPause2(BaseFragment baseFragment) {

            }

            @Override
            public void onStop2(BaseFragment baseFragment) {

            }

            @Override
            public void onDetach3(BaseFragment baseFragment) {

            }

            @Override
            public void onDestroy2(BaseFragment baseFragment) {
                fragmentV[0] = null;
            }

            @Override
            public void onHiddenChanged2(BaseFragment baseFragment, boolean b) {

            }

            @Override
            public void onSelectedChanged(BaseFragment baseFragment, boolean b) {

            }
        });
        // Pull-to-refresh is turned off and the page listener is attached only when the fragment
        // implements IWebViewFragmentInterface. Otherwise page callbacks, styling and dismiss
        // requests never reach this controller.
        if (fragmentV[0] instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) fragmentV[0]).setEnablePullRefresh(false);
            ((IWebViewFragmentInterface) fragmentV[0]).setWebViewEventLister(listener);
        }
        return fragmentV[0];
    }

}
