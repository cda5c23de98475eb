/*
 * Presenter that feeds public chat messages into the view and sends a follow request for the first
 * live anchor. onCreate registers the chat listener, and destroy removes it and cancels any
 * pending follow call. onDetached gets an access token and then calls followAnchor. Its success
 * and failure callbacks run on the UI thread and set the view's followed state. On success they
 * also pass the subscription to YY2UnionSubscribeAction and UnionFakeBizDispatcher.
 */
package com.yy.minlib.fake

import android.os.Bundle
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.fake.publicchat.IFakePublicChatService
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.utils.runOnUiThread
import com.yy.minlib.utils.runOnUiThreadDelay
import com.yy.mobile.anchorarea.IAnchorAreaCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionSubscribeAction
import com.yy.mobile.util.log.MLog
import okhttp3.Call
import tv.athena.util.toast.ToastUtil

class UnionFakeBizPresenter(view: IFakeBizView) : FakeBizComponentPresenter(view) {

    /**
     * Typed reference to the view that every callback here uses.
     */
    private val view2: IFakeBizView = view

    private val msgListener = object : IFakePublicChatService.MessageListener {
        override fun onMessages(datas: List<MiniLibPublicChatMsg>) {
            view2.addPublicChatMsgs(datas)
        }
    }

    private fun showFailToast() {
        // Shows one of two failure messages, chosen by the same isSpecialTemplate check that
        // onDetached uses.
        if (!isSpecialTemplate()) {
            ToastUtil.showToast("关注失败")
        } else {
            ToastUtil.showToast("收藏失败")
        }
    }

    override fun destroy() {
        super.destroy()
        call?.cancel()
        // Undoes the registration made in onCreate.
        DartsApi.getDartsNullable(IFakePublicChatService::class.java)?.removeMsgListener(msgListener)
    }

    override fun onDetached() {
        val firstLiveUid = VideoStreamCompat.getFirstLiveUid()
        // With no live anchor (uid 0 or below) on a normal template, the view is marked not
        // followed and no request is sent; special templates send the request even with that uid.
        if (firstLiveUid <= 0 && !isSpecialTemplate()) {
            view2.setFollowed(false)
            return
        }
        // Only one request is tracked, so the previous one is cancelled before the token fetch
        // starts a new one.
        call?.cancel()
        // The template id is parsed as a Long, and a non-numeric id such as "abc" is sent as 0.
        MiniLibAuthority.getOpenAccessToken { token->
            call = DartsApi.getDartsNullable(IAnchorAreaCore::class.java)?.followAnchor(
                firstLiveUid,
                AthChannel.sid,
                AthChannel.ssid,
                currentTemplateId.toLongOrNull() ?: 0,
                token,
                { result->
                    runOnUiThread {
                        MLog.info("FakeBizComponentPresenter", "FollowAnchor result = $result")
                        // Code 0 means success; any other code shows the server's message and
                        // resets the followed state.
                        if (result.code == 0) {
                            //关注成功
                            view2.setFollowed(true)
                            // The subscription is synced only when the result carries a positive
                            // anchor uid; the view is marked followed either way.
                            if (result.anchorUid > 0L) {
                                InternalApiBridge.getApi(YY2UnionSubscribeAction::class.java)?.apply {
                                    // Without a login openId, "0" is used as the user id.
                                    val uid = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.getOpenId()
                                        ?:"0"
                                    updateSubscribeState(uid, result.anchorUid.toString(),true)
                                }
                                DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)?.updateFollowState(true)
                            }
                        } else {
                            ToastUtil.showToast(result.message)
                            view2.setFollowed(false)
                        }
                    }
                },
                { _->
                    runOnUiThreadDelay(
                        {
                            // The failure path waits 1000 ms before showing the toast and
                            // resetting the button.
                            showFailToast()
                            view2.setFollowed(false)
                        },
                        1000
                    )
                }
            )
        }
    }

    /**
     * In-flight follow request, assigned inside the token callback; it stays null if
     * IAnchorAreaCore is not available.
     */
    private var call: Call? = null
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        // Any visibility change clears the base class's isReady flag and passes the visibility to
        // the dispatcher as the follow state.
        isReady = false
        DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)?.updateFollowState(visible)
    }

    private fun updateFollowState(isFollowed: Boolean) {
        runOnUiThread {
            view2.setFollowed(isFollowed)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the chat service is registered, each batch it delivers goes straight to
        // addPublicChatMsgs.
        DartsApi.getDartsNullable(IFakePublicChatService::class.java)?.addMsgListener(msgListener)
    }
}
