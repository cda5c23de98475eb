/*
 * Keeps a preference-backed first-show flag, turns seconds and large counts into short text, opens
 * a user profile route, and builds bitmaps by drawing digit drawables side by side on one canvas,
 * plus scaling and a device check. The first-show flag is the only state. It is read from
 * CommonPref once when the object initialises, and setFirstShowPk keeps it in step afterwards.
 * Both stitching methods decode one drawable per decimal digit and size the canvas from the first
 * decoded image. They then draw the pieces from left to right.
 */
package com.yy.mobile.ui.pk.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Build

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.profile.IProfileCore

import java.math.RoundingMode
import java.text.DecimalFormat

public object NewPkActivitiesUtils {
    private val TAG = "NewPkActivitiesUtils"
    private val KEY_IS_FIRST_SHOW_PK = "isFirstShowPK"
    private val TEN_MILLION: Double = 10000000.toDouble()
    private val HUNDRED_MILLION: Double = 100000000.toDouble()

    /**
     * Read once on first access to the object, defaulting to true when the key was never written;
     * later reads use this cached field.
     */
    private var isFirstShowPk: Boolean = CommonPref.getInstance().getBoolean(KEY_IS_FIRST_SHOW_PK, true)

    /**
     * Writes the preference and the cached field together, so getFirstShowPk and a later process
     * start report the same value.
     */
    fun setFirstShowPk(isFirstShowPk: Boolean) {
        CommonPref.getInstance().putBoolean(KEY_IS_FIRST_SHOW_PK, isFirstShowPk)
        this@NewPkActivitiesUtils.isFirstShowPk = isFirstShowPk
    }

    fun getFirstShowPk(): Boolean {
        return this.isFirstShowPk
    }

    /**
     * Turns seconds into zero-padded minutes and seconds without wrapping minutes into hours, so
     * 59 gives "00:59" and 3725 gives "62:05".
     */
    fun formatDuration(duration: Long): String {

        val builder = StringBuilder()

        val minutes = duration / 60
        val second = duration % 60

        val formatMinutes = if (minutes < 10) "0$minutes" else "$minutes"
        val formatSecond = if (second < 10) "0$second" else "$second"

        return builder.append(formatMinutes)
            .append(":")
            .append(formatSecond).toString()
    }

    /**
     *单独处理个人画面卡片
     */
    fun openUserProfile(userId: Long, context: Context) {
        val coreApiManager: CoreApiManager? = CoreApiManager.getInstance()
        // Returns without navigating when the core API manager or its ProgramInfoApi is not
        // available.
        if (coreApiManager == null || coreApiManager.getApi(ProgramInfoApi::class.java) == null) {
            return
        }
        val userInfo = CoreFactory.getCore(IProfileCore::class.java).getUserInfo(userId)
        if (userInfo != null) {
            val userType = userInfo.userType
        }
        ARouter.getInstance()
            .build("/User/View")
            .withLong("extra_anchor_uid", userId)
            .withInt("extra_tab_id", 0)
            .withString("extra_person_source", "2")
            .navigation(context)
    }

    /**
     * 拼图：将数字拼成一张图，位数不足时两侧留白
     */
    fun createNumberBitmap(num: Int, resources: Resources): Bitmap? {
        val str = num.toString()

        val length = str.length - 1
        val bitmaps = ArrayList<Bitmap>()

        // Zero and negative numbers yield null, so every later step can rely on at least one digit
        // image.
        if (num <= 0) {
            return null
        }

        // Decodes one drawable per decimal digit in reading order; for a positive Int the else
        // branch is never reached.
        for (i in 0..length) {
            bitmaps.add(
                BitmapFactory.decodeResource(
                    resources, when (str[i]) {
                        '0' -> R.drawable.new_activities_zero
                        '1' -> R.drawable.new_activities_one
                        '2' -> R.drawable.new_activities_two
                        '3' -> R.drawable.new_activities_three
                        '4' -> R.drawable.new_activities_four
                        '5' -> R.drawable.new_activities_five
                        '6' -> R.drawable.new_activities_six
                        '7' -> R.drawable.new_activities_seven
                        '8' -> R.drawable.new_activities_eight
                        '9' -> R.drawable.new_activities_nine
                        else -> R.drawable.new_activities_zero
                    }
                )
            )
        }
        // The canvas is at least three digit widths wide, or one width per digit for longer
        // numbers, measured from the first digit's image. Padding centres short numbers. One
        // digit gets one blank width on each side. Two digits get half a width on each side, so
        // 2 × 0.5 + 2 = 3 widths.
        val bottomBitmap = Bitmap.createBitmap(
            bitmaps[0].width * maxOf(3, bitmaps.size),
            bitmaps[0].height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bottomBitmap)
        var space = 0f
        // Only one- and two-digit numbers get padding. Integer division halves the width, so a
        // 41-pixel digit gives 20. With 40-pixel digits, one digit gets space 40 and is drawn at
        // x=40 on a 120-pixel canvas, and two digits get space 20 and are drawn at 20 and 60.
        when (bitmaps.size) {
            1 -> {
                space += bitmaps[0].width
            }
            2 -> {
                space += bitmaps[0].width / 2
            }
            else -> {
            }
        }
        var left = 0f
        // The padding image is a freshly created blank ARGB_8888 bitmap; advancing left by space
        // is what moves the digits right.
        if (space != 0f) {
            // 左侧留白
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    space.toInt(),
                    bitmaps[0].height,
                    Bitmap.Config.ARGB_8888
                ), 0f, 0f, null
            )
            left += space
        }
        // Relies on every digit sharing the first image's width and height, since the canvas was
        // sized from bitmaps[0] alone.
        bitmaps.forEach {
            canvas.drawBitmap(it, left, 0f, null)
            left += it.width
        }
        if (space != 0f) {
            // 右侧留白
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    space.toInt(),
                    bitmaps[0].height,
                    Bitmap.Config.ARGB_8888
                ), left, 0f, null
            )
        }
        return bottomBitmap
    }

    /**
     * 拼图：pick 图标加数字拼成一张图
     */
    fun createPickNumberBitmap(diamonds: Long, resources: Resources): Bitmap? {
        val str = diamonds.toString()
        val bitmaps = ArrayList<Bitmap>()

        // Non-positive values return null, so the icon and at least one digit always exist below.
        if (diamonds <= 0) {
            return null
        }

        // The icon goes in first, so bitmaps[0], which sets the canvas size, is the icon and not a
        // digit.
        bitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.pick))
        for (i in 0 until str.length) {
            bitmaps.add(
                BitmapFactory.decodeResource(
                    resources, when (str[i]) {
                        '0' -> R.drawable.pick0
                        '1' -> R.drawable.pick1
                        '2' -> R.drawable.pick2
                        '3' -> R.drawable.pick3
                        '4' -> R.drawable.pick4
                        '5' -> R.drawable.pick5
                        '6' -> R.drawable.pick6
                        '7' -> R.drawable.pick7
                        '8' -> R.drawable.pick8
                        '9' -> R.drawable.pick9
                        else -> R.drawable.pick0
                    }
                )
            )
        }
        // Width is the icon width times the piece count plus one. With a 30-pixel icon and 25,
        // three pieces give a 120-pixel canvas. If all pieces are that wide, they land at 0, 30
        // and 60, and the last 30 pixels stay empty.
        val bottomBitmap = Bitmap.createBitmap(
            bitmaps[0].width * (bitmaps.size + 1),
            bitmaps[0].height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bottomBitmap)
        var space = 0f
        bitmaps.forEach {
            canvas.drawBitmap(it, space, 0f, null)
            space += it.width
        }
        return bottomBitmap
    }

    /**
     * True only when the board string matches exactly and the SDK level is O_MR1 (API 27); both
     * conditions must hold.
     */
    fun isMeizu16thPlus(): Boolean {
        if (Build.BOARD == "16thPlus" && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            MLog.info(TAG, "mei zu 16thPlus")
            return true
        }
        return false
    }

    fun resizeBitmap(newWidth: Float, newHeight: Float, oldBitmap: Bitmap): Bitmap? {
        val oldWidth = oldBitmap.width
        val oldHeight = oldBitmap.height
        MLog.infoTagged(
            TAG,
            "#resizeBitmap newWidth = %d, newHeight = %d, oldWidth = %d, oldHeight = %d",
            newWidth,
            newHeight,
            oldWidth,
            oldHeight
        )
        // Returns null for any zero dimension, which would otherwise give a scale factor of zero
        // or infinity.
        if (oldHeight == 0 || oldWidth == 0 || newHeight == 0f || newWidth == 0f) {
            return null
        }
        // The scale factors map the old size onto the requested one: 100×50 to 200×25 gives 2 and
        // 0.5, and the final true argument turns on filtering.
        val scaleWidth = newWidth / oldWidth
        val scaleHeight = newHeight / oldHeight
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth, oldHeight, matrix, true)
    }

    /**
     * Below 10000 the number is shown as is. Below ten million it is divided by 10000 and given 万;
     * above that it is divided by a hundred million and given 亿. FLOOR keeps one truncated
     * decimal, so 12345 gives "1.2万", 9,999,999 gives "999.9万" and 123,456,789 gives "1.2亿".
     */
    fun formatCount(count: Long): String {
        return if (count < 10000) {
            count.toString()
        } else {
            if (count < TEN_MILLION) {
                val df1 = DecimalFormat("####.#")
                //不进位取值
                df1.roundingMode = RoundingMode.FLOOR
                df1.format(count.toDouble() / 10000f) + "万"
            } else {
                val df1 = DecimalFormat("####.#")
                //不进位取值
                df1.roundingMode = RoundingMode.FLOOR
                df1.format(count / HUNDRED_MILLION) + "亿"
            }
        }
    }
}
