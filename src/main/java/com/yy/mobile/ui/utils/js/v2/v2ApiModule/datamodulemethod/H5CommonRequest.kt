/*
 * Outbound ent protocol message with fixed max and min types wrapped as Uint32. Serializing writes
 * the payload bytes into the ByteString as they are, and unString reads nothing.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.protos.IEntProtocol

class H5CommonRequest(
    maxType: Int,
    minType: Int,
    val payload: ByteArray
) : IEntProtocol {

    private val maxType = Uint32(maxType)
    private val minType = Uint32(minType)

    override fun getMinType(): Uint32 {
        return minType
    }

    override fun getMaxType(): Uint32 {
        return maxType
    }

    override fun unString(byteString: ByteString?) {
    }

    override fun toString(): String {
        return "H5CommonRequest(max.min=$maxType.$minType)"
    }

    override fun toString(byteString: ByteString?) {
        // A null ByteString throws here because of the !! assertion.
        byteString!!.setBytes(payload)
    }


}
