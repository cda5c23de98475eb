/*
 * Handles clicks on a personal card's gift gallery entry. A logged-out user gets the login dialog,
 * and a missing rankUrl does nothing. Otherwise ARouter opens rankUrl and the card is dismissed.
 * The handler holds the gallery status response and the component it acts on.
 */
package com.yy.mobile.ui.personalcard.component

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.gift.GiftNamingProtocol

/**
 * 礼物馆入口点击：未登录时弹出登录框，否则跳转到返回的链接
 *
 */
class BasePersonalCardComponentUpdateGiftGalleryViewLetLambda1 (@JvmField val rsp: GiftNamingProtocol.PGalleryStatusRsp, @JvmField val `component`: BasePersonalCardComponent<*, *>) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // 未登录状态
        if (!LoginUtil.isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)?.showLoginDialog(component.getActivity())
            return
        }
        // 没有可跳转的链接
        if(rsp.rankUrl.isNullOrEmpty()){
            return
        }
        ARouter.getInstance().build(rsp.rankUrl).navigation(component.context)
        component.dismissAllowingStateLoss()
    }
}
