/*
 * Wraps one LongArray of times; data-class equality compares that array by reference.
 */
package com.garvato.core.gift

data class BigGiftVibrationInfo(val time: LongArray)
