/*
 * Holds string key constants in a companion object, so Kotlin and Java callers read them as
 * compile-time constants.
 */
package com.yy.mobile.model.constant

class ImConstants {
    companion object {
        const val UID_KEY = "uid"
        const val FROM_KEY = "from"

        const val ROLE_KEY = "role"

        const val MERCHANTS_KEY = "merchants"
        const val CUSTOMER_SERVICE_KEY = "CustomerService"
        const val PRIVACY_CHAT_KEY = "privacychat"

    }
}
