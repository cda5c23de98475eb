/*
 * Shows the loading screen. onCreateView inflates the prepare layout. onViewCreated starts the
 * logo's frame animation and makes the exit button finish the hosting activity.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.union.builtin.R;

/**
 * <p> loading界面
 */
public class PrepareContainer extends AbstractComponentContainer {

    /**
     * Both views are looked up in onViewCreated, so they are null before it runs.
     */
    public ImageView loadingLogo;
    public View exitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes from XML are not applied when
        // inflating.
        return inflater.inflate(R.layout.layout_channeltemplate_prepare, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitButton = view.findViewById(R.id.iv_exit);
        loadingLogo = view.findViewById(R.id.yylogo_loading);
        // The drawable is cast to AnimationDrawable and started only when both the view and its
        // drawable exist.
        if (loadingLogo != null && loadingLogo.getDrawable() != null) {
            ((AnimationDrawable) loadingLogo.getDrawable()).start();
        }

        // exitButton is used without a null check, so the layout must contain iv_exit.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so finish is called only
                // while it is attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }
}
