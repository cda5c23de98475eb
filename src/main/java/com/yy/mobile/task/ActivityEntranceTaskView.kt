/*
 * A FrameLayout that shows the current task entrance: its icon, drawables, title and progress. It
 * takes the task from TaskDataManager when built, and again on each app foreground while attached.
 * The task pushes progress back through the uiNotify callback. init is called on attach and deInit
 * on detach, and the foreground/background listener is registered only between those two events.
 * At progress 100 the view shows the claim label. If the task also gives a scheme, a click opens
 * it, removes the entrance from the adapter, reports, and finishes the host.
 */
package com.yy.mobile.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.task.hiido.BdTaskHiidoStatistic
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.live.streambase.utils.YLKAppForeBackground

class ActivityEntranceTaskView : FrameLayout {

    private var currentTask : IBdTask? = null

    private var progress = 0

    private var adapter : RecyclerView.Adapter<*>? = null

    private var inflatedView : View? = null

    private var foreBackListener : YLKAppForeBackground.AppForeOrBackgroundListener? = null

    /**
     * One callback instance is passed to every init and deInit call, for the old task and the new
     * one alike.
     */
    private val uiNotify = object : IBdTask.TaskUiNotify {
        override fun updateUI(progress: Int, progressStr: String, scheme: String) {
            // Each View holds one click listener, so this one replaces the close-reporting
            // listener set in updateDetailViews.
            if (progress == 100) {
                showRewardClaimed()
                if (scheme.isNotEmpty()) {
                    inflatedView?.setOnClickListener { _ ->
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        val content_url = Uri.parse(scheme)
                        intent.data = content_url
                        if (getContext() != null) {
                            getContext().startActivity(intent)
                        }

                        // adapter is cleared right after, so a second click does not call
                        // removeEntrance again; finishAct still runs on every click.
                        adapter?.run {
                            DartsApi.getDartsNullable(ITaskInfoAdapterCore::class.java).removeEntrance(this)
                        }
                        adapter = null

                        //点击引导跳转时上报
                        currentTask?.reportExposure()

                        finishAct()
                    }
                }
            } else {
                findViewById<TextView>(R.id.task_text_view).text = progressStr
                findViewById<ProgressBar>(R.id.task_detail_progress).progress = progress
            }
        }

        // Unlike the click path, finishAct runs here only when an adapter is still held.
        override fun release() {
            adapter?.run {
                DartsApi.getDartsNullable(ITaskInfoAdapterCore::class.java).removeEntrance(this)
                finishAct()
            }
            adapter = null
        }
    }

    constructor(ctx: Context) : this(ctx, null)

    /**
     * The delegated constructor runs inflateView and binds the task before this body stores
     * adapter, so adapter is still null during that first bind.
     */
    constructor(ctx: Context, adapter : RecyclerView.Adapter<*>) : this(ctx, null) {
        this.adapter = adapter
    }

    constructor(ctx: Context, attr: AttributeSet?) : this(ctx, attr, 0)

    constructor(ctx: Context, attr: AttributeSet?, defStyleAttr: Int) : this(
        ctx,
        attr,
        defStyleAttr,
        0
    )

    /**
     * The four-argument FrameLayout super constructor needs API level 21 or higher.
     */
    constructor(ctx: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        ctx,
        attr,
        defStyleAttr,
        defStyleRes
    ) {
        // Inflation binds the task and calls task.init(uiNotify) during construction, before
        // attach; onAttachedToWindow then calls init again.
        inflateView()
        // Each instance registers its own listener while attached to a window. It acts only while
        // attached: it rereads the current task on foreground and deinitialises it on background.
        foreBackListener = object : YLKAppForeBackground.AppForeOrBackgroundListener {
            override fun onAppForeground() {
                if (isAttachedToWindow.not()) {
                    MLog.error(TAG, "backToApp, but attached")
                } else {
                    MLog.debug(TAG, "backToApp, init again")
                    refreshTask()
                    BdTaskHiidoStatistic.reportEntranceExposure()
                    currentTask?.init(uiNotify)
                }
            }

            override fun onAppBackground() {
                if (isAttachedToWindow.not()) {
                    MLog.error(TAG, "foreToBack, but attached")
                } else {
                    MLog.debug(TAG, "foreToBack")
                    currentTask?.deInit(uiNotify)
                }
            }
        }
    }

    /**
     * Property initializers run before a secondary constructor's body, so TAG is already set when
     * inflateView logs through refreshTask.
     */
    val TAG = "ActivityEntranceTaskView"

    /**
     * Exposure is reported on every attach, so a view that is detached and attached again reports
     * each time.
     */
    override fun onAttachedToWindow() {
        MLog.info(TAG, "onAttachedToWindow, ${this.hashCode()}")
        BdTaskHiidoStatistic.reportEntranceExposure()
        super.onAttachedToWindow()
        foreBackListener?.let { YLKAppForeBackground.addListener(it) }
        currentTask?.init(uiNotify)
    }

    override fun onDetachedFromWindow() {
        MLog.info(TAG, "onDetachedFromWindow, ${this.hashCode()}")
        super.onDetachedFromWindow()
        foreBackListener?.let { YLKAppForeBackground.removeListener(it) }
        currentTask?.deInit(uiNotify)
    }

    /**
     * The host is finished only when the context is an Activity. The channel is left only when the
     * YCloud plugin is not loaded; AthChannel.getSid() is passed for both id arguments.
     */
    private fun finishAct() {
        val act = context as? Activity
        if (act != null) {
            act.finish()
        }
        if (!SmallProxy.isPluginLoaded2(Plugin.YCloud.id)) {
            MLog.info(TAG, "finishAct, and leave Channel")
            ChannelHelper.leaveChannel(AthChannel.getSid(), AthChannel.getSid(), false, "entrance")
            AthChannel.leaveChannel()
        } else {
            MLog.info(TAG, "finishAct, and in yylib")
        }
    }

    private fun inflateView() {
        // With a parent and attachToRoot set to true, inflate returns the parent, so inflatedView
        // is this view and click listeners cover the whole entrance.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_task_act_entrance_view, this, true)
        refreshTask()
    }

    /**
     * A null result keeps the current task. An equal task is not bound again. Only a different
     * task causes the old one to be deinitialised before the new one is bound and initialised.
     */
    private fun refreshTask() {
        val newTask = TaskDataManager.getCurrentTask()
        if (newTask != null && newTask != currentTask) {
            MLog.info(TAG, "Task change, from $currentTask, to $newTask")
            currentTask?.deInit(uiNotify)
            currentTask = newTask
            bindTask(newTask)
        }
    }

    /**
     * For example, at density 3.0 the left margin becomes 18 px and the top margin 12 px; system
     * resources are used when the app context is unavailable.
     */
    private fun updateDetailViews() {
        // margins in dp, converted to px with the display density
        findViewById<LinearLayout>(R.id.task_detail_viewgroup)?.let { detailGroup ->
            (detailGroup.layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                (6f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            (detailGroup.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                (4f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        }
        (findViewById<ProgressBar>(R.id.task_detail_progress))?.visibility = View.VISIBLE
        // progress still holds the value stored by bindTask; later updates arrive through
        // uiNotify.
        findViewById<ProgressBar>(R.id.task_detail_progress).progress = progress
        inflatedView?.setOnClickListener {
            currentTask?.reportClose()
        }
    }

    /**
     * Hides the progress bar and replaces the text with a fixed claim label; uiNotify calls it
     * when progress reaches 100.
     */
    fun showRewardClaimed() {
        (findViewById<ProgressBar>(R.id.task_detail_progress))?.visibility = View.GONE
        findViewById<TextView>(R.id.task_text_view).text = "领取奖励"
    }

    private fun bindTask(task : IBdTask) {
        // The icon is loaded and the task is initialised before the drawables and title are
        // applied.
        bindIcon(task.getTaskExtraData(), task.getCurrentTaskActId())
        task.init(uiNotify)
        findViewById<ProgressBar>(R.id.task_detail_progress)
            .progressDrawable = task.getBackgroundDrawable(context)
        findViewById<ConstraintLayout>(R.id.task_view_root)
            .background = task.getIconDrawable(context)
        // The value from getTaskType is stored in progress; when it equals 100, the detail views
        // and the close listener are not set up.
        progress = task.getTaskType()
        findViewById<TextView>(R.id.task_text_view).text = task.getTaskTitle()
        if (progress != 100) {
            updateDetailViews()
        }
    }

    private fun bindIcon(extraData : TaskExtraData?, currentTaskActId : String) {
        extraData?.run {
            // The icon URL is looked up by the current activity id; null extra data or a missing
            // key leaves both image views untouched.
            val iconUrl = this.uiextra.iconImg[currentTaskActId]
            iconUrl?.let {
                // The same URL goes to both views; only the circular icon gets a fallback
                // resource.
                ImageLoadUtils.getInstance()?.loadImageWithFallbackRes(
                    findViewById<CircleCompatV2ImageView>(R.id.task_activity_icon), iconUrl, R.drawable.hp_default_portrait)
                ImageLoadUtils.getInstance()?.loadImage(findViewById<ImageView>(R.id.task_view_title), iconUrl)
            }
        }
    }

}
