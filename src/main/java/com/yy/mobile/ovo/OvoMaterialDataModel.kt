/*
 * Response envelope holding code, msg and a list of sticker groups, built from a JSON string by
 * parseJson.
 */
package com.yy.mobile.ovo

import android.text.TextUtils
import com.google.gson.Gson

class OvoMaterialDataModel {
     var code = -1
     var msg = ""
     var data: List<OvoDataInfo>? = null

      override fun toString(): String {
           return "OvoMaterialDataModel(code=$code, msg='$msg', data=$data)"
       }

       companion object {
           fun parseJson(result: String?): OvoMaterialDataModel? {
               // Null or empty input returns null without calling Gson, while malformed JSON still
               // reaches Gson and can throw.
               if (TextUtils.isEmpty(result)) {
                   return null
               }
               return Gson().fromJson(result, OvoMaterialDataModel::class.java)
           }
       }
}
