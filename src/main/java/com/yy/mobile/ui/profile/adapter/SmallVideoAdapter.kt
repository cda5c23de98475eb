/*
 * Turns a mixed list of BaseModel items into RecyclerView cells: SmallVideoModel entries become
 * video cards, and any other entry becomes a full-width footer. appendVideos grows the shared
 * items list. getItemViewType and onCreateViewHolder pick a layout from each entry's class, and
 * bindItem fills a card and sets its click handler. playCount is used as the item kind, 1 or 2,
 * and it decides the label text, where the title comes from, and whether a tap also passes a
 * scroll list. buildShortVideoList rebuilds that list from the current items on every tap, so it
 * includes every page appended so far.
 */
package com.yy.mobile.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.handmark.pulltorefresh.library.extras_view.DynamicHeightImageView
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.ui.adapter.BaseAdapter
import com.yy.mobile.ui.adapter.BaseHolder
import com.yy.mobile.ui.profile.model.BaseModel
import com.yy.mobile.ui.profile.model.SmallVideoModel
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.mobile.yyprotocol.core.Int64
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.shenqu.ShenquDetailMarshall
import com.garvato.core.shenqu.ShenquExtendkeys
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.ArrayList
import java.util.HashMap

class SmallVideoAdapter : BaseAdapter<BaseModel, BaseHolder> {

    /**
     * Stays 0 when the single-argument constructor is used; a click passes it on as
     * KEY_AUTHOR_UID.
     */
    private var anchorUid: Long = 0
    /**
     * When null, bindItem never loads cover images, but it still sets each card's height ratio.
     */
    private var glide: RequestManager? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, anchorUid: Long, glide: RequestManager?) : super(context) {
        this.anchorUid = anchorUid
        this.glide = glide
    }

    /** Builds the scroll list of type-2 small videos for the display page. */
    private fun buildShortVideoList(): List<ShenquDetailMarshall> {
        val list = ArrayList<ShenquDetailMarshall>()
        for (baseModel in items) {
            if (baseModel is SmallVideoModel) {
                // Keeps only kind-2 entries, in adapter order; kind-1 and footer entries are
                // skipped, so the result can be empty.
                if (FP.equalsNullSafe(2, baseModel.playCount)) {
                    // Fields map across as follows: createTime becomes resId, commentCount becomes
                    // duration, and shareCount and playCount go into the extend map under keys
                    // 1004 and 1200.
                    val marshall = ShenquDetailMarshall()
                    marshall.dpi = baseModel.getDpiRatio()
                    marshall.resId = Int64(StringUtils.safeParseLong(baseModel.createTime.toString()))
                    marshall.resdesc = getDisplayTitle(baseModel)
                    marshall.resurl = baseModel.thumbnailUrl
                    marshall.snapshoturl = baseModel.coverUrl
                    marshall.duration = Uint32(StringUtils.safeParseLong(baseModel.commentCount.toString()))
                    marshall.extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1004, baseModel.shareCount.toString())
                    marshall.extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1200, baseModel.playCount.toString())
                    list.add(marshall)
                }
            }
        }
        return list
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not a SmallVideoModel, null included, is treated as the footer type.
        return if (items[position] is SmallVideoModel) {
            VIEW_TYPE_SMALL_VIDEO

        } else {
            VIEW_TYPE_NO_MORE_DATA
        }
    }

    fun appendVideos(result: List<SmallVideoModel>?) {
        if (result != null) {
            // items may still be null before the first page arrives, so it is created here.
            // Nothing here notifies the adapter, so the caller must trigger a refresh.
            if (items == null) {
                items = ArrayList()
            }
            items.addAll(result)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        if (viewType == VIEW_TYPE_NO_MORE_DATA) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false)
            val holder = NoMoreDataHolder(itemView, parent)
            val layoutParams = holder.itemView.layoutParams
            // Under a staggered grid, the footer spans every column instead of taking a single
            // cell.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
            return holder
        }
        val itemView = LayoutInflater.from(context).inflate(R.layout.anchor_small_video_item_view, parent, false)
        val holder = SmallVideoHolder(itemView, parent)
        val videoPicImage = holder.itemView.findViewById<DynamicHeightImageView>(R.id.item_video_pic)
        videoPicImage.setDetachResetDrawableFlag(false)
        return holder
    }

    override fun bindItem(holder: BaseHolder, position: Int, model: BaseModel?) {
        if (holder is SmallVideoHolder && model is SmallVideoModel) {
            // Each bind replaces the recycled view's listener, so a tap always uses the model
            // bound at that moment.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val property = Property()
                    property.putString("key1", model.playCount.toString())
                    property.putString("key2", model.createTime.toString())
                    (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java) as IHiidoStatisticCore).sendEventStatistic("52504", "0004", property)
                    val exParams = HashMap<String, Any>()
                    // Every tap sends play-from 3 and the author uid. Only kind-2 taps also carry
                    // the scroll list.
                    exParams["extra_key_play_from"] = 3
                    if (model.playCount == 2) {
                        exParams["key_small_video_list_for_scroll"] = buildShortVideoList()
                    }
                    exParams["KEY_AUTHOR_UID"] = anchorUid
                    // The preference defaults to true when unset, so source 5 is sent unless
                    // ISANCHOR was saved as false.
                    exParams["extra.key.source"] = if (CommonPref.getInstance().getBoolean("ISANCHOR", true)) 5 else 4
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toShortVideoDisplayActivity(context, model.createTime, model.thumbnailUrl, model.getDpiRatio(), model.coverUrl, exParams)
                }
            })
            val view = holder.itemView.findViewById<ImageView>(R.id.item_video_label_left)
            // Hidden first on every bind because holders are recycled: a view that showed a label
            // for an earlier model would otherwise keep it.
            view.visibility = View.GONE
            // 1: shenqu item, 2: small video item
            when (model.playCount) {
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_title_info).setText(getDisplayTitle(model))
                    val rightLabelLayout = holder.itemView.findViewById<TextView>(R.id.item_video_label_right)
                    rightLabelLayout.setText("神曲")
                }
                // Unlike kind 1, this uses the raw title with no fallback, and it shows the left
                // label only when extraInfo maps to a drawable.
                2 -> {
                    val rightLabelLayout = holder.itemView.findViewById<TextView>(R.id.item_video_label_right)
                    rightLabelLayout.setText("小视频")
                    holder.itemView.findViewById<TextView>(R.id.item_title_info).setText(model.title)
                    val leftLabelRes = labelDrawableFor(model.extraInfo.orEmpty())
                    if (leftLabelRes != 0) {
                        val leftLabelLayout = holder.itemView.findViewById<ImageView>(R.id.item_video_label_left)
                        leftLabelLayout.visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.item_video_label_left).setBackgroundResource(leftLabelRes)
                    }
                }
                else -> {
                    // For any other kind, only a log line is written; the title and right label
                    // keep whatever text the recycled view last had.
                    MLog.info(TAG, "这是啥~")
                }
            }
            // The watch-count field shows shareCount.
            holder.itemView.findViewById<TextView>(R.id.item_watch_count).setText(model.shareCount.toString())
            // Cover size is half the screen's short side wide and that width times the ratio tall;
            // for example, a short side of 1080 and a ratio of 1.5 give a 540 by 810 request.
            val width = ScreenUtil.getInstance().getShortSide() / 2
            if (glide != null) {
                glide!!.load(model.coverUrl)
                        .apply(RequestOptions().override(width, (width * model.getDpiRatio()).toInt()))
                        .into(holder.itemView.findViewById<DynamicHeightImageView>(R.id.item_video_pic))
            }
            // The ratio is set whether or not glide loaded an image, so the cell keeps its height.
            holder.itemView.findViewById<DynamicHeightImageView>(R.id.item_video_pic).setHeightRatio(model.getDpiRatio())
        }

    }


    /**
     * Falls back from title to ownerAvatar and then to an empty string; a null model also gives an
     * empty string.
     */
    private fun getDisplayTitle(model: SmallVideoModel?): String {
        return if (model != null) if (!FP.isNullOrEmpty(model.title)) model.title!! else if (!FP.isNullOrEmpty(model.ownerAvatar)) model.ownerAvatar!! else "" else ""
    }

    class SmallVideoHolder(itemView: View, parent: ViewGroup?) : BaseHolder(itemView, parent)

    class NoMoreDataHolder(itemView: View, parent: ViewGroup?) : BaseHolder(itemView, parent)

    companion object {

        const val TAG = "SmallVideoAdapter"

        /**
         * These two values are the only ones getItemViewType returns, and onCreateViewHolder tests
         * only for the footer value.
         */
        const val VIEW_TYPE_SMALL_VIDEO = 0

        const val VIEW_TYPE_NO_MORE_DATA = 1

        /** Left label drawable for a small video's type tag, or 0 if it has none. */
        private fun labelDrawableFor(type: String): Int {
            // Only the five listed codes map to a drawable; every other string, including an empty
            // one from a null extraInfo, gives 0 and leaves the label hidden.
            when (type) {
                "1" -> return R.drawable.personal_page_smallvideo_label_type_guess
                "2" -> return R.drawable.personal_page_smallvideo_label_type_co_play
                "3" -> return R.drawable.personal_page_smallvideo_label_type_joyscript
                "4" -> return R.drawable.personal_page_smallvideo_label_type_basketball
                "7" -> return R.drawable.main_small_video_talk_song_label
            }
            return 0
        }
    }
}
