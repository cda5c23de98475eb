package com.baidu.xirang.unity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows a page outside the app's own domain ("url" extra) without the app's JS bridges, in
 * landscape when the "hor" extra is true.
 */
public class XRWebLiveActivity extends FragmentActivity {

    protected BDWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("hor", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
        mWebView.loadUrl(url);
    }
}
