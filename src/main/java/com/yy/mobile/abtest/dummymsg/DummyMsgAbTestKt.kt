/*
 * Package-level log tag, reached from Java through the DummyMsgAbTestKt facade class.
 */
@file:JvmName("DummyMsgAbTestKt")

package com.yy.mobile.abtest.dummymsg

const val TAG = "DummyMsgAbTest"
