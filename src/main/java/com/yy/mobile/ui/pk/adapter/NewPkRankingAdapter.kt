/*
 * Binds ranked PK entries into list rows and handles taps on each row's portrait. The adapter
 * loads one typeface when it is built. On every bind it calls the holder's click setup, then the
 * ranking fill, then the typeface step, passing down its supported flag and avatar listener by
 * value. Because both values are read only at bind time, changing either one affects a row only
 * after it is bound again. The holder styles the first three positions as medals and shortens
 * large scores, and isTop and isFollowed decide which badge and live icons appear.
 */
package com.yy.mobile.ui.pk.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.livebizwrapper.widget.adapter.BaseAdapter
import com.yy.mobile.livebizwrapper.widget.adapter.BaseHolder
import com.yy.mobile.ui.pk.NewPkRankingComponent
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.NewPkActivitiesStatistic

class NewPkRankingAdapter(context: Context) : BaseAdapter<NewPkRankingModel, NewPkRankingAdapter.VHolderNewPkRanking>(context) {
    // Use this default typeface to avoid creating it every time
    private var typeface: Typeface?

    init {
        // May be null, in which case applyTypeface leaves each row's layout font unchanged.
        typeface = FontUtil.getTypeface(context.applicationContext, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)
    }

    /**
     * The item may be null; click setup still runs, so a tap on such a row only reports statistics
     * and passes null to the listener.
     */
    override fun onBindItem(viewHolder: VHolderNewPkRanking?, position: Int, item: NewPkRankingModel?) {
        viewHolder?.bindAvatarClick(item,supported, avatarClickListener)
        viewHolder?.bindRanking(item,position,supported)
        viewHolder?.applyTypeface(typeface)
    }

    /**
     * Read at each bind and captured into that row's click handler and badge choice, so set it
     * before binding, or rebind rows after changing it.
     */
    var supported =false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolderNewPkRanking {
        return VHolderNewPkRanking(LayoutInflater.from(context).inflate(R.layout.layout_new_pk_ranking_item, parent, false), parent)
    }


    /**
     * Optional; when it is null, portrait taps still report and navigate, only without the
     * callback, and it is likewise captured at bind time.
     */
    private var avatarClickListener: OnAvatarClickListener? = null

    fun setOnAvatarClickListener(listener: OnAvatarClickListener) {
        avatarClickListener = listener
    }


    public interface OnAvatarClickListener {
        fun onAvatarClick(item: NewPkRankingModel?)
    }

    class VHolderNewPkRanking(itemView: View, parent: ViewGroup) : BaseHolder(itemView, parent) {



        /**
         * Replaces any earlier listener on the portrait, so a recycled row acts only for the item
         * it was last bound to.
         */
        fun bindAvatarClick(item: NewPkRankingModel?,supported:Boolean,avatarClickListener: OnAvatarClickListener?) {
            itemView.findViewById<CircleImageView>(R.id.iv_ranking_portrait_item)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // With supported set, the report carries the item id, the component's act id
                    // and its ranking type; otherwise the no-argument report is sent.
                    if (supported)
                        NewPkActivitiesStatistic.reportPkResultAvatarClick(item?.id.toString(), NewPkRankingComponent.actId.toString(), NewPkRankingComponent.rankingType)
                    else  NewPkActivitiesStatistic.reportPkResultAvatarClick()
                    // 这里包装了两个用户点击逻辑：一个是去Live 一个是去Profile
                    if (item!=null){
                    // isFollowed picks the destination: either joining a channel built from the
                    // item's startTime and endTime, or opening the profile for item.id.
                    if(item.isFollowed)   JoinChannelIntent.newBuilder(item.startTime, item.endTime)
                            .build2()
                            .join(itemView.context)
                    else NewPkActivitiesUtils.openUserProfile(item.id,itemView.context)
                    }
                    // Runs after navigation has started, and also runs for a null item.
                    avatarClickListener?.onAvatarClick(item)
                }

            })

        }

        fun bindRanking(item: NewPkRankingModel?,position: Int,supported: Boolean) {
            // Badge style follows the adapter position, not item.rank. Positions 0, 1 and 2 get
            // gold, silver and copper backgrounds with white text, and every later row gets a
            // white background with font_color_8 text. Each branch sets both properties, so a
            // recycled row never keeps an earlier medal.
            if (position==0) {
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_gold_bg)
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(itemView.context.resources.getColor(R.color.white))
            } else if (position==1){
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_silver_bg)
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(itemView.context.resources.getColor(R.color.white))
            } else if (position==2){
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_copper_bg)
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(itemView.context.resources.getColor(R.color.white))
            } else {
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.color.white)
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(itemView.context.resources.getColor(R.color.font_color_8))
            }

            // For a null item only the badge style above changes; the text, portrait and icons
            // stay as they were last bound.
            if (item != null) {
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setText(item.rank.toString())

                // The default portrait is shown both while loading and when the URL is missing or
                // fails.
                var options = RequestOptions().placeholder(R.drawable.default_portrait).error(R.drawable.default_portrait)
                MLog.debug("NewPkRankingAdapter","portraitUrl: $item.anchorPortraitUrl")
                Glide.with(itemView.context).load(item.avatarUrl).apply(options).into(itemView.findViewById<CircleImageView>(R.id.iv_ranking_portrait_item)!!)



                itemView.findViewById<TextView>(R.id.tv_ranking_nick_item)?.setText(item.nickname)

              val es=  item.score
                var sb = StringBuilder()
                // Scores above 999999 are shown in units of ten thousand, followed by the Chinese
                // character for that unit. With an integral score, 1234567 becomes 123万 because
                // the remainder is dropped, while 999999 stays as written.
                if (es>999999){
                    sb.append(es/10000)
                    .append("万") }
                else  sb.append(es.toString())
                itemView.findViewById<TextView>(R.id.tv_pick_count_item)?.setText(sb.toString())


                // isTop shows the pick badge, and the supported flag chooses between the two
                // icons. Rows that are not top hide it as INVISIBLE, which keeps its space in the
                // layout.
                if (item.isTop){
                    if (supported)
                    itemView.findViewById<RecycleImageView>(R.id.iv_is_has_pick_item)?.apply {
                        setImageResource(R.drawable.new_activities_gift_has_supported); visibility = View.VISIBLE
                    }
                    else
                    itemView.findViewById<RecycleImageView>(R.id.iv_is_has_pick_item)?.apply {
                        setImageResource(R.drawable.icon_pop_official_pick_liveroom); visibility = View.VISIBLE
                    }
                }else
                 itemView.findViewById<RecycleImageView>(R.id.iv_is_has_pick_item)?.apply { visibility = View.INVISIBLE }


                // The same isFollowed flag that sends taps to a channel also shows the living
                // icon.
                if (item.isFollowed) itemView.findViewById<ImageView>(R.id.iv_ranking_anchor_living).visibility =View.VISIBLE
                else itemView.findViewById<ImageView>(R.id.iv_ranking_anchor_living).visibility =View.INVISIBLE

            }
        }


        /**
         * Only the rank and score texts get the shared font; the nickname keeps its layout font.
         */
        fun applyTypeface(typeface: Typeface?) {
            typeface?.let {
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTypeface(typeface)
                itemView.findViewById<TextView>(R.id.tv_pick_count_item)?.setTypeface(typeface)
            }
        }
    }


}
