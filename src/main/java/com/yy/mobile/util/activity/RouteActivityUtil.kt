/*
 * Picks an activity to start a route from and returns it as a Single. The given context is used if
 * it is a valid activity whose class name contains neither SplashActivity nor
 * SchemeLaunchActivity. Otherwise the tracked activity list is scanned backwards, and then the
 * main activity is tried. If no valid activity turns up, the Single waits on RxBus for a host
 * resume event and then emits the main activity.
 */
package com.yy.mobile.util.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent
import com.yy.mobile.util.log.MLog

import io.reactivex.Single
import io.reactivex.functions.Consumer

object RouteActivityUtil {

  const val TAG = "RouteActivityUtil"

  @SuppressLint("CheckResult")
  fun post(context: Context?): Single<Activity> {
    return Single.create<Activity> { emitter ->
      var act: Activity? = if (context is Activity) context else null
      if (!isJumpTarget(act)) {
        YYActivityManager.INSTANCE.getActList().apply {
          // Walks from the last index down to 0, so the most recently added valid target wins;
          // entries whose get() returns null fail isJumpTarget and are skipped.
          for (index in (this.size - 1) downTo 0) {
            val aty = this[index].get()
            if (isJumpTarget(aty)) {
              MLog.infoTagged(TAG, "jump activity:%S", aty)
              act = aty
              break
            }
          }
        }

        if (!isJumpTarget(act)) {
          MLog.info(TAG, "startJumpAction act is not valid, change act main")
          // The main activity skips the jump-target check; isContextValid below is the only test
          // it faces.
          act = YYActivityManager.INSTANCE.getMainActivity()
        }
      }

      val validAct = act
      if (validAct != null && ActUtils.isContextValid(validAct)) {
        emitter.onSuccess(validAct)
      } else {
        // No usable activity yet: wait for the next host resume and use the main activity then
        MLog.warn(TAG, "can not find valid activity from actList, observe HostLifeCircleEvent")
        // The observer reacts to resume events until the emitter delivers its first result,
        // after which the subscription is disposed together with the emitter.
        emitter.setDisposable(RxBus.getDefault().observe(HostLifeCircleEvent::class.java)
            .subscribe(
                Consumer {
                  if ("ACTIVITY_ONRESUME" == it.mState) {
                    YYActivityManager.INSTANCE.getMainActivity()?.let {
                      emitter.onSuccess(it)
                    } ?: kotlin.run {
                      // tryOnError avoids an undeliverable-error report if the Single has already
                      // finished or been disposed.
                      emitter.tryOnError(RuntimeException("HostLifeCircleEvent is Resume but mainActivity is null"))
                    }
                  }
                }, Consumer {
              emitter.onError(it)
              MLog.errorWithThrowable(TAG, it)
            }))
      }
    }
  }

  private fun isJumpTarget(act: Activity?): Boolean {
    if (act == null || !ActUtils.isContextValid(act)) {
      return false
    }
    val target = act.javaClass.name
    return !target.contains("SplashActivity") && !target.contains("SchemeLaunchActivity")
  }
}
