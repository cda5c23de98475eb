/*
 * Abstract base for an activity bar pinned to the bottom-right of a RelativeLayout on the live
 * page, holding a width, a height and two margins for each orientation. Subclasses supply the view
 * and visibility handling, and call updateLayoutParams to push the values for the orientation
 * reported by revenueAct.isLandscape() into the view. The margins applied come mostly from static
 * global fields shared by all instances. setLayoutParams seeds them while they are zero,
 * subclasses shift them, updateLayoutParams clamps them to the screen, and resetGlobalMargins
 * zeroes them so they can be seeded again.
 */
package com.yy.mobile.ui.revenueact;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import tv.athena.util.common.ScreenUtils;

/**
 * 直播页上面的活动条
 *
 */
public abstract class RevenueActBar {

    public static final String TAG = "RevenueActBar";

    /**
     * The host decides the orientation; when it is null, the portrait layout is used without the
     * padding adjustments.
     */
    public IRevenueAct revenueAct;

    public String actName;


    public int actType;
    public int actSequence;
    public boolean isNativeController = true;
    public long showPriority = 1;
    public int visibility = View.INVISIBLE;

    public int portraitRightMargin;
    public int portraitBottomMargin;
    public int portraitWidth;
    public int portraitHeight;
    /**
     * Both screen sizes are read at construction. setScreenSize overrides them together with
     * reservedMargin, and updateLayoutParams uses them as upper bounds for the bottom margins.
     */
    public int portraitScreenHeight = ScreenUtils.getScreenHeight();

    public int landscapeRightMargin;
    public int landscapeBottomMargin;
    public int landscapeWidth;
    public int landscapeHeight;
    public int landscapeScreenHeight = ScreenUtils.getScreenWidth();
    //预留位置的区域
    public int reservedMargin;

    //全局变量,用于保存当前的变化后的边距
    public static int globalPortraitRightMargin;
    /**
     * Zero means unset: setLayoutParams and createLayoutParams treat 0 as missing, so a real
     * margin of 0 gets replaced.
     */
    public static int globalPortraitBottomMargin;
    public static int globalLandscapeRightMargin;
    public static int globalLandscapeBottomMargin;

    public static int TYPE_PORTRAIT = 1;
    public static int TYPE_LANDSCAPE = 2;

    /**
     * actType of bars shown in a web view and of bars given as a native view.
     */
    public static int sWebBarFlag = 1;
    public static int sNativeBarFlag = 2;

    /**
     * Both default sizes are 56dp, the same in either orientation.
     */
    public static int getDefaultPortraitSize() {
        return ScreenUtil.getInstance().dpToPx(56);
    }

    public static int getDefaultLandscapeSize() {
        return ScreenUtil.getInstance().dpToPx(56);
    }

    /**
     * Each call looks up IRevenueActBarDiversity through CoreFactory. updateLayoutParams adds
     * getPortraitDiversityMargin in landscape and getLandscapeDiversityMargin in portrait.
     */
    public static int getPortraitDiversityMargin() {
        IRevenueActBarDiversity iRevenueActBarDiversity = CoreFactory.getCore(IRevenueActBarDiversity.class);
        return iRevenueActBarDiversity.getTopOffset();
    }

    public static int getLandscapeDiversityMargin() {
        IRevenueActBarDiversity iRevenueActBarDiversity = CoreFactory.getCore(IRevenueActBarDiversity.class);
        return iRevenueActBarDiversity.getBarHeight();
    }

    /**
     * setLayoutSize treats this value as "leave this dimension unchanged". DEFAULT_RIGHT_MARGIN
     * also serves as extra headroom in the portrait clamp.
     */
    public static int NO_VALUE = -998;
    public static int DEFAULT_RIGHT_MARGIN = ScreenUtil.getInstance().dpToPx(10);
    public static final int BOTTOM_PADDING = ScreenUtil.getInstance().dpToPx(12);

    /**
     * Stores the values for this instance, then copies each one into its global only while that
     * global is 0, so the first bar to call decides them until resetGlobalMargins. Right margins
     * still at 0 afterwards fall back to 10dp; bottom margins have no fallback.
     */
    public void setLayoutParams(int portraitWidth, int portraitHeight, int portraitBottomMargin, int portraitRightMargin,
                                 int landscapeWidth, int landscapeHeight, int landscapeBottomMargin, int landscapeRightMargin) {
        this.portraitBottomMargin = portraitBottomMargin;
        this.portraitRightMargin = portraitRightMargin;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;

        this.landscapeBottomMargin = landscapeBottomMargin;
        this.landscapeRightMargin = landscapeRightMargin;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;

        if (globalLandscapeBottomMargin == 0) {
            globalLandscapeBottomMargin = landscapeBottomMargin;
        }
        if (globalLandscapeRightMargin == 0) {
            globalLandscapeRightMargin = landscapeRightMargin;
        }
        if (globalPortraitBottomMargin == 0) {
            globalPortraitBottomMargin = portraitBottomMargin;
        }
        if (globalPortraitRightMargin == 0) {
            globalPortraitRightMargin = portraitRightMargin;
        }
        //为了保证margin的统一
        MLog.info(TAG, "setLayoutParams before globalPortraitRightMargin = " + globalPortraitRightMargin);
        MLog.info(TAG, "setLayoutParams before globalLandscapeRightMargin = " + globalLandscapeRightMargin);
        if (globalPortraitRightMargin == 0)
            globalPortraitRightMargin = ScreenUtil.getInstance().dpToPx(10);
        if (globalLandscapeRightMargin == 0)
            globalLandscapeRightMargin = ScreenUtil.getInstance().dpToPx(10);

        MLog.info(TAG, "setLayoutParams after globalPortraitRightMargin = " + globalPortraitRightMargin);
        MLog.info(TAG, "setLayoutParams after globalLandscapeRightMargin = " + globalLandscapeRightMargin);

    }

    public abstract View getContentView();

    /**
     * Example in portrait with a host, where dpToPx(1) is 3px: a global bottom of 200 gives 200 -
     * 9 + 36 = 227px. Without a host, both the 3dp shift and BOTTOM_PADDING are left out.
     * Landscape adds BOTTOM_PADDING but not the 3dp shift, and neither branch adds the diversity
     * margins that updateLayoutParams adds.
     */
    public RelativeLayout.LayoutParams createLayoutParams() {
        MLog.info(TAG, "createLayoutParams" + " " + toString());
        RelativeLayout.LayoutParams lp;
        if (revenueAct != null && revenueAct.isLandscape()) {
            lp = new RelativeLayout.LayoutParams(landscapeWidth, landscapeHeight);
            int bottom = globalLandscapeBottomMargin == 0 ? landscapeBottomMargin : globalLandscapeBottomMargin;
            lp.setMargins(0, 0, globalLandscapeRightMargin, bottom + BOTTOM_PADDING);
        } else {
            lp = new RelativeLayout.LayoutParams(portraitWidth, portraitHeight);
            if (revenueAct != null) {
                int bottom = globalPortraitBottomMargin == 0 ? portraitBottomMargin : globalPortraitBottomMargin;
                bottom = bottom - ScreenUtil.getInstance().dpToPx(3);
                lp.setMargins(0, 0, globalPortraitRightMargin, bottom + BOTTOM_PADDING);
            } else {
                int bottom = globalPortraitBottomMargin == 0 ? portraitBottomMargin : globalPortraitBottomMargin;
                lp.setMargins(0, 0, globalPortraitRightMargin, bottom);
            }
        }
        // Pins the bar to the parent's bottom-right corner, so the margins act as distances from
        // that corner.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return lp;
    }

    public abstract void setVisibility(int visibility);

    public abstract void setLayoutSize(int width, int height);

    public abstract void removeFromParent(FragmentManager manager);

    public abstract void refreshLayoutOnChange(boolean isLandscape);

    public void updateLayoutParams() {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = getOrCreateLayoutParams(contentView);
        // The shared bottom margin is clamped so that margin plus bar height plus reservedMargin
        // fits the screen height. The clamp writes the static field, so other bars move too on
        // their next update. Example in portrait: screen 2340, height 168, reserved 0 and
        // DEFAULT_RIGHT_MARGIN 30 give a cap of 2142, so a global of 2200 becomes 2142.
        if (revenueAct != null && revenueAct.isLandscape()) {
            layoutParams.width = landscapeWidth;
            layoutParams.height = landscapeHeight;
            if ((globalLandscapeBottomMargin + landscapeHeight + reservedMargin) > landscapeScreenHeight) {
                globalLandscapeBottomMargin =  (landscapeScreenHeight - landscapeHeight - reservedMargin);
            }

            layoutParams.setMargins(0, 0, globalLandscapeRightMargin, globalLandscapeBottomMargin + BOTTOM_PADDING + getPortraitDiversityMargin());
        } else {
            layoutParams.width = portraitWidth;
            layoutParams.height = portraitHeight;

            if ((globalPortraitBottomMargin + portraitHeight + reservedMargin + DEFAULT_RIGHT_MARGIN) > portraitScreenHeight) {
                globalPortraitBottomMargin = (portraitScreenHeight - portraitHeight - reservedMargin - DEFAULT_RIGHT_MARGIN);
            }
            if (revenueAct != null) {
                layoutParams.setMargins(0, 0, globalPortraitRightMargin, globalPortraitBottomMargin + BOTTOM_PADDING + getLandscapeDiversityMargin() - ScreenUtil.getInstance().dpToPx(3));
            } else {
                layoutParams.setMargins(0, 0, globalPortraitRightMargin, globalPortraitBottomMargin);
            }
        }
        MLog.info(TAG, "updateLayoutparams" + " " + toString());
        // requestLayout is needed because the params object is edited in place and not set again.
        contentView.requestLayout();
    }

    @Override
    public String toString() {
        return "RevenueActBar{" +
                "iRevenueAct=" + revenueAct +
                ", actName='" + actName + '\'' +
                ", showPriority=" + showPriority +
                ", visibility=" + visibility +
                ", actType=" + actType +
                ", isNativeController=" + isNativeController +
                ", portraitRightMargin=" + portraitRightMargin +
                ", portraitBottomMargin=" + portraitBottomMargin +
                ", portraitWidth=" + portraitWidth +
                ", portraitHeight=" + portraitHeight +
                ", landscapeRightMargin=" + landscapeRightMargin +
                ", landscapeBottomMargin=" + landscapeBottomMargin +
                ", landscapeWidth=" + landscapeWidth +
                ", landscapeHeight=" + landscapeHeight +
                ", globalPortraitBottomMargin=" + globalPortraitBottomMargin +
                ", globalLandscapeBottomMargin=" + globalLandscapeBottomMargin +
                "}";
    }

    /**
     * The new values take effect at the next updateLayoutParams; nothing is laid out again here.
     */
    public void setScreenSize(int landscapeScreenHeight, int portraitScreenHeight, int reservedMargin) {
        this.landscapeScreenHeight = landscapeScreenHeight;
        this.portraitScreenHeight = portraitScreenHeight;
        this.reservedMargin = reservedMargin;
    }


    /**
     * Params are created and attached only when the view has none. Existing params are cast, so a
     * view whose params are not RelativeLayout.LayoutParams throws ClassCastException.
     */
    public RelativeLayout.LayoutParams getOrCreateLayoutParams(View contentView) {
        RelativeLayout.LayoutParams layoutParams;
        if (contentView == null) {
            return null;
        }
        if (contentView.getLayoutParams() == null) {
            layoutParams = createLayoutParams();
            contentView.setLayoutParams(layoutParams);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        }
        return layoutParams;
    }

    /**
     * 重置全局margin到初始值
     */
    public static void resetGlobalMargins() {
        // Zeroing lets the next setLayoutParams seed all four globals from that bar's values.
        globalLandscapeBottomMargin = 0;
        globalLandscapeRightMargin = 0;
        globalPortraitBottomMargin = 0;
        globalPortraitRightMargin = 0;
    }
}
