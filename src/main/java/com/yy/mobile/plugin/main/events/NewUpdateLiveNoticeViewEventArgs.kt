/*
 * Wraps a nullable SubscriptionInfo; as a plain class, equality is by identity.
 */
package com.yy.mobile.plugin.main.events

import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo

class NewUpdateLiveNoticeViewEventArgs (val subscriptionInfo: SubscriptionInfo?)
