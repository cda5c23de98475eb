/*
 * Holds the log tag string for the anchor area package.
 */
@file:JvmName("UnionAnchorAreaCoreImplKt")

package com.yy.mobile.anchorarea

const val TAG = "UnionAnchorAreaCoreImpl"
