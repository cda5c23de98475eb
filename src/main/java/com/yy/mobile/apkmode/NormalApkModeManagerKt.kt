/*
 * Log tag read by NormalApkModeManager; MiniApkModeManager's own companion TAG shadows it.
 */
package com.yy.mobile.apkmode

const val TAG = "NormalApkModeManager"
