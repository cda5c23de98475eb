/*
 * Decodes a big-endian binary payload into a header and optional face, bitmap and extension items,
 * and records whether any usable item was found. parse creates an instance and runs unString,
 * which reads the header, rejects any version other than 1, then reads itemCount item headers and
 * dispatches on each type, skipping unknown types by their declared length. Results land in
 * private fields read through the getters, and setBitmapItem lets a caller replace the bitmap item
 * afterwards. parse returns the instance even when decoding fails, so callers must check isValid.
 */
package com.yy.live.module.ofplayer.player.aiprotocol

import android.os.SystemClock
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.ByteStringable
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.Unpack
import java.nio.ByteOrder

class AIProtocol : ByteStringable {
    companion object {
       /**
        * Never returns null; an empty array, or one whose decoding throws, yields an instance
        * whose isValid is false.
        */
       @JvmStatic
       fun parse(bs: ByteArray) = AIProtocol().also { it.unString(ByteString(bs)) }
    }

    private val TAG = "AIProtocol"

    /**
     * Each item field holds the last item of its type read from the payload, so a later item of
     * the same type replaces an earlier one.
     */
    private var header: AIProtocolHeader? = null
    private var faceItem: AIFaceItem? = null
    private var bitmapItem: AIBitmapItem? = null
    private var extentItem: AIExtendItem? = null

    /**
     * Copied from the header before the version check, so the video size is filled in even when
     * isValid ends up false.
     */
    private var vWidth = 0
    private var vHeight = 0
    /**
     * Becomes true only when the version is 1 and at least one decoded item reports itself valid.
     */
    private var isValid: Boolean = false

    fun setBitmapItem(item: AIBitmapItem?) {
        bitmapItem = item
    }

    fun getBitmapItem() = bitmapItem

    fun getExtentItem() = extentItem
    fun getFaceItem() = faceItem
    fun getHeader() = header
    fun getVHeight() = vHeight
    fun getVWidth() = vWidth
    fun isValid() = isValid

    /**
     * Holds the start time from SystemClock.uptimeMillis while parsing, and the elapsed
     * milliseconds once unString returns.
     */
    private var parseCost = 0L

    override fun toString(): String {
        return "AIProtocol(TAG='$TAG', header=$header, faceItem=$faceItem, bitmapItem=$bitmapItem, " +
                " extentItem=$extentItem, vWidth=$vWidth, vHeight=$vHeight, isValid=$isValid)"
    }

    override fun toString(bs: ByteString?) {
    }

    override fun unString(bs: ByteString?) {
        parseCost = SystemClock.uptimeMillis()
        // A null or empty input leaves every field, isValid included, at its current value.
        if (bs != null && bs.bytes.isNotEmpty()) {
            // 初始化解包
            try {
                val upk = Unpack(bs.bytes, ByteOrder.BIG_ENDIAN)
                // 解析头
                val aHeader = AIProtocolHeader()
                // Every unmarshall advances the same Unpack cursor, so the header has to be read
                // before any item header.
                aHeader.unmarshall(upk)
                this.header = aHeader
                vWidth = aHeader.videoSize.width.toInt()
                vHeight = aHeader.videoSize.height.toInt()
                if (aHeader.version.toInt() != 1) {
                    isValid = false
                } else {
                    var validCount = 0
                    // Item headers and bodies are read back to back from one Unpack, so every
                    // branch must consume exactly the item's bytes or each later item would be
                    // read from the wrong offset.
                    for (i in 0 until aHeader.itemCount.toInt()) {
                        // 解析Item头
                        val itemHeader = AIItemHeader()
                        itemHeader.unmarshall(upk)
                        MLog.debug(TAG, "unString itemHeader:$itemHeader")
                        when (itemHeader.type.toInt()) {
                            1 -> {
                                // length includes the 4 bytes already consumed by the item header,
                                // as the skip of length - 4 below shows; a length of 4 or less
                                // means an empty body, so nothing more is read.
                                if (itemHeader.length.toInt() > 4) {
                                    val item = AIFaceItem()
                                    item.itemHeader = itemHeader
                                    // The encoded video dimensions are set before unmarshall, so
                                    // they are in place while the face item reads its body.
                                    item.encodedWidth = Uint8(ProtocolHelper.encodeSize(aHeader.videoSize.width.toInt()))
                                    item.encodedHeight = Uint8(ProtocolHelper.encodeSize(aHeader.videoSize.height.toInt()))
                                    item.unmarshall(upk)
                                    if (item.isValid) validCount++
                                    faceItem = item
                                }
                            }
                            2 -> {
                                if (itemHeader.length.toInt() > 4) {
                                    val item = AIBitmapItem(128, 128)
                                    item.itemHeader = itemHeader
                                    item.unmarshall(upk)
                                    if (item.isValid) validCount++
                                    bitmapItem = item
                                }
                            }
                            255 -> {
                                if (itemHeader.length.toInt() > 4) {
                                    val item = AIExtendItem()
                                    item.itemHeader = itemHeader
                                    item.unmarshall(upk)
                                    if (item.isValid) validCount++
                                    extentItem = item
                                    MLog.debug(TAG, "unString extentItem:$extentItem")
                                }
                            }
                            else -> {
                                MLog.info(TAG, "unString skip unknow type:${itemHeader.type}")
                                // Example: an unknown type with length 20 skips its 16 body bytes,
                                // so the next item header starts at the right offset.
                                upk.skipBytes(0, itemHeader.length.toInt() - 4)
                            }
                        }
                    }
                    // Example: itemCount 3 with a valid face item, an unknown type and an invalid
                    // bitmap item gives validCount 1, so itemCount is rewritten to 1 and isValid
                    // becomes true.
                    if (validCount > 0) {
                        // 实际的单位数量
                        aHeader.itemCount = Uint8(validCount)
                        isValid = true
                    } else {
                        isValid = false
                    }
                }
            } catch (e: Throwable) {
                // Anything assigned before the exception, such as header, vWidth, vHeight or
                // earlier items, keeps its decoded value.
                isValid = false
                MLog.error(TAG, "unString error: $e")
            }
        }
        parseCost = SystemClock.uptimeMillis() - parseCost
    }
}
