/*
 * Shows a web page, taken from the intent's url extra, in a WebView with JavaScript and DOM
 * storage on and file access off. Links keep loading inside the same view. The back icon and the
 * back key both step back through the page history first and finish the activity only when there
 * is no history left. Activity results for picture picking go to PolyWebChromeClient so the page
 * gets the chosen image.
 */
package com.baidu.poly.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.poly.R;
import com.baidu.poly.util.webview.PolyWebChromeClient;

public class PolyWebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Activity results with this request code are forwarded to the chrome client's
     * onUploadPicForH5, even when their data is null.
     */
    public final static int REQUEST_CODE_OPENPIC = 101;

    private static final String INTENT_KEY_URL = "url";

    private WebView mWebView;

    private PolyWebChromeClient mChromeClient;

    public static Intent openActivity(Context context, String url) {
        Intent intent = new Intent(context, PolyWebViewActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poly_web_view);
        initView();
    }

    private void initView() {
        findViewById(R.id.poly_back_icon).setOnClickListener(this);
        initWebView();
        loadUrl();
    }

    private void loadUrl() {
        String url = getIntent().getStringExtra(INTENT_KEY_URL);
        // A missing or empty url leaves the WebView blank without finishing the activity.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.poly_web_view);
        WebSettings mWebViewSetting = mWebView.getSettings();

        try {
            // Should enabling JavaScript throw, the stack trace is printed and setup carries on.
            mWebViewSetting.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebViewSetting.setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 不保存密码
        mWebViewSetting.setSaveFormData(false);
        mWebViewSetting.setSavePassword(false);

        // The two file-URL access settings exist only from API 16 (JELLY_BEAN), hence the version
        // check.
        mWebViewSetting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebViewSetting.setAllowFileAccessFromFileURLs(false);
            mWebViewSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mChromeClient = new PolyWebChromeClient(this);
        mWebView.setWebChromeClient(mChromeClient);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.poly_back_icon == id) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it never reaches the default handling that would close
        // the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_OPENPIC == requestCode) {
            if (mChromeClient != null) {
                mChromeClient.onUploadPicForH5(data);
            }
        }
    }
}
