/*
 * Shared log tag for PluginInitImpl's MLog calls.
 */
@file:JvmName("PluginInitImplKt")

package com.yy.mobile.init

const val TAG = "PluginInitImpl"
