/*
 * Receives a gift request result: code, message and nullable data.
 */
package com.garvato.core.gift

interface XiRangGiftListener<T> {
    fun onResult(code: Int, message: String, data: T?)
}
