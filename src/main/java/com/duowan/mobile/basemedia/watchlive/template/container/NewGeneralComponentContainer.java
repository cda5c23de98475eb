/*
 * Hosts the new basic room template. It inflates its layout and toggles immersion on the content
 * area with full-screen mode. A back press the parent leaves unhandled is resolved here. Without
 * the ent-live core, the channel is left. With it, landscape disables rotation and consumes the
 * press, while portrait finishes a valid activity and reports the channel state. Apart from the
 * layout id and log labels, the behavior matches the basic template.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class NewGeneralComponentContainer extends AbstractComponentContainer {

    public static final String TAG = "NewGeneralComponentContainer";

    /**
     * Null until onCreateView assigns it, hence the checks in handlerImmersive.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_model_general_new, container, false);
        return rootView;
    }

    @Override
    public void handlerImmersive(boolean fullScreen) {
        super.handlerImmersive(fullScreen);
        // Only the content area is affected: immersion support outside full-screen, and a reset
        // inside it.
        if (!fullScreen) {
            if (rootView != null) {
                supportImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"新基础模板");
            }
        }else{
            if (rootView != null) {
                resetImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"新基础模板");
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        boolean res = super.onBackPressed();
        MLog.info(TAG, "onBackPressed: backPressed : " + res);
        if (!res) {
            // Without the core, the channel is left, nothing is reported, and false is returned.
            if (PluginEntLiveUtil.getEntLiveCore() == null) {
                MLog.info(TAG, "onBackPressed: pluginACore is null, finish activity");
                ChannelApi.Factory.get().leaveChannel();
            } else {
                // Landscape returns true after disabling rotation, so the statistic below is not
                // sent on that path.
                if (isLandScapeMode()) {
                    ScreenRotationUtils.disableRotation(getActivity());
                    return true;
                } else {
                    // Finishing is skipped when the validity check fails, but the statistic below
                    // is still sent.
                    if (ActivityCheckUtils.isActivityValid(getActivity())) {
                        getActivity().finish();
                    }
                }
                // Reached only in portrait with a core present. The method then returns false.
                LiveRoomStatisticUtils.reportChannelStateTwo();
            }
        }
        return res;
    }
}
