/*
 * Holds the numeric fields of a PK activity notification as typed values. fillFromMap reads them
 * by fixed keys out of a string-to-Uint64 map, and PkActBarNotify calls it right after decoding
 * that map. The getters and setters then read or replace single fields. Top channel id, sub
 * channel id and actDisPriority stay nullable, so an absent key can be told apart from zero, while
 * every other field falls back to 0 or false. fillFromMap assigns every field, so any value set
 * through a setter before it is overwritten.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.Uint64

/**
 * Plain mutable holder with no validation: setters store any value as given, including negative
 * numbers.
 */
class IntInfo {

    /**
     * Filled from the "result" key; 0 when the key is absent.
     */
    private var result: Int = 0

    private var topSid: Long? = null                                    // 顶级频道ID
    private var subSid: Long? = null                                    // 子频道ID
    /**
     * Filled from the key "__act_dis_priority__"; stays null when that key is missing, unlike the
     * non-null fields below.
     */
    private var actDisPriority: Long? = null
    /**
     * True only when the "pluginState" value is exactly 1; 0, 2 or a missing key all give false.
     */
    private var pluginState: Boolean = false

    /**
     * Filled from the key "now" and compared by PkActBarNotify.isNewerThan to order notifications;
     * 0 when the key is absent.
     */
    private var currentTime: Long = 0    // 服务器当前时间
    private var phase: Int = 0                        // 当前所处阶段
    private var length: Long = 0
    private var phaseRemain: Long = 0                  // 当前所处阶段剩余时长
    /**
     * Filled from the "highlight" key and kept as the raw number; the code here gives it no
     * further meaning.
     */
    private var highlight: Int = 0

    private var showChannelNum: Int = 0

    private var audio: Int = 0
    private var joinStatus: Int = 0
    private var pkAnchorNum: Int = 0
    /**
     * Read from the key "isTopAnchor", not "topAnchor".
     */
    private var topAnchor: Int = 0
    private var topNamedAnchorTimestamp: Long = 0
    private var topAnchorRefresh: Long = 0
    private var ourSideNum: Long = 0
    private var otherSideNum: Long = 0
    private var ourSideRank: Int = 0
    private var leadNum: Int = 0

    fun setActDisPriority(actDisPriority: Long?) {
        this.actDisPriority = actDisPriority
    }

    fun setSubSid(subSid: Long?) {
        this.subSid = subSid

    }

    fun setTopSid(topSid: Long?) {
        this.topSid = topSid

    }

    fun setOurSideNum(ourSideNum: Long) {
        this.ourSideNum = ourSideNum

    }

    fun getLength(): Long {
        return length
    }

    fun isPluginState(): Boolean {
        return pluginState
    }

    fun getCurrentTime(): Long {
        return currentTime
    }

    fun setResult(result: Int) {
        this.result = result
    }

    fun setShowChannelNum(showChannelNum: Int) {
        this.showChannelNum = showChannelNum
    }

    fun setTopAnchor(topAnchor: Int) {
        this.topAnchor = topAnchor
    }

    fun getPhase(): Int {
        return phase
    }

    fun getPhaseRemain(): Long {
        return phaseRemain
    }

    fun getPkAnchorNum(): Int {
        return pkAnchorNum
    }

    fun getActDisPriority(): Long? {
        return actDisPriority
    }

    fun getResult(): Int {
        return result
    }

    fun getShowChannelNum(): Int {
        return showChannelNum
    }

    fun getSubSid(): Long? {
        return subSid
    }

    fun getTopAnchorRefresh(): Long {
        return topAnchorRefresh
    }

    fun getTopNamedAnchorTimestamp(): Long {
        return topNamedAnchorTimestamp
    }

    fun getTopSid(): Long? {
        return topSid
    }

    fun getTopAnchor(): Int {
        return topAnchor
    }

    fun setPluginState(pluginState: Boolean) {
        this.pluginState = pluginState
    }

    fun setCurrentTime(currentTime: Long) {
        this.currentTime = currentTime
    }

    fun getJoinStatus(): Int {
        return joinStatus
    }

    fun getLeadNum(): Int {
        return leadNum
    }

    fun setPhaseRemain(phaseRemain: Long) {
        this.phaseRemain = phaseRemain
    }

    fun setPhase(phase: Int) {
        this.phase = phase
    }

    fun setPkAnchorNum(pkAnchorNum: Int) {
        this.pkAnchorNum = pkAnchorNum
    }

    fun getOtherSideNum(): Long {
        return otherSideNum
    }

    fun getOurSideNum(): Long {
        return ourSideNum
    }

    fun getOurSideRank(): Int {
        return ourSideRank
    }

    fun setLength(length: Long) {
        this.length = length
    }

    fun getHighlight(): Int {
        return highlight
    }

    fun setJoinStatus(joinStatus: Int) {
        this.joinStatus = joinStatus
    }

    fun setLeadNum(leadNum: Int) {
        this.leadNum = leadNum
    }

    fun setOurSideRank(ourSideRank: Int) {
        this.ourSideRank = ourSideRank
    }

    fun setTopAnchorRefresh(topAnchorRefresh: Long) {
        this.topAnchorRefresh = topAnchorRefresh
    }

    fun setTopNamedAnchorTimestamp(topNamedAnchorTimestamp: Long) {
        this.topNamedAnchorTimestamp = topNamedAnchorTimestamp
    }

    fun getAudio(): Int {
        return audio
    }

    fun setHighlight(highlight: Int) {
        this.highlight = highlight
    }

    fun setOtherSideNum(otherSideNum: Long) {
        this.otherSideNum = otherSideNum
    }

    fun setAudio(audio: Int) {
        this.audio = audio
    }

    /**
     * Reads each key once and converts its Uint64 to Int or Long. For example, a map holding only
     * phase=2 and pluginState=3 leaves phase 2, pluginState false, topSid null and all other
     * numbers 0.
     */
    fun fillFromMap(map: Map<String, Uint64>) {
        result = map["result"]?.toInt() ?: 0
        // The channel ids keep null for a missing key, so PkActBarNotify.isCurrentChannel can
        // refuse to match a notification without them.
        topSid = map["topSid"]?.toLong()
        subSid = map["subSid"]?.toLong()
        actDisPriority = map["__act_dis_priority__"]?.toLong()
        // The comparison is against 1L, so any other value, or an absent key (null), yields false.
        pluginState = map["pluginState"]?.toLong() == 1L
        currentTime = map["now"]?.toLong() ?: 0L
        phase = map["phase"]?.toInt() ?: 0
        length = map["length"]?.toLong() ?: 0L
        phaseRemain = map["phaseRemain"]?.toLong() ?: 0L
        highlight = map["highlight"]?.toInt() ?: 0
        showChannelNum = map["showChannelNum"]?.toInt() ?: 0
        audio = map["audio"]?.toInt() ?: 0
        joinStatus = map["joinStatus"]?.toInt() ?: 0
        topAnchor = map["isTopAnchor"]?.toInt() ?: 0
        // The Int literal 0 is widened to Long here; the result is the same as 0L.
        ourSideNum = map["ourSideNum"]?.toLong() ?: 0
        otherSideNum = map["otherSideNum"]?.toLong() ?: 0
        ourSideRank = map["ourSideRank"]?.toInt() ?: 0
        leadNum = map["leadNum"]?.toInt() ?: 0
        pkAnchorNum = map["pkAnchorNum"]?.toInt() ?: 0
        topNamedAnchorTimestamp = map["topNamedAnchorTimestamp"]?.toLong() ?: 0L
        topAnchorRefresh = map["topAnchorRefresh"]?.toLong() ?: 0L
    }

}
