/*
 * Adds a fixed version entry to the outgoing protocol header parameters.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IProtocolParamDiversity

class ProtocolParamDiversityImpl:IProtocolParamDiversity {

    override fun putProtocolParams(headMap: MutableMap<String, String>){
        // Replaces any bdver value already in the map.
        headMap.put("bdver", "1.0")
    }
}
