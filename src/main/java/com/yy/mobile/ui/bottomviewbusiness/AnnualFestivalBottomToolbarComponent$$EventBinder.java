/*
 * Routes YearCeremonyConfigEvent posts from the default RxBus to the bound component's
 * onYearCeremonyConfigEvent, and reports anything the handler throws instead of letting it escape.
 * bindEvent sets the target and subscribes, and projectEventConsume drops every event while the
 * binder is not marked as bound.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;

public class AnnualFestivalBottomToolbarComponent$$EventBinder extends EventProxy<AnnualFestivalBottomToolbarComponent>  {
   @Override
   public  void bindEvent(AnnualFestivalBottomToolbarComponent targetObj) {
     // Only a call that finds invoke false subscribes, so binding again while bound adds no
     // duplicate subscription.
     if (invoke.compareAndSet(false, true)) {
        target = targetObj;
        mSniperDisposableList.add(RxBus.getDefault().register(YearCeremonyConfigEvent.class, true).subscribe(mProjectConsumer));
     }
   }
        
   public void projectEventConsume(Object event) {
      // Events still queued after unbinding are ignored here.
      if (!invoke.get()) {
        
        return;
      }
          
      if (event instanceof YearCeremonyConfigEvent) {
        try {
          target.onYearCeremonyConfigEvent((YearCeremonyConfigEvent)event);
        } catch (Throwable th) {
          BusEventErrorHandler.reportError(target,"onAnnualFestivalDataChanged", event, th);
        }
        return;
      }
    }
}
