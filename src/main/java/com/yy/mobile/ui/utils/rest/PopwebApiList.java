/*
 * Registers one handler under the PopWeb authority that shows a web page in a popup dialog
 * configured from the URI's query string. The handler reads the following parameters: width,
 * height, gravity, three boolean flags and an encoded url. It converts them on the calling thread,
 * then posts the popup's construction onto the activity's UI thread. decodeUrl is the static
 * helper that turns the url parameter into the address the popup loads.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.garvato.core.paosao.WHWebPopupComponent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转入口
 */
public class PopwebApiList implements IRestApiList {
    public static final String TAG = "PopwebApiList";
    public static final String AUTHORITY = "PopWeb";

    /**
     * 弹框浏览页面
     */
    private IRestApiEx popWebRest() {
        return new NavRestApi() {
            @Override
            public void run() {
                final INavParam navParam = getParam();
                final Uri uri = navParam.uri;
                final String sWidth = uri.getQueryParameter("width");
                final String sHeight = uri.getQueryParameter("height");
                final String sGravity = uri.getQueryParameter("gravity");
                final String sWebBkgTrans = uri.getQueryParameter("webBkgTrans");
                final String sOutWebBkgGray = uri.getQueryParameter("outWebBkgGray");
                final String sCancelable = uri.getQueryParameter("cancelable");
                // decodeUrl returns an empty string instead of null, so the later isEmpty check
                // covers both a missing and an undecodable url.
                final String url = decodeUrl(uri.getQueryParameter("url"));
                MLog.info("jdoe", " w:" + sWidth + " h=" + sHeight + " gravity=" + sGravity + " webBkgTrans=" + sWebBkgTrans + " outWebBkgGray=" + sOutWebBkgGray + " cancelable=" + sCancelable + " url=" + url);
                // Integer.valueOf throws NumberFormatException when width, height or gravity is
                // absent or non-numeric, so no popup is shown. A missing flag instead falls back
                // to false, because Boolean.valueOf yields true only for "true", in any letter
                // case.
                final int width = Integer.valueOf(sWidth);
                final int height = Integer.valueOf(sHeight);
                final int gravity = Integer.valueOf(sGravity);
                final boolean bWebBkgTrans = Boolean.valueOf(sWebBkgTrans);
                final boolean bOutWebBkgGray = Boolean.valueOf(sOutWebBkgGray);
                final boolean bCancelable = Boolean.valueOf(sCancelable);
                navParam.activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // An empty url skips the popup, as does a null activity.
                                if (navParam.activity != null && !StringUtils.isEmpty(url)) {
                                    WHWebPopupComponent popupComponent = new WHWebPopupComponent();
                                    // The cast requires the caller's activity to be a
                                    // FragmentActivity, since the popup is shown through its
                                    // support fragment manager.
                                    popupComponent.setUrl(url)
                                            .setWidth(width)
                                            .setHeight(height)
                                            .setGravity(gravity)
                                            .setDimBackground(bOutWebBkgGray)
                                            .setTransparentBackground(bWebBkgTrans)
                                            .setCanceledOnTouchOutside(bCancelable)
                                            .setWebViewListener((IWebViewEventListener) null)
                                            .show(((FragmentActivity) navParam.activity).getSupportFragmentManager(), "CruiseWebPopupComponnent");
                                }
                            }
                        }
                );
            }

            @Override
            public String getTag() {
                return "ShowPopWeb";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(popWebRest());
        return list;
    }

    /**
     * Returns an empty string rather than null for missing or undecodable input, and logs the
     * error in both cases.
     */
    public static String decodeUrl(String url) {
        if (url == null || url.equals("")) {
            MLog.error(TAG, "urlDecoded error:" + url);
            return "";
        } else {
            try {
                // The string is rebuilt from its bytes, then URL-decoded: an escaped value such as
                // a%2Fb%20c becomes a/b c, and a plus sign becomes a space.
                String decoded = new String(url.getBytes(), "UTF-8");
                return URLDecoder.decode(decoded, "UTF-8");
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "urlDecoded error:" + url, e);
                return "";
            }
        }
    }
}
