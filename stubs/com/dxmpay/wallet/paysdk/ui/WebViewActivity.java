// Stand-in for the wallet SDK (billing, outside code): the wallet's web page, opened on its "jump_url" extra.
package com.dxmpay.wallet.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        setContentView(view);
        String url = getIntent().getStringExtra("jump_url");
        if (url != null) {
            view.loadUrl(url);
        }
    }
}
