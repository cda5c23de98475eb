/*
 * Connects the shared public-chat model to XR. A PublicChatLiveModel receives channel messages,
 * and a PublicScreenListView is initialised with that model and with an XRPublicChatView. Merged
 * gift and flower messages are turned into SimpleChannelMessage objects and handed to the
 * OnPublicChatScreenCallBack. All wiring happens in the constructor in a fixed order: build the
 * data observer, attach it to the model, set the merge listener, then init the list view. The
 * observer reads publicScreenListView and publicCharView through their properties on every call,
 * so once onClear has nulled them its callbacks do nothing.
 */
package com.yy.union.channel

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver
import com.yy.mobile.livebizwrapper.chatscreen.model.MergeListener
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatLiveModel
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenListView
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage

/**
 * 公聊区
 */
class XRPublicChatScreenManager constructor(
    val context: Context,
    val chatCallback: OnPublicChatScreenCallBack?,
) {

    private val TAG = "XRPublicChatScreenManager"
    /**
     * Owned by this manager: created with it and destroyed in onClear.
     */
    val chatModel: PublicChatLiveModel = PublicChatLiveModel()


    /**
     * Headless chat view that stores the message list and forwards converted messages to
     * chatCallback; it is nullable so onClear can drop it.
     */
    var publicCharView: XRPublicChatView? = XRPublicChatView(context, chatCallback)
    var publicScreenListView:PublicScreenListView? = PublicScreenListView(context)
    /**
     * Stays null until the init block assigns it, and is set back to null by onClear.
     */
    var dataObserver: IPublicScreenDataObserver? = null

    init {
        dataObserver = object :IPublicScreenDataObserver{

            override fun clearMsg(clearOther: Boolean) {
                // clearOther is passed through unchanged; after onClear the safe call makes this
                // do nothing.
                publicScreenListView?.clearMessages(clearOther)
            }

            // There is no RecyclerView adapter on the XR side, so none is offered.
            override fun getAdapter(): RecyclerView.Adapter<*>? {
                return null
            }

            override fun getMessages(): List<Any>? {
                // Returns XRPublicChatView's own message list, not a copy, so callers see later
                // appends; it returns null after onClear.
                return publicCharView?.message
            }

            override fun onNotify(messages: MutableList<out ChannelMessage>?) {
                // Logging runs per message before posting, so a null list logs nothing and posts
                // nothing.
                messages?.forEach {
                    MLog.debug(
                        TAG,
                        "onNotify, nick:${it.nickname}, ${it.text}, ${it.pureText}"
                    )
                }
                messages?.let {
                    // The whole batch goes to the list view in one call.
                    publicScreenListView?.postMessages(it)
                }
            }

        }

        dataObserver?.let {
            chatModel.attachObserver(context, it)
        }


        // Fires once per merged gift or flower; any other message type falls through the when and
        // is dropped.
        chatModel.setMergeListener(object : MergeListener {
            // 合并后的礼物、鲜花消息回调给XR
            override fun onCurMerge(it: ChannelMessage) {
                when(it){
                    is GiftChannelMessage->{
                        // Each merged message is delivered alone in a fresh single-element list,
                        // with xrNick supplying the nickname.
                        chatCallback?.appendMsg(
                            mutableListOf(
                                SimpleChannelMessage(
                                    ChatType.GiftChannelMessage,
                                    it.sid,
                                    it.sid,
                                    it.uid,
                                    it.xrNick,
                                    content = it.pureText,
                                    giftName = it.giftName,
                                    giftUrl = it.giftIconRealUrl,
                                    giftNumber = it.giftNumber,
                                    giftComboNumber = it.giftComboNumber
                                )
                            )
                        )

                    }
                    is FlowerChinneMessage->{
                        // Flowers reuse the gift chat type with fixed values: name 鲜花, no icon
                        // URL, count 1, combo 0.
                        chatCallback?.appendMsg(
                            mutableListOf(
                                SimpleChannelMessage(
                                    ChatType.GiftChannelMessage,
                                    it.sid,
                                    it.sid,
                                    it.uid,
                                    it.xrNick,
                                    content = it.pureText,
                                    giftName = "鲜花",
                                    giftUrl = null,
                                    giftNumber = 1,
                                    giftComboNumber = 0
                                )
                            )
                        )
                    }
                }
            }
        })


        publicCharView?.apply {
            // Inside apply, this is publicCharView, so the list view gets the XRPublicChatView as
            // its chat view; if publicCharView were null the list view would not be initialised at
            // all.
            publicScreenListView?.init(chatModel,null,this,null)
        }
    }

    fun onClear(){
        chatModel.onDestroy()
        publicCharView = null
        publicScreenListView?.releaseView()
        // Because the property is nulled after releaseView, later observer calls such as clearMsg
        // and onNotify become no-ops.
        publicScreenListView = null
        dataObserver = null
    }

}
