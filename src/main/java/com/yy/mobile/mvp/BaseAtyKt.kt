/*
 * Defines the log tag for BaseAty's error messages; Java code reaches it on the class BaseAtyKt.
 */
@file:JvmName("BaseAtyKt")

package com.yy.mobile.mvp

const val TAG = "BaseAty"
