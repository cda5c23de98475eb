/*
 * Holds the options a caller sets before opening a personal info card, and carries them across
 * component or process boundaries as a Parcelable. A caller fills the public fields and may
 * register visibility overrides for individual buttons through addViewVisibility; the card side
 * reads them back with canShowView or getVisibility. writeToParcel and the Parcel constructor are
 * a matched pair that walk the same fields in the same order. A field added to one must be added
 * to the other at the same position, or every later field is read from the wrong bytes. Fields
 * left out of that sequence exist only on the in-memory object.
 */
package com.yy.mobile.liveapi.user.personalinfocard

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class PersonalInfoCardParams() : Parcelable {

    /**
     * Not written to the Parcel, and neither are orignBtnsVisibility and configItemCallBack, so
     * all three are null on an instance rebuilt by the Parcel constructor.
     */
    var configOrign: OrignBtn? = null
    /**
     * Holds the visibility overrides for individual buttons. It is null until the first
     * addViewVisibility call, and a button missing from it means no override was given.
     */
    var orignBtnsVisibility: HashMap<OrignBtn, Boolean>? = null
    /**
     * 视图最大高度，最大宽度
     */
    var size: Point? = null
    var sizeUnit: Int = 1
    /**
     * These strings have non-null defaults, but on unparceling a null string falls back to an
     * empty string rather than to these defaults.
     */
    var userHdid: String = ""
    var userIconUrl: String = ""
    var reportTxt: String = "举报拉黑"
    var lianmaiTxt: String = "连麦"
    var showAnchorOperateGuide: Boolean = false
    var hasDimBehind: Boolean = false

    /**
     * 是否展示财富等级标签
     */
    var showTrasureLove: Boolean = true

    /**
     * 是否展示贵族
     */
    var showNobel: Boolean = false

    /**
     * 是否为回放
     */
    var isReplay: Boolean = false

    /**
     *总是隐藏宝箱信息和邻居
     */
    var alwaysHideTrasureNeighbor: Boolean? = null

    /**
     * 总是隐藏是否是守护
     */
    var alwaysHideGuard: Boolean? = null

    /**
     * 总是隐藏财富等级和爱心值
     */
    var alwaysHideTrasureLove: Boolean? = null

    /**
     * 总是隐藏贵族按钮和贵族信息
     */
    var alwaysHideBecomeNobel: Boolean? = null

    /**
     * 底部按钮（举报、连麦、关注按钮）显示时，是否等待checkBox，短信状态查询任务
     * true:需要隐藏checkbox，短信等待状态查询查询完成再显示
     * 默认显示
     */
    var holdBottomButtons: Boolean = false

    /**
     * 游戏房的游戏房间id，用来查询游戏房就坐状态，就坐状态显示【游戏中】头像中间
     */
    var gameRoomId: Long = -1

    /**
     * 用来显示用户的等级（分为 昵称前显示和头像角落显示，两种）
     * true: 全部不显示
     * false:显示
     * null: 全部都使用房间等级控制显示规则
     */
    var needHideUserLevel: Boolean? = false


    /**
     * 头像框 链接
     */
    var pictureFrameUrl: String = ""


    /**
     * 点击ItemView的回调
     */
    var configItemCallBack: IPersonalCarBtnItemConfig? = null



    /**
     * Creates the map lazily on first use. A second call for the same button replaces the earlier
     * value.
     */
    fun addViewVisibility(btn: OrignBtn, show: Boolean) {
        if (orignBtnsVisibility == null) {
            orignBtnsVisibility = HashMap()
        }
        orignBtnsVisibility?.put(btn, show)
    }

    /**
     * Returns null both when no map exists and when the button was never added, so callers can
     * tell "no override" apart from an explicit false.
     */
    fun canShowView(btn: OrignBtn): Boolean? {
        return orignBtnsVisibility?.get(btn)
    }

    /**
     * Turns an override into a View visibility constant: true gives View.VISIBLE, false gives
     * View.GONE so the view takes no space, and null passes through. For example, a button never
     * passed to addViewVisibility yields null, and the caller keeps its own default.
     */
    fun getVisibility(btn: OrignBtn): Int? {
        return canShowView(btn)?.let {
            if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Written first in the Parcel although it is declared here. The position in the write
     * sequence, not the position in the class, decides the read order.
     */
    var uid: Long = 0L

    /**
     * Options the anchor-info-card core passes: whether the card opens from a game room, the four
     * caller flag bits (IAnchorInfoCardCore.FLAG_VALUE_1/2/4/8), whether the caller is the app
     * rather than a live room, the presenter uid of that app, the chat message the card was opened
     * from, whether extra options are offered, the extra flag, the user name and the
     * from-yesterday mark.
     */
    var isFromGameRoom: Boolean = false
    /** Where the card was opened from, as the caller names it. */
    var from: String? = null
    var flagValue1: Boolean = false
    var flagValue2: Boolean = false
    var flagValue4: Boolean = false
    var flagValue8: Boolean = false
    var isApp: Boolean = false
    var appPresenterUid: Long = 0L
    var message: String? = null
    var extraOption: Boolean = true
    var flag: Boolean = false
    var name: String? = null
    var fromYest: Boolean = false

    /**
     * The card opens from the watch-live flow; with onlyManageActions it offers only the manage
     * actions (mute, kick) instead of the full button set.
     */
    var fromWatchLive: Boolean = false
    var onlyManageActions: Boolean = false

    /** The card opens for a user on a noble seat. */
    var seatMode: Boolean = false

    /**
     * Plain Booleans go out as one byte, 1 or 0. The nullable Booleans use writeValue so that null
     * survives as a third state, which needHideUserLevel depends on because null there hands the
     * decision to the room level rules.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        // size may be null; writeParcelable records that, and readParcelable returns null for it.
        parcel.writeParcelable(size, flags)
        parcel.writeInt(sizeUnit)
        parcel.writeString(userHdid)
        parcel.writeString(userIconUrl)
        parcel.writeString(reportTxt)
        parcel.writeString(lianmaiTxt)
        parcel.writeByte(if (showAnchorOperateGuide) 1 else 0)
        parcel.writeByte(if (hasDimBehind) 1 else 0)
        parcel.writeByte(if (showTrasureLove) 1 else 0)
        parcel.writeByte(if (showNobel) 1 else 0)
        parcel.writeByte(if (isReplay) 1 else 0)
        parcel.writeValue(alwaysHideTrasureNeighbor)
        parcel.writeValue(alwaysHideGuard)
        parcel.writeValue(alwaysHideTrasureLove)
        parcel.writeValue(alwaysHideBecomeNobel)
        parcel.writeByte(if (holdBottomButtons) 1 else 0)
        parcel.writeLong(gameRoomId)
        parcel.writeValue(needHideUserLevel)
        parcel.writeString(pictureFrameUrl)
        parcel.writeByte(if (isFromGameRoom) 1 else 0)
        parcel.writeString(from)
        parcel.writeByte(if (flagValue1) 1 else 0)
        parcel.writeByte(if (flagValue2) 1 else 0)
        parcel.writeByte(if (flagValue4) 1 else 0)
        parcel.writeByte(if (flagValue8) 1 else 0)
        parcel.writeByte(if (isApp) 1 else 0)
        parcel.writeLong(appPresenterUid)
        parcel.writeString(message)
        parcel.writeByte(if (extraOption) 1 else 0)
        parcel.writeByte(if (flag) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (fromYest) 1 else 0)
        parcel.writeByte(if (fromWatchLive) 1 else 0)
        parcel.writeByte(if (onlyManageActions) 1 else 0)
        parcel.writeByte(if (seatMode) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that the Android Parcelable machinery finds it as the static field it uses
     * to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<PersonalInfoCardParams> {
        override fun createFromParcel(parcel: Parcel): PersonalInfoCardParams {
            return PersonalInfoCardParams(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<PersonalInfoCardParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs the no-arg constructor first so every field initializer applies, then overwrites the
     * parcelled fields in the exact order writeToParcel wrote them. Fields outside that order keep
     * their initial values.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readLong()
        size = parcel.readParcelable(Point::class.java.classLoader)
        sizeUnit = parcel.readInt()
        userHdid = parcel.readString() ?: ""
        userIconUrl = parcel.readString() ?: ""
        reportTxt = parcel.readString() ?: ""
        lianmaiTxt = parcel.readString() ?: ""
        // Any non-zero byte decodes as true, which matches the 1 or 0 that was written.
        showAnchorOperateGuide = parcel.readByte() != 0.toByte()
        hasDimBehind = parcel.readByte() != 0.toByte()
        showTrasureLove = parcel.readByte() != 0.toByte()
        showNobel = parcel.readByte() != 0.toByte()
        isReplay = parcel.readByte() != 0.toByte()
        // readValue returns the boxed Boolean or null, and the safe cast keeps null as null
        // instead of turning it into false.
        alwaysHideTrasureNeighbor = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        alwaysHideGuard = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        alwaysHideTrasureLove = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        alwaysHideBecomeNobel = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        holdBottomButtons = parcel.readByte() != 0.toByte()
        gameRoomId = parcel.readLong()
        needHideUserLevel = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        pictureFrameUrl = parcel.readString() ?: ""
        isFromGameRoom = parcel.readByte() != 0.toByte()
        from = parcel.readString()
        flagValue1 = parcel.readByte() != 0.toByte()
        flagValue2 = parcel.readByte() != 0.toByte()
        flagValue4 = parcel.readByte() != 0.toByte()
        flagValue8 = parcel.readByte() != 0.toByte()
        isApp = parcel.readByte() != 0.toByte()
        appPresenterUid = parcel.readLong()
        message = parcel.readString()
        extraOption = parcel.readByte() != 0.toByte()
        flag = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        fromYest = parcel.readByte() != 0.toByte()
        fromWatchLive = parcel.readByte() != 0.toByte()
        onlyManageActions = parcel.readByte() != 0.toByte()
        seatMode = parcel.readByte() != 0.toByte()
    }
}
