/*
 * Immutable data class holding sys, ad_id and ad_type, with value-based equality and copy.
 */
package com.garvato.core.download

data class AdertHiidoInfo(val sys: Int, val ad_id: Long, val ad_type: String)
