/*
 * Gson-mapped config for the base tool condition, holding a rule id and a pop count that stay -1
 * when absent.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * @description: 操作工具条件配置
 */
@DontProguardClass
class BaseTool {
    @SerializedName("ruleId")
    var ruleId:Int = -1

    @SerializedName("popCount")
    var popCount:Int = -1
}
