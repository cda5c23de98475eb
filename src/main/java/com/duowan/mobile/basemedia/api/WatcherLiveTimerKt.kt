/*
 * Log tag used by the timer code in this package.
 */
package com.duowan.mobile.basemedia.api

val TAG = "WatcherLiveTimer"
