/*
 * Extends the badge row with a pretty-number icon and turns the whole row into one tap target that
 * opens the medal wearing page. loadUser runs the base requests first. It then fetches vip info
 * from the network, reapplies the vip icon and looks up the pretty-number icon when the user has
 * one. A tap navigates through ARouter only when the medal arrow is visible and the config
 * supplies both urls.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.vip.IVipCore
import com.garvato.core.vip.prettyicon.VipPrettyNumData

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.URI
import java.net.URLEncoder

/**
 * 普通用户成就图标布局，额外展示靓号图标，点击打开勋章佩戴页面
 */

class CommonUserAchievementLayout : BaseUserAchievementLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, -1)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    private var lianhaoIcon: ImageView? = null

    /**
     * The base binding runs first so medalArrow and the other views exist before the click
     * listener reads them.
     */
    override fun bindViews() {
        super.bindViews()
        lianhaoIcon = findViewById(com.yy.union.builtin.R.id.lianhao_icon)

        // 点击打开勋章佩戴页面
        setOnClickListener {
            openWearUrl()
        }
    }

    override fun loadUser(uid: Long) {
        // super.loadUser must run first: it replaces disposables, so a subscription added before
        // it would be disposed along with the old set.
        super.loadUser(uid)

        // 请求靓号
        requestLiangHaoInfo(uid)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting every touch keeps child views from consuming taps, so all taps reach this
        // layout's click listener.
        return true
    }

    private fun openWearUrl() {
        // The arrow being visible already means some badge is shown and the config switch was on.
        if (medalArrow?.visibility == View.VISIBLE) {
            if (Publess.of(MedalWearUrlConfig::class.java).data.enable) {
                val url = Publess.of(MedalWearUrlConfig::class.java).data.url
                var actUrl = Publess.of(MedalWearUrlConfig::class.java).data.actUrl
                if (!url.isNullOrEmpty() && !actUrl.isNullOrEmpty()) {
                    val uri = URI(actUrl)
                    // Appends the uid to any existing query: query "a=1" with uid 42 becomes
                    // "a=1&uid=42", and no query gives "uid=42".
                    var queryStr = uri.query?.let {
                        "$it&uid=$uid"
                    } ?: run {
                        "uid=$uid"
                    }
                    try {
                        // The multi-argument URI constructor quotes illegal characters. The whole
                        // result is then URL-encoded as UTF-8 and appended to url to form the
                        // router path.
                        val newUri = URI(
                            uri.scheme,
                            uri.authority,
                            uri.path,
                            queryStr,
                            uri.fragment
                        ).toString()
                        val encoderUrl = URLEncoder.encode(newUri, "UTF-8")
                        ARouter.getInstance()
                            .build(url + encoderUrl)
                            .navigation(context)
                    } catch (e: Exception) {
                        // A failed build or navigation is only printed, so the tap does nothing.
                        e.printStackTrace()
                    }
                }
            } else {
                MLog.info(COMMON_TAG,"配置中心配置为disable")
            }
        }
    }

    // 查询靓号
    private fun requestLiangHaoInfo(uid: Long) {
        // Uses network vip info rather than the cached value, and reapplies the vip icon from it
        // before the pretty-number lookup.
        val disposable = CoreFactory.getCore(IVipCore::class.java).getVipInfoFromNet(uid)
            .flatMap { vipInfo ->
                applyVip(vipInfo)  // 通过vip信息设置vip等级
                // A zero pretty-number id ends the chain as an error, which the error handler
                // turns into hiding the icon.
                if (vipInfo.lianghaoId == 0) {
                    return@flatMap Maybe.error<VipPrettyNumData>(RuntimeException("user lianghao id is 0"))
                }
                val core = CoreFactory.getCore(IVipCore::class.java)
                core.getPrettyNumData(vipInfo.lianghaoId)
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                MLog.info(COMMON_TAG, "reqLiangHaoInfo success:${uid}, ${success.icon}")
                lianhaoIcon?.let {
                    it.visibility = View.VISIBLE
                    Glide.with(context).load(success.icon).into(it)
                    showMedalArrow()
                }
            }, { throwable ->
                MLog.error(COMMON_TAG, "reqLiangHaoInfo fail: " + throwable.message)
                lianhaoIcon?.visibility = View.GONE
            })

        // Added to the composite created by super.loadUser, so it is disposed on the next load or
        // on detach.
        disposables?.add(disposable)
    }
}
