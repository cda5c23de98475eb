/*
 * Supplies fixed emoticon tables as pairs of arrays matched by index: a text code such as "/{wx"
 * at position i renders with the drawable at the same position in the paired id array. There are
 * three pairs: 56 standard entries, 17 special entries whose codes add an "n" after "/{" and reuse
 * standard drawables, and 73 extended entries. Every getter builds a new array on each call, so a
 * caller that modifies a result does not affect later calls.
 */
package com.yy.mobile.richtext

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.union.builtin.R

class UnionEmoticonDrawableCoreImpl: DartsTransfer(), IEmoticonDrawableCore {

    /**
     * Paired position by position with getEmoticonCodes, and both hold 56 entries. The one name
     * that differs is index 26, where the code "/{88" maps to R.drawable.bb.
     */
    override fun getEmoticonResIds(): IntArray = intArrayOf(
        R.drawable.wx, R.drawable.dx, R.drawable.tp, R.drawable.jy, R.drawable.pz, R.drawable.fn,
        R.drawable.ng, R.drawable.hk, R.drawable.kz, R.drawable.ot, R.drawable.se, R.drawable.tx,
        R.drawable.by, R.drawable.am, R.drawable.kun, R.drawable.hp, R.drawable.lh, R.drawable.kx,
        R.drawable.ll, R.drawable.fd, R.drawable.yw, R.drawable.xu, R.drawable.yun, R.drawable.zs,
        R.drawable.kl, R.drawable.qd, R.drawable.bb, R.drawable.dy, R.drawable.zt, R.drawable.bz,
        R.drawable.yb, R.drawable.dai, R.drawable.sj, R.drawable.hx, R.drawable.gz, R.drawable.kb,
        R.drawable.kel, R.drawable.qq, R.drawable.wq, R.drawable.yx, R.drawable.zk, R.drawable.bs,
        R.drawable.bq, R.drawable.ok, R.drawable.zan, R.drawable.ruo, R.drawable.ka,
        R.drawable.ws, R.drawable.sl, R.drawable.mg, R.drawable.xd, R.drawable.xs,
        R.drawable.lw, R.drawable.sd, R.drawable.zd, R.drawable.cc,
    )

    /**
     * Paired with getSpecialCodes, with 17 entries each. For example, "/{nbq" at index 0 maps to
     * R.drawable.bq, and "/{nku" at index 5 maps to R.drawable.ll.
     */
    override fun getSpecialResIds(): IntArray = intArrayOf(
        R.drawable.bq,
        R.drawable.se,
        R.drawable.xd,
        R.drawable.yb,
        R.drawable.kb,
        R.drawable.ll,
        R.drawable.ot,
        R.drawable.bs,
        R.drawable.dx,
        R.drawable.gz,
        R.drawable.hx,
        R.drawable.lh,
        R.drawable.zs,
        R.drawable.sj,
        R.drawable.tx,
        R.drawable.wx,
        R.drawable.wq,
    )

    /**
     * Paired with getExtendedCodes, with 73 entries each. It holds the 56 standard drawables with
     * R.drawable.ka moved from index 46 to index 12, followed by the 17 special drawables in the
     * same order as getSpecialResIds.
     */
    override fun getExtendedResIds(): IntArray = intArrayOf(
        R.drawable.wx, R.drawable.dx, R.drawable.tp, R.drawable.jy, R.drawable.pz, R.drawable.fn,
        R.drawable.ng, R.drawable.hk, R.drawable.kz, R.drawable.ot, R.drawable.se, R.drawable.tx,
        R.drawable.ka, R.drawable.by, R.drawable.am, R.drawable.kun, R.drawable.hp, R.drawable.lh,
        R.drawable.kx, R.drawable.ll, R.drawable.fd, R.drawable.yw, R.drawable.xu, R.drawable.yun,
        R.drawable.zs, R.drawable.kl, R.drawable.qd, R.drawable.bb, R.drawable.dy, R.drawable.zt,
        R.drawable.bz, R.drawable.yb, R.drawable.dai, R.drawable.sj, R.drawable.hx, R.drawable.gz,
        R.drawable.kb, R.drawable.kel, R.drawable.qq, R.drawable.wq, R.drawable.yx, R.drawable.zk,
        R.drawable.bs, R.drawable.bq, R.drawable.ok, R.drawable.zan, R.drawable.ruo,
        R.drawable.ws, R.drawable.sl, R.drawable.mg, R.drawable.xd, R.drawable.xs,
        R.drawable.lw, R.drawable.sd, R.drawable.zd, R.drawable.cc,
        R.drawable.bq, R.drawable.se, R.drawable.xd, R.drawable.yb, R.drawable.kb, R.drawable.ll,
        R.drawable.ot, R.drawable.bs, R.drawable.dx, R.drawable.gz, R.drawable.hx, R.drawable.lh,
        R.drawable.zs, R.drawable.sj, R.drawable.tx, R.drawable.wx, R.drawable.wq,
    )

    /**
     * Must keep the same length and order as getSpecialResIds, because entries are matched by
     * position.
     */
    override fun getSpecialCodes(): Array<String> = arrayOf(
        "/{nbq", "/{nse", "/{nxd", "/{nyb", "/{nkb", "/{nku", "/{not", "/{nbs", "/{ndx",
        "/{ngz", "/{nhx", "/{nlh", "/{nzs", "/{nsj", "/{ntx", "/{nwx", "/{nwq")

    /**
     * Must stay aligned with getEmoticonResIds by position; inserting or removing a code shifts
     * every later pairing.
     */
    override fun getEmoticonCodes(): Array<String> = arrayOf(
        "/{wx", "/{dx", "/{tp", "/{jy", "/{pz", "/{fn", "/{ng", "/{hk", "/{kz", "/{ot", "/{se", "/{tx",
        "/{by", "/{am", "/{kun", "/{hp", "/{lh", "/{kx", "/{ll", "/{fd", "/{yw", "/{xu", "/{yun", "/{zs",
        "/{kl", "/{qd", "/{88", "/{dy", "/{zt", "/{bz", "/{yb", "/{dai", "/{sj", "/{hx", "/{gz", "/{kb",
        "/{kel", "/{qq", "/{wq", "/{yx", "/{zk", "/{bs", "/{bq", "/{ok", "/{zan", "/{ruo", "/{ka",
        "/{ws", "/{sl", "/{mg", "/{xd", "/{xs", "/{lw", "/{sd", "/{zd", "/{cc",
    )

    /**
     * Holds the standard codes with "/{ka" at index 12, then the special codes, matching
     * getExtendedResIds position by position; for example, index 56 is "/{nbq", paired with
     * R.drawable.bq.
     */
    override fun getExtendedCodes(): Array<String> = arrayOf(
        "/{wx", "/{dx", "/{tp", "/{jy", "/{pz", "/{fn", "/{ng", "/{hk", "/{kz", "/{ot", "/{se", "/{tx",
        "/{ka", "/{by", "/{am", "/{kun", "/{hp", "/{lh", "/{kx", "/{ll", "/{fd", "/{yw", "/{xu", "/{yun",
        "/{zs", "/{kl", "/{qd", "/{88", "/{dy", "/{zt", "/{bz", "/{yb", "/{dai", "/{sj", "/{hx", "/{gz",
        "/{kb", "/{kel", "/{qq", "/{wq", "/{yx", "/{zk", "/{bs", "/{bq", "/{ok", "/{zan", "/{ruo", "/{ws",
        "/{sl", "/{mg", "/{xd", "/{xs", "/{lw", "/{sd", "/{zd", "/{cc",
        "/{nbq", "/{nse", "/{nxd", "/{nyb", "/{nkb", "/{nku", "/{not", "/{nbs", "/{ndx", "/{ngz", "/{nhx", "/{nlh",
        "/{nzs", "/{nsj", "/{ntx", "/{nwx", "/{nwq")
}
