/*
 * Gson target whose attentionRequestDelay stays 5 when the JSON omits that field.
 */
package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ParkourCofigInfo {
    var attentionRequestDelay = 5
}
