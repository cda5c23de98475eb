/*
 * Adapts the basic function buttons to orientation. In landscape it hides the clear-screen button
 * and shows a portrait button, and the inherited show methods do nothing. refreshRotateControls
 * applies this after the view is created and again after each configuration change. It relies on
 * the button fields that the parent's onCreateView fills in.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.garvato.core.CoreFactory;

/**
 * 周年庆多种模式显示。
 */
public class AnnualFestivalBasicFunctionComponent extends BasicFunctionComponent {

    public static AnnualFestivalBasicFunctionComponent newInstance() {
        return new AnnualFestivalBasicFunctionComponent();
    }

    @Override
    public void showLeaveButton() {

        // In landscape this override never shows the leave button, whatever the touch or channel
        // state.
        if (Configuration.ORIENTATION_LANDSCAPE == getActivity().getResources().getConfiguration().orientation) {
            return;
        }

        super.showLeaveButton();
    }

    @Override
    public void showScreenElements() {

        if (Configuration.ORIENTATION_LANDSCAPE == getActivity().getResources().getConfiguration().orientation) {
            return;
        }

        super.showScreenElements();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshRotateControls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Must run after super.onCreateView, which inflates the layout and assigns portraitButton
        // and screenElementsButton.
        refreshRotateControls();

        return rootView;
    }

    private void refreshRotateControls() {

        if (isLandScapeMode()) {
            portraitButton.setVisibility(View.VISIBLE);
            screenElementsButton.setVisibility(View.GONE);
            portraitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenRotationUtils.disableRotation(getActivity());
                }
            });
        } else {
            portraitButton.setVisibility(View.GONE);

            // In portrait the buttons reappear only when touch is enabled. Otherwise their current
            // visibility is left as it is.
            if (CoreFactory.getCore(ITouchCore.class).isTouchEnabled()) {
                showScreenElements();
                showLeaveButton();
            }
        }
    }
}
