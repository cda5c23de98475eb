/*
 * Declares the log tag that TimerUtils uses when its 30-second timer fires.
 */
package com.garvato.core.basechannel

public const val TIMER_UTILS_TAG = "TimerUtils"
