/*
 * Holds the log tag IChannelInfoImpl uses, exposed to Java as a static member of
 * IChannelInfoImplKt.
 */
@file:JvmName("IChannelInfoImplKt")

package com.yy.mobile.channel

const val TAG = "IChannelInfoImpl"
