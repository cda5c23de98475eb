/*
 * Holds one prop exactly as parsed from the server's string map. Equality, hashing and copy come
 * from the data class.
 */
package com.garvato.core.gift.prop

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class PropsItem(
    val name: String,
    val id: String,
    val num: Int,
    val desc: String,
    val icon: String,
    val timeoutCount: Int,
    val endTime: String,
    val jumpUrl: String,
    val isAnchorUse: Boolean
)
