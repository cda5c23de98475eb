/*
 * Shows a level-up bubble when the user's level info changes. The event binder calls
 * onUserLevelChangedEvent, which reads the current level info. When its timeStamp is newer and it
 * carries an update notification, it asks RuleManager to show the bubble, and the show callback
 * calls show() and fills the view through updateNotifyUi. onViewCreated must look up the child
 * views first; otherwise the null-safe writes in updateNotifyUi are skipped.
 */
package com.yy.live.module.userlevel

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.level.IUserLevelCore
import com.garvato.core.level.UserLevelChangedEvent
import com.garvato.core.level.UserLevelUpdateNotify
import tv.athena.util.common.SizeUtils

class UserLevelUpdateWindowController : AbstractViewController() {

    private var eventBinder: EventBinder<UserLevelUpdateWindowController>? = null
    private var view: View? = null
    private var medalView: ImageView? = null
    private var contentView: TextView? = null
    private var gotoView: ImageView? = null
    /**
     * Internal so UserLevelUpdateNotifyImageTarget can hide it once the link icon has loaded.
     */
    internal var defaultTextView: TextView? = null
    /**
     * Holds the timeStamp of the last level info handled, not a level number. It starts at 0, so
     * the first info with a positive timeStamp is processed.
     */
    private var lastLevel: Long = 0L

    /**
     * Copies the root's inflated layout params into RelativeLayout params and pins the bubble 10dp
     * from the start edge and 74dp above the parent's bottom.
     */
    private fun layoutAtBottomStart() {
        view?.let {
            val params = RelativeLayout.LayoutParams(it.layoutParams)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.marginStart = SizeUtils.dp2px(10F)
            params.bottomMargin = SizeUtils.dp2px(74F)
            it.layoutParams = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With attachToRoot false the view is not added to the container but still gets layout
        // params from it, which layoutAtBottomStart copies.
        view = inflater.inflate(
            R.layout.layout_user_level_update_window,
            container,
            false
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        RuleManager.dismissBubble("UserLevelUpdateTips")
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutAtBottomStart()
        medalView = this.view?.findViewById(R.id.iv_medal)
        contentView = this.view?.findViewById(R.id.tv_content)
        gotoView = this.view?.findViewById(R.id.iv_goto)
        defaultTextView = this.view?.findViewById(R.id.tv_default)
    }

    private fun updateNotifyUi(notify: UserLevelUpdateNotify) {
        val iconInfo = notify.iconInfo
        if (iconInfo != null) {
            val medalIcon = iconInfo.iconUrl ?: ""
            // Halves the icon size, then scales it by density: width 60 at density 3.0 gives 30 *
            // 3 = 90 px. App resources are used when available, system resources otherwise.
            val width = iconInfo.width / 2 * (BasicConfig.getInstance()?.getAppContext()?.resources ?: Resources.getSystem()).displayMetrics.density
            val height = iconInfo.height / 2 * (BasicConfig.getInstance()?.getAppContext()?.resources ?: Resources.getSystem()).displayMetrics.density

            // 更新等级图片与样式
            medalView?.let { medal ->
                medal.layoutParams.width = width.toInt()
                medal.layoutParams.height = height.toInt()
                Glide.with(medal).load(medalIcon).into(medal)
            }
        }

        notify?.style?.let { notifyStyle ->
            val bgImage = notifyStyle.bgImage ?: ""
            val textColor = notifyStyle.textColor
            // update dialog background
            Glide.with(getView()).load(bgImage).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    view?.background = resource
                }
            })
            // update tips font color
            try {
                // A malformed or missing colour string makes parseColor throw; the exception is
                // logged and the text keeps its previous colour.
                contentView?.setTextColor(Color.parseColor(textColor))
            } catch (e: Exception) {
                MLog.info(TAG, e.message)
            }
        }

        // update content text
        contentView?.text = notify.congratulateContent

        // update goto button
        gotoView?.let { button ->
            val linkIcon = notify.linkIcon ?: ""
            // With no link icon, the button is hidden and the default text is shown; otherwise the
            // swap happens only once the icon loads.
            if (linkIcon.isNullOrEmpty()) {
                button.visibility = View.GONE
                defaultTextView?.visibility = View.VISIBLE
            } else {
                Glide.with(button).load(linkIcon)
                    .into(UserLevelUpdateNotifyImageTarget(button, this, notify))
            }
        }


        // jump
        gotoView?.setOnClickListener(UpdateNotifyClickListener4(notify))
        // Both the icon and the fallback text open the same notification link, so whichever one is
        // visible acts as the goto control.
        defaultTextView?.setOnClickListener(UpdateNotifyClickListener5(notify))
    }

    fun onUserLevelChangedEvent(event: UserLevelChangedEvent) {
        MLog.info(TAG, "onUserLevelChangedEvent")
        val userLevelInfo = CoreFactory.getCore(IUserLevelCore::class.java).getCurrentUserLevel()

        if (userLevelInfo != null) {
            // Skips info that is not newer than the last handled: with lastLevel 100, info still
            // stamped 100 returns early, while info stamped 120 is processed and sets lastLevel to
            // 120.
            if (lastLevel >= userLevelInfo.timeStamp) {
                return
            }

            // After showNotifyUi, the notification is set to null on this level info object so it
            // no longer carries it; lastLevel advances even when there was no notification.
            val updateNotify: UserLevelUpdateNotify? = userLevelInfo.userLevelUpdateNotify
            if (updateNotify != null) {
                showNotifyUi(updateNotify)
                // reset 清理已展示的升级通知
                userLevelInfo.userLevelUpdateNotify = null
            }
            lastLevel = userLevelInfo.timeStamp
        }
    }

    private fun showNotifyUi(notify: UserLevelUpdateNotify) {
        // Registers under the "UserLevelUpdateTips" key with notify.showSeconds; the first
        // callback shows and fills the view, the second hides it.
        RuleManager.showBubble(
            "UserLevelUpdateTips",
            ShowConfig(notify.showSeconds),
            {
                show()
                updateNotifyUi(notify)
            }, {
                hide()
            })
    }


    override fun onEventBind() {
        super.onEventBind()
        if (null == eventBinder)
            eventBinder = UserLevelUpdateWindowControllerEventBinder()
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "UserLevelUpdateWindowController"
    }


}
