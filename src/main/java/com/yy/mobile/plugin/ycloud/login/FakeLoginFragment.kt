/*
 * Shows a small login card that switches between a logged-in panel (avatar, nickname, id) and a
 * not-logged-in panel, and sends taps either to the login screen or to the user page.
 * onViewCreated picks the first panel from LoginUtil. After that, FakeLoginFragmentEventBinder
 * calls onLoginSucceed, onKickOff and onLoginStateChange, which lead back into setLoginUserInfo or
 * showNotLoggedIn. setLoginUserInfo reads cached info from IUserCore; if none is cached, it waits
 * for the matching detail-info bus event and keeps that wait in userInfoDisposable, so a newer
 * request or a logout cancels it. Views are looked up once in onViewCreated, and later code
 * reaches them only through safe calls.
 */
package com.yy.mobile.plugin.ycloud.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginStateType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@RouteDoc(desc = "个人中心快速登录入口", eg = "garvato://Ycloud/FakeLogin", minVer = "7.41.0")
class FakeLoginFragment :
    BaseLinkFragment<MvpPresenter<FakeLoginFragment?>, FakeLoginFragment?>() {

    /**
     * Both panels are kept so that showUserInfo and showNotLoggedIn can toggle them; after either
     * runs, exactly one of them is VISIBLE.
     */
    private var loginContainer: View? = null
    private var noLoginContainer: View? = null

    //用户头像
    private var userHead: ImageView? = null

    //用户名称
    private var userName: TextView? = null

    //用户YY小号
    private var yyNumber: TextView? = null

    /**
     * Pending wait for user detail info; it is disposed before each new lookup, in showNotLoggedIn
     * and in onDestroy, so a late reply cannot overwrite a newer state.
     */
    private var userInfoDisposable: Disposable? = null

    /**
     * Created on the first bind and reused by later bind calls.
     */
    private var eventBinder: EventBinder<FakeLoginFragment>? = null

    companion object {
        const val TAG = "FakeLoginFragment"

        /**
         * Passed to the user page under EXTRA_PERSON_SOURCE.
         */
        const val PERSON_SOURCE_CODE = "3"

        const val EXTRA_ANCHOR_UID = "extra_anchor_uid"

        //用户中心需要的专属key
        const val EXTRA_PERSON_SOURCE = "extra_person_source"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ycloud_fragment_fakelogin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginContainer = view.findViewById(R.id.ycloud_fakelogin_logincontainer)
        noLoginContainer = view.findViewById(R.id.ycloud_fakelogin_nologincontainer)
        userHead = view.findViewById(R.id.ycloud_fakelogin_userhead)
        userName = view.findViewById(R.id.ycloud_fakelogin_username)
        yyNumber = view.findViewById(R.id.ycloud_fakelogin_yynum)
        // Tapping the logged-in panel opens the user page only if LoginUtil still reports a login
        // at tap time; otherwise the tap is just logged.
        view.findViewById<View>(R.id.ycloud_fakelogin_logincontainer).safelyClicks() {
            if (LoginUtil.isLogined()) {
                MLog.info(TAG, "click userinfo")
                gotoUserPage()
            } else {
                MLog.info(TAG, "click userinfo but not login")
            }
        }
        // The not-logged-in panel sends a statistic event and then opens /Login/Main with
        // from=ycloud_fake_login; if a login already exists, the tap only logs.
        view.findViewById<View>(R.id.ycloud_fakelogin_nologincontainer).safelyClicks() {
            if (LoginUtil.isLogined()) {
                MLog.info(TAG, "click login but user has login")
            } else {
                // 跳转到登录页面
                MLog.info(TAG, "click login")
                val hiidoCore =
                    CoreFactory.getCore(IHiidoStatisticCore::class.java)
                hiidoCore.sendEventStatistic("50201", "0001")
                ARouter.getInstance().build("/Login/Main")
                    .withString("from", "ycloud_fake_login").navigation(context)
            }
        }
        // Only the first panel is chosen here; later changes arrive through the bound events, not
        // by checking again.
        if (LoginUtil.isLogined()) {
            setLoginUserInfo(LoginUtil.getCurrentUid())
        } else {
            showNotLoggedIn()
        }
    }

    /**
     * Reuses the binder if one already exists, so repeated bind callbacks do not create new
     * proxies.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FakeLoginFragmentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        userInfoDisposable?.dispose()
        super.onDestroy()
    }

    private fun gotoUserPage() {
        // Navigation to /User/View is tried only when the Main plugin is reported active;
        // otherwise a toast is shown and nothing is opened.
        if (SmallProxy.isPluginActive2(Plugin.Main.id)) {
            MLog.info(TAG, "gotoUserPage")
            val hiidoCore =
                CoreFactory.getCore(IHiidoStatisticCore::class.java)
            hiidoCore.sendEventStatistic("50201", "0006")
            //进入用户中心
            ARouter.getInstance().build("/User/View")
                .withLong(EXTRA_ANCHOR_UID, LoginUtil.getCurrentUid())
                .withString(EXTRA_PERSON_SOURCE, PERSON_SOURCE_CODE)
                .navigation(activity)
        } else {
            MLog.info(TAG, "gotoUserPage but main plugin not active")
            SingleToastUtil.showToast("业务加载中")
        }
    }

    /**
     * Cancels any pending info lookup first, so a reply that arrives after logout cannot bring the
     * logged-in panel back, then clears Glide's request on the avatar so the old image is not
     * kept.
     */
    private fun showNotLoggedIn() {
        userInfoDisposable?.dispose()
        loginContainer?.visibility = View.GONE
        noLoginContainer?.visibility = View.VISIBLE
        userHead?.let {
            Glide.with(it).clear(it)
        }
    }

    /**
     * The id line is the fixed prefix followed by yyId, and the avatar choice is handed to
     * loadUserHead.
     */
    private fun showUserInfo(userInfo: UserInfo) {
        loginContainer?.visibility = View.VISIBLE
        noLoginContainer?.visibility = View.GONE
        //处理头图下载
        var iconUrl = userInfo.iconUrl_100_100
        val iconIndex = userInfo.iconIndex
        loadUserHead(iconUrl, iconIndex)
        //设置用户名
        userName?.text = userInfo.nickName
        yyNumber?.text = "YY号：".plus(userInfo.yyId)
    }

    /**
     * On a cache hit it renders at once. On a miss it keeps only detail-info events whose uid
     * matches and takes the first, switching to the main thread before touching views. For
     * example, if uid 42 is requested and an event for uid 7 arrives, that event is skipped and
     * the wait continues. firstOrError ends after one match, and errors go to
     * RxUtils.errorConsumer.
     */
    private fun setLoginUserInfo(uid: Long) {
        // Drops a wait started for an earlier uid, so only the latest request can update the
        // panel.
        userInfoDisposable?.dispose()
        val userCore = CoreFactory.getCore(IUserCore::class.java)
        val userInfo = userCore.getUserInfo(uid)
        if (userInfo == null) {
            userInfoDisposable =
                RxBus.getDefault().observe(IUserClient_onRequestDetailUserInfo_EventArgs::class.java)
                    .filter { it.uid == uid }
                    .firstOrError().observeOn(AndroidSchedulers.mainThread()).subscribe({ info ->
                        MLog.info(TAG, "onRequest user info ".plus(uid))
                        showUserInfo(info.userInfo)
                    }, RxUtils.errorConsumer(TAG))
        } else {
            showUserInfo(userInfo)
        }
    }

    /**
     * A positive index other than 999 is formatted into str_friend_head_index_url_format; 0,
     * negative values and 999 fall back to headUrl. For example, index 3 uses the formatted URL,
     * while index 0 uses headUrl.
     */
    private fun loadUserHead(headUrl: String, index: Int) {
        userHead?.let {
            // 999 为自定义头像，其余正数为系统头像序号
            val url = if (index != 999 && index > 0) {
                BasicConfig.getInstance().appContext.getString(
                    R.string.str_friend_head_index_url_format, index
                )
            } else {
                headUrl
            }
            // Animated URLs load with asGif so they play; static ones use dontAnimate. Both use
            // default_portrait as the placeholder.
            if (ImageLoader.isAnimatedUrl(url)) {
                MLog.info(TAG, "userHead is Gif: $url")
                Glide.with(it).asGif()
                    .load(url).apply(
                        RequestOptions().placeholder(R.drawable.default_portrait)
                    ).into(it)
            } else {
                MLog.info(TAG, "userHead is not Gif: $url")
                Glide.with(it).load(url).apply(
                    RequestOptions().dontAnimate()
                        .placeholder(R.drawable.default_portrait)
                ).into(it)
            }
        }
    }

    /**
     * Loads info for the uid carried by the event instead of reading it again from LoginUtil.
     */
    fun onLoginSucceed(ev: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "received loginSucceed ".plus(ev.uid))
        setLoginUserInfo(ev.uid)
    }

    fun onKickOff(ev: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOff")
        showNotLoggedIn()
    }

    /**
     * Only NotLogin and Disconnect switch to the not-logged-in panel; other states change nothing
     * here, and the logged-in panel is shown through onLoginSucceed.
     */
    fun onLoginStateChange(ev: IAuthClient_onLoginStateChange_EventArgs) {
        MLog.info(TAG, "onLoginStateChange".plus("->").plus(ev.state))
        if (ev.state == LoginStateType.NotLogin || ev.state == LoginStateType.Disconnect) {
            showNotLoggedIn()
        }
    }

}
