/*
 * Shows a loading screen. onCreateView inflates it, fills the text with the loading tip from the
 * loading-diversity core, starts the animated logo and posts hideLoadingRunnable on the component
 * handler to run 5000 ms later. hideLoading stops the animation and hides the logo and text but
 * leaves the background visible. That runnable is the only path in this class that hides the
 * loading, and onDestroyView cancels it if it is still pending.
 */
package com.yy.social.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.basemedia.loading.ILoadingDiversity;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class LoadingComponent extends Component {

    public static final String TAG = "LoadingComponent_FRIEND";

    public View rootView;

    public ImageView loadingLogo;
    public View loadingBackground;
    public TextView loadingText;

    public LoadingComponent() {
    }

    public static LoadingComponent newInstance() {
        return new LoadingComponent();
    }

    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yy_loading, container, false);
        loadingLogo = (ImageView) rootView.findViewById(R.id.yylogo_loading);
        loadingBackground = rootView.findViewById(R.id.linearlayout_loadingbg);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        loadingText.setText(CoreFactory.getCore(ILoadingDiversity.class).getLoadingTip());
        showLoading();
        // The hide is scheduled even when showLoading returned early, so the logo and text are
        // hidden about five seconds after the view is created either way.
        getHandler().postDelayed(hideLoadingRunnable, 5000);
        return rootView;
    }

    private void hideLoading() {
        if (getHandler() != null) {
            // Drops any still-queued copy of the runnable before the views are changed.
            getHandler().removeCallbacks(hideLoadingRunnable);
        }
        ((AnimationDrawable) loadingLogo.getDrawable()).stop();
        loadingLogo.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    public void showLoading() {
        // When checkActivityValid() fails, no view is touched, so the background and logo stay as
        // inflated.
        if (!checkActivityValid()) {
            return;
        }

        loadingBackground.setBackgroundResource(R.drawable.live_room_loading_new_bg);
        loadingBackground.setVisibility(View.VISIBLE);
        // setLoadingDrawable makes the logo and text visible again and swaps in this drawable,
        // which the start() cast on the next line depends on.
        setLoadingDrawable(getResources().getDrawable(R.drawable.mediavideobase_progress_drawable_new));
        ((AnimationDrawable) loadingLogo.getDrawable()).start();
    }

    public final void setLoadingDrawable(Drawable drawable) {
        // Does nothing before onCreateView has found the logo; loadingText is not checked on its
        // own because both are assigned together there.
        if (this.loadingLogo != null) {
            this.loadingLogo.clearAnimation();
            this.loadingLogo.setVisibility(View.VISIBLE);
            this.loadingText.setVisibility(View.VISIBLE);
            this.loadingLogo.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView so the delayed hide cannot run against views that
        // are being torn down.
        if (getHandler() != null) {
            getHandler().removeCallbacks(hideLoadingRunnable);
        }
        super.onDestroyView();
    }

}
