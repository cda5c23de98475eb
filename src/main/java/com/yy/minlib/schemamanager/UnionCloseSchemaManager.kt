/*
 * Stores one close-page URI, set verbatim or taken from the "closeLink" field of a JSON string,
 * and later opens it with an ACTION_VIEW intent from the given activity. A blank value makes
 * closeSchemaPage only log. Once the launch returns without throwing, the value is cleared, so it
 * opens at most once.
 */
package com.yy.minlib.schemamanager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

public class UnionCloseSchemaManager : DartsTransfer(), ICloseSchemaManagerDiversity {

    public var schema: String = ""

    /**
     * Any exception, such as null or malformed JSON or a missing key, yields an empty string, so
     * setCloseSchema then clears the stored schema.
     */
    private fun parseCloseLink(json: String?): String {
        return try {
            val closeLink = JSONObject(json).getString("closeLink")
            MLog.info(TAG, "parseSchema  $closeLink")
            closeLink
        } catch (ex: Exception) {
            MLog.info(TAG, "parseSchemaError   $ex")
            ""
        }
    }


    override fun processSchema(schema: String) {
        MLog.info(TAG, "setSchema   $schema")
        this.schema = schema
    }

    override fun getCloseSchema(): String {
        MLog.info(TAG, "getSchema   $schema")
        return schema
    }


    override fun closeSchemaPage(activity: Activity?) {
        try {
            if (schema.isNotBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema))
                activity?.startActivity(intent)
                MLog.info(TAG, "jumpToTab success!")
                // Reached only when parsing and starting did not throw, including a null activity
                // that started nothing; after an exception the schema is kept.
                schema = ""
            } else {
                MLog.info(TAG, "jumpToTab Fail mSchema is empty")
            }
        } catch (e: Exception) {
            MLog.info(TAG, "jumpToTab Fail $e")
        }
    }

    override fun setCloseSchema(schema: String?) {
        MLog.info(TAG, "setExtSchema $schema ")
        this.schema = parseCloseLink(schema)
    }
}
