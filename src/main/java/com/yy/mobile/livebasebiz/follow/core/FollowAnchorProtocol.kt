/*
 * Defines two incoming broadcasts that share max type 7777 and differ by min type: 2223 for the
 * anchor-info message and 2222 for the two-text message. registerProtocols passes both classes to
 * ProtosMapper. Each unString pops strings from the raw bytes in a fixed order, and
 * AnchorLiveBroadCast then parses its second string as JSON into AnchorInfo.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.google.gson.Gson
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol
import tv.athena.util.kotlin.getTagName

class FollowAnchorProtocol {
    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(AnchorLiveBroadCast::class.java, AnchorAttentionBroadCast::class.java)
        }
    }


    /**
     * Holds the max type 7777 that both broadcasts share; getType returns the same companion
     * Uint32 on every call.
     */
    class MsgMaxType {
        companion object {
            val instance = MsgMaxType()
            val type = Uint32(7777)
        }

        fun getType(): Uint32 {
            return type
        }

    }

    /**
     * The min types tell the two broadcasts apart under the shared max type: AnchorLiveBroadCast
     * returns 2223 and AnchorAttentionBroadCast returns 2222.
     */
    class MsgMinType {
        companion object {
            val instance = MsgMinType()
            val liveType = Uint32(2223)
            val attentionType = Uint32(2222)
        }

        fun getLiveType(): Uint32 {
            return liveType
        }

        fun getAttentionType(): Uint32 {
            return attentionType
        }


    }


    /**
     * Carries an extra string and an AnchorInfo parsed from JSON. anchorInfo stays null until a
     * decode succeeds or setAnchorInfo is called.
     */
    class AnchorLiveBroadCast : IEntProtocol {

        private var extra: String = ""
        private var anchorInfo:AnchorInfo? = null


        override fun getMaxType(): Uint32 {
            return MsgMaxType.instance.getType()
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.instance.getLiveType()
        }

        /**
         * Pops extra first and the JSON text second, so this order must match the order the sender
         * packed them in. If parsing throws, the error is logged and anchorInfo keeps its previous
         * value.
         */
        override fun unString(bs: ByteString?) {
            var up = Unpack(bs?.array())
            extra = up.popString()
            var jsonInfo = up.popString()
            try {
                val gson = Gson()
                anchorInfo =  gson.fromJson(jsonInfo, AnchorInfo::class.java)
            } catch (e: Exception) {
                MLog.errorWithThrowable(this.getTagName(), e)
            }
        }

        fun getAnchorInfo(): AnchorInfo? {
            return anchorInfo
        }

        /**
         * The body is empty, so this method writes nothing and the class is only decoded, not
         * encoded.
         */
        override fun toString(bs: ByteString?) {

        }

        fun setAnchorInfo(anchorInfo1:AnchorInfo?){
            anchorInfo=anchorInfo1
        }

        fun setExtra(extra1:String){
            extra=extra1
        }

        fun getExtra():String{
            return extra
        }


    }

    /**
     * Carries two plain texts, each an empty string until unString or a setter fills it.
     */
    class AnchorAttentionBroadCast : IEntProtocol {

        private var firstText: String = ""
        private var secondText: String = ""


        override fun getMaxType(): Uint32 {
            return MsgMaxType.instance.getType()
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.instance.getAttentionType()
        }

        /**
         * Pops firstText and then secondText; swapping these two lines would swap the texts.
         */
        override fun unString(bs: ByteString?) {
            var up = Unpack(bs?.array())
            firstText = up.popString()
            secondText = up.popString()
        }

        fun getFirstText(): String {
            return firstText
        }

        fun getSecondText(): String {
            return secondText
        }

        fun setFirstText(firstText1:String){
            firstText=firstText1
        }

        fun setSecondText(secondText1:String){
            secondText=secondText1
        }

        override fun toString(bs: ByteString?) {

        }

    }

    /**
     * Gson fills these fields by matching JSON keys to their names. Every parameter has a default,
     * so Kotlin gives the class a no-arg constructor, and a key missing from the JSON keeps its
     * default; for example, JSON without sid leaves sid at 0.
     */
    @DontProguardClass
    class AnchorInfo(
        val nickExt:String="",
        val img:String="",
        val sid:Long=0,
        val ssid:Long=0,
        val aid:Long=0
    ) {
        override fun toString(): String {
            return "AnchorInfo(nickExt='$nickExt', img='$img', sid=$sid, ssid=$ssid, aid=$aid)"
        }

    }
}
