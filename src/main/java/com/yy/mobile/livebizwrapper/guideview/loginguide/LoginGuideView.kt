/*
 * Login guide banner that shows the configured tip text, counts down once per second on its button
 * and slides in when attached. A click opens the host login dialog if the user is not logged in,
 * records a statistic and asks for the guide to be hidden through a ShowLoginGuideEventArgs(false)
 * RxBus event. The countdown subscription is disposed when the guide hides or the view detaches.
 * Child lookups go through a small id-to-view cache.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.ShowLoginGuideEventArgs
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LoginGuideView(context: Context) : RelativeLayout(context), EventCompat, View.OnClickListener {
    /**
     * Created lazily by findCachedView and emptied only by clearViewCache.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Holds the countdown subscription, which is disposed on re-init, on hide and on detach.
     */
    private var disposable: Disposable? = null

    init {
        initView(context)
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_live_login_guide, this)
        setOnClickListener(this)
        // With no configData, the text stays as inflated and no countdown runs. The countdown
        // begins at construction, not at attach.
        LoginGuideManager.configData?.apply {
            val s: String = data.floatText + " "
            val g: String = data.floatSecondText
            val spannable = SpannableString(s + g)
            // Only the floatSecondText part, after the space, is coloured yellow.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FDFF00")), s.length, s.length + g.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            findCachedView(R.id.tips_text).let { tv ->
                (tv as TextView).text = spannable
            }

            // Seconds to stay. The interval emits 0 after the first second, so with 5 the button
            // reads 5, then 4 and so on. On tick 5, about six seconds in, it reads 0 and hides the
            // guide.
            val layoutHeight = data.stayTimeInSec
            disposable?.dispose()
            // 每秒倒计时，结束时隐藏引导
            disposable = Flowable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe( {
                        MLog.info("LoginGuideView", "count down -> left = $it, ${(layoutHeight - it)}")
                        findCachedView(R.id.guide_follow_btn).let { tv ->
                            (tv as TextView).text = "赠送 ${(layoutHeight - it)}秒"
                        }
                        if (layoutHeight.toLong() == it) {
                            hideGuide()
                        }
                    }, { MLog.errorWithThrowableTag("LoginGuideView", "error when count down ", it) })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 开启动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
        this@LoginGuideView.animation = animation
        this@LoginGuideView.animation.start()
    }

    /**
     * Opens the login dialog only when the login API exists and reports the host as not logged in,
     * and a missing API skips it. The statistic and hideGuide run on every click.
     */
    override fun onClick(v: View?) {
        // 登录
        if (InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() == false) {
            UnionUiStoreWrapper.postUnionFollowAction(true)
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.showLoginDialog(
                (v?.context ?: BasicConfig.getInstance().appContext),
                LoginGuideManager.loginResultListener,
                mapOf("LOGIN_DIALOG_TITLE" to "登录后查看礼物哦")
            )
        }
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51053", "0025")

        hideGuide()
    }

    private fun hideGuide() {
        // Does not remove the view, so hiding relies on whoever handles this event.
        RxBus.getDefault().post(ShowLoginGuideEventArgs(false))
        disposable?.dispose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    /**
     * Looks an id up once and reuses the stored view afterwards, so a replaced child would need
     * clearViewCache before the next lookup.
     */
    fun findCachedView(viewId: Int): View {
        return (viewCache ?: kotlin.run {
            viewCache = hashMapOf()
            viewCache
        })!!.run {
            this[viewId] ?: kotlin.run {
                findViewById<View>(viewId)
            }.also {
                this[viewId] = it
            }
        }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }
}
