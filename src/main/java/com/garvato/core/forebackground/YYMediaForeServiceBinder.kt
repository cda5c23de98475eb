/*
 * Binder that hands bound clients the YYMediaForeService instance directly.
 */
package com.garvato.core.forebackground

import android.os.Binder

class YYMediaForeServiceBinder(var service: YYMediaForeService) : Binder()
