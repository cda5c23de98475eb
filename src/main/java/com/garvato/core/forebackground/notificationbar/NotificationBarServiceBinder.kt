/*
 * Binder that hands bound clients the NotificationBarService instance directly.
 */
package com.garvato.core.forebackground.notificationbar

import android.os.Binder

class NotificationBarServiceBinder(var service: NotificationBarService) : Binder()
