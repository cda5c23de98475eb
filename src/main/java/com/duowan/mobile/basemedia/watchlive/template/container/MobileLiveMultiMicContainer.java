/*
 * Hosts the multi-mic live template. It inflates a layout chosen by an overridable hook and
 * reports a fixed media mode. onDestroyView clears pending handler work. handlerImmersive applies
 * or resets immersion on the content area and the subtitle area, depending on full-screen mode and
 * full style. Several lifecycle overrides only call super.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.behavior.IMobileLiveMultiMicContainerBehavior;
import com.yy.union.builtin.R;

/**
 * <p> 手机直播多人连麦
 */
public class MobileLiveMultiMicContainer extends AbstractComponentContainer implements IMobileLiveMultiMicContainerBehavior {

    public static String TAG = "MobileLiveMultiMicContainer";
    /**
     * getMediaMode returns this value unchanged.
     */
    public static final int MEDIA_MODE = 1;
    /**
     * Assigned in onCreateView; handlerImmersive checks it for null before use.
     */
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from onGetLayoutResourceId, so a subclass can swap the layout while
        // keeping the rest of this behavior.
        rootView = inflater.inflate(onGetLayoutResourceId(), container, false);
        return rootView;
    }

    public int onGetLayoutResourceId() {
        return R.layout.mobile_live_multi_mic_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null as the token removes every pending callback and message. Queued work
        // therefore cannot run after this view is torn down.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getMediaMode() {
        return MEDIA_MODE;
    }

    @Override
    public boolean onBackPressed() {
        // Back is delegated to super so panels can be dismissed and the room can be left.
        return super.onBackPressed();
    }

    @Override
    public void handlerImmersive(boolean fullScreen) {
        super.handlerImmersive(fullScreen);
        // When not full-screen, the content area always gets immersion support, and the subtitle
        // area gets it only when not full style. In full-screen, both areas are reset.
        if (!fullScreen) {
            if (rootView != null) {
                // Unlike the other templates, the content area is cast to RelativeLayout here. The
                // layout must therefore declare that id as a RelativeLayout.
                supportImmersion((RelativeLayout) rootView.findViewById(R.id.channel_content_immersive),"连麦模板");
                if (!isFullStyle()) {
                    supportImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"连麦模板-字幕区");
                }else {
                    resetImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"连麦模板-字幕区");
                }
            }
        }else{
            if (rootView != null) {
                resetImmersion((RelativeLayout) rootView.findViewById(R.id.channel_content_immersive),"连麦模板");
                resetImmersion((FrameLayout) rootView.findViewById(R.id.basic_textsticker),"连麦模板-字幕区");
            }
        }
    }
}
