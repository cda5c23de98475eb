/*
 * Shows one category of notification messages in a list, with pull-to-refresh, a category menu
 * opened from the title and an optional "ignore unread" action. parseArguments reads the category
 * and title from launch extras or saved state and passes the category to MessageNotifyViewModel
 * before anything is requested. The activity then observes three LiveData streams. A full list
 * replaces the adapter items, a "more" list is appended to them, and a false loading state shows
 * the empty view. A MultiTypeAdapter class linker routes each BaseTemplateMessage to a view binder
 * by templateId.
 */
package com.yy.mobile.ui.messagenotifycenter.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.messagenotifycenter.menu.MenuPopupWindow
import com.yy.mobile.ui.messagenotifycenter.statistic.InteractiveStatistic
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateDefaultVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateEightVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateFourVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateInteractVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateNineVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateOneAndTenVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateSevenVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateSixVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateThreeVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateTwelveVB
import com.yy.mobile.ui.messagenotifycenter.vh.MessageTemplateTwoVB
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar
import com.yy.mobile.util.log.MLog
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage
import com.yy.union.builtin.R
import me.drakeet.multitype.MultiTypeAdapter

class MessageNotifyActivity : BaseActivityKt() {


    /**
     * Both loggers write under TAG, so every line from this screen can be filtered together.
     */
    private val logNormal: (String) -> Unit = { MLog.info(TAG, it) }

    private val logError: (String) -> Unit = { MLog.error(TAG, it) }


    /**
     * Inflated with a null parent and lazily, on first use in initTitleBar, where it becomes the
     * title bar's center view.
     */
    private val rootCenterView: View by lazy {
        layoutInflater.inflate(R.layout.message_titlebar_center_view, null)
    }

    /**
     * Shows the current category name, and tapping it opens the category menu.
     */
    private val centerTitle: TextView by lazy { rootCenterView.findViewById<TextView>(R.id.interactive_title_center_text) }

    /**
     * The same instance is registered in initAdapter, attached to the RecyclerView in initTitleBar
     * and given new items by the observers in subscribeUI.
     */
    private val adapter = MultiTypeAdapter()

    private val dialogManager: DialogLinkManager by lazy {
        DialogLinkManager(this@MessageNotifyActivity)
    }

    /**
     * These defaults hold only until parseArguments overwrites them in onCreate. initTitleBar
     * reads title and canShowRightTitleBtn, so they must be parsed first.
     */
    private var title = SYS_DEFAULT_TITLE
    private var classifyId = 0
    private var canShowRightTitleBtn = false
    private var updateWithBack = false
    /**
     * Only starts the login screen. This activity is not finished, and onResume still requests
     * messages afterwards.
     */
    private fun redirectToLoginIfNeeded() {
        if (!LoginUtil.isLogined()) {
            NavigationUtils.toLogin(this@MessageNotifyActivity)
        }
    }

    /**
     * Scoped to this activity through viewModels(), so it and its LiveData survive configuration
     * changes.
     */
    private val viewModel: MessageNotifyViewModel by viewModels()

    private fun initAdapter() {
        // The linker must return one of the binder classes passed to to(). For example, templateId
        // 5 with msgClassify "1" uses the interact binder, and with "0" it uses template three. An
        // unlisted id such as 11 falls to the default binder.
        adapter.register(BaseTemplateMessage::class.java).to(
                MessageTemplateOneAndTenVB(),
                MessageTemplateTwoVB(),
                MessageTemplateThreeVB(),
                MessageTemplateFourVB(),
                MessageTemplateInteractVB(),
                MessageTemplateSixVB(),
                MessageTemplateSevenVB(),
                MessageTemplateEightVB(),
                MessageTemplateNineVB(),
                MessageTemplateTwelveVB(),
                MessageTemplateDefaultVB()
        ).withClassLinker { _, data ->
            when (data.templateId) {
                1, 10 -> MessageTemplateOneAndTenVB::class.java
                2 -> MessageTemplateTwoVB::class.java
                // 3、5：msgClassify 为 "1" 时用互动模板，否则用模板3
                3, 5 -> MessageTemplateThreeVB::class.java.takeIf { data.msgClassify != "1" }
                        ?: MessageTemplateInteractVB::class.java
                4 -> MessageTemplateFourVB::class.java
                6 -> MessageTemplateSixVB::class.java
                7 -> MessageTemplateSevenVB::class.java
                8 -> MessageTemplateEightVB::class.java
                9 -> MessageTemplateNineVB::class.java
                12 -> MessageTemplateTwelveVB::class.java
                else -> MessageTemplateDefaultVB::class.java
            }
        }
    }

    /**
     * Pull-to-refresh only re-requests messages. The lookup uses a safe call, so a layout without
     * mSRLayout simply gets no listener. The messageListLiveData observer calls o() on this same
     * layout when data arrives.
     */
    private fun initSmartRefresh() {
        logNormal("initSmartRefresh sfLayout = ${findViewById<SmartRefreshLayout>(R.id.mSRLayout)}")
        findViewById<SmartRefreshLayout>(R.id.mSRLayout)?.apply {
            setOnRefreshListener {
                logNormal("onRefresh")
                viewModel.requestMessages()
            }
        }
    }

    /**
     * The back button removes this category's messages before finish(), matching onKeyDown. The
     * right "ignore unread" text is added only when the launch flag allows it. This method also
     * attaches the adapter to the RecyclerView and sets up refresh.
     */
    private fun initTitleBar() {
        findViewById<SimpleRightTextTitleBar>(R.id.mMsgTitleBar)
            .setLeftBtnWithListener(R.drawable.icon_nav_back) {
                viewModel.removeMessages(classifyId)
                finish()
            }
        centerTitle.text = title
        centerTitle.setOnClickListener {
            showMessageMenu()
        }
        findViewById<SimpleRightTextTitleBar>(R.id.mMsgTitleBar).setCenterView(rootCenterView)
        if (canShowRightTitleBtn) {
            findViewById<SimpleRightTextTitleBar>(R.id.mMsgTitleBar)
                .setRightTextWithListener("忽略未读"){
                    showIgnoreUnreadDialog()
                }
        }
        findViewById<RecyclerView>(R.id.mRv).apply {

            setAdapter(this@MessageNotifyActivity.adapter)

        }
        initSmartRefresh()
    }

    private fun showIgnoreUnreadDialog() {
        // Confirming marks every message in the current classifyId as read, and cancelling does
        // nothing.
        dialogManager.showDialog(OkCancelDialog("忽略所有未读消息，但不会删除消息内容", true, object : OkCancelDialogListener{
            override fun onOk() {
                viewModel.markAllMessagesRead(classifyId)
            }

            override fun onCancel() {

            }

        }))
    }

    private fun showMessageMenu() {


        ContextCompat.getDrawable(this@MessageNotifyActivity, R.drawable.menu_down_btn_down)?.let {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic minimum size first; without this the arrow would not appear.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight);
            centerTitle.setCompoundDrawables(null, null, it, null);
        }
        //获取该textview在屏幕中的位置
        val location = IntArray(2)
        centerTitle.getLocationOnScreen(location);

        val menuPopupWindow = MenuPopupWindow(this@MessageNotifyActivity, centerTitle.text.toString(), title)
        // Drops the popup just below the title. For example, a title at screen y 120 with height
        // 48 places the popup at y 168, centered horizontally.
        menuPopupWindow.showAtLocation(findViewById<SimpleRightTextTitleBar>(R.id.mMsgTitleBar), Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, location[1] + centerTitle.height);
        menuPopupWindow.setItemChangedListener(object : MenuPopupWindow.OnMenuItemChanged {
            // This title parameter shadows the field, so only the text view changes.
            // onSaveInstanceState still stores the launch title, and the reload uses the chosen
            // businessId.
            override fun onItemSelected(title: String, businessId: Int) {
                InteractiveStatistic.statisticByType(businessId)
                centerTitle.text = title

                viewModel.reloadMessages(businessId)
            }

        })
        logNormal("showMessageMenu businessTypeMap = ${viewModel.classifyNames.keys.joinToString()}")
        // The menu entries come from the view model's classifyNames. They are filled after the
        // popup is already showing and its listener is set.
        menuPopupWindow.updateMenu(viewModel.classifyNames)

    }


    private fun subscribeUI() {
        // A full result replaces everything shown. For example, 20 old items become exactly the
        // new list.
        viewModel.messageListLiveData.observe(this@MessageNotifyActivity) { msg ->
            logNormal("subscribeUI msg = $msg")
            adapter.items = msg
            adapter.notifyDataSetChanged()
            findViewById<SmartRefreshLayout>(R.id.mSRLayout).o()
        }
        // Appends to a copy of the current items. For example, 20 shown plus 10 more gives 30.
        // Every element is kept either way: one that is not a BaseTemplateMessage is only logged.
        viewModel.moreListLiveData.observe(this@MessageNotifyActivity) { moreMsg ->
            val currentMsgList = adapter.items.map {
                if (it is BaseTemplateMessage) {
                    it
                } else {
                    logError("subscribeUI cast type is error")
                    it
                }
            }.toMutableList()
            currentMsgList.addAll(moreMsg)
            adapter.items = currentMsgList
            adapter.notifyDataSetChanged()
            findViewById<SmartRefreshLayout>(R.id.mSRLayout).l()
            logNormal("subscribeUI moreMsg size = ${currentMsgList.size}")

        }
        viewModel.loadingStateLiveData.observe(this@MessageNotifyActivity) { haveData ->
            logNormal("subscribeUI haveData = $haveData")
            // Only the empty case is handled. A true value leaves any empty view that is already
            // shown in place.
            if (!haveData) {
                showNoDataView()
            }
        }
        // Requested after all three observers are registered, so the first result reaches them.
        viewModel.requestMessages()
    }


    /**
     * Order matters here. The layout must be set before any findViewById, and the arguments must
     * be parsed before the title bar reads title and the right-button flag. The category must also
     * reach the view model before subscribeUI requests messages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_notify)
        parseArguments(savedInstanceState, intent)
        initAdapter()
        initTitleBar()
        subscribeUI()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key removes this category's messages before the default handling. The title bar
        // back button does the same removal before finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.removeMessages(classifyId)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        redirectToLoginIfNeeded()
        // Runs on every resume, including the first one right after onCreate has already requested
        // once.
        viewModel.requestMessages()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the title and category are saved. The two boolean flags come back only through the
        // intent extras.
        outState.putString(ARG_TITLE, title)
        outState.putInt(ARG_CLASSIFY_ID, classifyId)
    }

    private fun showNoDataView() {
        showNoData(R.drawable.no_message_bg, R.string.str_msg_no)
    }

    private fun parseArguments(savedInstanceState: Bundle?, intent: Intent?) {
        // Saved state is read first, and intent extras are read after it. When both exist, the
        // extras win, and a missing key falls back to the system category and title.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(ARG_TITLE, SYS_DEFAULT_TITLE)
            classifyId = savedInstanceState.getInt(ARG_CLASSIFY_ID, CLASSIFY_SYSTEM)
            canShowRightTitleBtn = savedInstanceState.getBoolean(ARG_CAN_SHOW_RIGHT_BTN, false)
            updateWithBack = savedInstanceState.getBoolean(ARG_UPDATE_WITH_BACK, false)

        }
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                title = extras.getString(ARG_TITLE, SYS_DEFAULT_TITLE)
                classifyId = extras.getInt(ARG_CLASSIFY_ID, CLASSIFY_SYSTEM)
                canShowRightTitleBtn = extras.getBoolean(ARG_CAN_SHOW_RIGHT_BTN, false)
                updateWithBack = extras.getBoolean(ARG_UPDATE_WITH_BACK, false)
            }
        }

        // Must run before any request, since it is the only place the view model learns which
        // category to load.
        viewModel.setMessageType(classifyId)
    }


    companion object {
        const val TAG = "MessageNotifyActivity"

        const val SYS_DEFAULT_TITLE = "全部系统通知"

        const val INTERACTIVE_DEFAULT_TITLE = "全部互动消息"


        const val CLASSIFY_ID_KEY = "msg_notify_classify_id"

        const val ARG_TITLE = "title"

        const val ARG_CLASSIFY_ID = "classifyId"

        const val ARG_CAN_SHOW_RIGHT_BTN = "canShowRightTitleBtn"

        const val ARG_UPDATE_WITH_BACK = "update_with_back"


        /** 没有分类 */
        const val CLASSIFY_NONE = -1

        /** 系统通知 */
        const val CLASSIFY_SYSTEM = 0

        /** 互动通知 */
        const val CLASSIFY_INTERACTIVE = 1

        /** 全部系统通知 分类类型 */
        const val TYPE_SYSTEM_VALUE = "0"

        /** 全部互动消息 分类类型 */
        const val TYPE_INTERACTIVE_VALUE = "1"


        fun openSystemMessages(context: Context) {
            // Both public entry points pass false for the right button, so the "ignore unread"
            // action is never shown when launched through them.
            startActivity(context, SYS_DEFAULT_TITLE, CLASSIFY_SYSTEM, false, true)
        }

        fun openInteractiveMessages(context: Context) {
            startActivity(context, INTERACTIVE_DEFAULT_TITLE, CLASSIFY_INTERACTIVE, false, true)
        }

        /**
         * Writes the four extras under the same ARG keys that parseArguments reads, then launches
         * through NavigationUtils.startIntent with the caller's context.
         */
        private fun startActivity(
            context: Context,
            title: String,
            classifyId: Int,
            canShowRightTitleBtn: Boolean = false,
            updateWithBack: Boolean = false
        ) {
            Intent(context, MessageNotifyActivity::class.java)
                .apply {
                    putExtra(ARG_TITLE, title)
                    putExtra(ARG_CLASSIFY_ID, classifyId)
                    putExtra(ARG_CAN_SHOW_RIGHT_BTN, canShowRightTitleBtn)
                    putExtra(ARG_UPDATE_WITH_BACK, updateWithBack)
                }.also {
                    NavigationUtils.startIntent(context, it)
                }
        }
    }


}
