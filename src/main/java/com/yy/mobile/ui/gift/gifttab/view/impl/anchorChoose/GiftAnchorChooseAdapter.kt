/*
 * Shows a list of people as selectable rows in a RecyclerView and reports taps to a callback.
 * setDataList replaces the backing list and redraws. onBindViewHolder styles each row by comparing
 * it with the shared selectedPerson. A tap updates selectedPerson, calls onItemClickListener and
 * redraws every row, so the previous choice loses its selected look. Row styling depends on
 * whether the gift background diversity core reports itself enabled.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

open class GiftAnchorChooseAdapter(
    val context: Context,
    val onItemClickListener: (PersonInfo) -> Unit
) : RecyclerView.Adapter<GiftAnchorChooseAdapter.AmountViewHolder>() {

    /**
     * Backing list for every row; setDataList replaces its contents and the other members read it.
     */
    val dataList = ArrayList<PersonInfo>()

    /**
     * Survives setDataList, so a person still counts as selected in a new list when an item with
     * the same uid and nick is present.
     */
    var selectedPerson : PersonInfo? = null

    /**
     * Read once at construction, so a later change of the diversity setting does not affect this
     * adapter's description color.
     */
    val color: Int =
        context.resources.getColor(if (CoreFactory.getCore(IGiftBgDiversity::class.java)?.isBgDiversityEnabled() == true) R.color.color_gift_name_dark else R.color.social_color_1)

    fun setDataList(personList : List<PersonInfo>) {
        dataList.clear()
        // An empty input leaves the list cleared, so the adapter shows no rows.
        if (personList.isNullOrEmpty().not()) {
            dataList.addAll(personList)
        }
        MLog.info(TAG, "dataList=====$dataList")
        notifyDataSetChanged()
    }

    /**
     * Compares item by item with == in order, so the same people in another order, e.g. [A, B]
     * against [B, A], count as different.
     */
    fun isSameList(data: List<PersonInfo>) : Boolean {
        if (dataList.size != data.size) {
            return false
        }
        dataList.indices.forEach {
            if (dataList[it] != data[it]) {
                return false
            }
        }
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.gift_anchor_choose_item, parent, false)
        return AmountViewHolder(itemView)
    }

    override fun getItemCount(): Int =  dataList.size

    /**
     * Linear scan that returns the first item whose uid matches, or null when none does.
     */
    fun findPerson(uid: Long): PersonInfo? {
        dataList.forEach {
            if (it.uid == uid) return it
        }
        return null
    }

    override fun onBindViewHolder(holder: AmountViewHolder, i: Int) {
        // Guards against a position beyond the current list; such a holder keeps its previous
        // content.
        if (dataList.size > i) {
            val personInfo = dataList[i]
            val uid = personInfo.uid
            // selected only when both uid and player name match the selected person
            val isSelected =
                    selectedPerson?.run {
                        uid == selectedPerson?.uid && personInfo.playerInfo?.nick == selectedPerson?.playerInfo?.nick
                    } ?: false
            holder.applySelectedStyle(isSelected)
            holder.descView?.setTextColor(color)
            // Without a nick name, the row shows the prefix plus the player nick, which is empty
            // when playerInfo or nick is null; the span over indices 0 to 3 colors just the
            // three-character prefix.
            if (personInfo.nickName.isNullOrEmpty()) {
                val des = " 送 ${personInfo.playerInfo?.nick ?: ""}"
                val spannable = SpannableStringBuilder(des)
                val highColor = Color.parseColor("#FFC200")
                spannable.setSpan(ForegroundColorSpan(highColor), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.descView?.text = spannable
            } else {
                holder.descView?.text = personInfo.nickName
            }
            // The listener is set again on each bind so it captures this row's personInfo.
            holder.root?.setOnClickListener {
                selectedPerson = personInfo
                onItemClickListener(personInfo)
                // A full refresh is needed because the previously selected row must be rebound to
                // drop its selected style.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Width grows by 30 dp per person plus 25 dp; for 3 people at density 2 that is (3*30+25)*2 =
     * 230 px. Falls back to system resources when no app context is available.
     */
    fun getListWidth(): Int {
        // width in dp converted to pixels
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        return ((dataList.size * 30 + 25).toFloat() * resources.displayMetrics.density).toInt()
    }

    class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: View? = itemView.findViewById(R.id.ll_item_root)
        var descView: TextView? = itemView.findViewById(R.id.tv_desc)
        private var currentChannelView: TextView? = itemView.findViewById(R.id.tv_current_channel)

        fun setCurrentChannel(isCurrentChannel: Boolean) {
             currentChannelView?.run {
                 isCurrentChannel.blockIfTrue {
                     currentChannelView?.visibility = View.VISIBLE
                 } ?:run {
                    currentChannelView?.visibility = View.GONE
                }
            }
            // Sets the text color last, so it must run after the bind styling for the current
            // channel color to remain.
            if (isCurrentChannel) {
                descView?.setTextColor(itemView.resources.getColor(R.color.dialog_styles_right_text_color))
            }
        }
        
        /**
         * With diversity enabled only the background changes; otherwise both text color and
         * background switch, and 0 makes the background transparent.
         */
        fun applySelectedStyle(isSelected: Boolean) {
            val resources = itemView.resources
            if (CoreFactory.getCore(IGiftBgDiversity::class.java)?.isBgDiversityEnabled() == true) {
                if (isSelected) {
                    root?.setBackgroundResource(R.drawable.bg_gift_selected_dark)
                } else {
                    root?.background = null
                }
            } else {
                descView?.setTextColor(resources.getColor(if (isSelected) R.color.font_color_6 else R.color.hp_sub_tips_1))
                root?.setBackgroundColor(if (isSelected) resources.getColor(R.color.base_shape_f5f7f9) else 0)
            }
        }
    }

    companion object {
        const val TAG = "GiftAnchorChooseAdapter"
    }
}
