/*
 * Describes a channel to enter: its sid and ssid, template id, stream info, source activity,
 * extend map and live source. BaseModelMode supplies default empty or null answers, and subclasses
 * override only the values they hold. Its toBundle builds its Bundle only from the extend map, not
 * from the getters, so the data handed on depends on what getExtendInfo returns.
 */
package com.yy.minlib.livetemplate.entity

import android.os.Bundle
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog

interface IBaseItemModel {
    fun getTemplateId(): String?
    fun getSid(): String
    fun getSsid(): String
    fun getStreamInfo(): String?
    fun isMixRoom(): Boolean
    fun getFromAct(): String?
    fun getExtendInfo(): HashMap<String, String>
    fun getLiveSource(): String
    fun toBundle(): Bundle

    /**
     * Defaults are an empty string for sid, ssid, stream info and live source, null for template
     * id and source activity, false for mix room and a new empty map for extend info.
     */
    open class BaseModelMode : IBaseItemModel {
        override fun getTemplateId(): String? = null
        override fun getSid(): String = ""
        override fun getSsid(): String = ""
        override fun getStreamInfo(): String? = ""
        override fun isMixRoom(): Boolean = false
        override fun getFromAct(): String? = null
        override fun getExtendInfo(): HashMap<String, String> = hashMapOf()
        override fun getLiveSource(): String = ""
        /**
         * getExtendInfo is called once, and each known key is copied only when present, so a
         * missing key is left out of the Bundle rather than stored as null. Example: a map holding
         * only channel_sid "123" yields a Bundle with just channel_sid as a Long.
         */
        override fun toBundle(): Bundle {
            val result = Bundle()
            val ext = getExtendInfo()
            if (ext["channel_sid"] != null) {
                result.putLong("channel_sid", StringSafeUtils.parseLongSafe(ext["channel_sid"]!!))
            }
            if (ext["channel_ssid"] != null) {
                result.putLong("channel_ssid", StringSafeUtils.parseLongSafe(ext["channel_ssid"]!!))
            }
            if (ext["channel_templateId"] != null) {
                result.putString("channel_templateId", ext["channel_templateId"]!!)
            }
            if (ext["channel_stream_info"] != null) {
                result.putString("channel_stream_info", ext["channel_stream_info"]!!)
            }
            if (ext["channel_from"] != null) {
                result.putString("channel_from", ext["channel_from"]!!)
            }
            if (ext["channel_sub_from"] != null) {
                result.putString("channel_sub_from", ext["channel_sub_from"]!!)
            }
            if (ext["channel_screenshot_url"] != null) {
                result.putString("channel_screenshot_url", ext["channel_screenshot_url"]!!)
            }
            // Keys not in this list, such as channel_mix_room, are never copied into the Bundle.
            if (ext["fromMinLib"] != null) {
                result.putString("fromMinLib", ext["fromMinLib"]!!)
            }
            MLog.info("BaseModelMode", "toBundle called extend: $ext, bundle: $result")
            return result
        }

        /**
         * Goes through the getters, so subclass overrides show up here; live source and the
         * mix-room flag are not printed.
         */
        override fun toString(): String {
            return "BaseModelMode(sid=${getSid()}, ssid=${getSsid()}, templateId=${getTemplateId()}, streamInfo=${getStreamInfo()}, extendInfo=${getExtendInfo()}, fromAct=${getFromAct()})"
        }
    }
}
