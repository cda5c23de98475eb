/*
 * Declares, as an abstract BaseApi, the contract for building and reaching web-view fragments. A
 * family of createWebViewFragment overloads turns a url or a Bundle, plus optional boolean flags
 * and event listeners, into a BaseLinkFragment. Further methods take such a BaseLinkFragment back
 * as an argument to return its WebView or the fragment and title-fragment interfaces. Callers only
 * ever see the BaseLinkFragment type, so those follow-up calls are the way to get at anything
 * beyond it.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.BaseLinkFragment;

public abstract class WebViewFragmentApi extends BaseApi {

    /**
     * This is the simplest factory, taking only a url; every other url overload adds booleans and
     * listeners to this same argument.
     */
    public abstract BaseLinkFragment createWebViewFragment(String url);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean flag);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, boolean secondFlag);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    /**
     * Deprecated, while the overload that adds a trailing boolean after the IJsEventListener is
     * not.
     */
    @Deprecated
    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, boolean secondFlag, IJsEventListener iJsEventListener);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, boolean secondFlag, IJsEventListener iJsEventListener, boolean thirdFlag);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, IWebViewEventListener iWebViewEventListener, boolean secondFlag);

    public abstract BaseLinkFragment createWebViewFragment(String url, IWebViewEventListener iWebViewEventListener, boolean flag);

    /**
     * Both five- and six-argument overloads that take an IWebViewEventListener together with an
     * IJsEventListener are deprecated; the variants that take only the IWebViewEventListener are
     * not.
     */
    @Deprecated
    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, IWebViewEventListener iWebViewEventListener, boolean secondFlag, IJsEventListener iJsEventListener);

    @Deprecated
    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, IWebViewEventListener iWebViewEventListener, boolean secondFlag, IJsEventListener iJsEventListener, boolean thirdFlag);

    public abstract BaseLinkFragment createWebViewFragment(String url, boolean firstFlag, IWebViewEventListener iWebViewEventListener, boolean secondFlag, boolean thirdFlag);

    /**
     * This is the only factory that takes a Bundle instead of a url string.
     */
    public abstract BaseLinkFragment createWebViewFragment(Bundle bundle, IWebViewEventListener iWebViewEventListener, boolean flag);

    public abstract WebView getWebView(BaseLinkFragment baseLinkFragment);

    public abstract BaseLinkFragment createWebViewTitleFragment();

    public abstract IWebViewFragmentInterface getWebViewFragmentMethod(BaseLinkFragment baseLinkFragment);

    public abstract IWebViewTitleFragmentInterface getWebViewTitleFragmentMethod(BaseLinkFragment baseLinkFragment);

    /**
     * Unlike the factories, this returns nothing and needs the FragmentActivity that receives the
     * web dialog along with its url.
     */
    public abstract void attachWebDialogToActivity(FragmentActivity fragmentActivity, String url);
}
