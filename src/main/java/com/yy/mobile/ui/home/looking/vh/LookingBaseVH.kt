/*
 * Shows one "currently watching" list row from item_looking_list for a LookingListEntity. It fills
 * the title and viewer-count text, loads the cover image with Glide, and makes a tap on the row
 * join that item's channel and then send a statistic event. The ViewHolder looks up its views
 * once, when it is created, and onBindViewHolder reuses them for every item bound to that holder.
 * This binder writes to only four of those views; the others are left as the layout sets them. The
 * class and its ViewHolder are open so they can be subclassed.
 */
package com.yy.mobile.ui.home.looking.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.yy.mobile.ui.home.looking.entity.LookingListEntity
import com.yy.mobile.ui.widget.LookingFlowLayout
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore

import me.drakeet.multitype.ItemViewBinder

open class LookingBaseVH(val mContext: Context) : ItemViewBinder<LookingListEntity, LookingBaseVH.ViewHolder>() {

    companion object {
        const val TAG = "LookingBaseVH"
    }


    override fun onBindViewHolder(holder: ViewHolder, item: LookingListEntity) {
        holder.titleTxt.text = "正在看：${item.mContent}"
        holder.watchNumTxt.text = "观看人数：${item.mWatchNum}"

        // The image is loaded with the Context passed to the constructor, not with the row view's
        // own context.
        Glide.with(mContext).load(item.mCoverUrl).into(holder.coverImg)


        // The listener is replaced on every bind, so a recycled row's click always uses the item
        // bound most recently.
        holder.rootView.setOnClickListener {
            MLog.info(TAG, "click item")
            // mSid is converted to Long for the builder, and mSsid is passed as it is.
            JoinChannelIntent.newBuilder(item.mSid.toLong(), item.mSsid)
                    .apply {
                        if (item.mTpl != 0L) {
                            setTemplateId(item.mTpl)
                        }
                        // The token is set only when it is not an empty string.
                        if (item.mToken != "") {
                            setToken(item.mToken)
                        }
                    }
                    .setTemplateId(item.mTpl)
                    .build2().join(mContext)
            // The statistic event is sent in the same click, right after the join call.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56301", "0004")

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false, so parent only supplies layout params and RecyclerView adds the
        // view itself.
        val view = inflater.inflate(R.layout.item_looking_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each property is non-null, so if an id is missing from the inflated layout, Kotlin throws
     * when the holder is built.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: ConstraintLayout = view.findViewById(R.id.root_view)
        val headerIcon: LookingFlowLayout = view.findViewById(R.id.header_icon)
        val userNameTxt: TextView = view.findViewById(R.id.txt_user_name)
        val titleTxt: TextView = view.findViewById(R.id.txt_title)
        val watchNumTxt: TextView = view.findViewById(R.id.txt_watch_num)
        val coverImg: ImageView = view.findViewById(R.id.cover_url)
        val topView: FrameLayout = view.findViewById(R.id.view_top)
        val contentView: FrameLayout = view.findViewById(R.id.view_content)
    }


}
