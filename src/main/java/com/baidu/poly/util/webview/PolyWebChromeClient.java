package com.baidu.poly.util.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.poly.widget.activity.PolyWebViewActivity;

/**
 * Chrome client of the cashier's web page: a page's file input opens the picture picker
 * (request code {@link PolyWebViewActivity#REQUEST_CODE_OPENPIC}); the activity hands the
 * picker's reply back through {@link #onUploadPicForH5(Intent)}.
 */
public class PolyWebChromeClient extends WebChromeClient {
    private final Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public PolyWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still waiting is answered empty before the new one takes its place.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            mActivity.startActivityForResult(intent, PolyWebViewActivity.REQUEST_CODE_OPENPIC);
        } catch (Exception e) {
            mFilePathCallback = null;
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }

    /**
     * Gives the picked picture (none when data is null, e.g. the picker was cancelled) to the page.
     */
    public void onUploadPicForH5(Intent data) {
        if (mFilePathCallback == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
    }
}
