/*
 * Extension that reports whether an activity is neither finishing nor destroyed.
 */
package com.yy.mobile.util.activity

import android.app.Activity

fun Activity.isActivityExist(): Boolean {
  return !isFinishing && !isDestroyed
}
