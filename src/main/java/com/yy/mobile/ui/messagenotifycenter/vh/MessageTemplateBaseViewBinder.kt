package com.yy.mobile.ui.messagenotifycenter.vh

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.richtext.RichTextManager
import com.yy.mobile.ui.messagenotifycenter.statistic.SysStatistic
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage
import com.garvato.core.statistic.IHiidoStatisticCore

import me.drakeet.multitype.ItemViewBinder

abstract class MessageTemplateBaseViewBinder<VH : MessageTemplateBaseViewBinder.MessageTemplateBaseVH> :
        ItemViewBinder<BaseTemplateMessage, VH>() {
    override fun onBindViewHolder(holder: VH, templateMsg: BaseTemplateMessage) {
        holder.bind(templateMsg)
    }

    open class MessageTemplateBaseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val printNormalLog = { log: String -> MLog.info(TAG, log) }
        val printErrLog = { log: String -> MLog.error(TAG, log) }

        val richTextFeatures = arrayListOf<RichTextManager.Feature>(RichTextManager.Feature.EMOTICON)


        val msgRedDotIcon: ImageView = itemView.findViewById(R.id.msg_redhot_icon)
        val msgTitle: TextView = itemView.findViewById(R.id.msg_content_title)
        val msgContent: TextView = itemView.findViewById(R.id.msg_content_text)
        val msgPublicTime: TextView = itemView.findViewById(R.id.msg_content_time)
        val headIcon: ImageView = itemView.findViewById(R.id.msg_head_icon)
        val dynamicView: View = itemView.findViewById(R.id.v_content_dynamic)
        val dynamicText: TextView = itemView.findViewById(R.id.msg_content_dynamic)
        val context: Context = itemView.context
        val timeslotTool = ObjectTimeslotTool()

        open fun bind(msg: BaseTemplateMessage) {
            printNormalLog("bind msg = $msg")
            SysStatistic.instance.sysNotifyShow(msg.messageId, msg.messageReportId)
            setMessageStatus(msg.msgClassify, msg.messageStatus == 1)
            msgTitle.text = if (msg.isMerge == 1) msg.title else msg.messageTitle

            msgContent.text = if (msg.messageContent.isNullOrEmpty()) null
                    else RichTextManager.getInstance().getSpannableString(context, msg.messageContent.replace("\u2029", "\n"), richTextFeatures)

            msgPublicTime.text = TimeUtils.formatTime(msg.messageTime,
                    "year/mon/day hour:min")

            if (msg.messageIconUrl != null) {
                headIcon.setImageResource(R.drawable.default_portrait)
                Glide.with(context).load(msg.messageIconUrl).into(headIcon)
            } else if (msg.messageIconUid != null) {
                Glide.with(context).clear(headIcon)
                headIcon.setImageResource(R.drawable.default_portrait)
                val uid = StringUtils.safeParseLong(msg.messageIconUid)
                if (uid != 0L) ICoreManagerBase.getUserCore().setUserFlag(uid, false)
            } else {
                Glide.with(context).clear(headIcon)
                headIcon.setImageResource(R.drawable.main_sys_default_icon)
            }

            initListener(msg)
        }

        fun setContentMaxLines(msg: BaseTemplateMessage) {
            msgContent.maxLines = if (msg.classifyId == 12L) Int.MAX_VALUE else 2
        }

        fun setMessageStatus(msgClassifyId: String, isRead: Boolean) {
            printNormalLog("setMessageStatus msgClassifyId = $msgClassifyId, isRead = $isRead")

            when (msgClassifyId) {
                "0" -> {
                    itemView.setBackgroundResource(R.drawable.bg_profile_white_btn_slector)
                    msgRedDotIcon.visibility = if (isRead) View.GONE else View.VISIBLE
                }
                else -> {
                    msgRedDotIcon.visibility = View.GONE
                    isRead.ifElse({
                        itemView.setBackgroundResource(R.drawable.bg_profile_white_btn_slector)
                    }, {
                        itemView.setBackgroundResource(R.drawable.bg_profile_yellow_btn_selector)
                    })

                }
            }
        }

        fun loadImageSet(imgViews: List<ImageView>?, urls: List<String>?) {
            // Views beyond this message's pictures show none, not the picture bound there before.
            imgViews?.drop(urls?.size ?: 0)?.forEach { Glide.with(it.context).clear(it); it.setImageDrawable(null) }
            if (imgViews.isNullOrEmpty() || urls.isNullOrEmpty()) {
                printNormalLog("loadImageSet imgViews or urls is null")
                return
            }

            val count = if (imgViews.size > urls.size) urls.size else imgViews.size
            printNormalLog("loadImageSet count = $count")

            for (i in 0 until count) {
                val imageView: ImageView = imgViews[i]
                imageView.setImageResource(R.drawable.default_live_drawable)
                val url: String = urls[i]
                Glide.with(imageView.context).load(url).into(imageView)
            }
        }

        private fun reportClickForHiido(msg: BaseTemplateMessage?) {
            if (msg == null) {
                printErrLog("clickEventForHiido msg is null")
                return
            }

            printNormalLog("clickEventForHiido msg = $msg")
            if ("0" == msg.msgClassify) {
                val property = Property()
                property.putString(msg.classifyId.toString(), "1")
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("1803", "0007", property)
                SysStatistic.instance.clickSysNotify(msg.messageId, msg.messageReportId)
            } else {
                val type = msg.messageType
                if (type == null) {
                    return
                }
                var m_notify_type = -1
                try {
                    val temp = Integer.parseInt(type)
                    if (1 <= temp && 6 >= temp) {
                        m_notify_type = Integer.parseInt(type)
                    }
                } catch (e: Exception) {
                    printErrLog("clickEventForHiido String to Int fail")
                }

                if (m_notify_type != -1) {
                    val property = Property()
                    property.putString("key1", m_notify_type.toString())
                    property.putString("key2", msg.messageSrcId)
                    property.putString("key3", LoginUtil.getCurrentUid().toString())
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("52404", "0002", property)
                }
            }
        }

        private fun initListener(msg: BaseTemplateMessage) {
            val iconAction = msg.messageIconAction
            iconAction.isNullOrEmpty().ifElse({
                headIcon.setOnClickListener(null)
            }, {
                headIcon.setOnClickListener {
                    if (timeslotTool.tryProcess()) {
                        return@setOnClickListener
                    }
                    ARouter.getInstance().build(Uri.parse(msg.messageIconAction)).navigation(context)
                }
            })


            itemView.setOnClickListener {
                if (timeslotTool.tryProcess()) {
                    return@setOnClickListener
                }
                if (!LoginUtil.isLogined()) {
                    CoreApiManager.getInstance().getApi(BaseActivityApi::class.java).showLoginDialog(context as? Activity)
                } else {
                    msg.messageStatus = 1
                    val bundle = Bundle()
                    bundle.putString("content", msg.messageContent)
                    bundle.putInt("messageTemplateId", msg.templateId)
                    msg.messageContent?.run {
                        if (isNotEmpty()) {
                            bundle.putString("messageDetailAction", msg.messageDetailAction)
                        }
                    }
                    bundle.putString("title", if (msg.isMerge == 1) msg.title else msg.messageTitle)
                    bundle.putString("time", TimeUtils.formatTime(msg.messageTime, "year/mon/day hour:min"))

                    reportClickForHiido(msg)
                    CoreFactory.getCore(IMessageNotifyCenterCore::class.java).removeMessageById(msg.messageId)

                    val jumpUri = if (msg.messageAction.isNullOrEmpty() || "null" == msg.messageAction) {
                        Uri.parse("garvato://MessageCenter/MessageDetailPage")
                    } else {
                        if (6L == msg.classifyId) {
                            bundle.putInt("extra_key_play_from", 15)
                        }
                        Uri.parse(msg.messageAction)
                    }

                    printNormalLog("initListener jumpUrl = $jumpUri")
                    ARouter.getInstance().build(jumpUri).with(bundle).navigation(context)
                }
            }
        }

        companion object {
            const val TAG = "MessageTemplateBaseVH"
        }

    }

}
