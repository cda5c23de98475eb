/*
 * Reuses the general leave button with the party layout and also captures the layout's
 * channel_leave_layout view after the parent inflates it.
 */
package com.yy.mobile.livebizwrapper.newgeneral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 派对直播间的退出按钮, 详见{@link GeneralLeaveChannelComponent}.
 */
public class PartyLeaveChannelComponent extends GeneralLeaveChannelComponent {

    public static final String TAG = "PartyLeaveChannelComponent";
    public View leaveLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_leave_channnel;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates getLayoutId(), which this class overrides, so the party layout is
        // used and leaveButton is still bound.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        leaveLayout = rootView.findViewById(R.id.channel_leave_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated is not called, so the more-entrance manager does not receive this
        // view; only the immersive setup runs.
        initImmersive();
    }

    public void initImmersive() {
        ImmersionBar.g();
        MLog.infoTagged(PartyLeaveChannelComponent.TAG, "[dev][initImmersive][是否支持沉浸式] %b", Boolean.valueOf(false));
    }
}
