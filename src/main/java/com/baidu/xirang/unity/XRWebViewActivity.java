/*
 * Opens the "url" extra in a BDWebView tied to this activity's lifecycle and closes the activity
 * when the page asks to close its window. It finishes at once when the url is missing or empty,
 * and uses the "title" extra only when it is present. Back presses walk the page history before
 * leaving.
 */
package com.baidu.xirang.unity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows a web page ("url" extra, optional "title") in a BDWebView with the app's JS bridges.
 */
public class XRWebViewActivity extends FragmentActivity {

    protected BDWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no URL there is nothing to show, so the activity ends before any view is built.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout root = new FrameLayout(this);
        mWebView = new BDWebView(this);
        root.addView(mWebView);
        setContentView(root);
        mWebView.setLifecycle(getLifecycle());
        mWebView.addBDWebListener(new BDWebViewListener() {
            @Override
            public void closeWindow() {
                finish();
            }
        });
        // The domain bridge is added for this URL before loadUrl, so it is in place when the page
        // starts loading.
        mWebView.addBDDomainJsBridge(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the web view's history and closes the activity only when there
        // is nothing left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
