/*
 * Shows a guide by inflating a tip view from the view builder and appending it to the anchor,
 * which must be a ViewGroup; removal takes it back out of the same anchor. Clearing earlier guides
 * and releasing do nothing.
 */
package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

public class FullCoverGuide extends AbsGuide {

    public static final String TAG40 = "FullCoverGuide";

    public FullCoverGuide(String key) {
        super(key);
    }

    @Override
    public void clearPrevious() {

    }

    @Override
    public void removeGuideView() {
        if(this.mAnchorView != null && this.mAnchorView instanceof ViewGroup){
            ViewGroup parent = (ViewGroup)this.mAnchorView;
            parent.removeView(mTipView);
        } else {
            MLog.info(TAG40, "依附的view不能为空,且必须是viewgroup");
        }
    }

    @Override
    public void addGuideView() {
        MLog.info(TAG40,"#showInternal");
        if(this.mAnchorView != null && this.mAnchorView instanceof ViewGroup){
            ViewGroup parent = (ViewGroup)this.mAnchorView;
            mTipView = this.mViewBuilder.buildView(LayoutInflater.from(parent.getContext()));

            if (mTipView == null) {
                MLog.info(TAG40, "添加的tip为空");
                return;
            }
            // Added last, so it is drawn above the anchor's other children.
            parent.addView(mTipView);
        } else {
            MLog.info(TAG40, "依附的view不能为空,且必须是viewgroup");
        }
    }

    @Override
    public void onRelease() {

    }
}
