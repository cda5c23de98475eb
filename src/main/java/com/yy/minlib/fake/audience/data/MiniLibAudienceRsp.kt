package com.yy.minlib.fake.audience.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @Description: 接口返回数据类型
 */
@Keep
class MiniLibAudienceRsp(@SerializedName("code") val errCode: Int, @SerializedName("message")val message: String, @SerializedName("data")val data: List<MiniLibAudience>)
