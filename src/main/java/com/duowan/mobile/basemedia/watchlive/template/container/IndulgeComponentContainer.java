/*
 * Hosts the indulge room template, built the same way as the basic template. It inflates its
 * layout and switches immersion on the content area as full-screen mode changes. Back presses the
 * parent leaves unhandled either leave the channel, when no ent-live core exists, or are handled
 * by orientation. Landscape disables rotation and consumes the press; portrait finishes a valid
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

public class IndulgeComponentContainer extends AbstractComponentContainer {

  public static final String TAG = "IndulgeComponentContainer";

  /**
   * Null until onCreateView runs; handlerImmersive relies on that check.
   */
  public View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_live_model_indulge, container, false);
    return rootView;
  }

  @Override
  public void handlerImmersive(boolean fullScreen) {
    super.handlerImmersive(fullScreen);
    // Only the content area is switched here: immersion support when not full-screen, and a reset
    // when full-screen.
    if (!fullScreen) {
      if (rootView != null) {
        supportImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"防沉迷模板");
      }
    }else{
      if (rootView != null) {
        resetImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"防沉迷模板");
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    boolean res = super.onBackPressed();
    MLog.info(TAG, "onBackPressed: backPressed : " + res);
    if (!res) {
      // A missing core means the channel is left and false is returned, with no statistic sent.
      if (PluginEntLiveUtil.getEntLiveCore() == null) {
        MLog.info(TAG, "onBackPressed: pluginACore is null, finish activity");
        ChannelApi.Factory.get().leaveChannel();
      } else {
        // In landscape the press is consumed by disabling rotation, returning true before the
        // report below runs.
        if (isLandScapeMode()) {
          ScreenRotationUtils.disableRotation(getActivity());
          return true;
        } else {
          if (ActivityCheckUtils.isActivityValid(getActivity())) {
            getActivity().finish();
          }
        }
        // Only the portrait path with a core reaches this report. The press is still reported as
        // unhandled (false).
        LiveRoomStatisticUtils.reportChannelStateTwo();
      }
    }
    return res;
  }

}
