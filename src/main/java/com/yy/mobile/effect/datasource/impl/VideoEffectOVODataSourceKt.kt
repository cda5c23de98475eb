/*
 * Declares the package-level log tag, exposed to Java under the class name
 * VideoEffectOVODataSourceKt.
 */
@file:JvmName("VideoEffectOVODataSourceKt")

package com.yy.mobile.effect.datasource.impl

const val TAG = "VideoEffectOVODataSource"
