/*
 * Defines the wire messages for the DIY gift feature: request classes that write their fields into
 * bytes, and response classes that read server replies into fields and nested item lists.
 * register() binds each of the twelve request and response classes in ProtosMapper to the shared
 * maxType and its own minType. Requests extend BaseReq, whose toString writes subclass fields
 * through packFields and then the params string map. Responses extend BaseRsp, whose unString
 * reads a result code and error message before handing the rest to parseFields. Every field is
 * pushed or popped strictly in sequence, so the call order in each method is the byte layout.
 * Prices arrive as raw integers and are turned into display text by formatPrice.
 */
package com.yy.mobile.ui.gift.diygift.protocol

import android.text.TextUtils

import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.CoreFactory
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

import java.io.Serializable

class DiyGiftProtocol {

    companion object {
        /**
         * Each registration pairs one class with the common maxType and a distinct minType, so
         * request and response classes are told apart only by their minType.
         */
        fun register() {
            ProtosMapper.registerProtocol(DiyGiftInfoReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftInfoReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftInfoRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftInfoRsp.toInt())

            ProtosMapper.registerProtocol(DiyGiftPortReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftPortReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftPortRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftPortRsp.toInt())

            ProtosMapper.registerProtocol(DiyGiftMakeReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftMakeReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftMakeRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftMakeRsp.toInt())

            ProtosMapper.registerProtocol(DiyGiftSaveReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftSaveReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftSaveRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftSaveRsp.toInt())

            ProtosMapper.registerProtocol(ReceivedDiyGiftReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.receivedDiyGiftReq.toInt())
            ProtosMapper.registerProtocol(ReceivedDiyGiftRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.receivedDiyGiftRsp.toInt())

            ProtosMapper.registerProtocol(DiyGiftSetDefaultReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftSetDefaultReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftSetDefaultRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftSetDefaultRsp.toInt())

            ProtosMapper.registerProtocol(DiyGiftGetBs2TokenReq::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftGetBs2TokenReq.toInt())
            ProtosMapper.registerProtocol(DiyGiftGetBs2TokenRsp::class.java,
                                          MaxType.maxType.toInt(),
                                          MinType.diyGiftGetBs2TokenRsp.toInt())
        }

        /**
         * Divides by 1000 and shows whole units when the remainder is below 50, otherwise one
         * decimal place. Examples: 12030 gives "12Y币"; 12500 gives "12.5Y币"; 12960 gives "13.0Y币",
         * because %.1f rounds 12.96. String.format uses the default locale, so the decimal
         * separator follows the device setting.
         */
        fun formatPrice(value: Long): String {
            return if (value % 1000 < 50)
                "${value / 1000}Y币"
            else
                "${String.format("%.1f", value / 1000f)}Y币"
        }
    }

    object MaxType {
        /**
         * Shared by every message in this file; only the minType differs between them.
         */
        val maxType = Uint32(7711)
    }

    object MinType {
        /**
         * Values come in request and response pairs: each request uses an odd number and its
         * response uses the next even one.
         */
        val diyGiftInfoReq = Uint32(0X44D) // 1101
        val diyGiftInfoRsp = Uint32(0X44E) // 1102

        val diyGiftPortReq = Uint32(0X44F) // 1103
        val diyGiftPortRsp = Uint32(0X450) // 1104

        val diyGiftMakeReq = Uint32(0X451) // 1105
        val diyGiftMakeRsp = Uint32(0X452) // 1106

        val diyGiftSaveReq = Uint32(0X453) // 1107
        val diyGiftSaveRsp = Uint32(0X454) // 1108

        val receivedDiyGiftReq = Uint32(0X455) // 1109
        val receivedDiyGiftRsp = Uint32(0X456) // 1110

        val diyGiftSetDefaultReq = Uint32(0X457) // 1111
        val diyGiftSetDefaultRsp = Uint32(0X458) // 1112

        val diyGiftGetBs2TokenReq = Uint32(0X459) // 1113
        val diyGiftGetBs2TokenRsp = Uint32(0X45a) // 1114
    }

    /**
     * Requests put their own fields into a Pack through packFields. toString then appends params
     * and copies the finished bytes into bs.
     */
    abstract class BaseReq(maxType: Uint32, minType: Uint32) : EntProtocolAdapter(maxType, minType) {

        /**
         * Free-form key/value pairs written after all subclass fields. The map goes out even when
         * it is empty.
         */
        val params = HashMap<String, String>()

        init {
            // The returned core instance is not stored.
            CoreFactory.getCore(IDiyGiftCore::class.java)
        }

        /**
         * The super call runs first, and the subclass body is written after it. When bs is null,
         * the fields are still packed, but nothing is stored.
         */
        override fun toString(bs: ByteString?) {
            super.toString(bs)
            val pack = Pack()
            // Subclass fields must come before the map, so overrides of packFields must not push
            // params themselves.
            packFields(pack)
            MarshalContainer.marshalStringMap(pack, params)
            bs?.setBytes(pack.toBytes())
        }

        /**
         * Subclasses override this to push their fields in wire order, calling super first. The
         * default writes nothing, so a request with no fields sends only the params map.
         */
        open fun packFields(pack: Pack) = Unit
    }

    abstract class BaseRsp(maxType: Uint32, minType: Uint32) : EntProtocolAdapter(maxType, minType) {

        /**
         * Stays -1 until unString reads a value, so isSuccess() is false for a response that was
         * never parsed or whose bs was null.
         */
        var result: Int = -1
        var errorMsg: String = ""

        /**
         * Success means the result code is exactly 0. Any other value counts as failure and is
         * logged with errorMsg unless logError is false.
         */
        fun isSuccess(logError: Boolean = true): Boolean {
            val isSuccess = result == 0
            if (!isSuccess && logError) {
                MLog.info(javaClass.simpleName, "protocol fail-> result: $result, errorMsg:$errorMsg")
            }
            return isSuccess
        }

        /**
         * The payload always starts with a uint32 result and a string error message. Everything
         * after them belongs to the subclass's parseFields.
         */
        override fun unString(bs: ByteString?) {
            super.unString(bs)
            bs?.let {
                val unPack = Unpack(bs.getBytes())
                result = unPack.popUint32().toInt()
                errorMsg = unPack.popString()
                // Runs whatever the result code is, so subclasses parse their fields even when the
                // response reports a failure.
                parseFields(unPack)
            }
        }

        /**
         * Implementations must pop fields in the exact order the peer pushed them; reading one
         * field out of order shifts all the fields after it.
         */
        abstract fun parseFields(unPack: Unpack)
    }

    /**  DIY礼物配置信息请求    */
    class DiyGiftInfoReq : BaseReq(MaxType.maxType, MinType.diyGiftInfoReq)

    /**  DIY礼物配置信息响应    */
    class DiyGiftInfoRsp : BaseRsp(MaxType.maxType, MinType.diyGiftInfoRsp) {

        /**
         * Filled in place by parseFields. The list is not cleared first, so parsing twice into the
         * same instance appends duplicates.
         */
        val giftTabInfos: ArrayList<GiftTabDiyGiftInfo> = ArrayList()
        val extras = HashMap<String, String>()

        override fun parseFields(unPack: Unpack) {
            UnmarshalContainer.unmarshalList(unPack, giftTabInfos, GiftTabDiyGiftInfo::class.java)
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }

        /**
         * Read-only item: unmarshall fills it and marshall writes nothing. The display price is
         * computed once, during decoding.
         */
        class GiftTabDiyGiftInfo : Marshallable {
            var price: Long = -1L
            var priceYB = "" // 显示计算价格

            var giftId: Long = -1L
            var diyGiftPic = ""
            var logo = ""
            var modelId = "" // 模板Id

            override fun marshall(pack: Pack?) = Unit

            /**
             * Wire order is price, giftId, diyGiftPic, logo, modelId. A null Unpack leaves the
             * defaults, including a price of -1.
             */
            override fun unmarshall(up: Unpack?) {
                up?.let {
                    price = up.popUint32().toLong()
                    priceYB = formatPrice(price)
                    giftId = up.popUint32().toLong()
                    diyGiftPic = up.popString()
                    logo = up.popString()
                    modelId = up.popString()
                }
            }
        }
    }

    /**  DIY礼物placardPort请求    */
    class DiyGiftPortReq : BaseReq(MaxType.maxType, MinType.diyGiftPortReq) {
        /**
         * Pushed as a uint32, and it is the only field this request adds before the params map.
         */
        var giftId: Long = 0L

        override fun packFields(pack: Pack) {
            super.packFields(pack)
            pack.pushUint32(Uint32(giftId))
        }
    }

    /**  DIY礼物placardPort响应    */
    class DiyGiftPortRsp : BaseRsp(MaxType.maxType, MinType.diyGiftPortRsp) {
        /**
         * title and notice are used as sent, while note is Base64-decoded in parseFields.
         */
        var title: String = ""
        var notice: String = ""
        var note: String = ""

        var currentCount: Int = 0
        var maxCount: Int = 0
        val gifts = ArrayList<DiyPortGiftInfo>()
        val extras = HashMap<String, String>()

        /**
         * Order is title, notice, Base64 note, two counts, the gift list, then extras. Decoded
         * bytes become text with the platform default charset.
         */
        override fun parseFields(unPack: Unpack) {
            title = unPack.popString()
            notice = unPack.popString()
            note = String(Base64Utils.decode(unPack.popString(), Base64Utils.DEFAULT))
            currentCount = unPack.popUint32().toInt()
            maxCount = unPack.popUint32().toInt()
            UnmarshalContainer.unmarshalList(unPack, gifts, DiyPortGiftInfo::class.java)
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }

        /**
         * Example: 3 of 5 gives true, and 5 of 5 gives false. When maxCount is 0, the result is
         * always false.
         */
        fun hasRemaining(): Boolean {
            return currentCount < maxCount
        }

        /**
         * Serializable, so whole items can be passed as serialized extras. Its own fields are all
         * primitives or strings.
         */
        class DiyPortGiftInfo : Marshallable, Serializable {
            var price : Long = 0L
            var priceYB = "" // 显示计算价格
            var type: Int = 0
            var isGiftTabDefault = false // 判断是否为礼物栏默认
            var logoType: Int = -1

            var diyId = ""
            var diyGiftPic = ""
            var logo = ""
            var modelId = ""
            var sign = ""
            var diyName = ""

            /**
             * The wire order differs from the field declarations: logoType comes before the
             * default flag. diyName and sign are Base64-decoded, while the picture, logo and
             * modelId strings are used raw.
             */
            override fun unmarshall(up: Unpack?) {
                up?.let {
                    price = it.popUint32().toLong()
                    priceYB = formatPrice(price)
                    type = it.popUint32().toInt()
                    logoType = it.popUint32().toInt()
                    // Any nonzero value marks the gift-tab default, unlike the flags in
                    // ReceivedDiyGiftRsp, which require exactly 1.
                    isGiftTabDefault = it.popUint32().toInt() != 0
                    diyId = it.popString()
                    diyGiftPic = it.popString()
                    diyName = String(Base64Utils.decode(it.popString(), Base64Utils.DEFAULT))
                    modelId = it.popString()
                    logo = it.popString()
                    sign = String(Base64Utils.decode(it.popString(), Base64Utils.DEFAULT))
                }
            }

            /**
             * Never sent, so writing is a no-op.
             */
            override fun marshall(pack: Pack?) = Unit

        }
    }

    /**  DIY礼物制作跳转请求    */
    class DiyGiftMakeReq : BaseReq(MaxType.maxType, MinType.diyGiftMakeReq) {
        var giftId: Long = -1L

        override fun packFields(pack: Pack) {
            super.packFields(pack)
            pack.pushUint32(Uint32(giftId))
        }
    }

    /**  DIY礼物制作跳转响应    */
    class DiyGiftMakeRsp : BaseRsp(MaxType.maxType, MinType.diyGiftMakeRsp) {

        /**
         * Read after the two picture URLs on the wire, even though it is declared first here.
         */
        var diyGiftId: Long = 0L
        var picUrl: String = ""
        var bigPicUrl: String = ""

        val skinInfos = ArrayList<DiyGiftSkinInfo>()
        /**
         * A map that unmarshalStringMap fills directly. Its typed accessors read from it later.
         */
        val signInfo = DiyGiftSignInfo()
        val logoInfos = ArrayList<DiyGiftLogoInfo>()
        val extras = HashMap<String, String>()

        /**
         * The fixed order is picUrl, bigPicUrl, diyGiftId, the skin list, the sign map, the logo
         * list, then extras.
         */
        override fun parseFields(unPack: Unpack) {
            picUrl = unPack.popString()
            bigPicUrl = unPack.popString()
            diyGiftId = unPack.popUint32().toLong()
            UnmarshalContainer.unmarshalList(unPack, skinInfos, DiyGiftSkinInfo::class.java) // skin
            UnmarshalContainer.unmarshalStringMap(unPack, signInfo) // sign
            UnmarshalContainer.unmarshalList(unPack, logoInfos, DiyGiftLogoInfo::class.java) // logo
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }


        /**
         * Skin choice for a template. Only sign is Base64-decoded; logo, modelId, diyLogo and
         * giftPic are used as sent.
         */
        class DiyGiftSkinInfo : Marshallable {
            var price : Long = 0L
            var priceYB = "" // 显示计算价格

            var giftId: Long = 0L
            var logo = ""
            var sign = ""
            var modelId = "" // 模板Id
            var diyLogo = ""
            var giftPic = ""

            override fun unmarshall(up: Unpack?) {
                up?.let {
                    price = up.popUint32().toLong()
                    priceYB = formatPrice(price)
                    giftId = up.popUint32().toLong()
                    logo = it.popString()
                    sign = String(Base64Utils.decode(it.popString(), Base64Utils.DEFAULT))
                    modelId = it.popString()
                    diyLogo = it.popString()
                    giftPic = it.popString()
                }
            }

            override fun marshall(pack: Pack?) = Unit

        }

        /**
         * Typed, cached views over keys in the sign map. Call the accessors only after parsing;
         * the first read is cached, so later map changes are not seen.
         */
        class DiyGiftSignInfo : HashMap<String, String>() {

            private var maxSize: Int? = null
            private var price: Long? = null

            /**
             * Parses "max_size" on first use and replaces values of zero or below with 5.
             * Examples: "8" gives 8, and "0" gives 5.
             */
            fun maxSize(): Int {
                if (maxSize == null) {
                    maxSize = StringUtils.parseInteger(get("max_size"))!!
                    if (maxSize!! <= 0) {
                        maxSize = 5
                    }
                }
                return maxSize ?: 5
            }

            /**
             * Only a non-null parse is cached. When parsing yields null, 0 is returned and parsing
             * is tried again on the next call.
             */
            fun price(): Long {
                if (price == null) {
                    price = StringUtils.parseLong(get("price"))
                }
                return price ?: 0L
            }

            /**
             * Example: a "price" entry of "2000" gives "2Y币".
             */
            fun priceYB(): String = formatPrice(price())
        }

        /**
         * Unlike DiyGiftSkinInfo, sign is kept as the raw string and is not Base64-decoded.
         * logoType starts at 1 until unmarshall reads it.
         */
        class DiyGiftLogoInfo : Marshallable {
            var price : Long = 0L
            var priceYB = "" // 显示计算价格
            var logoType = 1
            var logo = ""
            var modelId = "" // 模板Id
            var sign = ""

            /**
             * Wire order is price, logoType, logo, modelId, sign.
             */
            override fun unmarshall(up: Unpack?) {
                up?.let {
                    price = up.popUint32().toLong()
                    priceYB = formatPrice(price)
                    logoType = up.popUint32().toInt()
                    logo = it.popString()
                    modelId = it.popString()
                    sign = it.popString()
                }
            }

            override fun marshall(pack: Pack?) = Unit

        }
    }

    /**  DIY礼物发放请求    */
    class DiyGiftSaveReq : BaseReq(MaxType.maxType, MinType.diyGiftSaveReq) {
        /**
         * The fields are written as giftId, extraParam, the diyInfo map, and then BaseReq's params
         * map.
         */
        var giftId: Long = -1L
        var extraParam: String = ""
        var diyInfo: SaveDiyInfo = SaveDiyInfo()

        /**
         * Writes into diyInfo.params, not BaseReq.params, so the value goes out inside the diyInfo
         * map.
         */
        fun putParam(key: String, value: String) {
            diyInfo.putParam(key, value)
        }

        override fun packFields(pack: Pack) {
            super.packFields(pack)
            pack.pushUint32(Uint32(giftId))
            pack.pushString(extraParam)
            // buildParams runs here, so the map sent reflects the diyInfo fields at the moment of
            // packing.
            MarshalContainer.marshalStringMap(pack, diyInfo.buildParams())
        }

        /**
         * Turns the chosen skin, logo type, sign and picture URLs into the string map sent by
         * DiyGiftSaveReq. Entries put directly with putParam or putAllParams sit alongside the
         * generated ones.
         */
        class SaveDiyInfo {
            var sign = ""
            var skinCfgId: Long = -1
            var logoType = -1

            var mobUrl = ""
            var pcUrl = ""
            var mobBigUrl = ""
            var pcBigUrl = ""

            val params = HashMap<String, String>()

            fun isComplete(): Boolean {
                // Builds the params first, so the checks see the current field values. Calling
                // this also changes params as a side effect.
                buildParams()

                val mobUrl = params["mob_url"]
                if (TextUtils.isEmpty(mobUrl)) {
                    return false
                }
                val pcUrl = params["pc_url"]
                if (TextUtils.isEmpty(pcUrl)) {
                    return false
                }
                val mobBigUrl = params["mob_big_url"]
                if (TextUtils.isEmpty(mobBigUrl)) {
                    return false
                }
                val pcBigUrl = params["pc_big_url"]
                if (TextUtils.isEmpty(pcBigUrl)) {
                    return false
                }
                // Present only if skinCfgId was 0 or more at some build, or if it was put
                // directly. With the default of -1 and no direct entry, the result is false.
                val skinCfgId = params["skin_cfg_id"]
                if (TextUtils.isEmpty(skinCfgId)) {
                    return false
                }
                return true
            }

            /**
             * Rewritten on every call. Keys that are already present are not removed, apart from
             * logo_type.
             */
            fun buildParams(): HashMap<String, String> {
                // Always overwrites the entry with the Base64 form of sign, without line breaks.
                // An empty sign becomes an empty string.
                params["sign"] = String(Base64Utils.encode(sign.toByteArray(), Base64Utils.NO_WRAP))

                // Negative IDs are skipped, but an entry left by an earlier build or put stays in
                // place.
                if (skinCfgId >= 0) {
                    params["skin_cfg_id"] = skinCfgId.toString()
                }

                // Only 0 and 1 are sent. Any other value, including the default of -1, removes the
                // key.
                when (logoType) {
                    0, 1 -> params["logo_type"] = logoType.toString()
                    else -> params.remove("logo_type")
                }

                // The four URL keys are filled from the fields only when absent. Entries put
                // directly win, and after the first build, changing a URL field no longer affects
                // the map. Empty fields still create keys with empty values, so isComplete then
                // fails.
                if (!params.containsKey("mob_url")) {
                    params["mob_url"] = mobUrl
                }
                if (!params.containsKey("pc_url")) {
                    params["pc_url"] = pcUrl
                }
                if (!params.containsKey("mob_big_url")) {
                    params["mob_big_url"] = mobBigUrl
                }
                if (!params.containsKey("pc_big_url")) {
                    params["pc_big_url"] = pcBigUrl
                }

                return params
            }

            /**
             * A null map is ignored, and existing keys are overwritten by the incoming values.
             */
            fun putAllParams(value: Map<String, String>?) {
                if (value != null) params.putAll(value)
            }

            fun putParam(key: String, value: String) {
                params[key] = value
            }
        }
    }

    /**  DIY礼物发放响应    */
    class DiyGiftSaveRsp : BaseRsp(MaxType.maxType, MinType.diyGiftSaveRsp) {
        /**
         * Read first, and followed only by the extras map.
         */
        var giftKey = ""
        val extras = HashMap<String, String>()

        override fun parseFields(unPack: Unpack) {
            giftKey = unPack.popString()
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }

    }

    /**   已收到DIY礼物请求  */
    class ReceivedDiyGiftReq : BaseReq(MaxType.maxType, MinType.receivedDiyGiftReq) {
        /**
         * Sent in the order giftId, start, count, each as a uint32, before the params map.
         */
        var giftId: Long = 0L
        var start = 0
        var count = 0

        override fun packFields(pack: Pack) {
            super.packFields(pack)
            pack.pushUint32(Uint32(giftId))
            pack.pushUint32(Uint32(start))
            pack.pushUint32(Uint32(count))
        }
    }

    /**  已收到DIY礼物请求响应    */
    class ReceivedDiyGiftRsp : BaseRsp(MaxType.maxType, MinType.receivedDiyGiftRsp) {

        /**
         * Filled by parseFields. Until then, the defaults describe an empty page with no more
         * items.
         */
        var totalCount = 0
        var hasMore = false
        var desc = ""

        val gifts = ArrayList<ReceivedDiyGiftInfo>()
        val extras = HashMap<String, String>()

        override fun parseFields(unPack: Unpack) {
            totalCount = unPack.popUint32().toInt()
            // Only exactly 1 means more pages; any other value reads as false.
            hasMore = unPack.popUint32().toInt() == 1
            // The description arrives Base64-encoded and becomes text with the platform default
            // charset.
            desc = String(Base64Utils.decode(unPack.popString(), Base64Utils.DEFAULT))
            UnmarshalContainer.unmarshalList(unPack, gifts, ReceivedDiyGiftInfo::class.java)
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }

        /**
         * Serializable like DiyPortGiftInfo. isDiy is true only for a wire value of exactly 1, and
         * sign is the only Base64-decoded string.
         */
        class ReceivedDiyGiftInfo : Marshallable, Serializable {
            var price : Long = 0L
            var priceYB = "" // 显示计算价格
            var num: Int = 0
            var isDiy: Boolean = false

            var logo = ""
            var sign = ""
            var diyLogo = ""
            var modelId = ""
            var giftPic = ""
            var background = ""

            /**
             * Wire order is price, num, isDiy, logo, sign, diyLogo, modelId, giftPic, background.
             */
            override fun unmarshall(up: Unpack?) {
                up?.let {
                    price = up.popUint32().toLong()
                    priceYB = formatPrice(price)
                    num = up.popUint32().toInt()
                    isDiy = it.popUint32().toInt() == 1
                    logo = it.popString()
                    sign = String(Base64Utils.decode(it.popString(), Base64Utils.DEFAULT))
                    diyLogo = it.popString()
                    modelId = it.popString()
                    giftPic = it.popString()
                    background = it.popString()
                }
            }

            override fun marshall(pack: Pack?) = Unit
        }
    }

    /**   设置默认DIY礼物请求  */
    class DiyGiftSetDefaultReq : BaseReq(MaxType.maxType, MinType.diyGiftSetDefaultReq) {
        /**
         * type defaults to 1. diyId is sent as a string after the two numbers.
         */
        var giftId: Long = 0L
        var type = 1
        var diyId = ""

        /**
         * type is pushed before giftId, which is the reverse of the declaration order here.
         */
        override fun packFields(pack: Pack) {
            super.packFields(pack)
            pack.pushUint32(Uint32(type))
            pack.pushUint32(Uint32(giftId))
            pack.pushString(diyId)
        }
    }

    /**   设置默认DIY礼物响应    */
    class DiyGiftSetDefaultRsp : BaseRsp(MaxType.maxType, MinType.diyGiftSetDefaultRsp) {

        /**
         * The reply carries nothing beyond the result code and this map, so callers check the
         * outcome with isSuccess().
         */
        val extras = HashMap<String, String>()

        override fun parseFields(unPack: Unpack) {
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }
    }

    /**   获取bs2Token请求    */
    class DiyGiftGetBs2TokenReq : BaseReq(MaxType.maxType, MinType.diyGiftGetBs2TokenReq)

    /**   获取bs2Token响应    */
    class DiyGiftGetBs2TokenRsp : BaseRsp(MaxType.maxType, MinType.diyGiftGetBs2TokenRsp) {

        var token = ""
        val extras = HashMap<String, String>()

        /**
         * The token comes first, followed by the extras map.
         */
        override fun parseFields(unPack: Unpack) {
            token = unPack.popString()
            UnmarshalContainer.unmarshalStringMap(unPack, extras)
        }

    }



}
