/*
 * Tracks a landscape viewing span and reports it as a statistics event. recordInitialState sets
 * the start time in seconds and snapshots touch and danmu state. reportLandscapeStat sends the
 * span when forced or when either state changed since the snapshot, then starts a new span from
 * the current time and state.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.app.Activity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.utils.SensorScreenRotateUtils;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import javax.annotation.Nullable;

public class LandscapeStat {

	/**
	 * Seconds since the epoch; it stays zero until recordInitialState runs, and while zero no
	 * report is sent.
	 */
	public long startTime;
	public boolean lastTouchEnabled;
	public boolean lastDanmuEnabled;

	public void recordInitialState() {
		startTime = System.currentTimeMillis() / 1000;
		// Holds the negation of isTouchEnabled; the report side negates the same way, so the
		// change comparison stays consistent.
		lastTouchEnabled = !CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
		lastDanmuEnabled = LiveDanMuUtil.getInstance().isDanmuEnabled();
	}

	public void reportLandscapeStat(boolean forceReport, @Nullable Activity mActivity){
		// Without an activity nothing is read or sent, and the current span is left open.
		if (mActivity == null) {
			return;
		}
		long endTime = System.currentTimeMillis() / 1000;
		boolean newTouchEnabled = !CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
		boolean danmuEnabled = LiveDanMuUtil.getInstance().isDanmuEnabled();
		String landscapesScreenOrientation = SensorScreenRotateUtils.getInstance().getRotationState();
		MLog.info("LandscapeStat", "report landscapesScreenOrientation = " + landscapesScreenOrientation);
		// Example: start 100, end 160, touch unchanged, danmu switched off. The span 100 to 160 is
		// sent with the earlier danmu state, and the next span starts at 160 with danmu off.
		if (startTime > 0 && (forceReport || lastTouchEnabled != newTouchEnabled || lastDanmuEnabled != danmuEnabled)) {
			Property property = new Property();
			//开始时间(单位: 秒)
			property.putString("key1", String.valueOf(startTime));
			//结束时间(单位: 秒)
			property.putString("key2", String.valueOf(endTime));
			//触屏状态: 0 可以触屏; 1 不可以触屏
			property.putString("key3", lastTouchEnabled ? "0" : "1");
			//弹幕开闭：0 弹幕是关闭的，1 弹幕开启的
			property.putString("key4", lastDanmuEnabled ? "1" : "0");
			//媒体频道的模版id
			property.putString("key5", ChannelApi.Factory.get().getTemplateId());
			//横屏方向
			property.putString("key7", landscapesScreenOrientation);

			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51039", "0001", property);
			// The baseline moves only after a send, so an unforced call with no change keeps
			// extending the same span.
			startTime = endTime;
			lastTouchEnabled = newTouchEnabled;
			lastDanmuEnabled = danmuEnabled;
		}
	}
}
