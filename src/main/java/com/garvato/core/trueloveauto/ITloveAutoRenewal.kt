/*
 * Contract for sending an auto-renewal request and querying the signed anchor count.
 */
package com.garvato.core.trueloveauto

import java.util.HashMap

interface ITloveAutoRenewal {
    fun sendAutoRenewalRequest(type: Int, fileMap: HashMap<String, String>, extend: HashMap<String, String>)
    fun querySignedAnchorNum()
}
