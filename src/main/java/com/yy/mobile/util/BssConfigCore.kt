/*
 * Contract for reading a configuration value of any type by key; the result may be null.
 */
package com.yy.mobile.util

interface BssConfigCore {
    fun getConfig(key: String): Any?

}
