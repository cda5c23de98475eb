/*
 * Shows a list of official activity messages in a RecyclerView, choosing one of three row layouts
 * from each item's type value. Each item's content field is a JSON string that is parsed on every
 * bind to fill the time, text, link label and image. Clicks on image and link rows send a
 * statistic event and then either open the game center or route the stored url through ARouter.
 * The first time a row is attached, an exposure event is sent, and a flag on the item stops it
 * from being sent again.
 */
package com.yy.mobile.ui.messagenotifycenter.official_activity_msg

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.imageloader.NinePatchBitmapImageViewTarget
import com.yy.mobile.main.gamecenter.IGameCenterCore
import com.yy.mobile.memoryrecycle.views.YYLinearLayout
import com.yy.mobile.ui.utils.DateUtils
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.activity.ActivityMsgInfo
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.ArrayList

import org.json.JSONObject

/**
 * 官方公告内容适配器
 */
class OfficialActivityMsgAdapter(val context: Context) :
    RecyclerView.Adapter<OfficialActivityBaseVH>() {

    /**
     * Holds three groups of values: keys read from the item's JSON content, keys for statistic
     * properties, and the view type values that item.type is expected to carry.
     */
    companion object {

        const val TAG = "OfficialActivityMsgAdapter"

        const val KEY1 = "key1"
        const val CONTENT = "content"
        const val CONTENT_URL = "content_url"
        const val URL = "url"
        const val IMG_URL = "img_url"
        //上报用数据
        const val TASK_ID = "task_id"
        const val ENTRY_TYPE = "entry_type"

        //load_apk字段，值“1”表示跳转到游戏中心，否则按url跳转
        const val LOAD_APK = "load_apk"

        /**
         * These must match ActivityMsgInfo.type. Any other value gets the text-only layout in
         * onCreateViewHolder, but onBindViewHolder then binds nothing for it.
         */
        const val TYPE_IMG = 1              //带有图片
        const val TYPE_LINK = 2            //带有超链接
        const val TYPE_TEXT = 3             //仅有文字

    }

    /**
     * setDataList fills this list again each time. The item objects themselves are shared with the
     * caller, so setting isUp here also changes the caller's objects.
     */
    private val dataList = ArrayList<ActivityMsgInfo>()

    override fun getItemCount() = dataList.size


    /**
     * Passes item.type through unchanged, so RecyclerView pools holders by this raw value. A
     * holder made for type 4 is only reused for type 4.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return item.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficialActivityBaseVH {
        MLog.error(TAG, "type value is $viewType")
        // The else branch covers values such as 0 or 4. The row shows whatever the text-only
        // layout holds by default, because binding skips unknown types.
        return when (viewType) {
            TYPE_IMG -> {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_yy_activity_msg_have_img, parent, false)
                YYActHaveImgVH(itemView)
            }
            TYPE_LINK -> {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_yy_activity_msg_have_link, parent, false)
                YYActHaveLinkVH(itemView)
            }
            TYPE_TEXT -> {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_yy_activity_msg_only_text, parent, false)
                YYActOnlyTextVH(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_yy_activity_msg_only_text, parent, false)
                YYActOnlyTextVH(itemView)
            }
        }
    }

    /**
     * Sends the exposure event at most once per item object. isUp is set before sending, so
     * scrolling the row off screen and back does not report it again.
     */
    override fun onViewAttachedToWindow(holder: OfficialActivityBaseVH) {
        super.onViewAttachedToWindow(holder)
        val item = dataList[holder.adapterPosition]
        MLog.info(TAG, "onViewAttachedToWindow item = $item")
        if (!item.isUp) {

            item.isUp = true
            // Exposure uses event code 0004 with task_id and entry_type "1". Clicks use 0003 and
            // also add key1.
            var p = Property()
            p.putString(TASK_ID, item.customMsgId)
            p.putString(ENTRY_TYPE, "1")
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("50804", "0004", p)
        }
    }

    /**
     * item.content must be a JSON object string, because the JSONObject constructor throws on
     * anything else. The publish time is formatted with seconds in every layout.
     */
    override fun onBindViewHolder(holder: OfficialActivityBaseVH, position: Int) {
        val item = dataList[position]
        MLog.info(TAG, "onBindViewHolder item = $item")
        val type = item.type
        when (type) {
            TYPE_IMG -> {
                holder as YYActHaveImgVH
                holder.getSendTime().text =
                    DateUtils.formatDate(item.publishTime, "yyyy-MM-dd HH:mm:ss")
                val json = JSONObject(item.content)

                // A missing key gives an empty string, so the matching view is cleared instead of
                // keeping text from a recycled row.
                val content = if (json.has(CONTENT)) {
                    json.getString(CONTENT)
                } else ""

                val contentUrl = if (json.has(CONTENT_URL)) {
                    json.getString(CONTENT_URL)
                } else ""
                MLog.info(TAG, "contentUrl value is $contentUrl")
                val url = if (json.has(URL)) {
                    json.getString(URL)
                } else ""
                MLog.info(TAG, "url value is $url")
                val imgUrl = if (json.has(IMG_URL)) {
                    json.getString(IMG_URL)
                } else ""
                holder.getClickCheck().text = contentUrl
                holder.getDesc().text = content
                // The placeholder shows while the bitmap loads. The nine-patch target draws the
                // result into the row's image view.
                Glide.with(context)
                    .asBitmap()
                    .apply(
                        RequestOptions().placeholder(R.drawable.hp_mn_mobile_live_topic_default_bg)
                    )
                    .load(imgUrl)
                    .into(NinePatchBitmapImageViewTarget(holder.getImage()))
                // The lambda captures json and url from this bind, so a recycled holder always
                // routes for the item it currently shows.
                holder.getCardLayout().safelyClicks {
                    MLog.error(TAG, "点击 have img")
                    val p = Property()
                    p.putString(KEY1, item.customMsgId)
                    p.putString(TASK_ID, item.customMsgId)
                    p.putString(ENTRY_TYPE, "1")
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                        .sendEventStatistic(
                            "50804",
                            "0003",
                            p
                        )
                    // If load_apk equals "1", the game center opens. If load_apk is present with
                    // any other value, the url is routed as it is. If load_apk is absent, the url
                    // is routed only when it is non-empty. For example, {"url":"x"} routes to x,
                    // while {} does nothing after the statistic is sent.
                    val isHasLoadApk = json.has(LOAD_APK)
                    MLog.info(TAG, "isHasLoadApk value is $isHasLoadApk")
                    if (isHasLoadApk) {
                        val apk_url = json.getString(LOAD_APK)
                        MLog.info(TAG, "apk_url value is $apk_url")
                        if (apk_url == "1") {
                            openGameCenterOrWarn()
                        } else {
                            ARouter.getInstance().build(Uri.parse(url)).navigation(context)
                        }
                    } else {
                        if (url.isNotEmpty()) {
                            ARouter.getInstance().build(Uri.parse(url)).navigation(context)
                        }
                    }
                }
            }
            // Same flow as the image row, without an image. Here the click target is the content
            // layout, and the text goes to the content view.
            TYPE_LINK -> {
                holder as YYActHaveLinkVH
                holder.getSendTime().text =
                    DateUtils.formatDate(item.publishTime, "yyyy-MM-dd HH:mm:ss")
                val json = JSONObject(item.content)

                val content = if (json.has(CONTENT)) {
                    json.getString(CONTENT)
                } else ""

                val contentUrl = if (json.has(CONTENT_URL)) {
                    json.getString(CONTENT_URL)
                } else ""
                MLog.info(TAG, "contentUrl value is $contentUrl")
                val url = if (json.has(URL)) {
                    json.getString(URL)
                } else ""
                MLog.info(TAG, "url value is $url")
                holder.getClickCheck().text = contentUrl
                holder.getContent().text = content
                holder.getContentLayout().safelyClicks {
                    MLog.error(TAG, "点击 have link")
                    val p = Property()
                    p.putString(KEY1, item.customMsgId)
                    p.putString(TASK_ID, item.customMsgId)
                    p.putString(ENTRY_TYPE, "1")
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                        .sendEventStatistic(
                            "50804",
                            "0003",
                            p
                        )
                    val isHasLoadApk = json.has(LOAD_APK)
                    MLog.info(TAG, "isHasApkUrl value is $isHasLoadApk")
                    if (isHasLoadApk) {
                        val apk_url = json.getString(LOAD_APK)
                        MLog.info(TAG, "apk_url value is $apk_url")
                        if (apk_url == "1") {
                            openGameCenterOrWarn()
                        } else {
                            ARouter.getInstance().build(Uri.parse(url)).navigation(context)
                        }
                    } else {
                        if (url.isNotEmpty()) {
                            ARouter.getInstance().build(Uri.parse(url)).navigation(context)
                        }
                    }
                }
            }
            // Text-only rows read just the content key and get no click handling, so they send no
            // click statistic.
            TYPE_TEXT -> {
                holder as YYActOnlyTextVH
                holder.getSendTime().text =
                    DateUtils.formatDate(item.publishTime, "yyyy-MM-dd HH:mm:ss")
                val json = JSONObject(item.content)
                val content = if (json.has(CONTENT)) {
                    json.getString(CONTENT)
                } else ""
                holder.getContent().text = content
            }
        }
    }

    /**
     * Opens the game detail only when the network is available and the game center core is
     * non-null. Without a network, the user gets a toast instead.
     */
    private fun openGameCenterOrWarn() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            //打开游戏中心
            if (CoreFactory.getCore(IGameCenterCore::class.java) != null) {
                CoreFactory.getCore(IGameCenterCore::class.java)
                    .openGameDetail(context, "acthelper")
            }
        } else {
            Toast.makeText(context, "当前网络不给力，请检查你的网络设置", 0).show()
        }
    }
    /**
     * Replaces all items and calls notifyDataSetChanged, so every visible row is bound again and
     * its JSON is parsed again.
     */
    fun setDataList(list: List<ActivityMsgInfo>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind. rootLayout
     * casts the inflated root, so the image layout's root must be a LinearLayout, or creating the
     * holder throws.
     */
    inner class YYActHaveImgVH(itemView: View) : OfficialActivityBaseVH(itemView) {
        private val sendTimeView: TextView = itemView.findViewById(R.id.sendTime)
        private val imageView: ImageView = itemView.findViewById(R.id.atyImg)
        private val descView: TextView = itemView.findViewById(R.id.atyDesc)
        private val clickCheckView: TextView = itemView.findViewById(R.id.clickCheck)
        private val cardLayout: LinearLayout = itemView.findViewById(R.id.im_activity_card_ll)
        private val rootLayout: LinearLayout = itemView as LinearLayout

        fun getClickCheck(): TextView {
            return clickCheckView
        }

        fun getCardLayout(): LinearLayout {
            return cardLayout
        }

        fun getImage(): ImageView {
            return imageView
        }

        fun getRootLayout(): LinearLayout {
            return rootLayout
        }

        fun getDesc(): TextView {
            return descView
        }

        fun getSendTime(): TextView {
            return sendTimeView
        }
    }

    /**
     * Holder for link rows. Its click target, contentLayout, is a YYLinearLayout, not a plain
     * LinearLayout.
     */
    inner class YYActHaveLinkVH(itemView: View) : OfficialActivityBaseVH(itemView) {
        private val sendTimeView: TextView = itemView.findViewById(R.id.sendTime)
        private val contentView: TextView = itemView.findViewById(R.id.txt_content)
        private val clickCheckView: TextView = itemView.findViewById(R.id.clickCheck)

        private val contentLayout: YYLinearLayout = itemView.findViewById(R.id.txt_content_ll)

        fun getClickCheck(): TextView {
            return clickCheckView
        }

        fun getContentLayout(): YYLinearLayout {
            return contentLayout
        }

        fun getContent(): TextView {
            return contentView
        }

        fun getSendTime(): TextView {
            return sendTimeView
        }
    }

    /**
     * Holder for text-only rows and for unknown types. It exposes only the time and content views,
     * which is all the text branch of onBindViewHolder uses.
     */
    inner class YYActOnlyTextVH(itemView: View) : OfficialActivityBaseVH(itemView) {
        private val sendTimeView: TextView = itemView.findViewById(R.id.sendTime)
        private val contentView: TextView = itemView.findViewById(R.id.txt_content)

        fun getContent(): TextView {
            return contentView
        }

        fun getSendTime(): TextView {
            return sendTimeView
        }
    }

}
