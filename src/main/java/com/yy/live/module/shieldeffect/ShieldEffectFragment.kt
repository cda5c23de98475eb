/*
 * Shows a popup with four switches that shield individual live-room effects, plus a master switch,
 * and reads and writes their state through IShieldEffectCore. A switch is checked when the core
 * reports its effect as not shown. After every change, refreshSwitches rebuilds all switches and
 * expiry labels from the core, so the core's answer wins over the tapped value. Each user toggle
 * calls playEffect for its key (or "all"), refreshes, then reports a statistic event. The shared
 * updating flag keeps those programmatic refreshes from re-entering the listeners. The window
 * layout depends on orientation, and onDestroy reports the final shown or hidden state of all four
 * effects.
 */
package com.yy.live.module.shieldeffect

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.shieldeffect.IShieldEffectCore
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.Date

import tv.athena.util.common.ScreenUtils
import tv.athena.util.infix.click

/**
 * Popup dialog whose lifecycle runs in this order: onCreate picks the style, onCreateDialog shapes
 * the window, onCreateView inflates, onViewCreated wires the views, onStart handles the navigation
 * bar, and onDestroy sends the closing report.
 */
class ShieldEffectFragment : BasePopupComponent() {

    companion object {
        const val TAG = "ShieldEffectFragment"
    }

    /**
     * True while a listener is applying a user change. refreshSwitches sets isChecked on other
     * switches, and that fires their listeners whenever a value actually changes; those listeners
     * see this flag and return at once, so one tap yields one playEffect call and one event.
     */
    private var updating = false

    /**
     * Holds the inflated layout; the other methods look views up through requireView, which
     * returns this same view once onCreateView has returned it.
     */
    private lateinit var rootView: View

    /**
     * Mirrors the core's four effect states into the switches, inverted: a switch is checked when
     * isEffectShown returns false. It needs the view to exist, since requireView throws before
     * onCreateView or after onDestroyView.
     */
    private fun refreshSwitches() {
        requireView().findViewById<Switch>(R.id.stream_light_switch_btn).isChecked =
            !CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_gift_effect")
        requireView().findViewById<Switch>(R.id.entry_switch_btn).isChecked =
            !CoreFactory.getCore(IShieldEffectCore::class.java)
                .isEffectShown(null, "item_approach_show_and_horse")
        requireView().findViewById<Switch>(R.id.danmu_switch_btn).isChecked =
            !CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_special_danmu")
        requireView().findViewById<Switch>(R.id.treasure_switch_btn).isChecked =
            !CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_treasure_box")
        // Counts checked switches; it ends between 0 and 4 and decides the master switch.
        var count = 0
        requireView().findViewById<Switch>(R.id.stream_light_switch_btn).run {
            if (isChecked) {
                count++
                requireView().findViewById<TextView>(R.id.stream_light_valid_period).visibility = View.VISIBLE
                // When checked, the expiry label is made visible and, if getEffectId returns
                // non-null, filled with that value read as epoch milliseconds; on null the label
                // keeps whatever text it already had.
                CoreFactory.getCore(IShieldEffectCore::class.java).getEffectId("item_gift_effect", false)
                    ?.let { time ->
                        val sdf = CommonUtils.getSimpleDateFormat("MM月dd日 HH:mm前有效")
                        requireView().findViewById<TextView>(R.id.stream_light_valid_period).text =
                            sdf.format(Date(time))
                    }
            } else {
                requireView().findViewById<TextView>(R.id.stream_light_valid_period).visibility = View.GONE
            }
        }
        // Same steps as the gift block, for the entrance key and its label.
        requireView().findViewById<Switch>(R.id.entry_switch_btn).run {
            if (isChecked) {
                count++
                requireView().findViewById<TextView>(R.id.approach_show_valid_period).visibility = View.VISIBLE
                CoreFactory.getCore(IShieldEffectCore::class.java).getEffectId("item_approach_show_and_horse", false)
                    ?.let { time ->
                        val sdf = CommonUtils.getSimpleDateFormat("MM月dd日 HH:mm前有效")
                        requireView().findViewById<TextView>(R.id.approach_show_valid_period).text =
                            sdf.format(Date(time))
                    }
            } else {
                requireView().findViewById<TextView>(R.id.approach_show_valid_period).visibility = View.GONE
            }
        }
        // Same steps for the special danmu key and its label.
        requireView().findViewById<Switch>(R.id.danmu_switch_btn).run {
            if (isChecked) {
                count++
                requireView().findViewById<TextView>(R.id.danmu_valid_period).visibility = View.VISIBLE
                CoreFactory.getCore(IShieldEffectCore::class.java).getEffectId("item_special_danmu", false)
                    ?.let { time ->
                        val sdf = CommonUtils.getSimpleDateFormat("MM月dd日 HH:mm前有效")
                        requireView().findViewById<TextView>(R.id.danmu_valid_period).text =
                            sdf.format(Date(time))
                    }
            } else {
                requireView().findViewById<TextView>(R.id.danmu_valid_period).visibility = View.GONE
            }
        }

        // Same steps for the treasure box key and its label.
        requireView().findViewById<Switch>(R.id.treasure_switch_btn).run {
            if (isChecked) {
                count++
                requireView().findViewById<TextView>(R.id.treasure_box_valid_period).visibility = View.VISIBLE
                CoreFactory.getCore(IShieldEffectCore::class.java).getEffectId("item_treasure_box", false)
                    ?.let { time ->
                        val sdf = CommonUtils.getSimpleDateFormat("MM月dd日 HH:mm前有效")
                        requireView().findViewById<TextView>(R.id.treasure_box_valid_period).text =
                            sdf.format(Date(time))
                    }
            } else {
                requireView().findViewById<TextView>(R.id.treasure_box_valid_period).visibility = View.GONE
            }
        }

        // The master switch is checked only when all four are checked; for example, three shielded
        // and one shown gives count 3 and an unchecked master.
        requireView().findViewById<Switch>(R.id.all_switch_btn).isChecked = true == (count == 4)
    }


    /**
     * Fills the switches before any listener is attached, so these first setChecked calls trigger
     * nothing; only afterwards are the back button and listeners wired.
     */
    private fun initView() {
        refreshSwitches()
        requireView().findViewById<ImageView>(R.id.back).click {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Switch>(R.id.stream_light_switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // A change caused by refreshSwitches ends here without touching the core or
                    // reporting.
                    if (updating) return
                    updating = true
                    MLog.info(TAG, "setOnCheckedChangeListener")
                    // Sends the new switch state as 1 or 0; the refresh that follows shows what
                    // the core actually applied, including the master switch and the expiry label.
                    CoreFactory.getCore(IShieldEffectCore::class.java).playEffect(
                        "item_gift_effect",
                        if (isChecked) 1 else 0,
                        false
                    )
                    refreshSwitches()
                    // Payload: swth_ste is the new switch state, and scrn_direc_type is "1" in
                    // landscape and "0" otherwise.
                    Property().apply {
                        putString("swth_ste", (if (isChecked) 1 else 0).toString())
                        putString("scrn_direc_type", if (ScreenUtils.isLandscape()) "1" else "0")
                    }.let { property ->
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56017", "0002", property)
                    }
                    // Cleared only on a normal return; if a call above throws, the flag stays set
                    // and every switch listener then returns immediately.
                    updating = false
                }

            })
        // Same flow as the gift switch for the entrance key, reported with sub-id "0003".
        requireView().findViewById<Switch>(R.id.entry_switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (updating) return
                    updating = true
                    CoreFactory.getCore(IShieldEffectCore::class.java).playEffect(
                        "item_approach_show_and_horse",
                        if (isChecked) 1 else 0,
                        false
                    )
                    refreshSwitches()
                    Property().apply {
                        putString("swth_ste", (if (isChecked) 1 else 0).toString())
                        putString("scrn_direc_type", if (ScreenUtils.isLandscape()) "1" else "0")
                    }.let { property ->
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56017", "0003", property)
                    }
                    updating = false
                }

            })
        // Same flow for the special danmu key, reported with sub-id "0003".
        requireView().findViewById<Switch>(R.id.danmu_switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (updating) return
                    updating = true
                    CoreFactory.getCore(IShieldEffectCore::class.java).playEffect(
                        "item_special_danmu",
                        if (isChecked) 1 else 0,
                        false
                    )
                    refreshSwitches()
                    Property().apply {
                        putString("swth_ste", (if (isChecked) 1 else 0).toString())
                        putString("scrn_direc_type", if (ScreenUtils.isLandscape()) "1" else "0")
                    }.let { property ->
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56017", "0003", property)
                    }
                    updating = false
                }

            })

        // Same flow for the treasure box key, reported with sub-id "0003".
        requireView().findViewById<Switch>(R.id.treasure_switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (updating) return
                    updating = true
                    CoreFactory.getCore(IShieldEffectCore::class.java).playEffect(
                        "item_treasure_box",
                        if (isChecked) 1 else 0,
                        false
                    )
                    refreshSwitches()
                    Property().apply {
                        putString("swth_ste", (if (isChecked) 1 else 0).toString())
                        putString("scrn_direc_type", if (ScreenUtils.isLandscape()) "1" else "0")
                    }.let { property ->
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56017", "0003", property)
                    }
                    updating = false
                }

            })

        // The master switch sends the "all" key; the refresh then rebuilds the four switches from
        // the core, so the master switch is recomputed from them rather than kept as tapped.
        requireView().findViewById<Switch>(R.id.all_switch_btn)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (updating) return
                    updating = true
                    CoreFactory.getCore(IShieldEffectCore::class.java).playEffect(
                        "all",
                        if (isChecked) 1 else 0,
                        false
                    )
                    refreshSwitches()
                    Property().apply {
                        putString("swth_ste", (if (isChecked) 1 else 0).toString())
                        putString("scrn_direc_type", if (ScreenUtils.isLandscape()) "1" else "0")
                    }.let { property ->
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56017", "0001", property)
                    }
                    updating = false
                }
            })
    }

    /**
     * The style is set here because it must be in place before onCreateDialog builds the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    /**
     * The transparent background, no dimming and bottom-right gravity let the panel sit over the
     * live view without darkening it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setWindowAnimations(R.style.DialogAnimation)
            setGravity(Gravity.BOTTOM or Gravity.RIGHT)
            // Orientation is read once, when the dialog is created.
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, the width is a fixed 375 dp converted to pixels and truncated,
                // e.g. density 2.75 gives 1031 px, with full height pinned to the right; system
                // resources are used when BasicConfig or its app context is null.
                val width = (375 * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
                setLayout(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } else {
                // In portrait, the panel spans the full width and wraps its content at the bottom.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Tapping outside the panel dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        rootView =
            inflater.inflate(R.layout.fragment_shield_effect_new, container, false)
        return rootView
    }


    /**
     * Builds underscore-joined flags in the order gift, entrance, danmu, treasure, using
     * isEffectShown directly, so 1 means shown, the reverse of the switch sense; for example, only
     * the entrance shielded gives "1_0_1_1".
     */
    override fun onDestroy() {
        val stringBuilder = StringBuilder()

        Property().apply {
            if (CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_gift_effect")) {
                stringBuilder.append("1")
            } else {
                stringBuilder.append("0")
            }
            if (CoreFactory.getCore(IShieldEffectCore::class.java)
                    .isEffectShown(null, "item_approach_show_and_horse")
            ) {
                stringBuilder.append("_1")
            } else {
                stringBuilder.append("_0")
            }
            if (CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_special_danmu")) {
                stringBuilder.append("_1")
            } else {
                stringBuilder.append("_0")
            }
            if (CoreFactory.getCore(IShieldEffectCore::class.java).isEffectShown(null, "item_treasure_box")) {
                stringBuilder.append("_1")
            } else {
                stringBuilder.append("_0")
            }

            putString("swth_ste", stringBuilder.toString())
        }.let { property ->
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("53304", "0001", property)
        }

        // Logged before super.onDestroy so the report above has already been sent.
        MLog.debug(TAG, "destory")
        super.onDestroy()
    }

    /**
     * Only in landscape with a navigation bar present is the window kept unfocusable while
     * super.onStart shows it.
     */
    override fun onStart() {
        val hasNavigator =
            ScreenUtils.isLandscape() && NavigationBarUtils.hasNavigationBar(context)
        // Set before super.onStart, which shows the dialog, so the window appears without taking
        // focus.
        if (hasNavigator) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        super.onStart()
        if (hasNavigator) {
            // Once the dialog is shown, the navigation bar is hidden in sticky immersive mode, and
            // only then is focus allowed back by clearing the flag.
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * initView runs here because it needs requireView to return the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
