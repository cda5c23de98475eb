/*
 * Sets up the voice-room variant of the parent union container. It inflates its own layout and
 * pushes the center seat container below the status bar. It also records a channel-state statistic
 * before passing every back press to the parent.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;

public class DreamerVoiceRoomUnionComponentContainer extends DreamerUnionComponentContainer {

  public static final String TAG = "DreamerRoomComponentContainer";

  /**
   * 设置上麦位容器顶部位置
   */
  private void applyCenterSeatMargin(View rootView) {
    // The top offset is the status bar height plus 53dp in pixels. For example, a 72px status bar
    // at density 3.0 gives 72 + 159 = 231px.
    int marginTop = ScreenUtil.getStatusBarHeight();
    marginTop += DimensUtils.dip2px(rootView.getContext(), 53);

    RelativeLayout rlCenterSeat = rootView.findViewById(R.id.drv_center_seat_container);
    // This cast requires the seat container's parent in the layout to be a RelativeLayout. Any
    // other parent yields a different params type and throws ClassCastException.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlCenterSeat.getLayoutParams();
    // Left, right and bottom margins are set to zero, replacing any values from the XML.
    lp.setMargins(0, marginTop, 0, 0);
    rlCenterSeat.setLayoutParams(lp);
  }

  @Override
  public boolean onBackPressed() {
    LiveRoomStatisticUtils.reportChannelStateTwo();
    return super.onBackPressed();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is stored in the inherited rootView field before the margin is applied, because
    // applyCenterSeatMargin looks up the seat container inside this tree.
    rootView = inflater.inflate(R.layout.fragment_dreamer_union_voice_container, container, false);
    applyCenterSeatMargin(rootView);
    return rootView;
  }

}
