/*
 * Converts ActionInfo values to and from JSON for Gson, keyed by an integer "type" field.
 * Serializing writes type 1 plus "uri" for a GotoAction, type 0 for any other action and JsonNull
 * for null. Deserializing reads the type back, so an action written as type 0 comes back as the
 * shared NoAction.EMPTY rather than its own class.
 */
package com.yy.mobile.ui.home

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * @description: 解析json<>menuInfo
 **/
class MenuInfoParser : JsonDeserializer<ActionInfo>, JsonSerializer<ActionInfo> {


    override fun serialize(
        src: ActionInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        when (src) {
            null -> JsonNull.INSTANCE
            is GotoAction -> JsonObject().apply {
                addProperty("type", 1)
                addProperty("uri", src.uri)
            }
            else -> JsonObject().apply {
                addProperty("type", 0)
            }
        }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ActionInfo =
        json?.asJsonObject?.let {
            // A missing "type" key gives null, which falls through to the else branch.
            val type = it["type"]?.asInt

            when (type) {
                1 -> {
                    // A missing "uri" key passes null into GotoAction.
                    GotoAction(it["uri"]?.asString);
                }
                2 -> {
                    MenuAction();
                    throw NullPointerException()
                }
                else -> {
                    // A null input also ends here via the elvis fallback below.
                    NoAction.EMPTY
                }
            }

        } ?: NoAction.EMPTY
}
