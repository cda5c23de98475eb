/*
 * Sets and reads back one boolean initialization flag.
 */
package com.yy.mobile.plugin

interface ISmallInitializerCore {
    fun setInitialized(isInitialized: Boolean)
    fun isInitialized(): Boolean
}
