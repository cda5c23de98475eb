/*
 * Defines the log tag that the like view model uses.
 */
package com.yy.mobile.livebasebiz.touch

const val TAG = "UnionFloatingGoodsLikeViewModel"
