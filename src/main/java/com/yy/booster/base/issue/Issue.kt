/*
 * Mutable record of one reported problem, holding a type code, tag, key and JSON content, which
 * toString renders as one line.
 */
package com.yy.booster.base.issue

import org.json.JSONObject

class Issue {
    var type = 0
    var tag: String? = null
        set
    var key: String? = null
        set
    var content: JSONObject? = null

    fun resetType(value: Int) {
        this.type = value
    }

    fun setContentValue(content: JSONObject) {
        this.content = content
    }

    override fun toString(): String {
        // A null content prints as empty brackets, and a null tag or key prints as "null". For
        // example, tag "t", type 1, key "k" and no content give tag[t]type[1];key[k];content[].
        var value = ""
        if (content != null) {
            value = content.toString()
        }
        return String.format("tag[%s]type[%d];key[%s];content[%s]", tag, type, key, value)
    }
}
