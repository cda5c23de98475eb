/*
 * Because of JvmName, Java reaches this constant as GameStatusKt.listenKnow, a static final
 * String.
 */
@file:JvmName("GameStatusKt")

package com.yy.mobile.baseapi.chatroom

const val listenKnow = "LISTEN_KNOW"
