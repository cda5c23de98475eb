/*
 * Shows a web page in a dialog-based popup whose size, gravity, dimming and outside-touch
 * behaviour are set through chained setters before the dialog is created. In fixed-size mode
 * onCreateDialog sizes the window at once; otherwise it collapses the window to zero and waits for
 * the page. The page-finished and error callbacks post pageCheckTask, which restores the
 * configured size, while page-started and fragment destruction cancel it. The popup closes on the
 * page's dismissHWWebDialog request or on a close-task event from the event binder.
 */
package com.garvato.core.paosao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;

/**
 * Pop up component based on dialog
 */
public class WHWebPopupComponent extends PopupComponent implements EventCompat {
    public static final String TAG = "WHWebPopupComponent";

    public boolean dimBackground = true;
    public boolean canceledOnTouchOutside = true;
    public boolean transparentBackground = true;
    /**
     * When false, the window starts collapsed and is resized only after the page finishes or fails
     * to load; the value is also passed to the web view fragment factory.
     */
    public boolean fixedSize = true;
    /**
     * A value of zero is replaced in onCreateDialog: width becomes MATCH_PARENT and height
     * WRAP_CONTENT, so both fields hold the resolved values afterwards.
     */
    public int width, height;
    /**
     * Zero means bottom and horizontally centered, as chosen in onCreateDialog.
     */
    public int gravity;
    public String url;
    public EventBinder eventBinder;

    /**
     * If this is set before the view is created, it goes to the fragment factory and the extended
     * listener is not installed on the fragment.
     */
    public IWebViewEventListener webViewListener;

    public WHWebPopupComponent setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        return this;
    }

    /**
     * set the width of the dialog window, 0 means MATCH_PARENT
     */
    public WHWebPopupComponent setWidth(int width) {
        this.width = width;
        return this;
    }

    public WHWebPopupComponent setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public WHWebPopupComponent setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
        return this;
    }

    public WHWebPopupComponent setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public WHWebPopupComponent setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public WHWebPopupComponent setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme; the window layout is then overridden in onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(gravity == 0 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : gravity);
        // Replaces the value set a few lines above with the configured flag; collapseWindow may
        // still turn it off for the collapsed phase.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Resolved here so that a later applyWindowSize reuses the same concrete values; for
        // example, width 0 becomes MATCH_PARENT (-1) and height 0 becomes WRAP_CONTENT (-2).
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (fixedSize) {
            dialog.getWindow().setLayout(width, height);

            // Dimming is applied here only when the window is sized immediately; in non-fixed mode
            // applyWindowSize adds it after loading, so the collapsed window stays undimmed.
            if (dimBackground) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.dimAmount = 0.5f;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } else {
            collapseWindow(dialog);
        }

        return dialog;
    }

    /**
     * Expands the window to the resolved width and height, with half dimming when enabled.
     * pageCheckTask runs it after the page finishes or fails to load.
     */
    private void applyWindowSize(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Restores the configured outside-touch cancel, undoing collapseWindow.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        if (dimBackground) {
            params.dimAmount = 0.5f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    // Shrinks the window to nothing until the web page has finished loading
    private void collapseWindow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // While collapsed, touching outside must not cancel the invisible dialog. applyWindowSize
        // restores the configured setting.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Zero width, height and dim leave nothing visible; applyWindowSize later writes the real
        // size into these same params.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 0;
        params.height = 0;
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wh_pop_popcomponnent, container, false);
        final RelativeLayout webviewContainerView = (RelativeLayout) view.findViewById(R.id.webview_layout);
        if (transparentBackground) {
            webviewContainerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Built with the extended listener so that page events can drive pageCheckTask in
        // non-fixed mode.
        final BaseLinkFragment linkFragment = createExtFragment(url, createEventExtListener());
        linkFragment.setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onPause2(BaseFragment fragment) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {

            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }

            @Override
            public void onResume2(BaseFragment fragment) {

            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                // Drops a pending resize when the fragment is destroyed, but only in non-fixed
                // mode, where one could have been posted.
                if (!fixedSize && linkFragment instanceof IWebViewFragmentInterface) {
                    IWebViewFragmentInterface webViewFragment = (IWebViewFragmentInterface) linkFragment;
                    if (webViewFragment.getWebView() != null) {
                        webViewFragment.getWebView().removeCallbacks(pageCheckTask);
                    }
                }
            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {

            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean selected) {

            }


        });

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Reattaches a detached fragment; otherwise it is added to the webview container only if
        // it is not already added. Allowing state loss lets the commit go through even after state
        // has been saved.
        if (linkFragment.isDetached()) {
            transaction.attach(linkFragment);
            transaction.commitAllowingStateLoss();
        } else if (!linkFragment.isAdded()) {
            transaction.add(R.id.webview_layout, linkFragment);
            transaction.commitAllowingStateLoss();
        }
        return view;
    }

    public WHWebPopupComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Creates a plain web view fragment and installs a no-op WebViewEventListener when none is
     * set; unlike createExtFragment, it passes neither fixedSize nor an extended listener.
     */
    public BaseLinkFragment createFragment(String url) {
        if (webViewListener == null) {
            webViewListener = new WebViewEventListener();
        }
        BaseLinkFragment fragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)
                .createWebViewFragment(url, true, webViewListener, false);

        return fragment;
    }

    /**
     * Listener whose callbacks all do nothing; createFragment uses it as the default.
     */
    public class WebViewEventListener implements IWebViewEventListener {

        @Override
        public void handleBackAction() {

        }

        @Override
        public void changeHeight(int height) {

        }

        @Override
        public void shouldOverrideUrlLoading(WebView webView, String url) {

        }

        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public void onActWebData(String json) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
        }

        @Override
        public Animation createAnim(int anim, boolean enter, int nextAnim) {
            return null;
        }
    }


    // Restores the real window size once the page has loaded or failed (non fixed size mode)
    public Runnable pageCheckTask = new Runnable() {

        @Override
        public void run() {
            // getDialog may return null here, and applyWindowSize then returns without changes.
            applyLayout(WHWebPopupComponent.this, getDialog());
        }
    };

    /**
     * Static entry point that lets pageCheckTask resize the dialog of the given component.
     */
    public static void applyLayout(WHWebPopupComponent whWebPopupComponent, Dialog dialog) {
        whWebPopupComponent.applyWindowSize(dialog);
    }

    private IWebViewEventExtListener createEventExtListener() {
        return new IWebViewEventExtListener() {
            @Override
            public void handleBackAction() {

            }

            @Override
            public void changeHeight(int height) {

            }

            @Override
            public void shouldOverrideUrlLoading(WebView webView, String url) {

            }

            @Override
            public void onViewCreated(View view) {

            }

            @Override
            public void onActWebData(String json) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                MLog.info(TAG, "onPageFinished " + url);
                // Fixed-size windows are already sized, so no restore is scheduled.
                if (webView == null || fixedSize) {
                    return;
                }
                // Removing before posting keeps a single pending task, so repeated finish events
                // within 200 ms push the resize to 200 ms after the last one.
                webView.removeCallbacks(pageCheckTask);
                webView.postDelayed(pageCheckTask, 200);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (webView == null || fixedSize) {
                    return;
                }
                // A new navigation cancels a pending resize, so the window stays collapsed until
                // this load ends.
                webView.removeCallbacks(pageCheckTask);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                MLog.error(TAG, "onReceivedError " + errorCode + ",d=" + description + ",fu=" + failingUrl);
                if (webView == null || fixedSize) {
                    return;
                }
                // A failed load also restores the size, so the popup does not stay collapsed and
                // invisible.
                webView.removeCallbacks(pageCheckTask);
                webView.postDelayed(pageCheckTask, 200);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {

            }

            @Override
            public Animation createAnim(int type, boolean enter, int duration) {
                return null;
            }

            @Override
            public String invokeFromWebPage(String t, String m, String jsonParams, IApiModule.IJSCallback callback, Context context) {
                MLog.info(TAG, t + "," + m + "," + jsonParams);
                // Only method dismissHWWebDialog of module ui is handled; any other module or
                // method falls through to the empty string.
                if (t.equals("ui")) {
                    try {
                        if (m.equals("dismissHWWebDialog")) {
                            final ResultData resultData = new ResultData();
                            // Dismissal is posted to the main thread, and the serialized empty
                            // ResultData is returned at once, before the dialog closes.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllowingStateLoss();
                                }
                            });
                            // A failure while building this reply is caught below and logged, and
                            // the call then returns the empty string.
                            return JsonParser.toJson(resultData);
                        }
                    } catch (Throwable e) {
                        MLog.error(TAG, "invokeFromWebPage " + e + ",m=" + m);
                    }
                }
                return "";
            }
        };
    }

    private BaseLinkFragment createExtFragment(String url, IWebViewEventExtListener listener) {
        // The current webViewListener, which may be null, is passed together with fixedSize, so
        // the fragment learns whether the window starts collapsed.
        BaseLinkFragment fragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)
                .createWebViewFragment(url, true, webViewListener, false, null, fixedSize);

        // Pull-to-refresh is disabled and the extended listener is installed only when no
        // webViewListener was supplied.
        if (fragment instanceof IWebViewFragmentInterface) {
            if (webViewListener == null) {
                IWebViewFragmentInterface webViewFragment = (IWebViewFragmentInterface) fragment;
                webViewFragment.setEnablePullRefresh(false);
                webViewFragment.setWebViewEventLister(listener);
            }
        }

        return fragment;
    }

    public WHWebPopupComponent setWebViewListener(IWebViewEventListener listener) {
        this.webViewListener = listener;
        return this;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, so a later bind goes through the same instance
        // and its compare-and-set guard.
        if (eventBinder == null) {
            eventBinder = new WHWebPopupComponent$$EventBinder();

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
     * Called by the event binder for each close-task event; dismisses without requiring saved
     * state to be intact.
     */
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs arg) {
        dismissAllowingStateLoss();
    }
}
