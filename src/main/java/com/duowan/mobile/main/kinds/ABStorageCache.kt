/*
 * Process-wide key-to-value maps that ABStorage fills on its first read of each key.
 */
package com.duowan.mobile.main.kinds

object ABStorageCache {
    val stringCache = HashMap<String, String>()
    val intCache = HashMap<String, Int>()
}
