/*
 * Handles pushed live notices for the channel screen by turning them into push subscriptions to
 * the anchor. Notify events reach onNotify through the generated event binder, which onEventBind
 * sets up, and showNotice turns a type 0 notice for a logged-in user into a subscription. A
 * LiveNoticeController made in onCreateView over the notice container receives orientation and
 * pause callbacks and is released in onDestroy.
 */
package com.yy.mobile.ui.basefunction;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.livenotice.LiveNoticeController;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.notify.NotifyInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.livepush.ILivePushCore;

@ComponentName("直播消息通知组件")
@CanRemove
public class LiveNoticeComponent extends Component {
    public static final String TAG = "LiveNoticeComponent";
    public View rootView;
    //live notice
    public LiveNoticeController noticeController;
    public RelativeLayout noticeContainer;
    public EventBinder mEventBinder;

    public static LiveNoticeComponent newInstance() {
        return new LiveNoticeComponent();
    }

    /**
     * Entry point for bus events. It assumes eventArgs is non-null; a null NotifyInfo inside it is
     * handled by showNotice.
     */
    public void onNotify(INotifyClient_onNotify_EventArgs eventArgs) {
        showNotice(eventArgs.getNotifyInfo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Times only the inflate call and logs the result in milliseconds.
        long startTime = System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fragment_live_notice_stream, container, false);
        long inflateTime = System.currentTimeMillis() - startTime;
        MLog.info(TAG, "inflate view time = " + inflateTime);
        noticeContainer = (RelativeLayout) rootView.findViewById(R.id.rl_live_notice_stream);
        // The controller is created per view and tied to noticeContainer. A previous one is
        // released here; the last one is released in onDestroy, not onDestroyView.
        if (noticeController != null) {
            noticeController.deInit();
        }
        noticeController = new LiveNoticeController(getContext(), noticeContainer);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeController != null) {
            noticeController.deInit();
        }
    }

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        super.onOrientationChanged(isPortrait);
        if (noticeController != null) {
            // Orientation and pause are forwarded to the controller only once a view has been
            // created.
            noticeController.onOrientationChanged(isPortrait);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noticeController != null) {
            noticeController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示推送
     */
    public void showNotice(NotifyInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        MLog.info(TAG + " ", " push info " + pushInfo);
        // Only type 0 notices for a logged-in user lead to a subscription; any other type, or a
        // logged-out user, leaves push settings unchanged.
        if (pushInfo.type == 0 && !BlankUtil.isNull(pushInfo) && LoginUtil.isLogined()) {
            MLog.info(TAG, "push photourl:" + pushInfo.photourl + " anchornick:" + pushInfo.anchornick);
            if (pushInfo == null) {
                return;
            }

            // Push is switched on before the subscription is added.
            CoreFactory.getCore(ILivePushCore.class).setPushEnabled(true);
            SpannableStringBuilder style = new SpannableStringBuilder(
                    pushInfo.anchornick == null ? "" : pushInfo.anchornick);
            // Colouring uses getContext(), and any exception here is logged without stopping the
            // subscription below.
            try {
                if (pushInfo != null) {
                    if (pushInfo.anchornick != null) {
                        style.setSpan(new ForegroundColorSpan(
                                        this.getContext().getResources().getColor(R.color.common_color_1)),
                                0,
                                pushInfo.anchornick.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
            }

            // Maps the notice to a subscription: anchor id and nick become liveId and liveName,
            // and the top and sub channel ids become sid and ssid.
            final SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
            subscriptionInfo.liveId = pushInfo.anchorid;
            subscriptionInfo.liveName = pushInfo.anchornick;
            subscriptionInfo.sid = pushInfo.topchid;
            subscriptionInfo.ssid = pushInfo.subchid;

            CoreFactory.getCore(ILivePushCore.class).addSubscription(subscriptionInfo);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across this component's bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new LiveNoticeComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind does nothing, because the binder is still null.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
