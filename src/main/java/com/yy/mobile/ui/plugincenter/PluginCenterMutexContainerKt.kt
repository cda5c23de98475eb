/*
 * Declares a package-level log tag constant under a fixed Java facade name.
 */
@file:JvmName("PluginCenterMutexContainerKt")

package com.yy.mobile.ui.plugincenter

const val TAG = "PluginCenterMutexContainer"
