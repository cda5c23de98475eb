/*
 * Hosts the web page for the extra verification step and reports the outcome through the
 * ResultReceiver passed in the launch intent. A "function" extra loads the bundled asset page,
 * runs that script when loading finishes, and exposes the bridge as WebBridge. A "url" extra loads
 * that page and exposes the bridge as AndroidJSInterfaceV2. The bridge sends code 0 and sets
 * resultSent before finishing. onDestroy sends -1 when nothing was sent, so closing by the back
 * button, by touching outside, or on the no-extras path still notifies the receiver.
 */
package com.garvato.core.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.login.activity.BaseDarkModeActivity;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.log.MLog;
import com.yy.udbauth.utils.JsUtils;
import com.yy.union.builtin.R;

import io.reactivex.functions.Consumer;

public class LoginWebviewActivity extends BaseDarkModeActivity {
    public static final String TAG = "LoginWebviewActivity";
    public static final String jsKeyToken = "JS_KEY_TOKEN";
    public static final String urlKeyCredit = "URL_KEY_CREDIT";
    public static final String urlKeyJson = "URL_KEY_JSON";
    public static final String urlKeyUid = "URL_KEY_UID";
    public String defaultUrl = "file:///android_asset/udb_web_validation.html";
    public ImageView backButton;
    public ResultReceiver resultReceiver;
    /**
     * Checked in onDestroy, so a page that already reported success is not followed by a cancel.
     */
    public boolean resultSent = false;
    public TextView titleView;
    public WebView webView;

    /**
     * WebView calls these methods on its JavaScript bridge thread, not the UI thread.
     */
    class WebBridge {
        public WebBridge() {}

        /**
         * Only module "ui" with function "lgnBindMobileSuccess" does anything; other calls are
         * ignored. arg is forwarded unchanged under URL_KEY_JSON, which doUrlVerify parses as
         * JSON.
         */
        @JavascriptInterface
        public void invoke(String module, String funcName, String arg, String jsCallback) {
            // the argument carries login credentials and is not logged
            MLog.debug(LoginWebviewActivity.TAG, "xxxx", new Object[]{"xxxxxxx>>  " + module + " : " + funcName});
            if (module.equals("ui")) {
                if (funcName.equals("lgnBindMobileSuccess")) {
                    try {
                        MLog.info(LoginWebviewActivity.TAG, "invoke:");
                        Bundle bundle = new Bundle();
                        bundle.putString(LoginWebviewActivity.urlKeyJson, arg);
                        resultReceiver.send(0, bundle);
                        resultSent = true;
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MLog.info(LoginWebviewActivity.TAG, "invoke:" + e.toString());
                    }
                }
            }
        }

        /**
         * A false status is ignored and the page stays open. A true status sends message under
         * JS_KEY_TOKEN, which doJsVerify reads.
         */
        @JavascriptInterface
        public void verifyToken(String message, boolean status) {
            MLog.info(LoginWebviewActivity.TAG, "verifyToken:" + status);
            if (status) {
                Bundle bundle = new Bundle();
                bundle.putString(LoginWebviewActivity.jsKeyToken, message);
                resultReceiver.send(0, bundle);
                resultSent = true;
                finish();
            }
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start this screen. The receiver travels as a Parcelable
     * extra, and no "function" extra is set, so onCreate picks URL mode.
     */
    public static void startUrlVerifyActivity(Context ctx, String url, String title, ResultReceiver resultReceiver) {
        Intent it = new Intent(ctx, LoginWebviewActivity.class);
        it.putExtra("result_receiver", resultReceiver);
        it.putExtra("url", url);
        it.putExtra("verifyTitle", title);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }

    /**
     * No "url" extra is set, so onCreate takes the JavaScript branch.
     */
    public static void startJsVerifyActivity(Context ctx, String function, String verifyTitle, ResultReceiver resultReceiver) {
        Intent it = new Intent(ctx, LoginWebviewActivity.class);
        it.putExtra("result_receiver", resultReceiver);
        it.putExtra("function", function);
        it.putExtra("verifyTitle", verifyTitle);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(it);
    }

    @Override
    public void configView() {
        super.configView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside finishes the activity, which leads to the -1 sent from onDestroy.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_next_verify_layout);
        Intent intent = getIntent();
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_receiver");
        this.resultReceiver = resultReceiver;
        final String function = intent.getStringExtra("function");
        final String url = intent.getStringExtra("url");
        String verifyTitle = intent.getStringExtra("verifyTitle");
        this.titleView = findViewById(R.id.loginVerifyTextTitle);
        this.backButton = findViewById(R.id.loginVerifyBack);
        this.webView = findViewById(R.id.loginWebview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // Remote inspection of the page is enabled only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled(BasicConfig.getInstance().isDebuggable());
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        JsUtils.checkWebView(this.webView);
        // function is checked first, so JavaScript mode wins if both extras are present.
        if (function != null) {
            // 设置网页背景透明
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // An empty function still loads the asset page but runs no script.
                    if (!function.isEmpty()) {
                        view.loadUrl("javascript:" + function);
                    }
                }
            });
            this.webView.addJavascriptInterface(new WebBridge(), "WebBridge");
            // The client and bridge are set before loading, so both are in place when
            // onPageFinished runs the script.
            this.webView.loadUrl(this.defaultUrl);
        } else if (url != null) {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            this.webView.addJavascriptInterface(new WebBridge(), "AndroidJSInterfaceV2");
            this.webView.loadUrl(url);
        } else {
            // With neither extra, finish leads to onDestroy sending -1. The lines below still run,
            // because finish does not return early.
            finish();
            MLog.info(TAG, "invalid");
        }
        RxViewExt.safelyClicks(this.backButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.info(TAG, "click back btn");
                finish();
            }
        });
        this.titleView.setText(verifyTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.resultSent) {
            this.resultReceiver.send(-1, new Bundle());
            MLog.info(TAG, "onDestroy:cancel");
        }
    }
}
