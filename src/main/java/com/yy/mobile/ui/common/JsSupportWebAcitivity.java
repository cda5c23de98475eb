package com.yy.mobile.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;

/**
 * The web page screen that IWebNavigationCore and NavigationUtils open. It hosts one
 * BaseWebViewFragment that loads the intent's JsSupportWebActConst.URL_KEY with the
 * WEBVIEW_FEATURE_KEY flags; without a url there is nothing to show and the screen closes.
 */
public class JsSupportWebAcitivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(JsSupportWebActConst.URL_KEY);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(BaseWebViewFragment.LOAD_URL, url);
            args.putInt(BaseWebViewFragment.WEBVIEW_FEATURE,
                    getIntent().getIntExtra(JsSupportWebActConst.WEBVIEW_FEATURE_KEY, 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(root.getId(), BaseWebViewFragment.createFragmentFromArgs(args))
                    .commitAllowingStateLoss();
        }
    }

    /** The page's pickers start from this activity (PhotoUtils); their results go on to the web fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
