/*
 * Defines one incoming message for the cross-room PK growth-value animation and registers it under
 * fixed type ids. The nested class decodes its fields from the raw payload in a fixed order.
 * registerProtocol passes that class and both ids to ProtosMapper, and PkProtocolCoreImpl calls it
 * when it is constructed.
 */
package com.garvato.core.pk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class PkProtocol {
    /**
     * 主播竞技场 跨房PK 获得成长值出现动画
     */
    class PCrossPKGrowthValueAnimationPlay : EntProtocolAdapter(maxType, minType) {
            /** 0: 有等级提升，出提升动画 1: 出差异动画 */
        var effectType: Uint32? = null
            /** 获取到的成长值 */
        var growthValue: Uint32? = null
            /** 初始星星数 */
        var hStar: Uint32? = null
        /**
         * This is the icon from before the change. Like every field here, it stays null until
         * unString fills it.
         */
        var oldMedalIcon: String? = null
        var oldSubMedalIcon: String? = null
            /** 提升后的徽章图标 */
        var newMedalIcon: String? = null
        var newSubMedalIcon: String? = null
        /**
         * Declared as val and filled in place by unString, so anyone reading it keeps the same map
         * instance.
         */
        val extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PCrossPKGrowthValueAnimationPlay(effectType=$effectType, growthValue=$growthValue, hStar=$hStar, oldMedalIcon=$oldMedalIcon, oldSubMedalIcon=$oldSubMedalIcon, newMedalIcon=$newMedalIcon, newSubMedalIcon=$newSubMedalIcon, extendInfo=$extendInfo)"
        }


        /**
         * Pops values in wire order: three Uint32 values, four strings, then a string map.
         * Changing the order of the pops would shift every later field.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            effectType = up.popUint32();
            growthValue = up.popUint32();
            hStar = up.popUint32();
            oldMedalIcon = up.popString();
            oldSubMedalIcon = up.popString();
            newMedalIcon = up.popString();
            newSubMedalIcon = up.popString();

            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }
    }

    companion object {
        private const val LOG_TAG = "PkProtocol"

        /**
         * PkProtocolCoreImpl uses these ids too: it binds itself to maxType and checks received
         * messages against both ids.
         */
        val maxType: Uint32 = Uint32(9530);
        val minType: Uint32  = Uint32(53);

        fun registerProtocol() {
            ProtosMapper.registerProtocol(PCrossPKGrowthValueAnimationPlay::class.java, maxType.toInt(), minType.toInt())
        }
    }
}
