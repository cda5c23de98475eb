/*
 * Holds the package-level log tag read by AudienceEventHandlerImpl's logging, under a fixed JVM
 * class name.
 */
@file:JvmName("AudienceEventHandlerImplKt")

package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler

const val tag = "AudienceEventHandlerImp"
