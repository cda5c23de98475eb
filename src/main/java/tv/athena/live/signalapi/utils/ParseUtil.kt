/*
 * Decodes a little-endian byte array of sub-channel roles into SubChannelRoler objects. The layout
 * is a 4-byte entry count followed by fixed 6-byte entries, each a 4-byte id and a 2-byte role.
 */
package tv.athena.live.signalapi.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

import tv.athena.live.signalapi.entity.AthSessEvent

/**
 * ParseUtil 用于解析底层数据
 */
public object ParseUtil {
        // 每个子频道角色占用的字节数：子频道id(int) + 角色(short)
        private const val ROLER_ENTRY_SIZE = 6

        /**
         * 解析底层的子频道角色数据为外部的正常数据
         * @param buf 底层数据
         * @return 解析后的数据
         */
        fun parseRolers(buf: ByteArray?): MutableList<AthSessEvent.SubChannelRoler> {
                val elements = mutableListOf<AthSessEvent.SubChannelRoler>()
                buf?.apply {
                        // A null array or one shorter than the count header yields an empty list
                        // instead of an exception.
                        if (this.size < 4) return elements
                        val byteBuf = ByteBuffer.wrap(this)
                        byteBuf.order(ByteOrder.LITTLE_ENDIAN)
                        val len = byteBuf.int
                        // The declared count is capped by the whole entries left, so a wrong or
                        // truncated header never reads past the end. For example, 4 + 13 bytes
                        // with len 5 gives min(5, 13 / 6 = 2) = 2 entries. A negative len makes
                        // the loop below run zero times.
                        val count = minOf(len, byteBuf.remaining() / ROLER_ENTRY_SIZE)

                        for (i in 0 until count) {
                                val subChannelRoler = AthSessEvent.SubChannelRoler()
                                subChannelRoler.mSubSid =
                                                AthIntegerUtil.getUnsignedInt(byteBuf.int)
                                subChannelRoler.mRoler = byteBuf.short.toInt()
                                elements += subChannelRoler
                        }
                }
                return elements
        }
        }
