/*
 * Implements the bridge's navigation API so that callers can open screens through one object. Most
 * methods pass their arguments, unchanged or reordered, to static NavigationUtils helpers, and a
 * few go through ARouter paths or ILoginCore. The rest build an Intent for the main activity
 * class, set CLEAR_TOP and SINGLE_TOP plus extras that name a tab or mode, and start it either
 * directly or through slideStartActivity. The main activity class is read from HomePageStore state
 * on each call, and the class keeps no state of its own between calls.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.ui.common.MultiPhotoDisplayActivity;
import com.yy.mobile.ui.messagenotifycenter.view.MessageNotifyActivity;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.moment.MomentInfo;

import java.util.HashMap;

public class NavigationUtilApiImpl extends NavigationUtilApi {
	public static final String TAG = "NavigationUtilApiImpl";

	@Override
	public void navTo(Activity context, String uri) {
		// A route string goes to openRoute, while navToUri sends the same string to openUriString,
		// so the two differ only in which helper interprets it.
		NavigationUtils.openRoute(context, uri);
	}

	@Override
	public void navToBrower(Context context, String url) {
		NavigationUtils.openUrlChooser(context, url);
	}

	@Override
	public void navToUri(Activity context, String uri) {
		NavigationUtils.openUriString(context, uri);
	}

	@Override
	public void onTerminal() {
		CoreManager.handleAppTerminate();
	}

	@Override
	public void slideStartActivity(Context context, Intent intent) {
		// Several main-activity helpers here start their intents through this method rather than
		// context.startActivity: toInteractTab, toMainExit, both toMainTab overloads,
		// toMainTabLiving, toNearbyTab, toNewShenquViaMainAnttion and toMultiPhotoDisplayActivity.
		// Overriding it therefore changes how all of them launch.
		NavigationUtils.startIntentFromBase(context, intent);
	}

	@Override
	public void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
		NavigationUtils.startIntentForResult(context, intent, requestCode);
	}

	@Override
	public void splashAdToMain(Context context, String gotoChannel) {
		// The target class is whatever HomePageStore holds when this is called, so a change to
		// that state affects the next navigation.
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		// Together with SINGLE_TOP, an existing main activity in the task has the activities above
		// it finished and gets this intent in onNewIntent. With CLEAR_TOP alone, a standard-mode
		// main activity would be destroyed and recreated instead.
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The key is spelled with a lowercase 'l', so any reader of this extra must use exactly
		// this string.
		it.putExtra("SPlASH_GOTOCHANNEL", gotoChannel);
		context.startActivity(it);
		// overridePendingTransition exists only on Activity. Passing 0, 0 turns off the enter and
		// exit animations, and any other context keeps the default transition.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void toAnchorInfo(Context context, long gestureUid) {
		NavigationUtils.toUserView(context, gestureUid);
	}

	@Override
	public void toAnchorOpenLiveFailed(Activity context, long uid, long tcid, long scid) {
		// The subscriber id is appended as the imei parameter only when TextUtils.isEmpty is
		// false, so both null and "" leave it out.
		String imei = TelephonyUtils.getSubscriberId(context);
		String url;
		if (!TextUtils.isEmpty(imei)) {
			// For example, uid 10, tcid 20, scid 30 and id "abc" give openLiveWhyNotUrl +
			// "uid=10&tcid=20&scid=30&imei=abc". Nothing is inserted before "uid=", so any '?' has
			// to be part of the base value.
			url = LinkUriProvider.openLiveWhyNotUrl + "uid=" + uid + "&tcid=" + tcid + "&scid=" + scid + "&imei=" + imei;
		} else {
			url = LinkUriProvider.openLiveWhyNotUrl + "uid=" + uid + "&tcid=" + tcid + "&scid=" + scid;
		}
		// The full URL, including the id, is logged under the "NavigationUtils" tag, not this
		// class's TAG.
		MLog.info("NavigationUtils", "toAnchorOpenLiveFailed url =" + url);
		// Goes through this class's one-argument toJSSupportedWebView, so the page opens via
		// NavigationUtils.openWebView.
		toJSSupportedWebView(context, url);

	}

	@Override
	public void toBindPhoneNumberActivity(Activity context, boolean pushNewMobile) {
		// The OTP page opens first and the flag is set afterwards. When no ILivePluginCore is
		// registered, getCore returns null and only the flag step is skipped.
		NavigationUtils.toPassLoginOtpWeb(context);
		if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
			ICoreManagerBase.getCore(ILivePluginCore.class).setPluginFlag(pushNewMobile);
		}

	}

	@Override
	public void toBindPhoneNumberNewActivity(Activity context) {
		// Opens the same page as toBindPhoneNumberActivity but leaves the live plugin flag alone.
		NavigationUtils.toPassLoginOtpWeb(context);
	}

	@Override
	public void toCameraPerviewActivity(Context context) {
		NavigationUtils.toCameraPreview(context);
	}

	@Override
	public void toChannelFilterFeedback(Context context, long topSId, long subSId, int type, HashMap<String, String> hashMap) {
		NavigationUtils.toJoinChannel(context, topSId, subSId, type, hashMap);
	}

	@Override
	public void toChoosePhotoActivityForResult(Activity context, int REQ_CODE_PICK_IMAGE) {
		// By PhotoPickerApiImpl's argument order, 1 is the maximum photo count and 0 the
		// globalType, so one photo is picked and the parameter serves as the request code.
		PhotoUtils.takePhoto(context, REQ_CODE_PICK_IMAGE, 1, 0);
	}

	@Override
	public void toEditPickActivityForResult(Context context, String markId, boolean markAreaSelected, boolean confirmSelected, int requestCode) {
		NavigationUtils.openImagePickerWithText(context, markId, markAreaSelected, confirmSelected, requestCode);
	}

	@Override
	public void toFeedBack(Context context, String fromId) {
		NavigationUtils.toServiceWithStatistic(context, fromId);
	}

	@Override
	public void toFeedBackWithTopCid(Context context, String fromId, String subCid, String topSid) {
		NavigationUtils.toFeedbackWithFromIds(context, fromId, subCid, topSid);
	}

	@Override
	public void toGameCenter(Context context) {
		NavigationUtils.toGameCenter(context);
	}

	@Override
	public void toGenaralWebView(Activity context, String webUrl) {
		NavigationUtils.toGeneralWebView(context, webUrl);
	}

	@Override
	public void toInteractTab(Activity context, String tag2) {
		// tag_1 carries a fixed home path and tag_2 the caller's sub-tab. toNearbyTab and
		// toNewShenquViaMainAnttion use the same pair of keys with other paths.
		Intent intent = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("tag_1", "/Discovery/Home");
		intent.putExtra("tag_2", tag2);
		slideStartActivity(context, intent);
	}

	@Override
	public void toInteractiveMessageActivity(Context context, int dataType) {
		// Only 0 opens system messages; every other value, negative ones included, opens
		// interactive messages.
		if (dataType == 0) {
			MessageNotifyActivity.Companion.openSystemMessages(context);
		} else {
			MessageNotifyActivity.Companion.openInteractiveMessages(context);
		}
	}

	@Override
	public void toJSSupportedWebView(Activity context, final String url) {
		NavigationUtils.openWebView(context,url);
	}

	@Override
	public void toLianMaiFailed(Activity context) {
		NavigationUtils.toLianMaiFailedWeb(context);
	}

	@Override
	public void toLivingPerviewPage(Activity context) {
		// -100 is the same fixed value toMainTabLiving stores under MAIN_MOBILE_LIVE_TYPE.
		NavigationUtils.toLivingPreview(context, -100);
	}

	@Override
	public void toLogin(Context context, boolean showLoginToast, boolean isLoginWeb) {
		NavigationUtils.toLoginWithFlags(context,showLoginToast, isLoginWeb);
	}

	@Override
	public void toLoginAndMain(Context context, Intent it5, boolean needClear) {
		Intent it4 = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		// The clear flags are added only when needClear is true, while it5 is started exactly as
		// the caller built it.
		if (needClear) {
			it4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		// Main is started before it5, so it5's screen ends up above main. Reversing the two calls
		// would leave main on top.
		context.startActivity(it4);
		context.startActivity(it5);
	}

	@Override
	public void toLoginFrom(Context mContext, String cid) {
		CoreFactory.getCore(ILoginCore.class).openWebLogin(mContext,cid);
	}

	@Override
	public void toMain(Context context, String tag, int id, NotificationCompat.Builder builder, NotificationManager notifyMgr) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The data URI is part of intent identity, so it separates this PendingIntent from other
		// main-activity intents that have no data.
		it.setData(Uri.parse("garvato://Shenqu/TinyVideo/Follow"));
		// getActivity with request code 0 and an equal intent returns the same PendingIntent on
		// every call. FLAG_IMMUTABLE sets the mutability that apps targeting Android 12 or later
		// must declare.
		PendingIntent pi = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE);
		// The caller's builder is modified in place, so it keeps this content intent after the
		// call.
		builder.setContentIntent(pi);
		// Posting with the same tag and id replaces an earlier notification instead of adding one.
		notifyMgr.notify(tag, id, builder.build());
	}

	@Override
	public void toMainExit(Context context, boolean toExisting) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The boolean goes under MENU_EXIT, and main receives it through the same clear-top,
		// single-top path as the tab helpers.
		it.putExtra("MENU_EXIT", toExisting);
		slideStartActivity(context, it);
	}

	@Override
	public void toMainTab(Context context, String mainTabId) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The String id goes under MAIN_TAB_ID, while the int overload further down uses
		// MAIN_TAB_INDEX, so the two overloads never share a key.
		it.putExtra("MAIN_TAB_ID", mainTabId);
		slideStartActivity(context, it);
	}

	@Override
	public void toMainTabLiving(Context context, int tabIndex) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The index goes under MAIN_MOBILE_LIVE_TAB_ID, and MAIN_MOBILE_LIVE_TYPE is fixed at
		// -100, the value toLivingPerviewPage also passes.
		it.putExtra("MAIN_MOBILE_LIVE_TAB_ID",
				tabIndex);
		it.putExtra("MAIN_MOBILE_LIVE_TYPE",
				-100);
		slideStartActivity(context, it);
	}

	@Override
	public void toMeVideo(Context context, String cid) {
		NavigationUtils.toMeShortVideo(context, cid);
	}

	@Override
	public void toMobileLiveCameraPerviewViaMain(Activity context) {
		if (!MLog.isDebugMode()) {
			MLog.verbose("devuser", "toMobileLiveCameraPerviewViaMain,context=" + context);
		}
		Intent mIntent = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		mIntent.putExtra("EXTRA_START_FROM_ANCHOR_PER", 111);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Started with context.startActivity directly, so an override of slideStartActivity does
		// not apply here.
		context.startActivity(mIntent);
	}

	@Override
	public void toMobileLivePricyLeave(Context context, int serverId, boolean isReplay, String pwdUrl) {
		NavigationUtils.toMobileLivePricyLeave(context, serverId, isReplay, true, pwdUrl);
	}

	@Override
	public void toMobileLiveReplayWithTitle(Context context, String cid, long nextLoopTime, String sid, String ssid, String substream, int isMobile) {
		NavigationUtils.toMobileLiveReplay(context, cid, nextLoopTime, sid, ssid, substream, isMobile);
	}

	@Override
	public void toMobileLiveWithCidOfGuest(Context context, long cid) {
		NavigationUtils.toMobileLiveGuest(context, cid);
	}

	@Override
	public void toMobileReplayLeave(Context context, boolean isFromToInNotFound, long rediectHomeSid,
									long redirectHomeSSid, long redirectLiveSid, long redirectLiveSSid,
									long cid, int serverId, String pwdUrl, String _user_id, String sid,
									String ssid, String timeStamp, String sign, long mobileVer,
									long features, long starttime) {
		NavigationUtils.toMobileReplayLeave(context, isFromToInNotFound, rediectHomeSid,
				redirectHomeSSid, redirectLiveSid, redirectLiveSSid, cid, serverId, pwdUrl,
				_user_id, sid, ssid, timeStamp, sign, mobileVer, features, starttime);
	}

	@Override
	public void toMultiPhotoDisplayActivity(Activity context, String imgItemListJson) {
		Intent intent = new Intent(context, MultiPhotoDisplayActivity.class);
		intent.putExtra("img_json_str", imgItemListJson);
		// The JSON string is passed through untouched under img_json_str for
		// MultiPhotoDisplayActivity to read.
		slideStartActivity(context, intent);
	}

	@Override
	public void toMyChatMessage(Activity context, String tab) {
		NavigationUtils.toMyChatTab(context, tab);
	}

	@Override
	public void toMyMessage(Context context) {
		NavigationUtils.toMyMessage(context);
	}

	@Override
	public void toNearbyTab(Context context) {
		Intent intent = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("tag_1", "/YY5LiveIndex/Home");
		intent.putExtra("tag_2", "closeby");
		slideStartActivity(context, intent);
	}

	@Override
	public void toNewPersonPageActivity(Context context, long uid, boolean isListToTop, int foucsTab) {
		NavigationUtils.toUserViewSubscribedTab(context, uid, isListToTop, foucsTab);
	}

	@Override
	public void toNewShenquViaMainAnttion(Context context, String tab) {
		Intent mainIntent = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mainIntent.putExtra("tag_1", "/TinyVideo/Home");
		mainIntent.putExtra("tag_2", tab);
		slideStartActivity(context, mainIntent);
	}

	@Override
	public void toPersonPage(Activity activity, long uid) {
		NavigationUtils.toUserView(activity, uid);
	}

	@Override
	public void toPersonalChat(Activity context, long uid) {
		NavigationUtils.toPersonalChat(context, uid);
	}

	@Override
	public void toPhotoPickActivityForResult(Context context, boolean onlyPhoto, boolean pickOrigin, int maxSelectedCount) {
		NavigationUtils.openImagePicker(context, onlyPhoto, pickOrigin, maxSelectedCount);
	}

	@Override
	public void toPlayPreviewVideo(Activity context, String videoUrl) {
		// Video id 0L, aspect ratio 0f and null statistics are fixed, so only the URL comes from
		// the caller.
		NavigationUtils.toShenquVideoDisplay(context, 0L, videoUrl, 0f, null);
	}

	@Override
	public void toProfile(Context context, long ownerUid, int tabId) {
		NavigationUtils.toUserViewTab(context, ownerUid, tabId);
	}

	@Override
	@Deprecated
	public void toPurePlayVideo(Activity context, String moment_video_url) {
		// The URL goes to the "/Moment/VideoPlay" route under moment_video_url, and ARouter
		// resolves that path to its target.
		ARouter.getInstance().build("/Moment/VideoPlay")
				.withString("moment_video_url", moment_video_url)
				.navigation(context);
	}

	@Override
	public void toQrcodePhotoPickActivityForResult(Context context, boolean cropAfterChosen, boolean hasOriginOption, int maxSelectedCount, String markQrCode) {
		NavigationUtils.openQrCodePicker(context, cropAfterChosen, hasOriginOption, maxSelectedCount, markQrCode);
	}

	@Override
	public void toRealNameCertificateWebView(Activity context, long cid) {
		NavigationUtils.toFaceCertifyPage(context, cid);
	}

	@Override
	public void toRecommendResultActivity(Context context, String channelJson) {
		// channelJson is passed as the DATA string to the recommend search route without parsing.
		ARouter.getInstance().build("/Search/Tab/Recommend")
				.withString("DATA", channelJson)
				.navigation(context);
	}

	@Override
	public void toSafeCenterActivity(Context context) {
		NavigationUtils.toSafeCenter(context);
	}

	@Override
	public void toSearchGameActivity(Context context, int fromTag, String forceKeyword) {
		// fromTag goes as the TYPE int and forceKeyword as the TITLE string.
		ARouter.getInstance().build("/Search/Tab/Game")
				.withInt("TYPE", fromTag)
				.withString("TITLE", forceKeyword)
				.navigation(context);
	}

	@Override
	@Deprecated
	public void toShareMomentActivity(Context context, MomentInfo momentInfo) {
		NavigationUtils.toMomentShare(context, momentInfo);
	}

	@Override
	public void toShortVideoDisplayActivity(Context context, long expectedVideoId,
											String liveType, HashMap<String, Object> statisticsParams) {
		NavigationUtils.toShenquVideoDisplay(context, expectedVideoId, liveType, 0f, statisticsParams);
	}

	@Override
	public void toSignDetail(Activity context) {
		NavigationUtils.toSignDetails(context);
	}

	@Override
	public void toSystemMessageActivity(Context context) {
		NavigationUtils.toSystemMessage(context);
	}

	@Override
	public void toUnderageCertificateWebView(Activity context, long cid) {
		NavigationUtils.toCertifySdkPage(context, cid);
	}

	@Override
	public void toUnicomWspxActivity(Context context) {
		NavigationUtils.unsupportedWspx(context);
		throw null;
	}

	@Override
	public void toUrl(Context context, String url) {
		// context is cast to Activity, so any other Context type throws ClassCastException before
		// the URL is opened.
		NavigationUtils.openExternalUrl((Activity) context, url);
	}

	@Override
	public void toUserInfo(Activity context, long uid) {
		NavigationUtils.toUserViewAlias(context, uid);
	}

	@Override
	public void toUserReportActivity(long uid, long gestureTag, String fromAlias, Context context, int type) {
		NavigationUtils.toReport(uid, gestureTag, fromAlias, context, type);
	}

	@Override
	public void toVideoTopicGroupActivity(Activity context, String tag, int forceTopic) {
		NavigationUtils.toVideoTopic(context, tag, forceTopic);
	}

	@Override
	public void navTo(Activity context, Uri uri) {
		// The Uri overloads mirror the String ones: navTo uses openUriRoute and navToUri uses
		// openUri.
		NavigationUtils.openUriRoute(context, uri);
	}

	@Override
	public void navToUri(Activity context, Uri uri) {
		NavigationUtils.openUri(context, uri);
	}

	@Override
	public void toAnchorInfo(Context context, long uid, int focusTab) {
		NavigationUtils.toUserViewTab(context, uid, focusTab);
	}

	@Override
	public void toCameraPerviewActivity(Context context, String cid, String sessionId) {
		NavigationUtils.toCameraPreviewWithKeys(context, cid, sessionId);
	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, boolean supportJs, String title,
									 String tag) {
		NavigationUtils.openWebViewWithShare(context, url, supportJs, title, tag);
	}

	@Override
	public void toLogin(Context context, long topCid, long subCid) {
		// This overload opens a channel page through ILoginCore with the top and sub channel ids,
		// not a login screen.
		CoreFactory.getCore(ILoginCore.class).openChannelPage(context,topCid,subCid);
	}

	@Override
	public void toMobileLiveReplayWithTitle(Context context, String cid, long nextLoopTime, String sid,
											String ssid, String substream, int isMobile, boolean isFromToInNotFound) {
		NavigationUtils.toMobileLiveReplayFull(context, cid, nextLoopTime, sid, ssid, substream, isMobile, isFromToInNotFound);
	}

	@Override
	public void toPersonalChat(Activity context, long uid, String tag) {
		NavigationUtils.toPersonalChatWithFlag(context, uid, tag);
	}

	@Override
	public void toShortVideoDisplayActivity(Context context, final long expectedVideoId,
											String liveType, float aspectRatio, String coverUrl, HashMap<String, Object> statisticsParams) {
		NavigationUtils.toShenquVideoDisplaySnapshot(context, expectedVideoId, liveType, aspectRatio, coverUrl, statisticsParams);
	}

	@Override
	public void navTo(Activity context, String uri, Object bundle) {
		// bundle is an Object and goes to openRouteWithExtra unchecked, so its accepted types are
		// up to that helper.
		NavigationUtils.openRouteWithExtra(context, uri, bundle);
	}

	@Override
	public void toAnchorInfo(Context context, long uid, boolean isToFirstTab) {
		NavigationUtils.toUserViewSubscribed(context, uid, isToFirstTab);
	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, String title) {
		NavigationUtils.openWebViewWithTitle(context, url, title);
	}

	@Override
	@Deprecated
	public void toLogin(Context context, MomentInfo momenInfo) {
		// Passes the moment to ILoginCore.shareMoment instead of opening a login page.
		CoreFactory.getCore(ILoginCore.class).shareMoment(context,momenInfo);
	}

	@Override
	public void navTo(Activity context, Uri uri, Object bundle) {
		NavigationUtils.openUriWithExtra(context, uri, bundle);
	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, boolean supportJs,
									 boolean supportBack) {
		NavigationUtils.openWebViewFlags(context, url, supportJs, supportBack);

	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, String title, boolean supportJs, boolean isBack) {
		NavigationUtils.openWebViewWithTitleFlags(context, url, title, supportJs, isBack);
	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, String title, boolean isSupportJS, boolean isBack, boolean supportShare) {
		NavigationUtils.openWebViewTitledFlags(context, url, title, isSupportJS, isBack, supportShare);
	}

	@Override
	public void toJSSupportedWebView(Activity context, String url, int type, boolean needToCache,
									 boolean supportShare) {
		NavigationUtils.openWebViewWithType(context, url, type, needToCache, supportShare);

	}

	@Override
	public void toMainTab(Context context, int tabIndex) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The int index goes under MAIN_TAB_INDEX, separate from the MAIN_TAB_ID key of the String
		// overload.
		it.putExtra("MAIN_TAB_INDEX", tabIndex);
		slideStartActivity(context, it);

	}

	@Override
	public void toJSSupportedWebView(Activity activity, String url, int module_id,
									 boolean supportShare, boolean isFull, String enPrivacyPolicy) {
		NavigationUtils.openWebViewWithTag(activity, url, module_id, supportShare, isFull, enPrivacyPolicy);
	}

	@Override
	public void toMain(Context context) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Unlike toMainTab, this starts main directly and turns off the transition for Activity
		// contexts.
		context.startActivity(it);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void toMain(Context context, Bundle bundle) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Every key in bundle is copied into the intent, alongside the flags set above.
		it.putExtras(bundle);
		context.startActivity(it);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void toMain(Context context, String adLabel, Bundle bundle) {
		Intent it = new Intent(context, HomePageStore.INSTANCE.getState().getMainActivityClass());
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A null bundle is allowed here, and the intent then carries only the ad label.
		if (bundle != null) {
			it.putExtras(bundle);
		}
		// The label is put after the bundle's extras, so it overwrites any key_ad_label the bundle
		// carried.
		it.putExtra("key_ad_label", adLabel);

		context.startActivity(it);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	public void handleNavigation(Activity activity, String startUrl) {}

	public void handleNavigationResult(Activity activity, String resultUrl, int reqCode,
									   int resultCode, int data) {}

	public void handleNavigationFragment(Activity activity, String startUrl, FragmentManager resultUrl) {}

}
