/*
 * Routes close-task-web-dialog events from RxBus to the popup component. bindEvent subscribes once
 * and stores the target, and projectEventConsume forwards matching events to onCloseTaskWebDialog,
 * reporting any exception rather than letting it propagate.
 */
package com.garvato.core.paosao;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class WHWebPopupComponent$$EventBinder extends EventProxy<WHWebPopupComponent>
{
  @Override
  public void bindEvent(WHWebPopupComponent component)
  {
    // Only the first call made while the flag is false stores the target and subscribes; later
    // calls do nothing, and the same flag gates delivery below.
    if (this.invoke.compareAndSet(false, true))
    {
      this.target = component;
      this.mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(this.mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object event)
  {
    if ((this.invoke.get()) && ((event instanceof IWebViewClient_onCloseTaskWebDialog_EventArgs)))
      try
      {
        this.target.onCloseTaskWebDialog((IWebViewClient_onCloseTaskWebDialog_EventArgs)event);
      }
      catch (Throwable throwable)
      {
        BusEventErrorHandler.reportError(this.target, "onCloseTaskWebDialog", event, throwable);
      }
  }
}
