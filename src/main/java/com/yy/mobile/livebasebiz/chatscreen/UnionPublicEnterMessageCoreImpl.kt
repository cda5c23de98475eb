/*
 * Handles entry-message features of the public chat screen. Floating goods messages flagged in
 * their extension map are merged through one UnionGoodsMergeMsgManager, which sendMsg binds to a
 * parser and refresh calls onDestroy on. Listeners receive every origin passed to handleMsgOrigin.
 * Entry visibility is checked against a fixed three-level tree of names, and drawables are loaded
 * synchronously with Glide.
 */
package com.yy.mobile.livebasebiz.chatscreen

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.example.configcenter.Publess
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.QUANMIN
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.MergeChannelMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.UnionGoodsMergeMsgManager
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.livebizwrapper.config.HostImageUrlData
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.mobilelive.IMobileLiveCore

class UnionPublicEnterMessageCoreImpl : DartsTransfer(), IPublicEnterMessageCore {

    /**
     * A plain list: a listener added twice is called twice, and remove drops only one occurrence.
     */
    private val customChannelMsgListeners = ArrayList<IPublicEnterMessageCore.CustomChannelMsgListener>()
    /**
     * One manager serves this object's whole life; refresh calls its onDestroy, but later sendMsg
     * and handleCustomMsg calls still use the same instance.
     */
    private val goodsMergeMsgManager = UnionGoodsMergeMsgManager()

    override fun refresh() {
        goodsMergeMsgManager.onDestroy()
    }

    override fun sendMsg(parseManager: Any) {
        // Any other argument type is only logged and leaves the manager untouched.
        if (parseManager is PublicChatParseManager) {
            goodsMergeMsgManager.bindParser(parseManager, null)
        } else {
            MLog.info("UnionPublicEnterMessageCoreImpl", "param illegal! $parseManager")
        }
    }

    override fun handleCustomMsg(channelMsg: Any, extension: Map<String, Any>): Boolean {
        // The flag must be the Boolean true itself, so a string "true" or a missing key gives
        // false. A message that is not a ChannelMessage also gives false; otherwise the result of
        // tryMerge is returned.
        return if (extension["UNION_FLOATING_GOODS_MSG"] == true && channelMsg is ChannelMessage) {
            MLog.info("UnionPublicEnterMessageCoreImpl", "checkUnionMergerMsg, merge! $channelMsg")
            goodsMergeMsgManager.tryMerge(channelMsg, MergeChannelMessage.MergeMessageType.UNION)
        } else {
            false
        }
    }

    override fun addCustomChannelListener(listener: IPublicEnterMessageCore.CustomChannelMsgListener) {
        customChannelMsgListeners.add(listener)
    }

    override fun removeCustomChannelListener(listener: IPublicEnterMessageCore.CustomChannelMsgListener) {
        customChannelMsgListeners.remove(listener)
    }

    override fun handleMsgOrigin(msg: IPublicEnterMessageCore.MsgOrigin) {
        customChannelMsgListeners.forEach {
            it.onMsgReceived(msg)
        }
    }

    override fun getEntryName(): String {
        return "http://cdn.example/enter_icon.png?id=11842"
    }


    /**
     * Lists the valid entry paths as three dash-separated segments. The empty-named child under
     * detail matches an empty middle segment, so "detail--live_tips" is accepted just like
     * "detail-immersion-live_tips".
     */
    private val entryTree = TreeNode("begin", listOf(
            TreeNode("detail", listOf(
                    TreeNode("immersion", listOf(
                            TreeNode("live_head"),
                            TreeNode("live_preview"),
                            TreeNode("live_tips")
                    )),
                    TreeNode("", listOf(
                            TreeNode("live_head"),
                            TreeNode("live_preview"),
                            TreeNode("live_tips")
                    ))
            )),
            TreeNode("follow", listOf(
                    TreeNode("followed", listOf(
                            TreeNode("live_head")
                    ))
            )),
            TreeNode("index", listOf(
                    TreeNode("followed", listOf(
                            TreeNode("live_head")
                    ))
            ))
    ))

    override fun isEntryVisible(entry: String): Boolean {
        // Only the QUANMIN flavor shows entries, and only while the mobile-live core exists and
        // reports connected.
        if (Spdt.currentFlavor !is QUANMIN) {
            return false
        }

        val coreClient = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        if (coreClient == null || !coreClient.isConnected) {
            return false
        }

        // Segments past the third are ignored, so "index-followed-live_head-x" passes.
        // "follow-followed-live_preview" fails because followed has only live_head, and any entry
        // with fewer than three segments fails.
        val split = entry.split("-")
        if (split.size < 3) {
            return false
        }

        val root = entryTree.findChild(split[0])?.findChild(split[1])?.findChild(split[2])
        return root != null
    }

    override fun isChannelEnabled(hostId: String): Boolean {
        return true
    }

    override fun getGoodsDrawable(hostId: String): Drawable {
        // get() blocks the calling thread until Glide loads the host image at its original size,
        // and throws if the load fails.
        return Glide.with(BasicConfig.getInstance().appContext)
            .load(Publess.of(HostImageUrlData::class.java).data.getImageUrl(1, hostId))
            .into(SIZE_ORIGINAL, SIZE_ORIGINAL)
            .get()
    }

    /**
     * Leaf nodes have null children, so findChild on them returns null rather than failing; if
     * names repeat, the first matching child wins.
     */
    class TreeNode(val name: String, private val children: List<TreeNode>? = null) {
        fun findChild(key: String): TreeNode? {
            return children?.firstOrNull { it.name == key }
        }
    }


    override fun getEntryDrawable(url: String): Drawable {
        val application = BasicConfig.getInstance().appContext
        // The listener only logs, and returning false leaves Glide's normal handling in place, so
        // a failed load still surfaces from get() as an exception.
        return Glide.with(application).load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    MLog.info("EnterMsg", "model = $model, first load = $isFirstResource")
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    MLog.errorWithThrowableTag("EnterMsg", "model = $model, first load = $isFirstResource, exception = ", e)
                    return false
                }
            })
            .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
            .get()
    }

}
