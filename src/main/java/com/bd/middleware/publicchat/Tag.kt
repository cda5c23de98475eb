/*
 * Module-internal log tag passed to this package's KLog calls.
 */
package com.bd.middleware.publicchat

internal const val tag = "publicChatMW"
