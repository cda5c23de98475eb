/*
 * Immutable value describing one dummy-message dialog for a single buddy id.
 */
package com.yy.mobile.abtest.dummymsg

data class DummyMsgDialogEntity(
    val nickName: String,
    val content: String,
    val iconUrl: String,
    val buddyId: Long
)
