/*
 * Pairs a popup code with an A/B experiment code and returns the experiment's action value as a
 * string, or "0" when no experiment code is set.
 */
package com.yy.mobile.ui.standarddialog.entity

import com.google.gson.annotations.SerializedName
import com.yy.abtest.YYABTestSDK

/**
 * 请求AB回调
 */
data class SDialogRequestABHitEntity(
    @SerializedName(value = "popupCode") val popupCode: String?,
    @SerializedName(value = "abCode") val abCode: String?,
) {
    fun getAbAction(): String {
        if(abCode.isNullOrEmpty()){
            return "0"
        }else{
            //查询AB实验结果
            val map = YYABTestSDK.getLayerTest().getLayerJson(abCode)
            return map.optInt("action").toString()
        }
    }
}
