/*
 * Hosts a web activity area in an allocated layout and drives one of two controllers: a
 * RevenueActController when the common config enables the act bar, otherwise a WebViewController.
 * Either way, the container is padded with bounds from the revenue act API, and a bound
 * margin-change event re-applies that padding. Lifecycle and orientation callbacks go to whichever
 * controller was created; the other stays null.
 */
package com.yy.live.module.webactivity;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.ui.revenueact.RevenueActController;
import com.yy.mobile.ui.webview.WebViewController;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.event.RightBottomWebActMarginChangeEvent;
import com.garvato.core.CoreFactory;
import com.garvato.core.commonconfig.ICommonConfig;

/**
 * web活动模块：开启新版收益活动时使用RevenueActController，否则使用WebViewController
 */
public class WebActivityModule extends ELBasicModule {

	public WebViewController webController;
	public RevenueActController revenueController;
	public EventBinder eventBinder;
	public RelativeLayout container;

	/**
	 * Must run after attachContainer, because the controller is initialized with the container;
	 * inside a fragment it also gets the child fragment manager.
	 */
	public void initWebController() {
		webController = new WebViewController();
		MLog.info("WebActivityModule","initController");
		if (fragment != null) {
			webController.init(activity, container, fragment.getChildFragmentManager());
		} else {
			webController.init(activity, container);
		}
	}


	public void attachContainer() {
		container = moduleContext.allocateLayout(this);
		applyRevenueMargins(container);
	}

	@Override public void init(ELModuleContext context, String activityTag) {
		super.init(context, activityTag);
		ICommonConfig commonConfig = CoreFactory.getCore(ICommonConfig.class);
		// If the config core is missing, init falls back to the plain web controller path.
		if (commonConfig != null && commonConfig.isActBarEnabled()) {
			//适配新版的收益及其他活动
			setupRevenueController(context);
		} else {
			// The container is allocated before the controller is built, so the controller
			// receives a non-null layout.
			attachContainer();
			initWebController();
		}
	}

	public void setupRevenueController(ELModuleContext context) {
		container = context.allocateLayout(this);
		applyRevenueMargins(container);
		revenueController = new RevenueActController(getContext(), container, fragment, isRevenueActEnabled());
	}

	/**
	 * Always true here; the value is passed to the RevenueActController constructor.
	 */
	public boolean isRevenueActEnabled(){
		return true;
	}

	@Override public void onDispose() {
		super.onDispose();
		if (webController != null) {
			webController.destory();
		}
		if (revenueController != null) {
			revenueController.destory();
		}
	}

	@Override public void onPause() {
		super.onPause();
		if (webController != null) {
			webController.onPause();
		}
	}

	@Override public void onResume() {
		super.onResume();
		if (webController != null) {
			webController.onResume();
		}
		if (revenueController != null) {
			revenueController.onResume();
		}
	}

	@Override public void onOrientationChanged(boolean fullScreen) {
		if (webController != null) {
			webController.onOrientationChange(fullScreen);
		}
		if (revenueController != null) {
			revenueController.onOrientationChange(fullScreen);
		}
	}

	/**
	 * The binder is created once and reused across bind and unbind cycles.
	 */
	@Override public void onEventBind() {
		super.onEventBind();
		if (eventBinder == null) {
			eventBinder = new WebActivityModule$$EventBinder();
		}
		eventBinder.bindEvent(this);
	}

	@Override public void onEventUnBind() {
		super.onEventUnBind();
		if (eventBinder != null) {
			eventBinder.unBindEvent();
		}
	}

	/**
	 * The event payload is not read; the current bounds are fetched again from the API.
	 */
	public void onMarginChange(RightBottomWebActMarginChangeEvent event) {
		applyRevenueMargins(container);
	}

	/**
	 * Turns the API's bounds into padding; for example, bounds with left 0, top 0, right 20 and
	 * bottom 100 give 20 px right padding and 100 px bottom padding. Nothing changes when the
	 * container or the API is absent.
	 */
	private void applyRevenueMargins(View container) {
		if(container == null){
			return;
		}
		IRevenueActApi revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
		if(revenueActApi == null){
			return;
		}
		Rect margin = revenueActApi.getBounds();
		container.setPadding(margin.left, margin.top, margin.right, margin.bottom);
	}
}
