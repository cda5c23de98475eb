/*
 * Shows a short local tip bar and hides it 5 seconds after each show, or earlier when it is
 * tapped. The layout is inflated lazily from a ViewStub on the first showTip and is placed at the
 * top centre. onCreateView supplies the stub, and ensureViewInflated swaps in the real layout and
 * makes it mRootView. show and onClick share hideRunnable through the base class's handler.
 */
package com.yy.mobile.ui.truelove;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;

/**
 * @Description: 本地显示的提示条，点击或5秒后隐藏
 */
public class TreasureTipController extends AbstractViewController implements View.OnClickListener {

    public TextView nameView, messageView;
    public ViewStub viewStub;
    public View inflatedView;

    /**
     * show posts this with a 5-second delay. It is removed and reposted on each show, so only one
     * hide is ever pending.
     */
    public Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hide();
        }
    };

    /**
     * onCreateView must have run first, because ensureViewInflated inflates through viewStub. The
     * name is hidden if either of the first two flags is set. Only when both are false and isSelf
     * is true is the name shown in yellow, and it keeps its old text when name is empty. When all
     * three flags are false, the name view's visibility is left as it was.
     */
    public void showTip(String content, String name, boolean showLeftName, boolean showLeftName2, boolean isSelf) {
        ensureViewInflated();

        messageView.setText(content);

        if (showLeftName) {
            nameView.setVisibility(View.GONE);
        } else if (showLeftName2) {
            nameView.setVisibility(View.GONE);
        } else if (isSelf) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setTextColor(Color.parseColor("#fac200"));
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }
        }

        isInitHidden = false;
        show();   //5s后自动消失，点击提示也会消失
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the TreasureMedal singleton together with this controller.
        TreasureMedal.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        isInitHidden = true;
        hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewStub = new ViewStub(getActivity());
        return viewStub;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

        // 横竖屏修改位置
        if (mRootView == null || mRootView.getParent() == null ||
                !(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(40f, getActivity());
        layoutParams.height = (int) ResolutionUtils.convertDpToPixel(48f, getActivity());
        mRootView.setLayoutParams(layoutParams);
    }

    @Override
    public void show() {
        super.show();

        // Example: calling show at 0s and again at 3s cancels the first timer, so the tip hides at
        // 8s rather than 5s.
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, 5000);
    }

    public void ensureViewInflated() {
        if (inflatedView == null) {
            viewStub.setLayoutResource(R.layout.treasure_tip_controller);
            // Inflating replaces the stub in its parent. inflatedView also serves as the flag that
            // keeps this block to a single run.
            mRootView = inflatedView = viewStub.inflate();
            messageView = mRootView.findViewById(R.id.treasure_new_tv1);
            nameView = mRootView.findViewById(R.id.treasure_new_name);
            // Placement is applied right after inflation, because earlier orientation callbacks
            // returned early while mRootView was null.
            onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

            mRootView.setOnClickListener(this);
        }
    }
}
