/*
 * A tip that displays a message passed in at construction. onCreatePrepare checks
 * IGiftUICore.isGiftPanelLocked(). If the panel is not locked, the tip starts hidden and
 * giftIconHidden is set, so showAndAutoHide can show it once for 3 seconds. If it is locked, the
 * tip starts visible and hides after 5 seconds. When the view is created or the orientation
 * changes, a posted task moves the tip to the bottom-right with a 47dp margin inside a
 * RelativeLayout.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;

public class HomepageRedpackeTips extends AbstractViewController {

	public TextView noticeText;
	public String message;
	/**
	 * True only while the tip is waiting for showAndAutoHide, which clears it so later calls do
	 * nothing.
	 */
	public boolean giftIconHidden;

	public HomepageRedpackeTips(String aMessage) {
		super();
		message = aMessage;
	}

	@Override
	public void onCreatePrepare(Bundle savedInstanceState) {
		super.onCreatePrepare(savedInstanceState);

		if (!CoreFactory.getCore(IGiftUICore.class).isGiftPanelLocked()) {
			MLog.info("HomepageRedpackeTips", "->onGetStatusOfHitIcon gift icon is hide!");
			isInitHidden = true;
			giftIconHidden = true;
		} else {
			giftIconHidden = false;
			isInitHidden = false;
			// This hide is anonymous and cannot be cancelled. It runs 5 seconds after preparation.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			}, 5*1000);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 mRootView = inflater.inflate(R.layout.homepage_redpaket_tips, null);
		 noticeText = (TextView)mRootView.findViewById(R.id.notice_msg);
		 // The text is copied when the view is inflated, so later changes to message do not reach
		 // the view.
		 noticeText.setText(message);
		return mRootView;
	}

	@Override
	public void onOrientationChanged(boolean aLandscape) {
		if (mRootView != null && mRootView.getParent() != null) {
			// Posted to the handler so the params change runs after the current layout pass.
			// mRootView is read when the task runs.
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Only RelativeLayout params are replaced, and the new params drop any earlier
					// rules or margins.
					if(rootViewOf(HomepageRedpackeTips.this).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.bottomMargin = DensityUtil.dip2px(getActivity(), 47f);
						rootViewFor(HomepageRedpackeTips.this).setLayoutParams(lp);
					}
				}
			});
		}
	}

	/**
	 * Static accessors that let the posted runnable read mRootView through the given instance.
	 */
	public static View rootViewOf(HomepageRedpackeTips aTips) {
		return aTips.mRootView;
	}

	public static View rootViewFor(HomepageRedpackeTips aTips) {
		return aTips.mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		onOrientationChanged(isLandScape());
		noticeText.setVisibility(View.VISIBLE);
	}

	public void showAndAutoHide() {
		// Example: after a start in the unlocked state, the first call shows the tip for 3 seconds
		// and clears the flag, and a second call does nothing.
		if (giftIconHidden) {
			giftIconHidden = false;
			super.show();
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			}, 3 * 1000);
		}
	}

	public void setRootClickListener(View.OnClickListener aClickListener) {
		// Does nothing before onCreateView. The listener is not stored, so a call made that early
		// is lost.
		if (mRootView != null) {
			mRootView.setOnClickListener(aClickListener);
		}
	}
}
