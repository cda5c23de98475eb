/*
 * Declares the calls for a user's live subscriptions, live notice display and polling, and push
 * settings. Subscriptions can be added, fetched or removed by uid, cleared or refreshed. Notices
 * can be scheduled, shown, hidden or dismissed. The annotation names the implementing class and
 * its plugin as strings.
 */
package com.garvato.core.livepush;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.basicfunction.livenotice.uicore.ILiveNoticeingAnimationListener;

import java.util.LinkedList;
import java.util.List;

@ImplementationInfo(implClassName = "LivePushCoreImpl", pluginName = "main")
public interface ILivePushCore {
    void addSubscription(SubscriptionInfo subscriptionInfo);

    List<SubscriptionInfo> getSubscriptions(long uid);

    void removeSubscription(long uid);

    void clearSubscriptions();

    boolean isSubscribed();

    LinkedList<SubscriptionInfo> getSubscriptionList();

    void startNoticePolling();

    void resetNotice();

    void setAutoPlayEnabled(boolean autoPlayEnabled);

    void setNoticeEnabled(boolean enabled);

    void setNoticeVisible(boolean visible);

    void scheduleLiveNotice(long min, int start, int end);

    boolean isNoticeShowing();

    boolean hasPendingNotice();

    public void dismissNotice();

    SubscriptionInfo getCurrentSubscription();

    void setPushEnabled(boolean enable);

    void addAnimationListener(ILiveNoticeingAnimationListener animationListener);

    void refreshSubscriptions();

    long getLastNoticeTime();
}
