/*
 * Hosts the basic room template. It inflates the general layout and toggles immersion on the
 * content area when full-screen mode changes. A back press the parent leaves unhandled is resolved
 * here. Without the ent-live core, the channel is left. With it, landscape disables rotation and
 * consumes the press, while portrait finishes a valid activity and reports the channel state.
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

/**
 * <p> 基础模板
 */
public class GeneralComponentContainer extends AbstractComponentContainer {

  public static final String TAG = "GeneralComponentContainer";

  /**
   * Set in onCreateView and null before that, which is why handlerImmersive checks it.
   */
  public View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_live_model_general, container, false);
    return rootView;
  }

  @Override
  public void handlerImmersive(boolean fullScreen) {
    super.handlerImmersive(fullScreen);
    // Immersion support applies outside full-screen and is reset inside it. Only the content area
    // is affected.
    if (!fullScreen) {
      if (rootView != null) {
        supportImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"基础模板");
      }
    }else{
      if (rootView != null) {
        resetImmersion((FrameLayout) rootView.findViewById(R.id.channel_content_immersive),"基础模板");
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    boolean res = super.onBackPressed();
    MLog.info(TAG, "onBackPressed: backPressed : " + res);
    if (!res) {
      // With no ent-live core, leaving the channel is the only step. No statistic is sent, and
      // false is returned.
      if (PluginEntLiveUtil.getEntLiveCore() == null) {
        MLog.info(TAG, "onBackPressed: pluginACore is null, finish activity");
        ChannelApi.Factory.get().leaveChannel();
      } else {
        // Landscape consumes the press by disabling rotation. It returns true before the statistic
        // below, so that report is skipped.
        if (isLandScapeMode()) {
          ScreenRotationUtils.disableRotation(getActivity());
          return true;
        } else {
          // The activity is finished only when the check finds it valid.
          if (ActivityCheckUtils.isActivityValid(getActivity())) {
            getActivity().finish();
          }
        }
        // This report is reached only on the portrait path with a core present. The method still
        // returns false afterwards.
        LiveRoomStatisticUtils.reportChannelStateTwo();
      }
    }
    return res;
  }


}
