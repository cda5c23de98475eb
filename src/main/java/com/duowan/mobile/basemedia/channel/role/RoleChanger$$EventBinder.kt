/*
 * Routes SwitchSystemEventArgs posted on RxBus to RoleChanger.shouldSwitchSystem, reporting
 * anything it throws to BusEventErrorHandler instead of letting it propagate.
 */
package com.duowan.mobile.basemedia.channel.role

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.valrelin.media.event.SwitchSystemEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `RoleChanger$$EventBinder` : EventProxy<RoleChanger>() {
  override fun bindEvent(target: RoleChanger) {
    // compareAndSet lets only the first call bind, so repeated calls while invoke is already true
    // add no second subscription.
    invoke.compareAndSet(false, true).let { isSetSuccess ->
      if (isSetSuccess) {
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(SwitchSystemEventArgs::class.java, true).subscribe(mProjectConsumer))
      }
    }
  }

override fun projectEventConsume(arg: Any?) {
  // Events that arrive while invoke is false are ignored.
  if (invoke.get()) {
    when (arg) {
      is SwitchSystemEventArgs -> {
        try {
          target.shouldSwitchSystem(arg)
        } catch (e: Throwable) {
          BusEventErrorHandler.reportError(target, "shouldSwitchSystem", arg, e)
        }
      }
    }
  }
}
}
