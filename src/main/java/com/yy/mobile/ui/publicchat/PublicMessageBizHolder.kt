/*
 * Wires public-chat revenue and assistant-message helpers to a host lifecycle. init builds a
 * revenue controller from the parser, attaches it to the activity and creates it in the given
 * layout. onPageSelected swaps in a new AssistMessageBiz started for the selected position and the
 * holder's fragment. onDestroy resets the assistant core from CoreFactory and tears down both
 * helpers, while the configuration, show and hide callbacks do nothing.
 */
package com.yy.mobile.ui.publicchat

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore
import com.yy.mobile.livebizwrapper.chatinput.IPublicMessageBizHolder
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class PublicMessageBizHolder : IPublicMessageBizHolder() {
    private var revenueController: PublicChatRevenueController? = null
    private var assistMessageBiz: AssistMessageBiz? = null

    override fun init(activity: Activity, revenueLayout: ViewGroup, parser: PublicChatBaseParser) {
        MLog.info("PublicMessageBizHolder", "createPublicChatRevenueController")
        revenueController = PublicChatRevenueController(parser)
        revenueController?.attach(activity)
        revenueController?.create(null, revenueLayout)

    }

    override fun onCreate() {
        super.onCreate()
        MLog.info("PublicMessageBizHolder", "onCreate ");
    }

    override fun onDestroy() {
        MLog.info("PublicMessageBizHolder1", "onDestroy ")
        super.onDestroy()
        CoreFactory.getCore(IAssistantCore::class.java).reset()
        if (revenueController != null) {
            revenueController?.destroy()
        }
        assistMessageBiz?.release()
    }

    override fun onPageSelected(position: Int) {
        // Releasing the previous instance first means only one AssistMessageBiz runs at a time,
        // tied to the latest selected page.
        assistMessageBiz?.release()
        assistMessageBiz = AssistMessageBiz().apply {
            start(position, getFragment())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onShow() {

    }

    override fun onHide() {

    }


}
