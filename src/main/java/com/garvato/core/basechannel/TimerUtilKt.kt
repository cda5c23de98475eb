/*
 * Declares the log tag that TimerUtil uses when its timer fires.
 */
package com.garvato.core.basechannel

public const val TIMER_UTIL_TAG = "TimerUtil"
