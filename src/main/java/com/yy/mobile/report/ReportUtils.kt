/*
 * Builds the block/unblock menu entry for a user and sends blacklist changes and live reports
 * through core services looked up from CoreFactory or ICoreManagerBase. tryUpdateBlackList adds
 * the entry only when IPersonalCardDiversity says blacklisting is on. The entry's click removes
 * the user at once, or for adding, first shows an OK/Cancel confirmation and checks the network.
 * blockIfLoggedIn opens the live report only for a logged-in user; otherwise it passes an Activity
 * to the main-plugin bridge.
 */
package com.yy.mobile.report

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.im.TaskIDUtil
import java.util.ArrayList
import kotlin.jvm.JvmStatic

object ReportUtils {
    interface BlackListListener {
        fun onBlackListCancelled()
        fun onBlackListAdded()
    }

    /**
     * Appends one entry to items. When checked is true, the entry gets the unblock label and
     * removes the user. When it is false, it gets the block label and goes through the
     * confirmation path.
     */
    @JvmStatic
    fun updateBlackList(
        checked: Boolean,
        items: ArrayList<ButtonItem>,
        userId: Long,
        listener: BlackListListener? = null
    ) {
        // The click handler captures checked, userId and listener when it is built, so a later
        // click uses those values, not the current state.
        items.add(
            ButtonItem(
                if (checked) "取消拉黑" else "拉黑",
                object : ButtonItem.OnClickListener {
                    override fun onClick() {
                        if (checked) {
                            listener?.onBlackListCancelled()
                            removeFromBlackList(userId)
                        } else {
                            // The application context serves the tip string, the toast and the
                            // network check, so this path needs no Activity.
                            val context = BasicConfig.getInstance().appContext
                            val dialogManager =
                                CoreFactory.getCore(IDialogLinkManagerCore::class.java)
                            dialogManager.dialogLinkManager.showDialog(
                                OkCancelDialog(
                                    context.getString(R.string.str_blacklist_tip),
                                    "确定",
                                    "取消",
                                    true,
                                    true,
                                    object : OkCancelDialogListener {
                                        override fun onCancel() {}

                                        override fun onOk() {
                                            listener?.onBlackListAdded()
                                            // With no network, only the toast appears and
                                            // addToBlackList is skipped, even though
                                            // onBlackListAdded has already been called.
                                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                                Toast.makeText(
                                                    context,
                                                    "当前网络不给力，请检查你的网络设置",
                                                    Toast.LENGTH_SHORT
                                                )
                                                    .show()
                                            } else {
                                                addToBlackList(userId)
                                            }
                                        }
                                    })
                            )
                        }
                    }

                }

            )
        )
    }

    @JvmStatic
    fun tryUpdateBlackList(
        checked: Boolean,
        items: ArrayList<ButtonItem>,
        userId: Long,
        listener: BlackListListener? = null
    ): Boolean {
        val diversity =
            CoreFactory.getCore(IPersonalCardDiversity::class.java)
        // A null core and a false flag both return false and leave items unchanged; for example,
        // with no IPersonalCardDiversity core there is no entry and the result is false.
        return if (diversity?.isBlackListEnabled() == true) {
            updateBlackList(checked, items, userId, listener)
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun addToBlackList(userId: Long) {
        val personalCardDiversity =
            ICoreManagerBase.getCore<IPersonalCardDiversity>(IPersonalCardDiversity::class.java)
        // If getCore returns null, the add is skipped without any error.
        personalCardDiversity?.addToBlackList(userId)
    }

    @JvmStatic
    fun blockIfLoggedIn(context: Context, userId: Long) {
        if (checkLoginAndPrompt(context)) {
            showLiveReport(context, userId)
        }
    }

    @JvmStatic
    fun removeFromBlackList(userId: Long) {
        // The single uid is wrapped in a list because removeFromBlackList takes a list of uids
        // together with a fresh task id from TaskIDUtil.
        val uids = arrayListOf<Long>()
        uids.add(userId)
        val personalCardDiversity =
            ICoreManagerBase.getCore<IPersonalCardDiversity>(IPersonalCardDiversity::class.java)
        personalCardDiversity?.removeFromBlackList(uids, TaskIDUtil.getInstance().nextTaskId())
    }

    /**
     * Returns true only when logged in. Otherwise, if the bridge core exists and the context is an
     * Activity, it calls handleActivityReady, and it returns false either way.
     */
    private fun checkLoginAndPrompt(context: Context): Boolean {
        if (LoginUtil.isLogined()) {
            return true
        } else {
            val bridgeToMainPlugin =
                CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
            if (bridgeToMainPlugin != null && context is Activity) {
                bridgeToMainPlugin.handleActivityReady(context)
            }
        }
        return false
    }

    private fun showLiveReport(context: Context, userId: Long) {
        // Any other Context, such as the application context, sends no report.
        if (context is FragmentActivity) {
            LiveBizApiManager.INSTANCE.getLiveReportApi().reportLive(context, userId)
        }
    }
}
