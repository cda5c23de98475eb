/*
 * Data-class payload wrapping one EntError, equal when the errors are equal.
 */
package com.duowan.mobile.entlive.events

import com.garvato.core.ent.EntError

data class PTLoveAutoOpenTLoveRspErrorEvent(val error: EntError)
