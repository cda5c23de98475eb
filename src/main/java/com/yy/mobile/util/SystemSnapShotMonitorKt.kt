/*
 * Log tag used by SystemSnapShotMonitor and its file observers.
 */
package com.yy.mobile.util

var logTag: String = "SystemSnapShotMonitor"
