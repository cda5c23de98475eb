/*
 * Gson-mapped channel jump parameters whose numeric fields default to -1, while from has no
 * default and must be given.
 */
package com.garvato.core.profile

import com.google.gson.annotations.SerializedName

data class JsChannelInfo(
    @field:SerializedName("sid") var sid: Long = -1,//频道 sid
    @field:SerializedName("ssid") var ssid: Long = -1,//子频道 ssid
    @field:SerializedName("templateId") var templateId: Long = -1,//频道模版 id
    @field:SerializedName("type") var type: Int = -1,//业务类型
    @field:SerializedName("from") var from : String //跳转来源
) {

  /**
   * Only 0 counts as unset here; the -1 default does not.
   */
  fun isTemplateIdUnset() = templateId == 0L

  fun isTypeUnset() = type == 0
}
