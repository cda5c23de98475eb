/*
 * Connects UnionQuickBackImpl to RxBus: the first bind registers for
 * PublicScreenHeightChangeEventArgs and forwards each one to onPublicScreenHeightChanged,
 * reporting any throwable through BusEventErrorHandler.
 */
package com.yy.mobile.entlive

import com.duowan.mobile.livebasebiz.event.PublicScreenHeightChangeEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class UnionQuickBackImplEventBinder : EventProxy<UnionQuickBackImpl>() {
    override fun bindEvent(target: UnionQuickBackImpl?){
        // compareAndSet lets only the first bind subscribe; later calls are ignored while the flag
        // is set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(PublicScreenHeightChangeEventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

  override fun projectEventConsume(type: Any?) {
    // Events of other types, or arriving while the flag is false, are dropped.
    if (invoke.get() && type is PublicScreenHeightChangeEventArgs) {
      try {
        target.onPublicScreenHeightChanged(type)
      } catch (throwable: Throwable) {
        BusEventErrorHandler.reportError(target, "onPublicScreenHeightChanged" , type, throwable)
      }
    }
  }

}
