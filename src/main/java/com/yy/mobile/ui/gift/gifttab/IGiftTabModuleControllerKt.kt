/*
 * Top-level log tag used by GiftTabModuleControllerEmptyImpl.showTab. JvmName fixes the name of
 * its Java facade class.
 */
@file:JvmName("IGiftTabModuleControllerKt")

package com.yy.mobile.ui.gift.gifttab

const val TAG = "IGiftTabModuleController"
