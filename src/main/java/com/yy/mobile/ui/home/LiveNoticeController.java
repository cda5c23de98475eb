/*
 * Polls a follow-notice endpoint from a main-looper handler and turns the result into a
 * live-notice banner for followed streams. requestRunnable sends the request and reposts itself
 * every REQUEST_INTERVAL. responseListener parses the reply into SubscriptionInfo lists and
 * compares them with the previous list to find streams that have just started. It then posts
 * count, update and hide-tips events on the RxBus for the view layer. Logout and kick-off events
 * from the binder reset the counts and lists and stop polling, and the time-config event can
 * change the polling period.
 */
package com.yy.mobile.ui.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.BaseNetData;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveClient_hideLiveNoticeViewTips_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveClient_hideLiveNoticeView_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveClient_updateLiveNoticeView_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onGetTimeConfig_EventArgs;
import com.yy.mobile.plugin.main.events.LiveNoticeLivingCountEvent;
import com.yy.mobile.plugin.main.events.NewUpdateLiveNoticeViewEventArgs;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.home.follow.FollowNoticeInfo;
import com.yy.mobile.ui.home.follow.FollowNoticeInfoKt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UrlSettings;
import com.garvato.core.base.ILiveNotice;
import com.garvato.core.config.model.LiveNoticeData;
import com.garvato.core.livepush.ILivePushCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveNoticeController extends EmptyEventCompat implements ILiveNotice {
    public static final String TAG = "LiveNoticeController";

    public static final int ONE_MINUTE_MILLIS = 60 * 1000;

    /**
     * HIDE_TIPS_DELAY is how long after each banner update the tips get hidden. REQUEST_INTERVAL
     * is the polling period, 120000 ms unless onGetTimeConfig replaces it.
     */
    public static int HIDE_TIPS_DELAY = 5 * 1000;
    public static int REQUEST_INTERVAL = 2 * 60 * 1000;
    /**
     * Stays -1 until a time config is applied, and at -1 the constructor dismisses any pending
     * notice.
     */
    public static int configuredInterval = -1;
    /**
     * This class sets both counts to 1 when a notice is shown and back to 0 on logout or kick-off.
     */
    public int livingCount = 0;
    public int subscribeCount = 0;

    public SpannableStringBuilder noticeText;

    /**
     * subscriptions is the baseline from the last accepted response, used to detect new streams.
     * liveSubscriptions holds only the streams in the latest response that were not in that
     * baseline.
     */
    public List<SubscriptionInfo> subscriptions = new ArrayList<>();
    public List<SubscriptionInfo> liveSubscriptions = new ArrayList<>();

    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    public Gson gson = new Gson();

    public ResponseListener<String> responseListener = new ResponseListener<String>() {
        @Override
        public void onResponse(String response) {
            MLog.debug(TAG, "[onResponse] response = " + response);

            // The anonymous TypeToken keeps the nested generic type available at runtime, so Gson
            // can build the list of FollowNoticeInfo inside BaseNetData.
            Type type = new TypeToken<BaseNetData<ArrayList<FollowNoticeInfo>>>() {
            }.getType();
            BaseNetData<ArrayList<FollowNoticeInfo>> netData;
            // Malformed JSON is logged and dropped, and the baseline list is left as it was.
            try {
                netData = gson.fromJson(response, type);
            } catch (JsonSyntaxException e) {
                MLog.error(TAG, "[onResponse] parse failed: " + e.getMessage());
                return;
            }
            // Gson returns null for an empty body, which is treated like a parse failure.
            if (netData == null) {
                MLog.error(TAG, "[onResponse] empty response");
                return;
            }

            int code = netData.getCode();
            // A non-zero code counts as a server-side failure and, like a parse error, changes no
            // state.
            if (code != 0) {
                MLog.error(TAG, "[onResponse] code = " + code + ", message = " + netData.getMessage());
                return;
            }

            ArrayList<FollowNoticeInfo> data = netData.getData();
            if (data != null && !data.isEmpty()) {
                // The count event carries the raw size of the response, before any comparison with
                // the baseline.
                RxBus.getDefault().post(new LiveNoticeLivingCountEvent(data.size()));
                List<SubscriptionInfo> infoList = FollowNoticeInfoKt.convertToSubscription(data);
                // Path when a notice is pending: the whole list becomes the baseline and the
                // banner shows the total, so 3 entries put "3" before the text.
                // updateLiveNoticeView(false, null) sends the text without asking the view to show
                // it, and auto-play is then turned off.
                if (CoreFactory.getCore(ILivePushCore.class).hasPendingNotice()) {//从未展示提示
                    subscriptions.clear();
                    subscriptions.addAll(infoList);
                    setLivingCount(1);
                    setSubscribeCount(1);
                    CoreFactory.getCore(ISubscribeCore.class).setSubscribeEnabled(true);
                    noticeText = FollowTab.Companion.buildSpannableText(String.valueOf(infoList.size()), "", "个关注主播正在直播");
                    updateLiveNoticeView(false, null);
                    MLog.info(TAG, "isFirst [NewUpdateLiveNoticeViewEventArgs]: " + infoList.get(0));
                    RxBus.getDefault().post(new NewUpdateLiveNoticeViewEventArgs(infoList.get(0)));
                    CoreFactory.getCore(ILivePushCore.class).setAutoPlayEnabled(false);
                } else {
                    if (liveSubscriptions == null) {
                        liveSubscriptions = new ArrayList<>();
                    }

                    liveSubscriptions.clear();
                    liveSubscriptions.addAll(infoList);

                    // 去掉上次请求中已经存在的直播
                    for (int i = 0; i < infoList.size(); i++) {
                        // Removes every entry equal to one already in the baseline. For example,
                        // baseline [A, B] and response [B, C] leave liveSubscriptions as [C], so
                        // only C counts as newly live.
                        for (SubscriptionInfo subscriptionInfo : subscriptions) {
                            if (infoList.get(i).equals(subscriptionInfo)) {
                                liveSubscriptions.remove(subscriptionInfo);
                            }
                        }
                    }

                    if (!liveSubscriptions.isEmpty()) {
                        // When the follow tab is not selected, this returns before the baseline is
                        // replaced, so the same streams are detected as new again on the next
                        // poll.
                        if (!FollowTab.Companion.isSelected()) {
                            return;
                        }
                        setLivingCount(1);
                        setSubscribeCount(1);
                        CoreFactory.getCore(ISubscribeCore.class).setSubscribeEnabled(true);
                        // Only the first new stream is announced, even when several have started.
                        SubscriptionInfo subscriptionInfo = liveSubscriptions.get(0);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Names longer than 8 characters are cut to their first 7 plus "...". A
                        // 10-character name becomes 7 characters and the ellipsis, while an
                        // 8-character name is kept whole.
                        if (!TextUtils.isEmpty(subscriptionInfo.getName()) && subscriptionInfo.getName().length() > 8) {
                            stringBuilder.append(subscriptionInfo.getName().substring(0, 7)).append("...");
                        } else {
                            stringBuilder.append(subscriptionInfo.getName());
                        }
                        noticeText = FollowTab.Companion.buildSpannableText(stringBuilder.toString(), "", "正在开播");
                        MLog.info(TAG, "[NewUpdateLiveNoticeViewEventArgs] new live:" + subscriptionInfo);
                        RxBus.getDefault().post(new NewUpdateLiveNoticeViewEventArgs(subscriptionInfo));
                        // Passing true asks the view to show the banner, with this stream attached
                        // to the event.
                        updateLiveNoticeView(true, subscriptionInfo);
                    }

                    // The baseline is replaced with the full latest list, so the next poll
                    // compares against it.
                    if (!subscriptions.isEmpty()) {
                        subscriptions.clear();
                    }
                    subscriptions.addAll(infoList);
                }
            } else {
                // An empty or missing data list means no followed stream is live. Auto-play is
                // disabled and the baseline is cleared, so every stream in a later response counts
                // as new.
                MLog.info(TAG, "[onErrorResponse] data is empty");
                CoreFactory.getCore(ILivePushCore.class).setAutoPlayEnabled(false);

                if (!subscriptions.isEmpty()) {
                    subscriptions.clear();
                }
            }
        }
    };

    public ResponseErrorListener errorListener = new ResponseErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            MLog.debugWithObject(TAG, "[onErrorResponse] error = ", error);
            // A failed request is treated like an empty result: auto-play goes off and the
            // baseline is cleared, so the next successful poll reports every stream as new.
            CoreFactory.getCore(ILivePushCore.class).setAutoPlayEnabled(false);

            if (!subscriptions.isEmpty()) {
                subscriptions.clear();
            }
        }
    };

    public Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "onLivePushList");
            // Builds followUrl/notice/list with the current uid as a query parameter.
            Uri baseUri = Uri.parse(UrlSettings.followUrl);
            Uri uri = baseUri.buildUpon()
                    .appendPath("notice")
                    .appendPath("list")
                    .appendQueryParameter("uid", String.valueOf(LoginUtil.getCurrentUid()))
                    .build();
            RequestManager.getInstance().queryStringCached(uri.toString(), null, responseListener, errorListener, true);

            // Reposting itself keeps the polling going until removeCallbacks cancels it. The
            // interval is read on every run, so a newly configured value applies from the next
            // scheduling.
            handler.postDelayed(requestRunnable, REQUEST_INTERVAL);
        }
    };

    public LiveNoticeController() {
        // Registers for events as soon as the instance is created, before any notice work starts.
        ICoreManagerBase.bindEvent(this);
        // A user who is already logged in with a pending notice gets one scheduled straight away.
        if (LoginUtil.isLogined() && CoreFactory.getCore(ILivePushCore.class).hasPendingNotice()) {
            ICoreManagerBase.getCore(ILivePushCore.class).scheduleLiveNotice(LoginUtil.getCurrentUid(), 0, 0);
        }

        if (configuredInterval == -1) {
            ICoreManagerBase.getCore(ILivePushCore.class).dismissNotice();
        }
    }

    public static LiveNoticeController getInstance() {
        return init();
    }

    /**
     * Returns the registered ILiveNotice core cast to this class, so the cast fails unless the
     * registry maps ILiveNotice to a LiveNoticeController.
     */
    public static LiveNoticeController init() {
        return (LiveNoticeController) CoreFactory.getCore(ILiveNotice.class);
    }

    public void refreshLiveNotice() {
        notifyLiveNotice();
    }

    public void requestNoticeImmediately() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[requestNoticeDataImmediately] runnable" + requestRunnable);
        }

        // Cancels any queued poll and runs one at once. That run reschedules itself, which
        // restarts the interval from now.
        handler.removeCallbacks(requestRunnable);
        handler.post(requestRunnable);
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        // A notice is scheduled after login only while subscription is disabled. The response
        // handler enables it once a notice is shown.
        if (CoreFactory.getCore(ISubscribeCore.class).isSubscribeEnabled() == false)
            ICoreManagerBase.getCore(ILivePushCore.class).scheduleLiveNotice(LoginUtil.getCurrentUid(), 0, 0);
    }

    @Override
    public void notifyLiveNotice() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[requestLiveNotice runnable]" + requestRunnable);
        }
        // 先移除，保证一个请求在手。
        handler.removeCallbacks(requestRunnable);
        // Unlike requestNoticeImmediately, the first poll waits a full interval.
        handler.postDelayed(requestRunnable, REQUEST_INTERVAL);
    }

    public void setLivingCount(int livingCount) {
        this.livingCount = livingCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getLivingCount() {
        return this.livingCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public SpannableStringBuilder getNoticeText() {
        return noticeText;
    }

    public void removeRequest() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[removeRequest]");
        }

        // Only the polling runnable is cancelled. Hide-tips runnables already posted by
        // updateLiveNoticeView still fire.
        handler.removeCallbacks(requestRunnable);
    }

    private void updateLiveNoticeView(boolean shouldShow, SubscriptionInfo subscriptionInfo) {
        // The event carries the current noticeText, so callers set it before calling this.
        ILiveClient_updateLiveNoticeView_EventArgs triggerArgs = new ILiveClient_updateLiveNoticeView_EventArgs(noticeText, shouldShow);
        triggerArgs.subscriptionInfo = subscriptionInfo;
        // Every call posts its own hide-tips runnable HIDE_TIPS_DELAY later, 5000 ms by default.
        RxBus.getDefault().post(triggerArgs);

        //延迟后执行关闭tips操作
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new ILiveClient_hideLiveNoticeViewTips_EventArgs());
            }
        }, HIDE_TIPS_DELAY);
    }

    public static TextView createNoticeTipsView(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Looked up only for the side effect of the lookup, and the returned controller is not
        // used.
        LiveNoticeController.getInstance();
        TextView textView = (TextView) activity.getLayoutInflater().inflate(
                R.layout.layout_live_notice_tips, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the view to the parent's right edge, 40dp from the top and 5dp from the right.
        // These are RelativeLayout params, so the view belongs in a RelativeLayout parent.
        layoutParams.setMargins(0, DimenConverter.dpToPx(activity, 40), DimenConverter.dpToPx(activity, 5), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void hideLiveNoticeView() {
        RxBus.getDefault().post(new ILiveClient_hideLiveNoticeView_EventArgs());
    }

    public static View createRightView(Activity activity) {
        if (activity == null) {
            return null;
        }
        init();
        return activity.getLayoutInflater().inflate(
                R.layout.fragment_live_right_view, null);
    }

    public static void showNoticeFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        init();
        LiveNoticeFragment.show(activity);
        // Records a statistic event for the current uid each time the fragment is shown.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50010", "0001");
    }

    /**
     * Logout and kick-off reset in the same way: counts go to 0, the banner is hidden, the
     * baseline is cleared, auto-play is re-enabled and polling stops.
     */
    public void onLogout(IAuthClient_onLogout_EventArgs eventArgs) {
        livingCount = 0;
        subscribeCount = 0;
        hideLiveNoticeView();
        subscriptions.clear();
        CoreFactory.getCore(ILivePushCore.class).setAutoPlayEnabled(true);

        removeRequest();
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs eventArgs) {
        livingCount = 0;
        subscribeCount = 0;
        hideLiveNoticeView();
        subscriptions.clear();
        CoreFactory.getCore(ILivePushCore.class).setAutoPlayEnabled(true);

        removeRequest();
    }

    public void onGetTimeConfig(ILivePushClient_onGetTimeConfig_EventArgs event) {
        MLog.info(TAG, "onGetTimeConfig");
        LiveNoticeData liveNoticeData = Publess.of(LiveNoticeData.class).getData();
        // A value of "3" gives 3 * 60000 = 180000 ms, stored in both fields. A poll that is
        // already posted keeps its old delay. A non-numeric value throws NumberFormatException out
        // of this method.
        if (liveNoticeData != null && !FP.isNullOrEmpty(liveNoticeData.key1)) {
            MLog.info(TAG, "onGetTimeConfig config = " + liveNoticeData.toString());
            // key1 为分钟数
            configuredInterval = REQUEST_INTERVAL = Integer.parseInt(liveNoticeData.key1) * ONE_MINUTE_MILLIS;
        }
    }

    /**
     * Created on the first bind and reused afterwards, so a repeated onEventBind reaches the same
     * binder and its once-only guard.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LiveNoticeController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Still null if onEventBind never ran, in which case there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
