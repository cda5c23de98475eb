/*
 * Routes RxBus events to an IBasePluginEntLiveAty: bindEvent subscribes the shared consumer to
 * login-success and free-data-guide events, and projectEventConsume sends each event, by its type,
 * to the matching handler on the target.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IBasePluginEntLiveAtyEventBinder extends EventProxy<IBasePluginEntLiveAty>
{
	public IBasePluginEntLiveAtyEventBinder()
	{
	}

	@Override
	public void projectEventConsume(Object target)
	{
		// Events delivered while the invoke flag is false are ignored.
		if (invoke.get())
		{
			if (target instanceof IAuthClient_onLoginSucceed_EventArgs)
			{
				try
				{
					this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) target);
				}
				catch (Throwable e) 
				{
					// A handler's failure is reported here and goes no further than this method.
					BusEventErrorHandler.reportError(this.target, "onLoginSucceed", target ,e);
				}
			}
			if (target instanceof IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs)
			{
				try
				{
					this.target.onShowFreeDataGuide((IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs) target);
				}
				catch (Throwable e) 
				{
					BusEventErrorHandler.reportError(this.target, "onShowFreeDataGuide", target ,e);
				}
			}
		}
	}
	
	@Override
	public void bindEvent(IBasePluginEntLiveAty target)
	{
		// compareAndSet makes a second bind a no-op while bound, so the target is never subscribed
		// twice.
		if (!invoke.compareAndSet(false, true))
			return;
		this.target = target;
		// Both subscriptions go into mSniperDisposableList and feed the same mProjectConsumer.
		mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
		mSniperDisposableList.add(RxBus.getDefault().register(IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs.class, true, true).subscribe(mProjectConsumer));
	}
}
