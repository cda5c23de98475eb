/*
 * Shows one tip label inside a ConstraintLayout parent. The first showTips call inflates the
 * TextView, inserts it and pins it with a ConstraintSet. Later calls only swap the text and show
 * it again, and they ignore the parent argument. hideTips sets the label GONE, and isShowing
 * reports whether it is really on screen.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;

public class TipsLayout {

    public Context context;

    public TextView tipsView;

    public TipsLayout(Context context) {
        this.context = context;
    }

    public void showTips(ViewGroup parent, SpannableStringBuilder text) {
        if (text == null) return;

        if (tipsView == null) {
            tipsView = (TextView) LayoutInflater.from(context).inflate(R.layout.hp_layout_live_notice_tips, null, false);
            // The tip goes in two places from the end, so the parent's last two children draw over
            // it.
            parent.addView(tipsView, parent.getChildCount() - 2);

            tipsView.setBackgroundResource(R.drawable.hp_bg_notice_tips);
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            // The parent must be a ConstraintLayout. Cloning after addView makes the new tip part
            // of the copied constraints.
            constraintSet.clone(constraintLayout);
            constraintSet.connect(tipsView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 50f));

            // The start margin is 2.5 quarters of the screen's short side minus 22dp. With a
            // 1080px short side at density 3, that is 675 - 66 = 609px.
            float gapWidth = ScreenUtil.getInstance().getShortSide() / 4;
            constraintSet.connect(tipsView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int) (gapWidth * 3 - (gapWidth / 2)) - DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 22f));
            constraintSet.constrainHeight(tipsView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.constrainWidth(tipsView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.applyTo(constraintLayout);
        }
        tipsView.setText(text);
        tipsView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        // isShown is false when the tip or any of its ancestors is not VISIBLE, or when the view
        // is not attached to a window.
        return (tipsView != null && tipsView.isShown());
    }

    public void hideTips() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }
}
