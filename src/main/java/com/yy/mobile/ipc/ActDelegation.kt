/*
 * Base for logic hosted by IPCTransparentActivity. It holds that activity and a Bundle of
 * parameters that are filled in before start runs.
 */
package com.yy.mobile.ipc

import android.app.Activity
import android.os.Bundle

abstract class ActDelegation {
  @JvmField
  protected var activity: Activity? = null

  @JvmField
  protected val bundle: Bundle = Bundle()

  abstract fun start()

  fun getActivity() = activity

  fun getBundle() = bundle

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }
}
