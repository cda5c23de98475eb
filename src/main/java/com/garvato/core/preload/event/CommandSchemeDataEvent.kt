/*
 * Immutable event pairing a nullable URL with a LoadDataType.
 */
package com.garvato.core.preload.event

import com.garvato.core.preload.LoadDataType

data class CommandSchemeDataEvent(val url: String?, val loadDataType: LoadDataType)
