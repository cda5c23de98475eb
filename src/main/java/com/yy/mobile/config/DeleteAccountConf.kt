/*
 * Reads its data from the mobyy-base entry named "DeleteAccountConf" as JSON.
 */
package com.yy.mobile.config

class DeleteAccountConf : JsonEntryConf<DeleteAccountConfig>(DeleteAccountConfig::class.java) {
    override val name: String = "DeleteAccountConf"
}
