/*
 * Holds pre-join-channel key names, each formed by appending a suffix to PREFIX, and the values
 * the TYPE key can take.
 */
package com.yy.mobile.internal.yy2union

object KeyPreJoinChannel {

    /**
     * Editing PREFIX renames every derived key, e.g. TYPE is "PreJoinChannelType".
     */
    const val PREFIX = "PreJoinChannel"
    const val TYPE = PREFIX + "Type"
    const val SCHEMA_URL = PREFIX + "SchemaUrl"
    const val ANCHOR_ID = PREFIX + "AnchorId"
    const val TEMPLATE_ID = PREFIX + "TemplateId"
    const val STREAM_INFO = PREFIX + "StreamInfo"
    const val SID = PREFIX + "Sid"
    const val SSID = PREFIX + "Ssid"
    const val CMD = PREFIX + "Cmd"


    const val TYPE_START_YY_LIVE = "startValreLin";
    const val TYPE_SCHEMA = "Schema"
    const val TYPE_MIX = "mix"
}
