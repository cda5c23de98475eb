/*
 * Places a 7dp red dot either beside the gift anchor rect on the right or at a fixed spot near the
 * bottom left. Callers set position and iconState through the constructor, setPosition and
 * setIconState. Both values are read when onOrientationChanged recomputes the RelativeLayout
 * margins, which happens on view creation and on orientation changes. The dp helpers return 0 when
 * the activity is not valid.
 */
package com.yy.mobile.ui.firstrecharge;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;

/**
 * 首充红点
 */
public class FirstChargeRedHotController extends AbstractViewController {

    public static final String TAG = "FirstChargeRedHotController";
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;
    public int position;
    /**
     * Defaults to gift; only pkgift changes the bottom offset in the right position.
     */
    public IGiftServiceApi.GiftIconState iconState = IGiftServiceApi.GiftIconState.gift;

    public FirstChargeRedHotController(int position) {
        this.position = position;
    }

    /**
     * 设置礼物图标状态
     */
    public void setIconState(IGiftServiceApi.GiftIconState state) {
        // The new state does not move the dot; it takes effect on the next onOrientationChanged.
        this.iconState = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new RecycleImageView(getActivity());
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        if (!checkActivityValid()) {
            return;
        }

        if (mRootView != null && mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            // The dot is a 7dp square in every position.
            lp.width = lp.height = dpToPxInt(7);
            if (position == POSITION_RIGHT) {
                // In the right position the anchor rect's right and bottom values are the base for
                // the margins.
                Rect rect = CoreFactory.getCore(IGiftUICore.class).getGiftAnchorRect();
                //直径的1/2 - 偏移像素 1.5
                double d = 18 + 18 * Math.sin(Math.PI / 4) - 1.5;
                // 18 + 18 * sin 45 degrees - 1.5 is about 18 + 12.73 - 1.5 = 29.23dp, the
                // 45-degree point on an 18dp-radius circle.
                int bottomMargin = dpToPx(d);
                if (iconState == IGiftServiceApi.GiftIconState.pkgift) {
                    // For pkgift a fixed 24dp replaces the computed offset.
                    bottomMargin = dpToPxInt(24);
                }
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "d=" + d);
                }
                // 36 - (18 + 12.73 + 5.5) is about -0.23dp, so the right margin ends slightly
                // smaller than rect.right.
                d = 36 - (18 + 18 * Math.sin(Math.PI / 4) + 5.5);
                lp.rightMargin = rect.right + dpToPx(d);
                lp.bottomMargin = rect.bottom + bottomMargin;
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Clearing ALIGN_PARENT_LEFT removes a rule left over from the left position,
                // which would otherwise conflict with ALIGN_PARENT_RIGHT.
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            } else if (position == POSITION_LEFT) {
                // 18 + 12.73 - 3.5 is about 27.23dp, added to an 8dp inset on both axes.
                double d = 18 + 18 * Math.sin(Math.PI / 4) - 3.5;
                int margin = dpToPx(d);
                lp.rightMargin = 0;
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                if (!landscape) {
                    lp.leftMargin = dpToPxInt(8) + margin;
                    lp.bottomMargin = dpToPxInt(8) + margin;
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    lp.leftMargin = dpToPxInt(8) + margin;
                    // Landscape raises the dot by 146dp instead of 8dp; the left margin is the
                    // same in both orientations.
                    lp.bottomMargin = dpToPxInt(146) + margin;
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            }
            mRootView.requestLayout();
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ImageLoader.showDrawable(R.drawable.discovery_red_dot, (RecycleImageView) rootView, ImageConfig.defaultImageConfig());
        onOrientationChanged(isLandScape());
    }

    public void setPosition(int position) {
        // Like setIconState, this does not move the dot until onOrientationChanged runs again.
        this.position = position;
    }

    /**
     * The float dp value is converted by DensityUtil; both helpers return 0 rather than calling
     * getActivity() when checkActivityValid fails.
     */
    private int dpToPx(double dp) {
        if (!checkActivityValid()) {
            return 0;
        }
        return DensityUtil.dip2px(getActivity(), (float) dp);
    }

    private int dpToPxInt(int dp) {
        if (!checkActivityValid()) {
            return 0;
        }
        return DensityUtil.dip2px(getActivity(), dp);
    }
}
