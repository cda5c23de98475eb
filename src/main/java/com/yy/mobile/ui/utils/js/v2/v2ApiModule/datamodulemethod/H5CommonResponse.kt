/*
 * Inbound ent protocol message whose max and min types are set after construction and whose
 * payload is taken whole from the ByteString in unString. toString(ByteString) writes nothing.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.protos.ISettableTypeEntProtocol

class H5CommonResponse : ISettableTypeEntProtocol {

    /**
     * Types start at 0 and the payload starts empty until the setters or unString fill them.
     */
    private var maxType = Uint32(0)
    private var minType = Uint32(0)
    private var payload: ByteArray = ByteArray(0)

    fun getPayload():ByteArray{
        return payload
    }
    fun setPayload(p: ByteArray){
        payload = p
    }


    override fun setMinType(type: Int) {
        minType = Uint32(type)
    }

    override fun getMinType(): Uint32 {
        return minType
    }

    override fun setMaxType(type: Int) {
        maxType = Uint32(type)
    }

    override fun getMaxType(): Uint32 {
        return maxType
    }

    override fun unString(byteString: ByteString?) {
        // Replaces the whole payload; a null ByteString throws through !!.
        payload =  byteString!!.bytes
    }

    override fun toString(byteString: ByteString?) {
    }


    override fun toString(): String {
        return "H5CommonResponse(max.min=$maxType.$minType) payload byte[] len:${payload.size}"
    }


}
