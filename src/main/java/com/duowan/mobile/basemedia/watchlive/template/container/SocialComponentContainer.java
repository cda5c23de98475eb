/*
 * Hosts the social room template. It inflates its layout, logs when container initialisation
 * finishes, and toggles immersion on the content area with full-screen mode. It also records a
 * channel-state statistic before passing each back press to the parent.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * <p> 交友模板
 */
public class SocialComponentContainer extends AbstractComponentContainer {

    /**
     * Set in onCreateView; handlerImmersive checks it because it is null before that.
     */
    public View rootView;

    @Override
    public void onContainerInitDone() {
        super.onContainerInitDone();
        MLog.info("SocialComponentContainer", "onContainerInitDone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_model_social, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void handlerImmersive(boolean fullScreen) {
        super.handlerImmersive(fullScreen);
        // Only the content area is switched here, with support outside full-screen and a reset
        // inside it. This template has no subtitle-area handling.
        if (!fullScreen) {
            if (rootView != null) {
                supportImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"交友模板");
            }
        }else{
            if (rootView != null) {
                resetImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"交友模板");

            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The statistic is sent before super runs, so it is recorded on every back press, whether
        // or not the parent consumes it.
        LiveRoomStatisticUtils.reportChannelStateTwo();
        return super.onBackPressed();
    }
}
