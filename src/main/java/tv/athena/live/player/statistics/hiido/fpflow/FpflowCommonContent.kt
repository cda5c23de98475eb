/*
 * Builds the common-parameter query string for one flow report and appends it to the query
 * produced by a wrapped AbstractHiidoContent. The nested builder fills the fields of one instance
 * and hands it back. buildContent then returns the inner content's string, an "&" and the common
 * pairs. Some values are percent-encoded and others are appended as they are. Whether url is
 * encoded is decided on each call by StatisticsReport's switch.
 */
package tv.athena.live.player.statistics.hiido.fpflow

import java.net.URLEncoder

import tv.athena.live.player.statistics.StatisticsReport
import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

/**
 * @Description Fpflow公参
 */
class FpflowCommonContent : AbstractHiidoContent() {
    /**
     * Written as the final "subprs" pair. It is the only field that is not followed by an "&"
     * separator.
     */
    var subprsCount = 0

    /** 上报内容 **/
    lateinit var mHiidoContent: AbstractHiidoContent

    /**
     * Unset fields are still sent with their defaults, so a report whose app id was never set
     * carries "appid=-1".
     */
    var appId = -1L

    var scene = -1

    var euid = "-1"

    var url = "-1"

    var cln = "-1"

    var ctype = -1

    var ver = "-1"

    var info = "-1"

    var appinfo = "-1"

    /**
     * The default here is "-" rather than "-1". URLEncoder leaves "-" unchanged, so an unset uuid
     * is sent as "uuid=-".
     */
    var uuid = "-"

    var hdid = "-1"

    var pkg = "-1"

    var lsq = "-1"

    /**
     * These four default to empty strings, so when unset they are sent as a key with no value, for
     * example "qxd=".
     */
    var qxd = ""

    var fbl = ""

    var osv = ""

    var cdps = ""

    /** 拼接公参，url 是否编码取决于上报开关 */
    private fun buildQuery(): String {
        // The pairs are always written in the same fixed order. euid, cln, ver, info, appinfo,
        // uuid and hdid always go through URLEncoder with UTF-8. url is encoded only when the
        // switch returns 1. The numeric fields and pkg, lsq, qxd, fbl, osv and cdps are appended
        // unchanged.
        val builder = StringBuilder()
        builder.append(KEY_APPID).append("=").append(appId).append("&")
        builder.append(KEY_SCENE).append("=").append(scene).append("&")
        // URLEncoder applies form encoding. A euid of "a b&c" becomes "a+b%26c", so a space or "&"
        // in the value cannot break the pair.
        builder.append(KEY_EUID).append("=").append(URLEncoder.encode(euid, Charsets.UTF_8.name()))
            .append("&")
        builder.append(KEY_URL).append("=")
        if (StatisticsReport.Companion.urlEncodeSwitch() == 1) {
            builder.append(URLEncoder.encode(url, Charsets.UTF_8.name()))
        } else {
            builder.append(url)
        }
        builder.append("&")
        builder.append(KEY_CLN).append("=").append(URLEncoder.encode(cln, Charsets.UTF_8.name()))
            .append("&")
        builder.append(KEY_CTYPE).append("=").append(ctype).append("&")
        builder.append(KEY_VER).append("=").append(URLEncoder.encode(ver, Charsets.UTF_8.name()))
            .append("&")
        builder.append(KEY_INFO).append("=").append(URLEncoder.encode(info, Charsets.UTF_8.name()))
            .append("&")
        builder.append(KEY_APPINFO).append("=")
            .append(URLEncoder.encode(appinfo, Charsets.UTF_8.name())).append("&")
        builder.append(KEY_UUID).append("=").append(URLEncoder.encode(uuid, Charsets.UTF_8.name()))
            .append("&")
        builder.append(KEY_HDID).append("=").append(URLEncoder.encode(hdid, Charsets.UTF_8.name()))
            .append("&")
        // From here on, string values are copied without encoding. Whatever characters they
        // contain reach the query exactly as they were set.
        builder.append(KEY_PKG).append("=").append(pkg).append("&")
        builder.append(KEY_LSQ).append("=").append(lsq).append("&")
        builder.append(KEY_QXD).append("=").append(qxd).append("&")
        builder.append(KEY_FBL).append("=").append(fbl).append("&")
        builder.append(KEY_OSV).append("=").append(osv).append("&")
        builder.append(KEY_CDPS).append("=").append(cdps).append("&")
        builder.append(KEY_SUBPRS).append("=").append(subprsCount)
        return builder.toString()
    }

    /**
     * Joins the wrapped content's query and the common pairs with a single "&". With appId 5 the
     * result reads "<inner>&appid=5&scene=-1&...&subprs=0".
     */
    override fun buildContent(): String {
        val builder = StringBuilder()
        // mHiidoContent is lateinit. If withHiidoContent was never called, reading it here throws
        // UninitializedPropertyAccessException.
        builder.append(mHiidoContent.buildContent()).append("&").append(buildQuery())
        return builder.toString()
    }

    /**
     * Every setter writes into the single content instance created with the builder and returns
     * the builder, so calls can be chained in any order.
     */
    class FpflowCommonContentBuilder {
        var content: FpflowCommonContent = FpflowCommonContent()

        fun withHiidoContent(hiidoContent: AbstractHiidoContent): FpflowCommonContentBuilder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun withScene(scene_: Int): FpflowCommonContentBuilder {
            content.scene = scene_;
            return this
        }

        fun withCln(cln: String): FpflowCommonContentBuilder {
            content.cln = cln;
            return this
        }

        fun withEuid(euid: String): FpflowCommonContentBuilder {
            content.euid = euid;
            return this
        }

        fun withFbl(fbl: String): FpflowCommonContentBuilder {
            content.fbl = fbl;
            return this
        }

        fun withHdid(hdid: String): FpflowCommonContentBuilder {
            content.hdid = hdid;
            return this
        }

        fun withInfo(info: String): FpflowCommonContentBuilder {
            content.info = info;
            return this
        }

        fun withLsq(lsq: String): FpflowCommonContentBuilder {
            content.lsq = lsq;
            return this
        }

        fun withOsv(osv: String): FpflowCommonContentBuilder {
            content.osv = osv;
            return this
        }

        fun withPkg(pkg: String): FpflowCommonContentBuilder {
            content.pkg = pkg;
            return this
        }

        fun withQxd(qxd: String): FpflowCommonContentBuilder {
            content.qxd = qxd;
            return this
        }

        fun withUuid(uuid: String): FpflowCommonContentBuilder {
            content.uuid = uuid;
            return this
        }

        fun withUrl(url: String): FpflowCommonContentBuilder {
            content.url = url;
            return this
        }

        fun withVer(ver: String): FpflowCommonContentBuilder {
            content.ver = ver;
            return this
        }

        fun withAppId(appId_: Long): FpflowCommonContentBuilder {
            content.appId = appId_
            return this
        }

        fun withCdps(cdps: String): FpflowCommonContentBuilder {
            content.cdps = cdps
            return this
        }

        fun withSubprs(subprs: Int): FpflowCommonContentBuilder {
            content.subprsCount = subprs
            return this
        }

        fun withCtype(ctype_: Int) : FpflowCommonContentBuilder{
            content.ctype = ctype_
            return this
        }

        fun withAppinfo(appinfo: String) : FpflowCommonContentBuilder{
            content.appinfo = appinfo
            return this
        }

        /**
         * Returns the same instance the setters changed, not a copy. Setter calls made after build
         * still change the returned object.
         */
        fun build(): FpflowCommonContent = content
    }
    /**
     * The key names used in buildQuery. Renaming one changes the parameter name in every report.
     */
    companion object {
        const val FLOW_VERSION = 2

        const val KEY_APPID = "appid"
        const val KEY_SCENE = "scene"
        const val KEY_EUID = "euid"
        const val KEY_URL = "url"
        const val KEY_CLN = "cln"
        const val KEY_CTYPE = "ctype"
        const val KEY_VER = "ver"
        const val KEY_INFO = "info"
        const val KEY_APPINFO = "appinfo"
        const val KEY_UUID = "uuid"
        const val KEY_HDID = "hdid"
        const val KEY_PKG = "pkg"
        const val KEY_LSQ = "lsq"
        const val KEY_QXD = "qxd"
        const val KEY_FBL = "fbl"
        const val KEY_OSV = "osv"
        const val KEY_CDPS = "cdps"
        const val KEY_SUBPRS = "subprs"
    }
}
