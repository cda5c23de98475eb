/*
 * Shows a user's personal card as a dialog built on FakeBasePersonalDialog and filled from
 * OldFakePersonalCardViewModel. The companion's show puts the uid and card type into the arguments
 * and adds the dialog to the current FragmentActivity under TAG; dismissCurrent later uses that
 * tag to find and remove it. When the view is created, the card reads those arguments, starts
 * viewModel.requestData, sets up the static views, then observes personalData. Each emission fills
 * the avatar, nickname, yyNo, fan count, sign and an icon row, and hides the rows whose values are
 * missing.
 */
package com.yy.minlib.newfake.personal.old

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.newfake.personal.FakeBasePersonalDialog
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

/**
 * 显示一个个人卡片
 */
@SuppressLint("SetTextI18n")
class OldFakePersonalCard : FakeBasePersonalDialog() {

    override fun getLayoutResId(): Int {
        return R.layout.old_tpl_layout_personal_card
    }

    /**
     * Created on first access and scoped to this fragment, so requestData and personalData go
     * through the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(OldFakePersonalCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to uid 0 and DEFAULT_CAR_TYPE (2); only show rejects uid 0,
        // so an instance made by newInstance with uid 0 still requests data.
        val uid = arguments?.getLong(ARGS_KEY_UID, 0) ?: 0
        val carType = arguments?.getInt(ARGS_KEY_CAR_TYPE, DEFAULT_CAR_TYPE) ?: DEFAULT_CAR_TYPE

        // Runs in the view's lifecycle scope, so the request is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.requestData(uid, carType)
        }

        initViews(view)
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews(view: View) {
        // Tapping the root dismisses with state loss allowed, so closing still works after the
        // activity has saved its state.
        val rootView: ConstraintLayout? = requireView().findViewById(R.id.fake_old_tpl_personal_root)
        // 点击遮罩层，关闭弹窗
        rootView?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The live number is set from AthChannel.getSid() once at creation and is not refreshed by
        // later data.
        requireView().findViewById<TextView>(R.id.fake_old_tpl_live_number_hit)?.text = AthChannel.getSid().toString()
        requireView().findViewById<TextView>(R.id.fake_old_tpl_live_number_hit).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.fake_old_tpl_live_number).visibility = View.VISIBLE
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so updates stop with the view; a null emission leaves the
        // views unchanged.
        viewModel.personalData.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                val userInfo = it.userInfo
                // 头像
                if (!userInfo?.avatar.isNullOrEmpty()) {
                    // Reached only for a non-empty avatar; hp_default_portrait is passed as the
                    // fallback image.
                    ImageLoadUtils.getInstance()?.loadImageWithFallbackRes(
                        requireView().findViewById<CircleCompatV2ImageView>(R.id.fake_old_tpl_iv_anchor),
                        it.userInfo!!.avatar!!,
                        R.drawable.hp_default_portrait
                    )
                }
                requireView().findViewById<TextView>(R.id.fake_old_tpl_anchor_name)?.text = userInfo?.nick ?: ""
                // A null or blank yyNo hides both the label and the value; otherwise yyNo goes
                // into fake_old_tpl_guild_hit and both are shown.
                if (userInfo?.yyNo.isNullOrBlank()) {
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_guild_hit).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_guild).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_guild_hit)?.text = userInfo?.yyNo ?: ""
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_guild_hit).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_guild).visibility = View.VISIBLE
                }
                // 粉丝数量
                requireView().findViewById<TextView>(R.id.fake_old_tpl_fan_hit)?.text = formatCount(it.fanCount ?: 0)

                // Only a null or empty sign hides the note, so a whitespace-only sign is still
                // shown, unlike the yyNo check.
                if (userInfo?.sign.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_note)?.visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_note)?.text = userInfo?.sign ?: ""
                    requireView().findViewById<TextView>(R.id.fake_old_tpl_note)?.visibility = View.VISIBLE
                }

                // A null icon list leaves the row as it was, while an empty list hides it inside
                // showActivityIcons.
                it.expandCardIcons?.let { payload ->
                    val activityLayout: LinearLayout = requireView().findViewById(R.id.fake_old_tpl_activity_root)
                    showActivityIcons(activityLayout, payload)
                }
            }
        })
    }

    /**
     * Builds one ImageView per entry, sized from dp to pixels by display density: at density 3.0,
     * 76×26 dp becomes 228×78 px and the 6 dp gap becomes 18 px.
     */
    private fun showActivityIcons(parent: LinearLayout, icons: MutableList<String>) {
        if (icons.size == 0) {
            parent.visibility = View.GONE
            return
        }
        var i = 0
        parent.visibility = View.VISIBLE
        // Clearing the old children first keeps repeated emissions from stacking duplicate icons.
        parent.removeAllViews()
        for (icon in icons) {
            val logoIV = ImageView(parent.context)
            // Uses the app context's resources when BasicConfig provides them and system resources
            // otherwise, only to read the density.
            val width = (76 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
            val height = (26 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
            val params = LinearLayout.LayoutParams(width, height)
            // i counts the icons already added, so the margin goes between icons and never before
            // the first one.
            if (i != 0) {
                params.leftMargin = (6 * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
            parent.addView(logoIV, params)
            ImageLoadUtils.getInstance()?.loadImage(logoIV, icon)
            i++
        }
    }

    companion object {

        const val TAG = "OldFakePersonalCard"
        const val CAR_TYPE_FIRST = 1
        const val DEFAULT_CAR_TYPE = 2 // 类型个人卡片默认值
        const val ARGS_KEY_UID = "args_key_uid"
        const val ARGS_KEY_CAR_TYPE = "args_key_car_type"

        @JvmStatic
        fun newInstance(uid: Long, cardType: Int): OldFakePersonalCard {
            val d = OldFakePersonalCard()
            val args = Bundle()
            args.putLong(ARGS_KEY_UID, uid)
            args.putInt(ARGS_KEY_CAR_TYPE, cardType)
            d.arguments = args
            return d
        }

        @JvmStatic
        fun show(uid: Long, cardType: Int) {
            // A uid of zero or below is logged and ignored, and no dialog is created.
            if (uid <= 0) {
                MLog.error(TAG, "uid is invalid")
                return
            }
            MLog.info(TAG, "show# uid = ${uid}, cardType = $cardType")
            val curActivity = YYActivityManager.INSTANCE.getCurrentActivity()
            if (curActivity is FragmentActivity) {
                val dialog = newInstance(uid, cardType)
                // commitAllowingStateLoss lets the add go through after the activity has saved its
                // state, but the dialog may then be missing on restore.
                curActivity.supportFragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss()
            }
        }

        /**
         * 移除当前显示的个人卡片
         */
        fun dismissCurrent() {
            val curActivity = YYActivityManager.INSTANCE.getCurrentActivity()
            if (curActivity is FragmentActivity) {
                // If several cards share TAG, only the one that findFragmentByTag returns is
                // removed; if none does, nothing happens.
                val dialog = curActivity.supportFragmentManager.findFragmentByTag(TAG)
                if (dialog != null) {
                    curActivity.supportFragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss()
                }
            }
        }
    }
}
