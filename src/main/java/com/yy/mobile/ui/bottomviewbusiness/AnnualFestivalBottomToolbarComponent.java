/*
 * Bottom toolbar variant that reskins four portrait buttons with images from the year ceremony
 * config of the current channel's top sid. The skin is applied when the view is created, when a
 * channel join succeeds, and when a YearCeremonyConfigEvent arrives through the generated event
 * binder. That binder is bound and unbound together with the parent's event binding. Outside
 * landscape mode, a configuration change also clears the screen.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.annualfestival.IYearCeremonyCore;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;

import tv.athena.util.FP;

@DelegateBind(presenter = BottomToolbarPresenter.class)
public class AnnualFestivalBottomToolbarComponent extends BottomToolbarComponent {

	public static final String TAG = "AnnualFestivalBottomComponent";

	/**
	 * Created lazily on the first onEventBind and kept after unbinding, so later binds reuse the
	 * same binder.
	 */
	public EventBinder mEventBinder;

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_interactive_party;
	}

	public void onYearCeremonyConfigEvent(YearCeremonyConfigEvent event) {
		MLog.info(TAG, "on YearCeremonyConfigEvent");
		updateAnnualFestivalView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// When the new configuration is not landscape, the screen is cleared through the basic
		// function core.
		if(!isLandScapeMode()) {
			CoreFactory.getCore(IBasicFunctionCore.class).clearScreen();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
		// rootView has to be set before updateAnnualFestivalView runs, because the buttons are
		// looked up in it.
		rootView = super.onCreateView(inflater, container, saved);
		updateAnnualFestivalView();
		return rootView;
	}

	@Override
	public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
		updateAnnualFestivalView();
	}


	private void updateAnnualFestivalView() {
		MLog.info(TAG, "annualFestival update view");
		// Join and config callbacks can arrive after the activity is gone, and the update stops
		// there without touching views.
		if (!checkActivityValid()) {
			MLog.info(TAG, "activity is destroyed ");
			return;
		}
		YearCeremonyConfigEvent data = CoreFactory.getCore(IYearCeremonyCore.class).getConfig(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
		MLog.info(TAG, "updateBottomViewByAnnualFestival data = %s", data);
		// Buttons are reskinned only when a config exists and its element map is non-empty;
		// otherwise they keep the layout's defaults. Each button reads its own key: setting_btn,
		// im_btn, share_btn and turn_screen_btn.
		if (null != data && !FP.empty(data.getEmplateElems())) {
			ImageView settingButton = (ImageView) rootView.findViewById(R.id.live_audience_slide_menu_portrait);
			settingButton.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(data.getEmplateElems().get("setting_btn")).into(settingButton);
			ImageView chatButton = (ImageView) rootView.findViewById(R.id.live_audience_chat_portrait);
			chatButton.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(data.getEmplateElems().get("im_btn")).into(chatButton);
			ImageView shareButton = (ImageView) rootView.findViewById(R.id.btn_share_portrait);
			shareButton.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(data.getEmplateElems().get("share_btn")).into(shareButton);
			ImageView screenButton = (ImageView) rootView.findViewById(R.id.btn_rotate_portrait);
			screenButton.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(data.getEmplateElems().get("turn_screen_btn")).into(screenButton);
		}
	}

	@Override
	public void showShareRewardTip() {

	}

	@Override
	public void onEventBind() {
		super.onEventBind();
		if (mEventBinder == null) {
			mEventBinder = new AnnualFestivalBottomToolbarComponent$$EventBinder();
		}
		mEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		// Null only when onEventBind has never run on this instance.
		if (mEventBinder != null) {
			mEventBinder.unBindEvent();
		}
	}
}
