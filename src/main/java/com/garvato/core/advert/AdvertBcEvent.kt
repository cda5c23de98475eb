/*
 * Copies each field of a decoded advert broadcast into a read-only event, turning the unsigned sid
 * into a Long.
 */
package com.garvato.core.advert

class AdvertBcEvent(bc: AdvertProtocol.PAdvertBC) {
    val biz: String = bc.biz
    val rspJson: String = bc.rspJson
    val pushType: String = bc.pushType
    val os: String = bc.os
    val sid: Long = bc.sid.toLong()
    val extendInfo: Map<String, String> = bc.extendInfo
}
