/*
 * A gift guide tip that starts hidden. Each show() restarts a 3-second timer that hides it, and
 * hide() and onDestroy remove the pending runnable. When the view is created and when orientation
 * changes, the tip is moved to the bottom-right with a 47dp bottom margin, but only if its parent
 * uses RelativeLayout params.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.union.builtin.R;

/**
 * GiftBasicGuideTip，礼物基础引导提示，显示3秒后自动隐藏。
 */

public class GiftBasicGuideTip extends AbstractViewController {

    /**
     * Kept as one instance so removeCallbacks can cancel exactly this pending hide.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    public void hide() {
        // Cancels the timer so a manual hide leaves no pending callback behind.
        getHandler().removeCallbacks(hideRunnable);
        super.hide();
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Keeps the tip hidden until show() is called.
        this.isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_basic_guid_tip, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHandler().removeCallbacks(hideRunnable);
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        if (mRootView != null && mRootView.getParent() != null) {
            // Only RelativeLayout params are replaced. Any other parent leaves the layout
            // unchanged, and the new params drop any earlier rules or margins.
            if(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.bottomMargin = DensityUtil.dip2px(getActivity(), 47f);
                mRootView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onOrientationChanged(isLandScape());
    }

    @Override
    public void show() {
        super.show();
        // Removing before posting resets the timer instead of stacking it. Example: show at 0s and
        // again at 2s hides at 5s.
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, 3 * 1000);
    }
}
