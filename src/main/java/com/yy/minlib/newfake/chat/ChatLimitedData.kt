/*
 * Holds the chat restriction flag; by default, text is not disabled.
 */
package com.yy.minlib.newfake.chat

data class ChatLimitedData(
        var disableText: Boolean = false
)
