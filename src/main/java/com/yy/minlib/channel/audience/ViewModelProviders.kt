/*
 * Builds a ViewModelProvider that uses the application-wide AndroidViewModelFactory and is scoped
 * to the view model store of the given host.
 */
package com.yy.minlib.channel.audience

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.yy.mobile.util.log.MLog

object ViewModelProviders {

  private const val TAG = "ViewModelProviders"

  fun getViewModelProvider(context: Context): ViewModelProvider? {
    // The cast requires the application context to be an Application.
    val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as Application)
    // Any unsupported context is logged and yields null, so callers must handle a missing
    // provider.
    return when (val target: Any = context) {
      is FragmentActivity -> ViewModelProvider(target.viewModelStore, factory)
      is Fragment -> ViewModelProvider(target.viewModelStore, factory)
      else -> {
        MLog.error(TAG, "nonsupport context: $context")
        null
      }
    }
  }
}
