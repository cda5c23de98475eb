/*
 * Shows the gift panel's balance strip. The constructor inflates the balance layout, caches its
 * child views and colours the outer strip and the amount text once, based on the IGiftBgDiversity
 * switch. setBalance turns a raw Long into display text through formatBalance, formatAmount and
 * joinWithLimit: these scale the value by 1000, pick a 亿, 万 or plain unit, and cut the decimals.
 * setIsVisible toggles the outer strip, and setOnClickBlock forwards taps on the recharge button
 * and the balance area to caller callbacks.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.balance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IGiftBalanceView
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 余额模块
 */
@Suppress("LeakingThis")
class GiftBalanceViewImpl @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : YYRelativeLayout(context, attrs, defStyleAttr), IGiftBalanceView {

    private val logTag = "GiftBalanceViewImpl"

    private var rechargeLayout : View? = null  // 充值模块外部
    private var rechargeIcon : ImageView? = null
    private var chargeText : TextView? = null      // 余额金额
    private var rechargeButton : View? = null      // 去充值
    private var balanceContainer : View? = null    // 余额展示

    /**
     * The lookups must come after the inflate, because the views exist only once it has run. The
     * colours are set here only, so the switch is read once per view, at construction.
     */
    init {
        View.inflate(context, R.layout.layout_gift_balance, this)
        rechargeLayout = findViewById(R.id.tv_recharge_layout)
        rechargeIcon = findViewById(R.id.iv_recharge)
        chargeText = findViewById(R.id.tv_charge)
        rechargeButton = findViewById(R.id.entlive_gift_recharge)
        balanceContainer = findViewById(R.id.balance_container)

        // abtest：送礼面板背景色改版
        val isBgDiversity =
            CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()

        if (isBgDiversity) {
            rechargeLayout?.setBackgroundColor(resources.getColor(R.color.ent_tag_gift_dark_bg))
            chargeText?.setTextColor(resources.getColor(R.color.color_gift_amount_dark))
        } else {
            rechargeLayout?.setBackgroundColor(resources.getColor(R.color.color_gift_panel_background))
            chargeText?.setTextColor(resources.getColor(R.color.color_gift_amount))
        }
    }

    override fun setIsVisible(isVisible : Boolean) {
        // 可见时显示，否则隐藏
        val layout = rechargeLayout
        // The strip is made visible inside the blockIfTrue block, and it is set GONE only when
        // blockIfTrue yields null. If the layout was not found, nothing changes.
        if (layout != null && isVisible.blockIfTrue {
                layout.visibility = View.VISIBLE
                layout
            } == null) {
            layout.visibility = View.GONE
        }
    }

    override fun setBalance(balance : Long) {
        chargeText?.let {
            // 余额不大于 0 时直接显示 0
            val balanceStr = if (balance > 0L) {
                MLog.info(logTag, "setBalance balance = $balance")
                formatBalance(balance)
            } else {
                "0"
            }

            it.text = balanceStr
        }
    }

    /**
     * Divides the raw amount by 1000, floored at 10 decimals, before formatting. For example,
     * 123456789 becomes 123456.789 and is shown as "12.3万". Any exception, such as an out-of-range
     * split index in formatAmount, is logged and gives the text "-".
     */
    private fun formatBalance(balance : Long) : String {
        try {
            val balanceBig = BigDecimal(balance).divide(BigDecimal.valueOf(1000),
                10, RoundingMode.FLOOR)
            return formatAmount(balanceBig)
        } catch (e : Exception) {
            MLog.errorWithThrowable(logTag, e)
        }
        return "-"
    }

    /**
     * Each call replaces both listeners. A null callback leaves a tap that only logs.
     */
    override fun setOnClickBlock(
        onRechargeClick : (() -> Unit)?,
        onBalanceClick : (() -> Unit)?,
    ) {
        rechargeButton?.setOnClickListener {
            MLog.info(logTag, "rechargeBtn click")
            onRechargeClick?.invoke()
        }
        balanceContainer?.setOnClickListener {
            MLog.info(logTag, "balance Click")
            onBalanceClick?.invoke()
        }
    }

    // 按亿、万换算，整数与小数部分合计长度受限
    private fun formatAmount(balance : BigDecimal) : String {
        // The unit is chosen from the integer part: at least 100000000 uses 亿 with a 4-character
        // limit, at least 10000 uses 万 with 4, and otherwise there is no unit with a limit of 5.
        // divideAndRemainder(1) splits the scaled value into whole and fractional parts, and only
        // the text before the dot of the first and after the dot of the second are kept.
        if (balance.toDouble().toLong() >= 100000000L) {
            val balanceBig = balance.divide(
                BigDecimal.valueOf(100000000),
                10, RoundingMode.FLOOR
            ).divideAndRemainder(BigDecimal.valueOf(1))

            return joinWithLimit(
                balanceBig[0].toPlainString().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                balanceBig[1].toPlainString().split(
                    Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[1], 4) + "亿"
        } else if (balance.toDouble().toLong() >= 10000L) {
            val balanceBig = balance.divide(BigDecimal.valueOf(10000),
                10, RoundingMode.FLOOR).divideAndRemainder(BigDecimal.valueOf(1))

            return joinWithLimit(
                balanceBig[0].toPlainString().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                balanceBig[1].toPlainString().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[1], 4) + "万"
        } else {
            // Dividing by 1 only sets the scale to 10. For example, 1.234 yields "1" and
            // "2340000000", which is shown as "1.23".
            val balanceBig = balance.divide(BigDecimal.valueOf(1),
                10, RoundingMode.FLOOR).divideAndRemainder(BigDecimal.valueOf(1))

            return joinWithLimit(
                balanceBig[0].toPlainString().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                balanceBig[1].toPlainString().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()[1], 5)
        }
    }

    /**
     * Trims fraction digits from the right until prefix, dot and fraction fit within limit, then
     * to at most two digits, then drops trailing zeros, and omits the dot if nothing remains. For
     * example, ("12", "3456789000", 4) keeps "3" and returns "12.3". A prefix of limit − 1
     * characters or more comes back with no decimals.
     */
    private fun joinWithLimit(prefix : String, postfix : String, limit : Int) : String {
        val arr = arrayOf(prefix, postfix)
        while (arr[1].isNotEmpty() && arr[0].length + arr[1].length + 1 > limit) {
            arr[1] = arr[1].substring(0, arr[1].length - 1)
        }
        while (arr[1].isNotEmpty() && arr[1].length > 2) {
            arr[1] = arr[1].substring(0, arr[1].length - 1)
        }
        while (arr[1].endsWith("0")) {
            arr[1] = arr[1].substring(0, arr[1].length - 1)
        }
        return if (arr[1].isEmpty()) {
            arr[0]
        } else {
            arr[0] + "." + arr[1]
        }
    }
}
