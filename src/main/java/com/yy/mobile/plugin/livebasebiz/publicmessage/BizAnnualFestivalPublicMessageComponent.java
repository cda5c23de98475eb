/*
 * Public chat screen for the annual-festival layout that, once the inherited view is built, gives
 * the chat container a fixed left margin of dpToPx(38).
 */
package com.yy.mobile.plugin.livebasebiz.publicmessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.view.LivePublicScreenComponent;
import com.yy.mobile.util.ScreenUtil;

@DelegateBind(presenter = LivePublicScreenPresenter.class)
public class BizAnnualFestivalPublicMessageComponent extends LivePublicScreenComponent {

    public static final String TAG = "BizAnnualFestivalPublicMessageComponent";

    public void recreateListView() {
        // A null chatContainer skips the change. Otherwise the cast requires the container's
        // layout params to be RelativeLayout.LayoutParams, or it throws ClassCastException.
        if(null != chatContainer){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
            // The left margin is replaced, not added to, so calling this twice gives the same
            // margin.
            layoutParams.leftMargin = ScreenUtil.getInstance().dpToPx(38);
            // Setting the params again makes the view request a new layout with the changed
            // margin.
            chatContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This runs after super.onCreateView so it sees the container the superclass set up. If
        // chatContainer is still null at this point, no margin is applied.
        recreateListView();
        return view;
    }
}
