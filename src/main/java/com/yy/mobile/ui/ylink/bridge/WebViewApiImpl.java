/*
 * Factory behind WebViewFragmentApi. Each create method builds a BaseWebViewFragment through one
 * of that class's static factories, then applies listeners and option setters before handing it
 * back as a BaseLinkFragment. Shorter overloads pass defaults on to longer ones, so a single
 * builder does the setup for most combinations. The accessor methods work the other way: they
 * downcast a BaseLinkFragment that came from here and return null when its type does not match, so
 * callers must check for null.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.widget.CommonTitleFragment;
import com.yy.mobile.ui.widget.WebviewCommonTitleFragment;
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class WebViewApiImpl extends WebViewFragmentApi {

    /**
     * Builds a bare fragment from the URL alone through createFragmentByUrl; no listener, title or
     * pull-refresh option is applied.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url) {
        return BaseWebViewFragment.createFragmentByUrl(url);
    }

    /**
     * Uses the same factory as the one-argument overload, then attaches the page event listener
     * and the pull-to-refresh flag before the fragment is returned to the caller.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, IWebViewEventListener iWebViewEventListener, boolean enablePullRefresh) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createFragmentByUrl(url);
        fragment.setWebViewEventLister(iWebViewEventListener);
        fragment.setEnablePullRefresh(enablePullRefresh);
        return fragment;
    }

    /**
     * Uses createSimpleFragment, the factory that takes the title bar flag, instead of
     * createFragmentByUrl.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar) {
        return BaseWebViewFragment.createSimpleFragment(url, disableTitleBar);
    }

    /**
     * Passing null picks the IJsEventListener overload, because null cannot bind to the primitive
     * enableCache of the other five-argument overload, so the fragment gets no JS listener.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, IWebViewEventListener iWebViewEventListener, boolean enablePullRefresh) {
        return createWebViewFragment(url, disableTitleBar, iWebViewEventListener, enablePullRefresh, null);
    }

    /**
     * Fills in showLoadingOnCreate as true by passing on to the six-argument overload.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, IWebViewEventListener iWebViewEventListener, boolean enablePullRefresh, IJsEventListener mJsEventListener) {
        return createWebViewFragment(url, disableTitleBar, iWebViewEventListener, enablePullRefresh, mJsEventListener, true);
    }

    /**
     * Every overload that takes both a title flag and an event listener ends here, except the
     * enableCache one. showLoadingOnCreate is written straight to the fragment's public field
     * rather than through a setter.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, IWebViewEventListener iWebViewEventListener, boolean enablePullRefresh, IJsEventListener mJsEventListener, boolean showLoadingOnCreate) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createSimpleFragment(url, disableTitleBar);
        fragment.setWebViewEventLister(iWebViewEventListener);
        fragment.setEnablePullRefresh(enablePullRefresh);
        fragment.setJsViewEventLister(mJsEventListener);
        fragment.showLoadingOnCreate = showLoadingOnCreate;
        return fragment;
    }

    /**
     * Does the same setup as the six-argument overload, but sets the cache flag instead of a JS
     * listener and leaves showLoadingOnCreate at the fragment's own default.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, IWebViewEventListener iWebViewEventListener, boolean enablePullRefresh, boolean enableCache) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createSimpleFragment(url, disableTitleBar);
        fragment.setWebViewEventLister(iWebViewEventListener);
        fragment.setEnablePullRefresh(enablePullRefresh);
        fragment.setCacheEnabled(enableCache);
        return fragment;
    }

    /**
     * Builds from a prepared argument Bundle through createFragmentFromArgs and attaches only the
     * event listener.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(Bundle args, IWebViewEventListener listener, boolean isOnlyLoadOnce){
        BaseWebViewFragment fragment = BaseWebViewFragment.createFragmentFromArgs(args);
        fragment.setWebViewEventLister(listener);
        return fragment;
    }

    /**
     * Null resolves to the IJsEventListener overload, since the showLoadingOnCreate overload takes
     * a primitive. The result is a createFragment fragment with no JS listener.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, boolean enablePullRefresh) {
        return createWebViewFragment(url, disableTitleBar, enablePullRefresh, null);
    }

    /**
     * createFragment takes the pull-refresh flag itself, so no setter call is needed for it.
     */
    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, boolean enablePullRefresh, boolean showLoadingOnCreate) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createFragment(url, disableTitleBar, enablePullRefresh);
        fragment.showLoadingOnCreate = showLoadingOnCreate;
        return fragment;
    }

    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, boolean enablePullRefresh, IJsEventListener mJsEventListener, boolean showLoadingOnCreate) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createFragment(url, disableTitleBar, enablePullRefresh);
        fragment.setJsViewEventLister(mJsEventListener);
        fragment.showLoadingOnCreate = showLoadingOnCreate;
        return fragment;
    }

    @Override
    public BaseLinkFragment createWebViewFragment(String url, boolean disableTitleBar, boolean enablePullRefresh, IJsEventListener mJsEventListener) {
        BaseWebViewFragment fragment = BaseWebViewFragment.createFragment(url, disableTitleBar, enablePullRefresh);
        fragment.setJsViewEventLister(mJsEventListener);
        return fragment;
    }

    /**
     * Returns the same object cast to the interface when it is a BaseWebViewFragment, and null for
     * anything else, including null.
     */
    @Override
    public IWebViewFragmentInterface getWebViewFragmentMethod(BaseLinkFragment fragment){
        if(fragment instanceof BaseWebViewFragment) {
            return ((IWebViewFragmentInterface) fragment);
        } else {
            return null;
        }
    }

    /**
     * The check is against CommonTitleFragment, so any CommonTitleFragment subclass passes. Other
     * fragments yield null.
     */
    @Override
    public IWebViewTitleFragmentInterface getWebViewTitleFragmentMethod(BaseLinkFragment fragment) {
        if(fragment instanceof CommonTitleFragment) {
            return ((IWebViewTitleFragmentInterface) fragment);
        } else {
            return null;
        }
    }

    @Override
    public BaseLinkFragment createWebViewTitleFragment() {
        return WebviewCommonTitleFragment.create();
    }

    /**
     * Returns null for any argument that is not a BaseWebViewFragment, including null.
     */
    @Override
    public WebView getWebView(BaseLinkFragment subFragment){
        if(subFragment instanceof BaseWebViewFragment){
            return ((BaseWebViewFragment) subFragment).getWebView();
        }
        return null;
    }

    /**
     * Hands the work entirely to the static BaseWebViewFragment helper.
     */
    @Override
    public void attachWebDialogToActivity(FragmentActivity activity, String url) {
        BaseWebViewFragment.attachWebDialogToActivity(activity, url);
    }
}
