/*
 * Parses the JSON into a CornerRight with Gson and returns its cornerBd value, or null when the
 * input is null or empty or when the parsed object or that field is null.
 */
package com.yy.mobile.entlive.client.gift

import com.google.gson.Gson
import com.yy.mobile.util.log.MLog
import com.garvato.core.gift.CornerRight

class UnionGiftRightCornerDiversity : IGiftRightCornerDiversity {

    private val gson=Gson()

    companion object{
        private const val TAG="UnionGiftRightCornerDiversity"
    }

    override fun getRightCorner(jsonStr: String?): String? {
        MLog.debug(TAG, "getRightCorner jsonStr = $jsonStr")
        if (jsonStr==null||jsonStr.isEmpty()){
            return null
        }
        var cornerStr:String?=null
        // Malformed JSON makes fromJson throw, and nothing here catches it.
        val cornerRight=gson.fromJson(jsonStr,CornerRight::class.java)
        if (cornerRight!=null){
            val id=cornerRight.cornerBd
            if (id != null){
                MLog.debug(TAG, "getRightCorner id = ${id}")
                cornerStr=id
            }
        }
        return cornerStr
    }
}
