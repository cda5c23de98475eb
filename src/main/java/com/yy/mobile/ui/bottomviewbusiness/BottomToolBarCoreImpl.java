/*
 * Holds bottom toolbar state for other modules. Visibility and the view sit in fields, while
 * bounds and height go into static fields on VideoViewUtil. Each setter except setToolBarView
 * posts an RxBus event so listeners can re-read the new value.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.graphics.Rect;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class BottomToolBarCoreImpl implements IBottomToolBarCore {

	public static final String TAG = "BottomToolBarCoreImpl";

	/**
	 * Starts true, so isToolBarVisible reports visible until setToolBarVisible is first called.
	 */
	public boolean fullScreenVisible = true;

	public View toolbarView = null;

	@Override
	public void setToolBarVisible(boolean visible) {
		MLog.info(TAG, "setFullScreenButtonVisible: " + visible);
		fullScreenVisible = visible;
		// The field is set before posting, so subscribers that query isToolBarVisible see the new
		// value; IBottomBarCore is then updated to match.
		RxBus.getDefault().post(new FullScreenChangeEvent());
		CoreFactory.getCore(IBottomBarCore.class).setShowing(visible);
	}

	@Override
	public View getToolBarView() {
		return toolbarView;
	}

	@Override
	public boolean isToolBarVisible() {
		return fullScreenVisible;
	}

	@Override
	public void setToolBarBounds(Rect rect) {
		MLog.info(TAG, "set margin: " + rect);
		VideoViewUtil.businessRect = rect;
		RxBus.getDefault().post(new FullScreenChangeEvent());
	}

	@Override
	public void setToolBarHeight(int height) {
		MLog.info(TAG, "set bottom container visible: " + height);
		// The height is stored in VideoViewUtil.cachedIndex and announced with an
		// InputCommentViewChangeEvent instead of a FullScreenChangeEvent.
		VideoViewUtil.cachedIndex = height;
		RxBus.getDefault().post(new InputCommentViewChangeEvent());
	}

	@Override
	public void setToolBarView(View targetView) {
		toolbarView = targetView;
	}
}
