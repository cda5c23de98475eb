/*
 * Pairs a Long time with an Int count, both defaulting to zero.
 */
package com.yy.live.module.advert.data

data class AdRecordBean(var time: Long = 0L, var count: Int = 0)
