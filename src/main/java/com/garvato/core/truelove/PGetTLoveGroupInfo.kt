/*
 * Holds group info fields: result, anchor id, name, medal, topSid and an extension map.
 */
package com.garvato.core.truelove

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class PGetTLoveGroupInfo(
	val result: Long,
	val anchorId: Long,
	val name: String,
	val medal: String,
	val topSid: Long,
	val extendInfo: Map<String, String>
)
