/*
 * Connects an AuthCoreImpl to five RxBus event types and forwards each delivered event to the
 * matching handler on it. bindEvent stores the target and subscribes once. projectEventConsume
 * then tests the object against each type and calls the handler inside its own try block, so a
 * throwing handler is reported through BusEventErrorHandler instead of breaking the stream. While
 * invoke is false, deliveries are dropped.
 */
package com.garvato.core.auth;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthDbClient_onQueryAllAccounts_EventArgs;
import com.garvato.core.event.ILoginDayClient_onQueryLoginDay_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AuthCoreImpl$$EventBinder extends EventProxy<AuthCoreImpl>
{
	@Override
	public void bindEvent(AuthCoreImpl oRcv)
	{
		// compareAndSet makes binding happen only once per binder. A second call, even with a
		// different target, does nothing.
		if(invoke.compareAndSet(false, true))
		{
			this.target = oRcv;
			// All subscriptions share mProjectConsumer and are kept in mSniperDisposableList, so
			// they can be disposed together.
			mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthDbClient_onQueryAllAccounts_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ILoginDayClient_onQueryLoginDay_EventArgs.class, true, true).subscribe(mProjectConsumer));
		}
	}
	@Override
	public void projectEventConsume(Object o)
	{
		if(invoke.get())
		{
			// The checks are separate ifs, not else-if, so an object matching more than one type
			// would reach every matching handler.
			if((o instanceof IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs))
			{
				try
				{
					target.onPhoneBindStateChange((IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs)o);
				}
				catch (Throwable t)
				{
					// The reported name is the event's name, not the handler method
					// onPhoneBindStateChange; keep this in mind when searching error reports.
					BusEventErrorHandler.reportError(target, "onBroadcastPhoneBindStateToBind", o, t);
				}
			}
			if((o instanceof IUserClient_onRequestDetailUserInfo_EventArgs))
			{
				try
				{
					target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)o);
				}
				catch (Throwable t)
				{
					BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, t);
				}
			}
			if((o instanceof IAuthDbClient_onQueryAllAccounts_EventArgs))
			{
				try
				{
					target.onQueryAllAccounts((IAuthDbClient_onQueryAllAccounts_EventArgs)o);
				}
				catch (Throwable t)
				{
					BusEventErrorHandler.reportError(target, "onQueryAllAccounts", o, t);
				}
			}
			if((o instanceof IUserClient_onRequestBasicUserInfo_EventArgs))
			{
				try
				{
					target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs)o);
				}
				catch (Throwable t)
				{
					BusEventErrorHandler.reportError(target, "onRequestBasicUserInfo", o, t);
				}
			}
			if((o instanceof ILoginDayClient_onQueryLoginDay_EventArgs))
			{
				try
				{
					target.onQueryLoginDay((ILoginDayClient_onQueryLoginDay_EventArgs)o);
				}
				catch (Throwable t)
				{
					BusEventErrorHandler.reportError(target, "onQueryLoginDay", o, t);
				}
			}
		}
	}
}
