/*
 * Gson-mapped extension block of a join-channel reply, carrying the template id under the
 * template_id key.
 */
package com.yy.minlib.channel.auth

import com.google.gson.annotations.SerializedName

class Extension(@SerializedName("template_id") val templateId: String)
