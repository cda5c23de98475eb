/*
 * Keeps one process-wide list of push tokens without duplicates.
 */
package com.yy.mobile.ui.notify

import java.util.concurrent.CopyOnWriteArrayList

class PushTokenUtils {

    companion object {
        private val tokens = CopyOnWriteArrayList<String>()

        fun getTokens(): List<String> {
            // Returns the live list, not a copy.
            return tokens
        }

        /**
         * Ignores a token that is already present.
         */
        fun addToken(token: String) {
            if (!tokens.contains(token))
                tokens.add(token)
        }
    }

}
