/*
 * Binds user ranking entries into list rows using the same medal, portrait, nickname and score
 * layout as the PK ranking list, but with no tap handling. The adapter loads one typeface when it
 * is built, and each bind fills the row and then applies that typeface. In place of pick and
 * living icons, each row shows a level icon driven by item.id, which is split into a main and a
 * sub level once it is large enough.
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
import com.yy.mobile.livebizwrapper.widget.adapter.BaseAdapter
import com.yy.mobile.livebizwrapper.widget.adapter.BaseHolder
import com.yy.mobile.ui.pk.model.NewPkUserRankingModel
import com.yy.mobile.ui.utils.EntIdentityIconSet
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class NewPkUserRankingAdapter(context: Context) : BaseAdapter<NewPkUserRankingModel, NewPkUserRankingAdapter.VHolderUserNewPkRanking>(context) {
    // Use this default typeface to avoid creating it every time
    private var typeface: Typeface?

    init {
        typeface = FontUtil.getTypeface(context.applicationContext, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)
    }

    /**
     * The item is declared non-null here while the holder accepts null, so the holder's null
     * branch is not reached through this call.
     */
    override fun onBindItem(viewHolder: VHolderUserNewPkRanking?, position: Int, item: NewPkUserRankingModel) {
        viewHolder?.bindUserRanking(item,position)
        viewHolder?.applyTypeface(typeface)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolderUserNewPkRanking {
        return VHolderUserNewPkRanking(LayoutInflater.from(context).inflate(R.layout.layout_new_pk_user_ranking_item, parent, false), parent)
    }




    class VHolderUserNewPkRanking(itemView: View, parent: ViewGroup) : BaseHolder(itemView, parent) {


        fun bindUserRanking(item: NewPkUserRankingModel?, position: Int) {
            // Uses the same position-based medal styling as the PK ranking rows: positions 0 to 2
            // get gold, silver and copper with white text, and the rest get white with
            // font_color_8. The number shown still comes from item.rank.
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


            if (item != null) {


                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setText(item.rank.toString())

                // The default portrait covers both loading and a missing or failed URL.
                var options = RequestOptions().placeholder(R.drawable.default_portrait).error(R.drawable.default_portrait)
                MLog.debug("NewPkUserRankingAdapter","anchorPortraitUrl: $item.anchorPortraitUrl")
                Glide.with(itemView.context).load(item.avatarUrl).apply(options).into(itemView.findViewById<CircleImageView>(R.id.iv_ranking_portrait_item)!!)



                itemView.findViewById<TextView>(R.id.tv_ranking_nick_item)?.setText(item.nickname)

              val es=  item.score
                var sb = StringBuilder()
                // With an integral score, 25000000 shows as 2500万, while values up to 999999 are
                // shown in full.
                if (es>999999){
                   sb.append(es/10000)
                    .append("万")
                 }
                 else  sb.append(es.toString())
                itemView.findViewById<TextView>(R.id.tv_pick_count_item)?.setText(sb.toString())

                MLog.infoTagged("pkdev","nobleLevel  = %d",item.id)

                // A zero or negative id hides the level icon as INVISIBLE, keeping its space.
                // Every positive id shows the icon and sets an image, so a recycled row never
                // keeps a stale one.
                if (item.id>0){
                    itemView.findViewById<ImageView>(R.id.iv_ranking_level_item).visibility =View.VISIBLE


                    // levels above 10000 encode a sub level (value / 10000) and a main level (value % 10000)
                    if (item.id>10000) {
                        // For example, 30005 gives subLevel 3 and mainlevel 5; both go through
                        // Long and are converted back to Int for the icon lookup.
                        val subLevel = item.id.toLong() / 10000L
                        val mainlevel = item.id .toLong() % 10000L

                        itemView.findViewById<ImageView>(R.id.iv_ranking_level_item).setImageResource(EntIdentityIconSet.getIconResourceWithSubLevel(mainlevel.toInt(), subLevel.toInt()))

                    }else{


                        // Ids from 1 to 10000 inclusive take the single-level lookup, so 10000
                        // itself is not split.
                        itemView.findViewById<ImageView>(R.id.iv_ranking_level_item).setImageResource(
                        EntIdentityIconSet.getIconResource(item.id.toInt()))
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.iv_ranking_level_item).visibility =View.INVISIBLE
                }
            }



        }


        /**
         * Only the rank and score texts get the shared font, and a null typeface leaves both
         * unchanged.
         */
        fun applyTypeface(typeface: Typeface?) {
            typeface?.let {
                itemView.findViewById<TextView>(R.id.tv_ranking_item)?.setTypeface(typeface)
                itemView.findViewById<TextView>(R.id.tv_pick_count_item)?.setTypeface(typeface)
            }
        }
    }


}
