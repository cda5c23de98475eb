/*
 * Balance strip for multi-person gifting. It inflates the same layout and caches the same views as
 * GiftBalanceViewImpl, but hides the balance area right after inflation and ignores setBalance, so
 * only the recharge strip and its button remain in use. No colour switch is applied, so the
 * layout's own colours stay.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.balance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.gifttab.view.IGiftBalanceView
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 多人送礼余额模块
 */
@Suppress("LeakingThis")
class MultiGiftBalanceViewImpl @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : YYRelativeLayout(context, attrs, defStyleAttr), IGiftBalanceView {

    private val logTag = "MultiGiftBalanceViewImpl"

    private var rechargeLayout : View? = null  // 充值模块外部
    private var rechargeIcon : ImageView? = null
    private var chargeText : TextView? = null      // 余额金额
    private var rechargeButton : View? = null      // 去充值
    private var balanceContainer : View? = null    // 余额展示

    init {
        View.inflate(context, R.layout.layout_gift_balance, this)
        rechargeLayout = findViewById(R.id.tv_recharge_layout)
        rechargeIcon = findViewById(R.id.iv_recharge)
        chargeText = findViewById(R.id.tv_charge)
        rechargeButton = findViewById(R.id.entlive_gift_recharge)
        balanceContainer = findViewById(R.id.balance_container)
        // 隐藏余额展示
        findViewById<View>(R.id.balance_container)?.visibility = View.GONE
    }

    /**
     * Same rule as the single-gift view: the strip is set GONE only when blockIfTrue yields null,
     * and a missing layout is left untouched.
     */
    override fun setIsVisible(isVisible : Boolean) {
        // 可见时显示，否则隐藏
        val layout = rechargeLayout
        if (layout != null && isVisible.blockIfTrue {
                layout.visibility = View.VISIBLE
                layout
            } == null) {
            layout.visibility = View.GONE
        }
    }

    override fun setBalance(balance : Long) {
       // 保留接口，不做实现
    }

    override fun setOnClickBlock(
        onRechargeClick : (() -> Unit)?,
        onBalanceClick : (() -> Unit)?,
    ) {
        rechargeButton?.setOnClickListener {
            MLog.info(logTag, "recharge Click")
            onRechargeClick?.invoke()
        }
        // The balance area was set GONE in init, and this class never shows it again, so this
        // listener is attached but cannot be reached by a tap while the area stays hidden.
        balanceContainer?.setOnClickListener {
            MLog.info(logTag, "balance Click")
            onBalanceClick?.invoke()
        }
    }
}
