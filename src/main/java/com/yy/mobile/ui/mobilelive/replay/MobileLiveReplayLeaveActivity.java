/*
 * Shows the screen after a mobile live ends: a blurred cover background, leave, replay and share
 * buttons, and a pager of replay cards. onCreate reads the ReplayLeaveInfo from the intent before
 * initViews, which needs it. initViews then issues joinGuest, and onQueryLeaveReplayInfo,
 * delivered through the event binder, fills the adapter and sizes the page indicator line.
 * onGetReplayInfos updates the play and background urls that the replay and share buttons later
 * use, and onRequestDetailUserInfo stores the anchor name that titles untitled cards.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.imageloader.transform.YYBlurBitmapTransformation;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs;
import com.yy.mobile.livebasebiz.mobilelive.LeaveReplayInfo;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveLeaveShareMoudle;
import com.yy.mobile.ui.mobilelive.BaseLoadingEntLiveActivity;
import com.yy.mobile.ui.mobilelive.clipviewpager.ClipViewPager;
import com.yy.mobile.ui.mobilelive.clipviewpager.ScalePageTransformer;
import com.yy.mobile.ui.mobilelive.component.ReplayAnchorInfoComponent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveConstant;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class MobileLiveReplayLeaveActivity extends BaseLoadingEntLiveActivity implements View.OnClickListener {

	public static final String LEAVE_INFO_KEY = "mobile_live_leave_info_key";
	public static final String TAG = "MobileLiveReplayLeaveActivity";
	public RecycleImageView bgImage;
	public TextView replayLine;

	public TextView leaveInfoText;
	public ImageView leaveButton;
	public TextView replayButton;
	public TextView shareButton;
	public ClipViewPager viewPager;
	public LeaveReplayAdapter replayAdapter;

	/**
	 * Read from the intent in onCreate; the handlers here dereference it without a null check, so
	 * the intent must carry it.
	 */
	public ReplayLeaveInfo leaveInfo;
	/**
	 * Set from the anchor's user info; handed to the adapter only when a list of type 1 arrives.
	 */
	public String anchorName;
	public MobileLiveLeaveShareMoudle shareModule;
	public RelativeLayout indicatorLayout;
	public EventBinder eventBinder22;
	/**
	 * Set in onCreate from the store state; when true, the anchor info component is skipped and
	 * sharing is hidden.
	 */
	public boolean isYoungModule = false;

	private void initViews() {
		bgImage = (RecycleImageView) findViewById(R.id.mobile_live_leave_bg);
		indicatorLayout = (RelativeLayout) findViewById(R.id.leave_replay_indicator);
		indicatorLayout.setVisibility(View.INVISIBLE);

		replayLine = (TextView) findViewById(R.id.replay_Line);
		leaveInfoText = (TextView) findViewById(R.id.leave_replay_info);
		leaveButton = (ImageView) findViewById(R.id.btn_leave);

		replayButton = (TextView) findViewById(R.id.leave_replay);
		shareButton = (TextView) findViewById(R.id.leave_replay_share);
		viewPager = (ClipViewPager) findViewById(R.id.viewpager);

		replayButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		leaveButton.setOnClickListener(this);
		viewPager.setPageTransformer(true, new ScalePageTransformer());
		// Touches on the wider page container are forwarded to the pager, so swipes beside the
		// clipped pager area still move it.
		findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		replayAdapter = new LeaveReplayAdapter(this, viewPager);
		viewPager.setAdapter(replayAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) replayLine.getLayoutParams();
				// Moves the indicator line in steps of its own width: with width 270 at position 1
				// and offset 0.5, leftMargin is 405. A zero offset skips the update, leaving the
				// margin from the last scroll.
				if (params != null && positionOffset != 0) {
					params.leftMargin = (int) ((position + positionOffset) * params.width);
					replayLine.setLayoutParams(params);
				}
			}

			@Override
			public void onPageSelected(int position) {
				CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0004");
			}
		});

		CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0008");

		// Young mode skips the anchor info component, hides the share area and clears the right
		// alignment of the replay button before centring it.
		if (!isYoungModule) {
			ReplayAnchorInfoComponent anchorInfoComponent = ReplayAnchorInfoComponent.newInstance(leaveInfo.mAnchorUid, true);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fl_anchor_head_info, anchorInfoComponent);
			// commitAllowingStateLoss lets the commit run even after the activity's state has been
			// saved.
			fragmentTransaction.commitAllowingStateLoss();
			if (leaveInfo.mAnchorUid > 0) {
				CoreFactory.getCore(IUserCore.class).setUserFlag(leaveInfo.mAnchorUid, false);
			}
		} else {
			RelativeLayout shareContainer = (RelativeLayout) findViewById(R.id.rl_share_container);
			shareContainer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams replayParams = (RelativeLayout.LayoutParams) replayButton.getLayoutParams();
			replayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			replayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			replayButton.setLayoutParams(replayParams);
		}
		// The same request is repeated by the retry tap in onQueryLeaveReplayInfo after
		// showLoading.
		CoreFactory.getCore(IMobileLiveCore.class).joinGuest(leaveInfo.mProgamId, leaveInfo.mAnchorUid,
				LoginUtil.getCurrentUid());
	}

	/**
	 * Uses bgImage from initViews, so it must run after it; entering the channel is skipped when
	 * the program id is null.
	 */
	public void loadBlurBackground() {
		ImageLoader.Builder builder = ImageLoader.Builder.newBuilder(bgImage, leaveInfo.mBgImgUrl,
				R.drawable.mobile_live_leave_bg).transform(new YYBitmapTransformation[]{new YYBlurBitmapTransformation(20)});
		builder.build();
		if (leaveInfo.mProgamId != null) {
			CoreFactory.getCore(IMobileLiveCore.class).enterChannel(leaveInfo.mProgamId);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_leave) {
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1910", "0001");
			// Leaves the live through the core before finishing this screen.
			CoreFactory.getCore(IMobileLiveCore.class).exitLive();
			finish();
		} else if (id == R.id.leave_replay_share) {
			MLog.info("mx -- ", "MobileLiveLeaveActivity leaveReplay share");
			IUserCore userCore = CoreFactory.getCore(IUserCore.class);
			UserInfo anchorInfo = userCore.getUserInfo(leaveInfo.mAnchorUid);
			// When the anchor's info is not cached, the user flag is set to true before sharing;
			// initViews sets it to false for positive uids.
			if (anchorInfo == null) {
				userCore.setUserFlag(leaveInfo.mAnchorUid, true);
			}
			shareModule.shareLive(this, leaveInfo.mAnchorUid, 0, 0, 0, leaveInfo.mMobileLiveTitle,
					leaveInfo.mBgImgUrl, leaveInfo.mProgamId, null);
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0006");
		} else if (id == R.id.leave_replay) {
			if (MLog.isDebuggable3()) {
				MLog.debug("mx -- ", "MobileLiveLeaveActivity leaveReplay ");
			}
			// Finishes first, then opens the replay with the play url last set by
			// onGetReplayInfos; an empty live title falls back to the title extra of this screen's
			// intent.
			finish();
			LiveNavigationUtils.startMobileLiveReplayWithType(
					this,
					leaveInfo.mProgamId,
					leaveInfo.mAnchorUid,
					leaveInfo.mPlayUrl,
					leaveInfo.mBgImgUrl,
					FP.isNullOrEmpty(leaveInfo.mMobileLiveTitle) ? getIntent().getStringExtra(MobileLiveConstant.LIVE_TITLE_KEY)
							: leaveInfo.mMobileLiveTitle, MobileLiveConstant.LIVE_CODE_11, leaveInfo.mReplayTypeFrom);
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0005");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mobile_replay_leave);
		// Must be read before initViews, which uses it at once.
		leaveInfo = getIntent().getParcelableExtra(LEAVE_INFO_KEY);

		// A null store state counts as not young mode.
		isYoungModule = YYStore.INSTANCE.getState() != null && YYStore.INSTANCE.getState().isYoungModule();
		MLog.infoTagged(TAG, "onCreate: isYoungModule:%b", isYoungModule);

		initViews();
		loadBlurBackground();
		// Created after the views; only the share button uses it.
		shareModule = new MobileLiveLeaveShareMoudle();
	}

	public void onGetReplayInfos(IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs args) {
		int result = args.getResult();
		String m3u8Url = args.getPlayUrl();
		String imgUrl = args.getImgUrl();
		MLog.info("MobileLiveReplayLeaveActivity",
				"onGetReplayInfos result=" + result + " playUrl=" + m3u8Url + " imgUrl=" + imgUrl + " isLiving=" +
						args.isLiving());
		// A non-blank image url replaces the background url whatever the result code is.
		if (!BlankUtil.isBlank(imgUrl)) {
			leaveInfo.mBgImgUrl = imgUrl;
		}
		// On result 0 the play url is set, and the background url is overwritten only when not blank.
		if (result == 0) {
			leaveInfo.mPlayUrl = m3u8Url;
			if (!BlankUtil.isBlank(imgUrl)) {
				leaveInfo.mBgImgUrl = imgUrl;
			}
		}
	}

	public void onQueryLeaveReplayInfo(IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs Args) {
		int resultCode = Args.resultCode;
		long channelId = Args.channelId;
		LeaveReplayInfo replayInfo = Args.replayInfo;
		// Loading status is hidden first on every result, including a successful empty list, which
		// returns with no cards shown.
		hideStatus();
		if (MLog.isDebuggable3()) {
			MLog.debug(TAG, "result = " + resultCode + " data = " + replayInfo);
		}
		if (resultCode == 0 && replayInfo != null) {
			if (FP.isNullOrEmpty(replayInfo.replayList)) {
				return;
			}
			indicatorLayout.setVisibility(View.VISIBLE);
			// The list type comes from the event's channelId. Type 1 also titles untitled cards
			// with anchorName, which is still null if the anchor's user info has not arrived yet.
			int fromType = (int) channelId;
			if (fromType == 1) {
				replayAdapter.setAnchorName(anchorName);
				leaveInfoText.setText(getResources().getString(R.string.leave_replay_list));
			} else {
				leaveInfoText.setText(getResources().getString(R.string.leave_replay_recommand));
			}

			// Keeps every page alive offscreen; five replays keep five pages.
			viewPager.setOffscreenPageLimit(replayInfo.replayList.size());
			replayAdapter.setPageInfos(replayInfo.replayList);
			replayAdapter.setFromType(fromType);
			viewPager.setCurrentItem(0);
			// Child 1 is the neighbouring card, shrunk to 0.86 and half faded so it looks like a
			// side page before any scroll.
			if (viewPager.getChildAt(1) != null) {
				viewPager.getChildAt(1).setScaleX(0.86f);
				viewPager.getChildAt(1).setScaleY(0.86f);
				viewPager.getChildAt(1).setAlpha(0.5f);
			}

			if (replayInfo.replayList.size() > 1) {
				RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) replayLine.getLayoutParams();
				// The line width is the screen width divided by the page count, for example 1080 /
				// 4 = 270; onPageScrolled steps the margin by this width.
				lineParams.width = getWindowManager().getDefaultDisplay().getWidth() / replayInfo.replayList
						.size();
				replayLine.setLayoutParams(lineParams);
				replayLine.setVisibility(View.VISIBLE);
			} else {
				replayLine.setVisibility(View.INVISIBLE);
			}
		} else {
			// With pages already shown, a failure only triggers checkNetToast. Otherwise the
			// no-data state is shown, with its icon and text chosen by network availability.
			if (replayAdapter != null && replayAdapter.getCount() > 0) {
				checkNetToast();
			} else {
				if (isNetworkAvailable()) {
					((RecycleImageView) findViewById(R.id.no_data_icon)).setImageResource(R.drawable.img_no_live_data);
					((TextView) findViewById(R.id.no_data_text)).setText(R.string.no_list_data);
				} else {
					((RecycleImageView) findViewById(R.id.no_data_icon))
							.setImageResource(R.drawable.icon_error_newstyle);
					((TextView) findViewById(R.id.no_data_text)).setText(R.string.click_screen_reload);
				}
				findViewById(R.id.no_data_text).setVisibility(View.VISIBLE);
				findViewById(R.id.no_data_icon).setVisibility(View.VISIBLE);
				// Tapping the status area hides the no-data views, shows loading and repeats the
				// joinGuest request from initViews.
				findViewById(R.id.status_layout).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						findViewById(R.id.no_data_text).setVisibility(View.GONE);
						findViewById(R.id.no_data_icon).setVisibility(View.GONE);
						showLoading();
						CoreFactory.getCore(IMobileLiveCore.class).joinGuest(leaveInfo.mProgamId, leaveInfo.mAnchorUid,
								LoginUtil.getCurrentUid());
					}
				});
			}
		}
	}

	public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs Args) {
		long uid = Args.getUid();
		UserInfo info = Args.getUserInfo();
		boolean isLocalData = Args.getSuccess();
		CoreError error = Args.getError();

		MLog.info(TAG,
				"onRequestDetailUserInfo info=" + (info == null ? " is null" : info.toString()) + "isLocalData="
						+ isLocalData + "error = " + error);
		// Errors are ignored and only the current anchor's info is used; reserve1 is preferred
		// over nickName when it is not empty.
		if (error != null) {
			return;
		}
		if (info != null && uid > 0 && uid == leaveInfo.mAnchorUid) {
			if (!FP.isNullOrEmpty(info.reserve1)) {
				anchorName = info.reserve1;
			} else {
				anchorName = info.nickName;
			}
		}
	}

	@Override
	public boolean handleStatusBar() {
		return true;
	}

	@Override
	public void onEventBind() {
		super.onEventBind();
		// The binder is created once and reused; its own flag makes repeated bindEvent calls
		// no-ops.
		if (eventBinder22 == null) {
			eventBinder22 = new MobileLiveReplayLeaveActivity$$EventBinder();
		}
		eventBinder22.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		// Unbinding is skipped if onEventBind never created the binder.
		if (eventBinder22 != null) {
			eventBinder22.unBindEvent();
		}
	}
}
