/*
 * Constants for startup-monitor logging and the Hiido event id.
 */
@file:JvmName("StartupMonitorImplKt")

package com.yy.mobile.init

const val STARTUP_MONITOR_TAG = "StartupMonitorImpl"

const val EVENT_ID = "52002"
