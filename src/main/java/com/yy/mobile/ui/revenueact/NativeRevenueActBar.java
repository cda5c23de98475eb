/*
 * An activity bar backed by a plain View placed directly in a RelativeLayout root. attachActBar
 * adds the view hidden and keeps it as contentView. Size changes and orientation refreshes then
 * rewrite its layout params through the base class's updateLayoutParams, and notifyActBarShown
 * passes the shown state to the host.
 */
package com.yy.mobile.ui.revenueact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

/**
 * 内嵌活动条
 *
 */
public class NativeRevenueActBar extends RevenueActBar {
    public static String LOG_TAG = "[3-\u6d3b\u52a8\u6761-NativeRevenueActBar]";

    public View contentView;

    /**
     * sequence is stored as showPriority and showDraggable as isNativeController.
     */
    public NativeRevenueActBar(String actName, long sequence, int actType, boolean showDraggable, IRevenueAct iRevenueAct) {
        this.actName = actName;
        this.showPriority = sequence;
        this.actType = actType;
        this.isNativeController = showDraggable;
        this.revenueAct = iRevenueAct;
    }

    /**
     * 把内嵌活动条添加到rootView中，初始为不可见
     */
    public boolean attachActBar(View actView, ViewGroup rootView) {
        if (actView != null && rootView != null) {
            // Only a view without a parent is added; a view already in a parent, or a null
            // argument, leaves contentView unchanged and returns false.
            if (actView.getParent() == null) {
                RelativeLayout.LayoutParams layoutParams = createLayoutParams();
                rootView.addView(actView, layoutParams);
                actView.setVisibility(View.INVISIBLE);
                this.contentView = actView;
                MLog.info(LOG_TAG, "[shobal][createActBar][all=" + this +"]");
                return true;
            }
        }
        MLog.info(LOG_TAG, "[shobal][createActBar][actView=" + actView + ", rootView=" + rootView +"]");
        return false;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void notifyActBarShown() {
        // Calls the host in a fixed order: refresh the show state, signal the change, lay out
        // again, then report actName.
        if (this.revenueAct != null) {
            this.revenueAct.updateRevenueActShowState();
            this.revenueAct.onShowStateChanged();
            this.revenueAct.updateActBarLayout();
            this.revenueAct.notifyShowActBar(actName);
        }
    }

    public void applyLayoutParams(RelativeLayout.LayoutParams portrait, RelativeLayout.LayoutParams landscape) {
        // Both must be non-null. Copies width, height, bottom margin and right margin for each
        // orientation, and through setLayoutParams seeds any global margin that is still zero.
        if (portrait != null && landscape != null) {
            setLayoutParams(portrait.width, portrait.height, portrait.bottomMargin, portrait.rightMargin,
                    landscape.width, landscape.height, landscape.bottomMargin, landscape.rightMargin);
        }
    }


    @Override
    public void setVisibility(int visibility) {
        // The requested value is stored even when there is no view yet, and the view is changed
        // only when its visibility differs.
        this.visibility = visibility;
        if (this.contentView != null && visibility != this.contentView.getVisibility()) {
            this.contentView.setVisibility(visibility);
        }
    }

    @Override
    public void setLayoutSize(int width, int height)  {
        RelativeLayout.LayoutParams layoutParams = getOrCreateLayoutParams(this.contentView);

        MLog.info(LOG_TAG, "[shobal][setLayoutSize][width="+width+", height="+height+",lp=" + layoutParams + ",contentView=" + contentView +"]");

        if (layoutParams == null || this.contentView == null) {
            return;
        }

        // NO_VALUE leaves that dimension unchanged; a width applies to both orientations.
        if (width != NO_VALUE) {
            this.portraitWidth = width;
            this.landscapeWidth = width;
        }

        if (height != NO_VALUE) {
            // 高度变化量同步到底部边距，保持活动条上边缘位置不变
            this.portraitBottomMargin += this.portraitHeight - height;
            this.landscapeBottomMargin += this.landscapeHeight - height;
            // Example: a height change from 168 to 224 with a bottom margin of 100 gives 100 +
            // (168 - 224) = 44, so the top edge stays at 268. The static globals shift by the same
            // amount, which moves every bar laid out from them.
            globalPortraitBottomMargin += this.portraitHeight - height;
            globalLandscapeBottomMargin += this.landscapeHeight - height;
            this.portraitHeight = height;
            this.landscapeHeight = height;
        }

        updateLayoutParams();
    }

    @Override
    public void removeFromParent(FragmentManager manager) {
        // The manager is not used; the view is detached from its parent, but contentView keeps the
        // reference.
        if (this.contentView == null) {
            return;
        }

        if (this.contentView.getParent() != null && this.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
        }
    }

    @Override
    public void refreshLayoutOnChange(boolean isLandscape) {
        // isLandscape is ignored because updateLayoutParams asks revenueAct for the orientation
        // itself.
        updateLayoutParams();
    }

}
