/*
 * Bottom-anchored settings dialog for the hot-chat play. It holds three pages in a non-swipeable
 * pager driven by a tab strip, a close button that asks the presenter to end the play, and a rule
 * button that opens a web popup. The presenter is supplied through the DelegateBind annotation and
 * its binder. The dialog window and the rule popup both take their height from getMaxDialogHeight.
 * A caller may register a dismiss callback that runs on every dismiss, and should open the dialog
 * with showSafely so that a manager with saved state is skipped.
 */
package com.yy.mobile.ui.hotchat.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.base.view.CornerRectLayout
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.hotchat.presenter.HotChatTopicSettingPresenter
import com.yy.mobile.ui.hotchat.view.setting.HotChatApplyPage
import com.yy.mobile.ui.hotchat.view.setting.HotChatSettingPage
import com.yy.mobile.ui.hotchat.view.setting.HotChatTopicsPage
import com.yy.mobile.ui.hotchat.view.setting.widget.HotChatTopicTabStrip
import com.yy.mobile.ui.widget.NoScrollViewPager
import com.yy.mobile.ui.widget.button.TintButton
import com.yy.mobile.ui.widget.button.TintImageButton
import com.yy.mobile.ui.widget.pager.FixedFragmentStatePagerAdapter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.common.ScreenUtils

@DelegateBind(presenter = HotChatTopicSettingPresenter::class)
class HotChatTopicSettingComponent :
    MvpDialogFragment<HotChatTopicSettingPresenter, HotChatTopicSettingComponent>() {

    private val TAG = "HotChatTopicSettingComponent"
    /**
     * Holds the current rule popup so that a later tap can dismiss it before a new one is shown.
     */
    private var rulePopup: PKWebPopComponent? = null
    private val RULE_URL = "https://web.hotchat.example/hot_chat/rule.html"
    /**
     * Set through setDismissCallback and run from onDismiss; it stays null when no caller sets it.
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Returns the shorter screen side; for example a 1080 by 2340 screen gives 1080 in either
     * orientation, so the dialog is about square in portrait and never taller than the screen in
     * landscape.
     */
    private fun getMaxDialogHeight(): Int {
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        return if (width > height) {
            height
        } else {
            width
        }
    }

    private fun showRulePopup() {
        MLog.info(TAG, "showRuleComponent")
        // Dismisses any earlier popup first, so this dialog keeps at most one rule popup open.
        rulePopup?.dismissAllowingStateLoss()
        rulePopup = PKWebPopComponent()
            .setUrl(RULE_URL)
            .setInterceptBackKey(false)
            .setTitleBarVisibility(View.GONE)
            .setPortraitLayout(
                0,
                getMaxDialogHeight(),
                Gravity.BOTTOM
            )
        // Shown through the child fragment manager, so the popup is owned by this dialog rather
        // than by the host.
        rulePopup?.show(childFragmentManager, "HotChatRuleComponent")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawableResource(android.R.color.transparent)
            // Full width, with the height from getMaxDialogHeight, pinned to the bottom edge.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                getMaxDialogHeight()
            )
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.entlive_hotchat_topic_setting_component,
            container,
            false
        )
    }

    private fun getAdapter(): PagerAdapter {
        return object : FixedFragmentStatePagerAdapter(childFragmentManager) {
            /**
             * Pages are built once per adapter, and getItem returns these same instances by
             * position; the order fixes the tab order, with the topics page at index 0, which
             * onViewCreated selects.
             */
            private val pages = arrayOf<Component<*, *>>(
                HotChatTopicsPage(),
                HotChatApplyPage(),
                HotChatSettingPage()
            )

            override fun getCount(): Int {
                return pages.size
            }

            override fun getItem(position: Int): Fragment {
                return pages[position]
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismiss, whether it comes from the close flow, a tap outside or the
        // back key.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CornerRectLayout>(R.id.entlive_hotchat_topicsetting_root)
            ?.setBackgroundResource(R.drawable.entlive_hotchat_topicsetting_bg)
        requireView().findViewById<TintButton>(R.id.entlive_hotchat_topicsetting_close)
            ?.setOnClickListener {
                HiidoConstant.reportEvent("0007")
                presenter.closeHotChat()
            }
        requireView().findViewById<TintImageButton>(R.id.entlive_hotchat_topicsetting_rule)
            ?.setOnClickListener {
                HiidoConstant.reportEvent("0008")
                showRulePopup()
            }
        requireView().findViewById<NoScrollViewPager>(R.id.entlive_hotchat_topicsetting_viewpager)
            ?.setCanScroll(false)
        requireView().findViewById<HotChatTopicTabStrip>(R.id.entlive_hotchat_topicsetting_tabstrip)
            ?.setViewPager(requireView().findViewById<NoScrollViewPager>(R.id.entlive_hotchat_topicsetting_viewpager))
        requireView().findViewById<NoScrollViewPager>(R.id.entlive_hotchat_topicsetting_viewpager)
            ?.setAdapter(getAdapter())
        requireView().findViewById<NoScrollViewPager>(R.id.entlive_hotchat_topicsetting_viewpager)
            ?.setCurrentItem(0, false)
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun showSafely(fragmentManager: FragmentManager?) {
        // Returns silently for a null manager or a saved state, because show() commits a
        // transaction that cannot run after state saving.
        if (fragmentManager == null || fragmentManager.isStateSaved) {
            return
        }
        show(fragmentManager, TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
