/*
 * No-op notification core; init ignores the given context.
 */
package com.yy.mobile.defaultimpl

import android.content.Context
import com.garvato.core.notification.INotificationCore

class DefaultNotificationCoreImpl : INotificationCore {
    override fun init(context: Context) {
    }
}
