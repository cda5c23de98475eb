/*
 * Generic callback that receives a single response of type RESPONSE.
 */
package com.yy.mobile.basicliveapi.callback

interface LinkMicRespCallback<RESPONSE> {

    fun onResponse(response: RESPONSE)

}
