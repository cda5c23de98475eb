/*
 * Shows the young-mode screen, switching between an open and a closed look and keeping that look
 * in step with the young-mode core. Its buttons send the user to the password page to turn the
 * mode on or off, or to change the password. onCreate binds the views first and only then
 * subscribes, so every state callback finds them ready. onDestroy clears the subscription, then
 * posts a back-press event carrying the injected "from" value.
 */
package com.yy.mobile.ui.youngmode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.AutowiredDoc
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.RxBus
import com.yy.mobile.event.YoungModeOnBackPressEvent
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.ui.BaseDarkModeActivityKt
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.young.IYoungManagerCore
import com.yy.union.builtin.R
import io.reactivex.disposables.CompositeDisposable

@RouteDoc(desc = "青少年模式页面", eg = "garvato://YoungMode/Main", minVer = "7.21.20")
class YoungModeActivity : BaseDarkModeActivityKt() {
    companion object {
        const val TAG = "YoungModeActivity"

        /**
         * Intent extra key whose value ends up in from; the route injector reads the same literal.
         */
        const val FROM_KEY = "from"
    }

    private lateinit var mModeIconIv: ImageView
    private lateinit var mModeTipsTv: TextView
    private lateinit var mPwdTipsTv: TextView
    private lateinit var mModeContentsTv: TextView
    private lateinit var mModifyPwdTv: TextView
    private lateinit var mToggleYoungModeTv: TextView
    /**
     * Holds the young-state subscription made in initData; onDestroy disposes it so no callback
     * repaints views of a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set from the "from" extra by the route injector when that extra is present; otherwise it
     * stays empty, and onDestroy posts its event only when it is non-empty.
     */
    @AutowiredDoc(desc = "从哪里进来的", eg = "from", minVer = "7.21.20")
    var from: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_young_mode)
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeAll()
        postYoungModeEvent()
    }

    private fun disposeAll() {
        disposables.dispose()
    }

    private fun initViews() {
        // The back arrow goes through onBackPressed, the same path as the system back key.
        findViewById<SimpleTitleBar>(R.id.title_bar).apply {
            setTitlte(getString(R.string.str_young_mode))

            setLeftBtnWithListener(R.drawable.icon_nav_back, View.OnClickListener {
                onBackPressed()
            })
        }
        mModeIconIv = findViewById(R.id.iv_young_mode_icon)
        mModeTipsTv = findViewById(R.id.tv_young_mode_tips)
        mPwdTipsTv = findViewById(R.id.tv_young_setting_pwd_tips)
        mModeContentsTv = findViewById(R.id.tv_young_mode_detail)
        mModifyPwdTv = findViewById(R.id.tv_modify_pwd)
        mToggleYoungModeTv = findViewById(R.id.tv_toggle_young_mode)

        // The detail text is whatever getToken() of the young-mode core returns.
        mModeContentsTv.text = IHomePageDartsApi.getApi(IYoungManagerCore::class.java).getToken()

        mModifyPwdTv.setOnClickListener { openPwdPage(true) }

        // First paint, before any subscription callback, picks its branch from isPasswordSet();
        // initData's subscription repaints on later state changes.
        showYoungModeView(IHomePageDartsApi.getApi(IYoungManagerCore::class.java).isPasswordSet())
    }

    private fun initData() {
        disposables.add(
            IHomePageDartsApi.getApi(IYoungManagerCore::class.java).subscribeYoungState {
                MLog.info(TAG, "YYStore state onStateChanged, fromWhich: $it")
                showYoungModeView(it)
            }
        )
    }

    private fun postYoungModeEvent() {
        MLog.info(TAG, "postYoungModeEvent from:$from")
        // An empty from, the default when no extra arrived, means no event is posted.
        if (!TextUtils.isEmpty(from)) {
            val event = YoungModeOnBackPressEvent().apply { text = from }
            RxBus.getDefault().post(event)
        }
    }

    private fun showYoungModeClosedView() {
        mModeIconIv.setImageResource(R.drawable.icon_young_mode_close)
        mModeTipsTv.text = getString(R.string.young_mode_tip_close)
        mPwdTipsTv.visibility = View.VISIBLE
        mModifyPwdTv.visibility = View.GONE
        mToggleYoungModeTv.text = getString(R.string.open_young_mode)
        // The listener is reassigned on every repaint, replacing the previous one; the toggle
        // opens the password page in non-modify mode in both states.
        mToggleYoungModeTv.setOnClickListener { openPwdPage(false) }
    }

    private fun showYoungModeOpenView() {
        mModeIconIv.setImageResource(R.drawable.icon_young_mode_open)
        mModeTipsTv.text = getString(R.string.young_mode_tip_open)
        mPwdTipsTv.visibility = View.GONE
        // mModifyPwdTv, the only entry that asks for modify mode, is visible only in the open
        // state.
        mModifyPwdTv.visibility = View.VISIBLE
        mToggleYoungModeTv.text = getString(R.string.close_young_mode)
        mToggleYoungModeTv.setOnClickListener { openPwdPage(false) }
    }

    /**
     * true selects the open look and false the closed one; initViews and each subscription
     * callback call this.
     */
    private fun showYoungModeView(isYoungMode: Boolean) {
        MLog.info(TAG, "showYoungModeView isYoungMode:$isYoungMode")
        if (isYoungMode) {
            showYoungModeOpenView()
        } else {
            showYoungModeClosedView()
        }
    }

    private fun openPwdPage(isModifyPwd: Boolean) {
        // Without network the page is not opened: a toast is shown and the call returns.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
            MLog.info(TAG, "network not available")
            return
        }
        // Routes to /YoungMode/Pwd with isModifyPwd as given and fromWhich fixed at 1.
        ARouter.getInstance()
            .build("/YoungMode/Pwd")
            .withBoolean("isModifyPwd", isModifyPwd)
            .withInt("fromWhich", 1)
            .navigation(this)
    }
}
