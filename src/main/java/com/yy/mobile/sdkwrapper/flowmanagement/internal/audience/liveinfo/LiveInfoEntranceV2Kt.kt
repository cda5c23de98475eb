/*
 * Holds a package-level log tag under a fixed JVM class name.
 */
@file:JvmName("LiveInfoEntranceV2Kt")

package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo

const val tag = "LiveInfoEntranceV2"
