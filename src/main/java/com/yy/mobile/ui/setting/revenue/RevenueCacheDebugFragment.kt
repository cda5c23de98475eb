/*
 * Builds a debug page that lists tip bubbles and lets each one's stored display state be reset.
 * onViewCreated wires a close button and calls setupRecyclerView, which fills bubbleCaches through
 * createList and hands that list to BubbleCacheAdapter. Each BubbleCacheBean carries a clearCache
 * lambda that writes directly to CommonPref or to the current uid's AccountPref. Several lambdas
 * take a comma-separated string and write one key per part.
 */
package com.yy.mobile.ui.setting.revenue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.pref.AccountPref
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import java.util.Date

/**
 * Hosted as a fragment that removes itself when the close view is tapped.
 */
class RevenueCacheDebugFragment : BaseFragmentKt() {

    /**
     * Removes this fragment through the host activity's fragment manager; if the fragment is
     * detached and activity is null, nothing happens.
     */
    private fun removeFromActivity() {
        activity?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                fm.beginTransaction()?.let { ts ->
                    ts.remove(this)
                    // commitNow applies the removal synchronously instead of queueing it.
                    ts.commitNow()
                }
            }
        }
    }

    @JvmField
    val bubbleCaches = mutableListOf<BubbleCacheBean>()

    /**
     * Appends rather than replaces, so each call adds another full set of entries.
     */
    private fun createList() {
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "BottomBubbleTips",
                name = "底部栏气泡",
                clearCache = {
                    if (it.isNotEmpty()) {
                        // Each comma part becomes a key suffix, so input "a,b" resets the keys
                        // "BUBBLE_TIP_SHOWa" and "BUBBLE_TIP_SHOWb".
                        it.split(",").run {
                            if (isNotEmpty()) {
                                for (s in this) {
                                    // Resetting writes an empty string rather than removing the
                                    // key.
                                    CommonPref.getInstance().putString("BUBBLE_TIP_SHOW" + s, "")
                                }
                            }
                        }
                    }
                }
            ).apply {
                value = "请输入接口返回的气泡name字段,多个用,分隔"
                spKey = "debug_bubble_bottom_bubble_tips"
            }
        )
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "GiftSendTips",
                name = "包裹礼物过期tips",
                clearCache = {
                    AccountPref.getInstance(LoginUtil.getCurrentUid()).putLong("gift_packet_tips_date_key", 0L)
                }
            )
        )

        // Seeds the scene packet input with a default packet type
        CommonPref.getInstance().putString("debug_bubble_scene_gift_type_ploy", "422021")

        // The default written just above is stored under this entry's spKey, replacing any earlier
        // value each time the list is built.
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "ScenePacketTips",
                name = "场景图标礼包tips",
                clearCache = {
                    if (it.isNotEmpty()) {
                        it.split(",").run {
                            if (isNotEmpty()) {
                                for (s in this) {
                                    // These keys live in the per-uid AccountPref, so only the
                                    // logged-in account's record is reset.
                                    AccountPref.getInstance(LoginUtil.getCurrentUid()).putString(
                                        "LAST_SHOWN_TIPS_FLAG_TYPE" + s,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                }
            ).apply {
                value = "输入接口返回的packetType并直接拼接上magicPacketPloy字段,多组则,分隔"
                spKey = "debug_bubble_scene_gift_type_ploy"
            }
        )
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "QuickHotGiftTips",
                name = "快捷送礼引导-快捷送礼图标tips",
                clearCache = {
                    CommonPref.getInstance().putLong("KEY_QUICK_HOT_GIFT_TIPS_LAST_SHOW_MILLIS", 0L)
                }
            )
        )

        // Its clearCache does nothing; the entry only carries a wait-time key.
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "GiftSendTips",
                name = "礼物图标-成为第一个给主播送礼的人",
                clearCache = {
                }
            ).apply {
                waitTimeKey = "gift_module_first_send_delay_time_debug"
                buttonText = "不需要清除"
            })
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "TrueLoveRenewTips",
                name = "珍爱过期tips",
                clearCache = {
                    CommonPref.getInstance().putBoolean("TODAY_SHOWN_DUE_PERF" + getTodayDate(), false)
                }
            ).apply {
                waitTimeKey = "true_love_due_delay_time_debug"
            })
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "TrueLoveTaskTips",
                name = "珍爱-珍爱用户未完成团任务停留10min后弹出",
                clearCache = {
                    if (it.isNotEmpty()) {
                        // For uid 7 and input "9", the key is "7:9 : " followed by today's date in
                        // yyyy-MM-dd form.
                        it.split(",").run {
                            if (isNotEmpty()) {
                                for (s in this) {
                                    // This lambda writes true, whereas the other tip lambdas write
                                    // empty strings, false or zero.
                                    CommonPref.getInstance().putBoolean(
                                        LoginUtil.getCurrentUid().toString() + ":" + s + " : " + getTodayDate(),
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            ).apply {
                value = "输入主播uid,多个的用,分隔"
                spKey = "debug_bubble_true_love_un_task_anchor_uid"
                waitTimeKey = "true_love_task_delay_time_debug"
            })
        bubbleCaches.add(
            BubbleCacheBean(
                bubbleCode = "TrueLoveLightLocalTips",
                name = "珍爱-关注直播未开通珍爱用户",
                clearCache = {
                    if (it.isNotEmpty()) {
                        it.split(",").run {
                            if (isNotEmpty()) {
                                for (s in this) {
                                    // Same uid:anchor key shape as above but without the date, so
                                    // the flag is not tied to one day.
                                    CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid().toString() + ":" + s, true)
                                }
                            }
                        }
                    }
                }
            ).apply {
                value = "输入主播uid,多个的用,分隔"
                spKey = "debug_bubble_true_love_un_att_anchor_uid"
                waitTimeKey = "true_love_att_delay_time_debug"
            })
    }

    /**
     * Formats the current date as yyyy-MM-dd, so date-suffixed keys change once per day.
     */
    private fun getTodayDate(): String {
        val df = CommonUtils.getSimpleDateFormat("yyyy-MM-dd")
        return df.format(Date())
    }

    private fun setupRecyclerView() {
        // The list is built only when the view exists and contains the RecyclerView.
        view?.findViewById<RecyclerView>(R.id.rv_bubble_cache)?.let { rv ->
            createList()
            val adapter = BubbleCacheAdapter(requireContext(), bubbleCaches)
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter

        }
    }

    /**
     * The layout is inflated without attaching it, leaving attachment to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_revenue_cache_debug, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button is optional in the layout; without it there is no way to dismiss the
        // page here.
        view.findViewById<View>(R.id.tv_close_bubble_page)?.run {
            setOnClickListener {
                removeFromActivity()
            }
        }
        setupRecyclerView()

        // An empty click listener makes the root view clickable, so taps are consumed here instead
        // of reaching views underneath.
        view.setOnClickListener {  }
    }
}
