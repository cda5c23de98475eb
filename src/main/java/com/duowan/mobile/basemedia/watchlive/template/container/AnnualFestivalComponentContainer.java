/*
 * Container fragment for the annual festival template. onCreateView inflates the layout and stores
 * its root, which handlerImmersive then searches for the immersive content frame so that immersion
 * can be applied or reset. onBackPressed lets the base class act first. When the base class does
 * not handle the press, it either leaves the channel, drops out of landscape, or finishes the
 * activity and reports the channel state.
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

public class AnnualFestivalComponentContainer extends AbstractComponentContainer {
    public static final String TAG = "EntertainmentComponentContainer";

    /**
     * This stays null until onCreateView runs, and every view lookup checks it first.
     */
    public View rootView;


    @Override
    public void handlerImmersive(boolean isImmersive) {
        super.handlerImmersive(isImmersive);
        // Leaving immersive mode applies immersion support to the content frame, and entering it
        // resets that frame. Both calls pass the same template label string.
        if (!isImmersive) {
            if (rootView != null) {
                FrameLayout content_activity_annual_festival = rootView.findViewById(R.id.channel_content_immersive);
                supportImmersion(content_activity_annual_festival, "娱乐盛典模板");
            }
        } else {
            if (rootView != null) {
                FrameLayout content_activity_annual_festival = rootView.findViewById(R.id.channel_content_immersive);
                resetImmersion(content_activity_annual_festival, "娱乐盛典模板");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the parent here, because the fragment host attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_live_model_annualfestival, container, false);
        return rootView;
    }

    //处理返回按键
    @Override
    public boolean onBackPressed() {
        boolean processed = super.onBackPressed();
        MLog.info(TAG, "onBackPressed: backPressed : " + processed);
        // Only an unhandled press reaches this branch. A press the base class already handled
        // returns true unchanged.
        if (!processed) {
            if (PluginEntLiveUtil.getEntLiveCore() == null) {
                MLog.info(TAG, "onBackPressed: pluginACore is null, finish activity");
                // With no entertainment core, the channel is left and false is returned.
                ChannelApi.Factory.get().leaveChannel();
            } else {
                if (isLandScapeMode()) {//横屏优先
                    ScreenRotationUtils.disableRotation(getActivity());
                    // In landscape the press is consumed by turning off rotation, so the activity
                    // survives and no statistic is reported.
                    return true;
                }

                if (ActivityCheckUtils.isActivityValid(getActivity())) {
                    getActivity().finish();
                }

                // After the finish attempt this reports the state and still returns false, which
                // leaves the press unconsumed for the caller.
                LiveRoomStatisticUtils.reportChannelStateTwo();
            }
        }
        return processed;
    }


}
