/*
 * Declares the top-level log tag used by ThirdPartyUserHelper.
 */
@file:JvmName("ThirdPartyUserHelperKt")

package com.garvato.core.user

const val logTag = "ThirdPartyUserHelper"
