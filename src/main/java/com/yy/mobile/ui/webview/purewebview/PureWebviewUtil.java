/*
 * Collects options for a pure web view and creates one through IPurewebviewCore. BuilderParamter
 * only holds the options. Builder fills one instance through chained setters, each returning the
 * builder. build passes the context and that instance to the core obtained from CoreFactory.
 * Setters exist only for url, progress, back button, fullscreen, title bar and height. The other
 * fields stay at their Java defaults, false or 0, unless set directly on paramter.
 */
package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;

import com.garvato.core.CoreFactory;

public class PureWebviewUtil {

    public static class BuilderParamter {
        public String url;
        public boolean showProgress;
        public boolean showBackButton;
        public boolean fullscreen;
        /**
         * Tells an explicit height apart from the default 0. setHeight sets both fields, so
         * setHeight(0) gives hasHeight true with height 0.
         */
        public boolean hasHeight = false;
        public int height;
        public boolean showCloseButton;
        public boolean showTitleBar;
        /** The web view starts hidden. */
        public boolean invisible;
        /** Pull-to-refresh is turned off. */
        public boolean disablePullRefresh;
        public boolean disableJavaScript;
        /** The web view's background is see-through. */
        public boolean transparentBackground;
        /** When set, feature (the web view feature flags) replaces the default features. */
        public boolean useCustomFeature;
        public int feature;
        /** The page is shown in the layout with a loading and network-error status area. */
        public boolean withStatusLayout;

    }

    public static class Builder {

        /**
         * One parameter object per builder: every setter writes into it and build passes it on.
         */
        public BuilderParamter paramter = new BuilderParamter();
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.paramter.url = url;
            return this;
        }

        public Builder setProgressVisible(boolean isVisible) {
            this.paramter.showProgress = isVisible;
            return this;
        }

        public Builder setBackButtonVisible(boolean isVisible) {
            this.paramter.showBackButton = isVisible;
            return this;
        }

        public Builder setFullscreen(boolean isFullscreen) {
            this.paramter.fullscreen = isFullscreen;
            return this;
        }

        public Builder setTitleBarVisible(boolean isVisble) {
            this.paramter.showTitleBar = isVisble;
            return this;
        }

        public Builder setHeight(int height) {
            this.paramter.hasHeight = true;
            this.paramter.height = height;
            return this;
        }

        /**
         * Each call asks the core for a new web view using the current parameters.
         */
        public IPureWebview build() {
            return CoreFactory.getCore(IPurewebviewCore.class)
                    .createWebview(context, paramter);
        }

    }

}
