/*
 * Supplies the row of selectable gift amounts and tracks which amount is selected in
 * currentAmount. Three public paths rebuild the shared dataList in place. setCurrentPaidGiftAmount
 * handles paid gifts. setCurrentFreeGiftAmount handles free gifts and falls back to
 * setCurrentPrePaidGiftGrade or updateAmountList. Each path reads per-gift amounts from
 * GiftConfigParser and the "gift_last_amount" preference, and returns true on its early exits or
 * when the rebuilt list is short. Binding styles each row by a grade that IGiftCore computes for
 * giftId and the amount, and a click stores the tapped amount before reporting it to
 * onItemClickListener.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.amount

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigParser.FreeGiftConfigItem
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.config.bean.AmountInfo

class GiftAmountAdapter(
        val context: Context,
        val onItemClickListener: (AmountInfo) -> Unit
) : RecyclerView.Adapter<GiftAmountAdapter.AmountViewHolder>() {

    /**
     * Rows currently shown, which the setters replace in place; when rebuilt by a setter, the -1
     * "other" entry is normally at index 0, so index 1 is the largest numeric preset.
     */
    val dataList: ArrayList<AmountInfo> = ArrayList()

    /**
     * Fixed fallback list built in init: "other" (-1) first, then presets in descending order, so
     * removeAt(1) drops the largest preset.
     */
    private val defaultAmounts = ArrayList<AmountInfo>()
    /**
     * Holds one entry with amount 0, which binding renders as a description-only, centered row.
     */
    private val introAmounts = ArrayList<AmountInfo>()
    /**
     * Selected quantity; the setters clamp it, and clicks overwrite it with any amount except -1.
     */
    var currentAmount = 1L
    /**
     * Read during binding by applyGradeStyle; both public setters assign it before rebuilding the
     * list.
     */
    var giftId = 0

    /**
     * Each item counts as 24dp plus an 8dp gap, with 15dp added for the ends. Eight entries give
     * 8*32+15 = 271dp, which is 813px at density 3.0. System resources are the fallback when no
     * app context is available.
     */
    fun calculateListWidth(): Int {
        val widthDp = (dataList.size * (24 + 8) + 15).toFloat()
        val context = BasicConfig.getInstance()?.appContext
        val resources = context?.resources  ?: Resources.getSystem()
        val metrics: DisplayMetrics = resources.getDisplayMetrics()
        return (widthDp * metrics.density).toInt()
    }

    /**
     * Until a setter runs, the adapter shows the full default list.
     */
    init {
        defaultAmounts += AmountInfo(-1, context.getString(R.string.str_gift_amount_other))
        defaultAmounts += AmountInfo(1314, context.getString(R.string.str_gift_amount_1314))
        defaultAmounts += AmountInfo(520, context.getString(R.string.str_gift_amount_520))
        defaultAmounts += AmountInfo(188, context.getString(R.string.str_gift_amount_188))
        defaultAmounts += AmountInfo(66, context.getString(R.string.str_gift_amount_66))
        defaultAmounts += AmountInfo(30, context.getString(R.string.str_gift_amount_30))
        defaultAmounts += AmountInfo(10, context.getString(R.string.str_gift_amount_10))
        defaultAmounts += AmountInfo(1, context.getString(R.string.str_gift_amount_1))

        introAmounts += AmountInfo(0, context.getString(R.string.str_gift_amount_intro))

        dataList += defaultAmounts
    }

    override fun getItemCount() = dataList.size

    /**
     * 动态更新所有礼物的数量
     * [currentNum]: 当前免费礼物数量
     */
    private fun updateAmountList(currentNum: Long) {
        // Keeps "other" plus every preset not above currentNum. For example, 200 yields other,
        // 188, 66, 30, 10, 1. Values of 1314 or more reuse defaultAmounts. Values below 30 share
        // the 10/1 tier.
        val tempDataList = ArrayList<AmountInfo>()
        if (currentNum < 30) {
            tempDataList.add(AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
            tempDataList.add(AmountInfo(10, context.getString(R.string.str_gift_amount_10)))
            tempDataList.add(AmountInfo(1, context.getString(R.string.str_gift_amount_1)))
        } else if (currentNum >= 30 && currentNum <= 65) {
            tempDataList.add(AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
            tempDataList.add(AmountInfo(30, context.getString(R.string.str_gift_amount_30)))
            tempDataList.add(AmountInfo(10, context.getString(R.string.str_gift_amount_10)))
            tempDataList.add(AmountInfo(1, context.getString(R.string.str_gift_amount_1)))
        } else if (currentNum >= 66 && currentNum <= 187) {
            tempDataList.add(AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
            tempDataList.add(AmountInfo(66, context.getString(R.string.str_gift_amount_66)))
            tempDataList.add(AmountInfo(30, context.getString(R.string.str_gift_amount_30)))
            tempDataList.add(AmountInfo(10, context.getString(R.string.str_gift_amount_10)))
            tempDataList.add(AmountInfo(1, context.getString(R.string.str_gift_amount_1)))
        } else if (currentNum >= 188 && currentNum <= 519) {
            tempDataList.add(AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
            tempDataList.add(AmountInfo(188, context.getString(R.string.str_gift_amount_188)))
            tempDataList.add(AmountInfo(66, context.getString(R.string.str_gift_amount_66)))
            tempDataList.add(AmountInfo(30, context.getString(R.string.str_gift_amount_30)))
            tempDataList.add(AmountInfo(10, context.getString(R.string.str_gift_amount_10)))
            tempDataList.add(AmountInfo(1, context.getString(R.string.str_gift_amount_1)))
        } else if (currentNum >= 520 && currentNum <= 1313) {
            tempDataList.add(AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
            tempDataList.add(AmountInfo(520, context.getString(R.string.str_gift_amount_520)))
            tempDataList.add(AmountInfo(188, context.getString(R.string.str_gift_amount_188)))
            tempDataList.add(AmountInfo(66, context.getString(R.string.str_gift_amount_66)))
            tempDataList.add(AmountInfo(30, context.getString(R.string.str_gift_amount_30)))
            tempDataList.add(AmountInfo(10, context.getString(R.string.str_gift_amount_10)))
            tempDataList.add(AmountInfo(1, context.getString(R.string.str_gift_amount_1)))
        } else if (currentNum >= 1314) {
            tempDataList.addAll(defaultAmounts)
        }
        dataList.clear()
        dataList.addAll(tempDataList)
        MLog.info(LOG_TAG, "mSelectedGiftAmountInfos $dataList")
        // Caps the selection at the largest preset shown (index 1). For example, a previous 520
        // with currentNum 200 becomes 188.
        currentAmount = Math.min(currentAmount, dataList[1].amount)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gift_amount_item, parent, false)
        return AmountViewHolder(view)
    }

    /**
     * The size check keeps a stale position from indexing past dataList.
     */
    override fun onBindViewHolder(holder: AmountViewHolder, pos: Int) {
        if (dataList.size > pos) {
            val info = dataList[pos]
            holder.numView?.apply {
                text = info.amount.toString()
                typeface = FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
            }
            holder.descView?.text = info.description
            // Holders are recycled, so a row whose grade is outside 1..6 must be reset to white
            // text with the grade decorations hidden. Otherwise it keeps the styling of an earlier
            // graded row.
            if (!holder.applyGradeStyle(giftId, info.amount)) {
                holder.numView?.setTextColor(Color.parseColor("#FFFFFF"))
                holder.starLevelView?.apply {
                    visibility = View.INVISIBLE
                    setBackgroundDrawable(null)
                }
                holder.bgLevelView?.apply {
                    visibility = View.INVISIBLE
                    setBackgroundDrawable(null)
                }
            }
            // The "other" (-1) and intro (0) entries have no number to show, so only their
            // description is displayed, centered.
            if (info.amount == -1L || info.amount == 0L) {
                holder.numView?.visibility = View.GONE
                holder.descView?.gravity = Gravity.CENTER
            } else {
                holder.numView?.visibility = View.VISIBLE
                holder.descView?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }
            // The description colour follows the background-diversity switch from
            // IGiftBgDiversity.
            if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                holder.descView?.setTextColor(context.resources.getColor(R.color.color_gift_name_dark))
            } else {
                holder.descView?.setTextColor(context.resources.getColor(R.color.social_color_1))
            }
            // Tapping "other" leaves currentAmount unchanged but still reports the entry to the
            // listener. The full rebind refreshes every row afterwards.
            holder.rootView?.setOnClickListener {
                val currentAmountInfo = info.amount
                if (currentAmountInfo != -1L) {
                    currentAmount = currentAmountInfo
                }
                onItemClickListener(info)
                notifyDataSetChanged()
            }
            // Shows a pressed background on DOWN and clears it on UP or CANCEL. Returning false
            // lets the click listener still receive the gesture.
            holder.rootView?.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                        v.setBackgroundResource(R.drawable.bg_gift_selected_dark)
                    } else {
                        v.setBackgroundColor(context.resources.getColor(R.color.base_shape_f5f7f9))
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.setBackgroundColor(Color.TRANSPARENT)
                }
                false
            }
        }
    }

    /**
     * 设置当前付费礼物的数量
     */
    fun setCurrentPaidGiftAmount(giftGrade: Int, giftId: Int, isGiveToOtherUser: Boolean, giftSendingBusiness: Int): Boolean {
        MLog.info(LOG_TAG, "setCurrentPaidGiftAmount, giftId:$giftId, isBig:$isGiveToOtherUser,"
                + "business:$giftSendingBusiness, giftGrad:$giftGrade")
        //point to present gift id
        this.giftId = giftId
        // Clamps the grade into MIN_GRADE..MAX_GRADE, so 0 becomes 1 and 12 becomes 8.
        val giftGrade = when(giftGrade) {
            in MIN_GRADE..MAX_GRADE -> giftGrade
            in Int.MIN_VALUE until MIN_GRADE -> MIN_GRADE
            in (MAX_GRADE+1)..Int.MAX_VALUE -> MAX_GRADE
            else -> giftGrade
        }
        // 先尝试获取后台配置结果集.
        val amountInfos = GiftConfigParser.getConfigApi().getAmountInfos(giftId)
        MLog.info(LOG_TAG, "setCurrentPaidGiftAmount amountInfos isempty "+ ((amountInfos?.isEmpty()?:true).toString()))
        // A null config is handled the same as an empty one.
        val amountList: MutableList<AmountInfo> = amountInfos?: ArrayList()
        val noAmount = amountInfos?.isEmpty()?:true // 是否后台无礼物数量配置
        // With no configured amounts, gifts for another user take amount 1 and return true without
        // touching dataList.
        if (noAmount) {
            //显示礼物的默认数量
            if (isGiveToOtherUser) { // 大礼物不支持
                currentAmount = 1
                return true
            }
            // For grades 4 to 8, removing index 1 drops the largest default, leaving other, 520,
            // 188, and so on.
            amountList += defaultAmounts
            // 4 态以上的礼物不要1314
            when (giftGrade) {
                4, 5, 6, 7, 8 -> amountList.removeAt(1)
            }
            if (amountList.size == 2) {
                currentAmount = amountList[0].amount
            } else {
                // The last-used amount is capped at the largest listed preset, and the cap is
                // written back. For example, a stored 1314 at grade 5 becomes 520 and is saved.
                var lastAmount = CommonPref.getInstance().getLong("gift_last_amount", 1L)
                if (lastAmount > amountList[1].amount) {
                    lastAmount = amountList[1].amount
                    CommonPref.getInstance().putLong("gift_last_amount", lastAmount)
                }
                currentAmount = lastAmount
            }
        } else {
            // A single configured amount is selected directly. Otherwise the stored amount is
            // capped at the first config entry, except for business 19. For example, config [99,
            // 10, 1] with a stored 520 gives 99.
            if (amountList.size == 1) {
                currentAmount = amountList[0].amount
            } else {
                var lastAmount = CommonPref.getInstance().getLong("gift_last_amount", 1L)
                if (giftSendingBusiness != 19 && lastAmount > amountList[0].amount) {
                    lastAmount = amountList[0].amount
                    CommonPref.getInstance().putLong("gift_last_amount", lastAmount)
                }
                currentAmount = lastAmount
            }
            MLog.info(LOG_TAG, "setCurrentPaidGiftAmount mCurrentAmount==$currentAmount")
            // 首位插入-1，显示“其它数量”
            amountList.add(0, AmountInfo(-1, context.getString(R.string.str_gift_amount_other)))
        }
        //业务19移除其他数量，数量中没有当前数量，则选择最后一个数量作为当前选择的数量
        if (19 == giftSendingBusiness && amountList.isNotEmpty()) {
            if (amountList[0].description == context.getString(R.string.str_gift_amount_other)) {
                amountList.removeAt(0)
            }
            var isContainAmount = false
            for (temp in amountList) {
                if (currentAmount == temp.amount) isContainAmount = true
            }
            if (!isContainAmount) currentAmount = amountList.last().amount
            dataList.clear()
            dataList += amountList
            notifyDataSetChanged()

            return if (dataList.size > 1) false else true
        } else {
            dataList.clear()
            dataList += amountList
            notifyDataSetChanged()
        }
        // True when at most "other" plus one amount remain.
        return if (dataList.size > 2) false else true//加上一排
    }

    /**
     * 设置当前免费礼物的数量
     */
    fun setCurrentFreeGiftAmount(giftAmount: Long, freeGiftGrade: Int, giftId: Int, business: FreeGiftConfigItem.Business, isPrePadi: Boolean): Boolean {
        // Keeps the configured entries not above giftAmount, preserving config order. For example,
        // config [100, 50, 10] with giftAmount 60 gives [50, 10].
        MLog.info(LOG_TAG, "setCurrentFreeGiftAmount, giftId:$giftId, num:$giftAmount, isPrePadi:$isPrePadi")
        //point to present gift id
        this.giftId = giftId
        // 读取后台配置结果集.
        val amountInfos = GiftConfigParser.getConfigApi().getAmountInfos(giftId)
        // 取不大于当前数量的数量配置列表
        val amountList: MutableList<AmountInfo> = ArrayList<AmountInfo>()
        amountInfos?.forEach { info ->
            if (giftAmount >= info.amount) {
                amountList += info
            }
        }
        MLog.info(LOG_TAG, "setCurrentFreeGiftAmount  ====${amountList}")
        // For first_charge and first_send, the first matching amount is selected and true is
        // returned without changing dataList.
        if (amountList.isNotEmpty()) {
            if (business == FreeGiftConfigItem.Business.first_charge || business == FreeGiftConfigItem.Business.first_send) {
                currentAmount = amountList[0].amount
                return true
            }
            dataList.clear()
            dataList += amountList
            // The selection becomes the smaller of the first entry and the stored last amount.
            // With [50, 10] and a stored 30, it is 30. A single entry is always selected outright.
            currentAmount = dataList[0].amount
            var lastAmount = CommonPref.getInstance().getLong("gift_last_amount", 1L)
            currentAmount = Math.min(currentAmount, lastAmount)
            if(dataList.size == 1){
                currentAmount = dataList[0].amount
            }
            MLog.info(LOG_TAG, "setCurrentFreeGiftAmount mCurrentAmount-==${currentAmount}")
            // The "other" entry is added at the front after the selection is computed.
            dataList.add(0, AmountInfo(-1, "其他数量"))
            return if (dataList.size > 2) false else true//加上一排
        } else {
            // 无符合的数量配置
            if (business == FreeGiftConfigItem.Business.first_charge || business == FreeGiftConfigItem.Business.first_send) {
                currentAmount = 66L
                return true
            }
            if (giftAmount < 10) {
                currentAmount = 1
                return true
            }
            if (isPrePadi) {
                return setCurrentPrePaidGiftGrade(giftAmount, freeGiftGrade)
            }
            updateAmountList(giftAmount)
        }
        // Reached after updateAmountList, or after the non-empty path returned earlier.
        return false
    }

    /**
     * Builds the defaults for the clamped grade, dropping the largest preset for grades 4 to 8. It
     * then caps currentAmount first at the largest listed preset and then at giftAmount. For
     * example, with grade 5, a previous 1314 and giftAmount 200, the result is 520 and then 200.
     */
    private fun setCurrentPrePaidGiftGrade(giftAmount: Long, freeGiftGrade: Int): Boolean {
        val freeGiftGrade = when(freeGiftGrade) {
            in MIN_GRADE..MAX_GRADE -> freeGiftGrade
            in Int.MIN_VALUE until MIN_GRADE -> MIN_GRADE
            in (MAX_GRADE+1)..Int.MAX_VALUE -> MAX_GRADE
            else -> freeGiftGrade
        }
        val amountList = ArrayList<AmountInfo>()
        amountList += defaultAmounts
        // 4 态以上的礼物不要1314
        when(freeGiftGrade) {
            4, 5, 6, 7, 8 -> amountList.removeAt(1)
        }
        dataList.clear()
        dataList += amountList
        MLog.info(LOG_TAG, "setCurrentPrePaidGiftGrade $dataList")
        currentAmount = Math.min(currentAmount, dataList[1].amount)
        currentAmount = Math.min(currentAmount, giftAmount)
        MLog.info(LOG_TAG, "setCurrentPrePaidGiftGrade mCurrentAmount-==${currentAmount}")
        return if (dataList.size > 2) false else true//加上一排
    }

    /**
     * View lookups are nullable, so every use goes through a safe call.
     */
    class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View? = itemView.findViewById(R.id.ll_item_root)
        var numView: TextView? = itemView.findViewById(R.id.tv_num)
        var descView: TextView? = itemView.findViewById(R.id.tv_desc)

        var starLevelView: ImageView? = itemView.findViewById(R.id.star_level)
        var bgLevelView: View? = itemView.findViewById(R.id.bg_level)

        var amountInfo: AmountInfo? = null
        /**
         * colors, backgroundDrawables and starDrawables are parallel arrays indexed by grade minus
         * 1. Each must hold six entries to match the 1..6 range accepted in applyGradeStyle.
         */
        val colors = arrayOf("#29DACA", "#54CAFF", "#B4A2FF", "#F563C2", "#FF6E6E", "#EBBD53")
        val backgroundDrawables = arrayOf(
                R.drawable.bg_gift_amount_1,
                R.drawable.bg_gift_amount_2,
                R.drawable.bg_gift_amount_3,
                R.drawable.bg_gift_amount_4,
                R.drawable.bg_gift_amount_5,
                R.drawable.bg_gift_amount_6
        )

        val starDrawables = arrayOf(
                R.drawable.ic_gift_streamlight_star_1,
                R.drawable.ic_gift_streamlight_star_2,
                R.drawable.ic_gift_streamlight_star_3,
                R.drawable.ic_gift_streamlight_star_4,
                R.drawable.ic_gift_streamlight_star_5,
                R.drawable.ic_gift_streamlight_star_6
        )

        fun setHighlighted(highlighted: Boolean) {
        }

        /**
         * The grade comes from giftContainer.calcComboCount for this gift and amount. Grade 3, for
         * example, uses colors[2], bg_gift_amount_3 and star_3. Any other grade returns false so
         * the caller resets the row.
         */
        fun applyGradeStyle(giftId: Int, giftAmount: Long): Boolean {
            var handled = true
            CoreFactory.getCore(IGiftCore::class.java).apply {
                val grade = giftContainer.calcComboCount(giftId, giftAmount)
                when (grade) {
                    in 1..6 -> {
                        val index = grade - 1
                        numView?.setTextColor(Color.parseColor(colors[index]))
                        bgLevelView?.apply {
                            visibility = View.VISIBLE
                            setBackgroundResource(backgroundDrawables[index])
                        }
                        starLevelView?.apply {
                            visibility = View.VISIBLE
                            setImageResource(starDrawables[index])
                        }
                    }
                    else -> {
                        handled = false
                    }
                }
            }
            return handled
        }
    }

    /**
     * MIN_GRADE and MAX_GRADE bound the grade clamping in both grade-based setters.
     */
    companion object {
        const val LOG_TAG = "AmountAdapter"
        const val MIN_GRADE = 1
        const val MAX_GRADE= 8
    }
}
