/*
 * Feeds a clipped ViewPager with replay cards. The owning activity hands in a list of replay page
 * infos, an anchor name and a list type, and each card shows a title, a formatted view count and a
 * cover image. Tapping a card's image records a statistic, finishes the hosting activity and opens
 * that replay. The adapter owns the page list: setPageInfos replaces it, appendPageInfos extends
 * it and clear empties it, and each then calls notifyDataSetChanged so the pager rebuilds.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebasebiz.mobilelive.LeaveReplayInfo.LeaveReplayPageInfo;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.mobilelive.clipviewpager.ClipViewPager;
import com.yy.mobile.ui.widget.autoscrollviewpager.RecyclingPagerAdapter;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.MobileLiveConstant;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class LeaveReplayAdapter extends RecyclingPagerAdapter {
	public final List<LeaveReplayPageInfo> pageInfos = new ArrayList<LeaveReplayPageInfo>();
	public final Context context;
	public final ClipViewPager viewPager;
	/**
	 * Used as the card title fallback when a page has no title; it stays null until setAnchorName
	 * is called.
	 */
	public String anchorName;
	/**
	 * List type set by the activity; 1 selects one statistic code on card click, and any other
	 * value selects the other code.
	 */
	public int fromType;

	public LeaveReplayAdapter(Context context, ClipViewPager viewPager) {
		this.context = context;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return pageInfos.size();
	}

	/**
	 * Returns "0" for zero or negative counts and the raw number below 10000. Above 9990000 it
	 * returns "999W+". Otherwise the count divided by 10000 is passed to a string resource format:
	 * 25000 becomes 2.5f, and exactly 9990000 still goes through the format as 999.0f.
	 */
	private String formatAudienceCount(int audience) {
		if (audience <= 0) {
			return "0";
		} else if (audience > 9990000) {
			return "999W+";
		} else if (audience < 10000) {
			return String.valueOf(audience);
		} else {
			float result = (float) audience / 10000f;
			return context.getResources().getString(R.string.mobile_live_leave_replay_audience_format, result);
		}
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public void setPageInfos(List<LeaveReplayPageInfo> pageInfos) {
		// A null or empty list is ignored, so the previously shown pages stay in place.
		if (FP.isNullOrEmpty(pageInfos)) {
			return;
		}
		this.pageInfos.clear();
		this.pageInfos.addAll(pageInfos);
		notifyDataSetChanged();
	}

	public void appendPageInfos(List<LeaveReplayPageInfo> pageInfos) {
		// Appends without the null or empty check that setPageInfos makes.
		this.pageInfos.addAll(pageInfos);
		notifyDataSetChanged();
	}

	@Override
	public View getPageView(int position, View convertView, ViewGroup container) {
		LeaveReplayInfoHolder holder;
		// Recycled views carry their holder in the tag, so findViewById runs only when a new card
		// is inflated.
		if (convertView == null) {
			holder = new LeaveReplayInfoHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_replay_adapter, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.leave_replay_container);
			holder.image = (RecycleImageView) convertView.findViewById(R.id.imgReplay);
			holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_replayTitle);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_replayNum);
			convertView.setTag(holder);
		} else {
			holder = (LeaveReplayInfoHolder) convertView.getTag();
		}
		final LeaveReplayPageInfo pageInfo = pageInfos.get(position);
		if (pageInfo != null) {
			// The title falls back first to the anchor name with a live suffix, then to a fixed
			// text.
			if (pageInfo.title != null && pageInfo.title.length() > 0) {
				holder.titleView.setText(pageInfo.title);
			} else {
				if (anchorName != null && anchorName.length() > 0) {
					holder.titleView.setText(anchorName + "正在直播");
				} else {
					holder.titleView.setText("手机Acme新人正在直播");
				}
			}
			// The shown count is recorded viewers plus guests: 8000 + 4000 = 12000, which goes
			// through the ten-thousand branch as 1.2f.
			int audienceage = pageInfo.recordViewer + pageInfo.guestCount;
			String num = formatAudienceCount(audienceage);
			holder.numView.setText(num + "播放");
			ImageLoader.displayImageLegacy(pageInfo.imageUrl, holder.image, ImageConfig.defaultImageConfig(),
					R.drawable.default_mob_live_drawable);
			// The listener is replaced on every bind, so a recycled card opens the replay for its
			// current position.
			holder.imageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that the pager reports as part of a switch gesture are ignored.
					if (viewPager.getTouchSwitched()) {
						return;
					}
					if (fromType == 1) {
						CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0003");
					} else {
						CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0009");
					}
					((BasePluginEntLiveActivity) context).finish();
					// The hosting activity, which the cast above requires to be a
					// BasePluginEntLiveActivity, is finished just before this call opens the
					// tapped replay with the page's own id, anchor, urls and title.
					LiveNavigationUtils.startMobileLiveReplay(context, pageInfo.liveId, pageInfo.anchorUid,
							pageInfo.videoUrl, pageInfo.imageUrl, pageInfo.title, MobileLiveConstant.LIVE_CODE_11);

				}
			});
		}
		return convertView;
	}

	/**
	 * Caches a card's child views in its tag so rebinding skips the lookups.
	 */
	private static class LeaveReplayInfoHolder {
		public LinearLayout container;
		public RelativeLayout imageLayout;
		public RecycleImageView image;
		public TextView titleView;
		public TextView numView;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void clear() {
		pageInfos.clear();
		notifyDataSetChanged();
	}
}
