/*
 * Implements INotifyCenterCore with empty methods, so init and count updates are accepted and
 * discarded.
 */
package com.yy.mobile.plugin.main.unionimpl.implstub

import android.content.Context
import com.yy.mobile.main.notify.INotifyCenterCore
import com.garvato.core.AbstractBaseCore

class NotifyCenterImplStub : AbstractBaseCore(), INotifyCenterCore {
    override fun init(context: Context) {
    }

    override fun updateNotifyState(visibleNoArrivalCount: Long, visibleUnReadCount: Long) {
    }
}
