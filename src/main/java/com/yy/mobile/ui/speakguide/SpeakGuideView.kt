/*
 * Shows a speak-guide bubble with a quick-send button. bindModel first wires the button, then
 * fills bubbleText and bubbleId from the model and puts the text on screen. A tap sends bubbleId
 * through chatPresenter when the user is logged in, then asks ISpeakGuideCore to clear and re-show
 * the bubble with scene type 1; otherwise it hands the Activity context to
 * IBridgeToMainPluginCore. The dismiss callback runs on every tap.
 */
package com.yy.mobile.ui.speakguide

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter
import com.yy.mobile.ui.speakguide.core.ISpeakGuideCore
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore

/**
 *
 * 气泡view
 */
class SpeakGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val logTag = "SpeakGuideView"
    private var bubbleTxt: TextView? = null

    private var sendBtn: TextView? = null

    private var bubbleText = ""
    private var bubbleId: String = ""

    private var chatPresenter: SendChatPresenter? = null

    init {
        initViews()
    }

    private fun setSpeakGuideBubbleTxt(text: String) {
        // Keeps at most 10 UTF-16 chars: a 12-char text becomes its first 10, while a 9-char text
        // stays whole.
        bubbleText = if (text.length >= 10) {
            text.substring(0, 10)
        } else {
            text
        }
    }

    private fun initViews() {
        inflate(context, R.layout.layout_speak_guide, this)
        bubbleTxt = findViewById(R.id.bubble_txt)
        sendBtn = findViewById(R.id.send_btn)
        chatPresenter = SendChatPresenter(context)
    }

    fun bindModel(model: SpeakGuideBubbleModel, bubbleDismissCB: () -> Unit) {
        sendBtn?.setOnClickListener {
            if (LoginUtil.isLogined()) {
                // bubbleId is empty until applyBubbleModel has found a pair, and then it is sent
                // as is.
                chatPresenter?.sendMessage(
                    bubbleId,
                    null,
                    booleanArrayOf(false),
                    "0"
                )
                CoreFactory.getCore(ISpeakGuideCore::class.java).clearBubble()
                CoreFactory.getCore(ISpeakGuideCore::class.java).showBubbleAt(model, 1)
            } else {
                // Only an Activity context gets the handoff, so a non-Activity context just
                // dismisses.
                if (context is Activity) {
                    CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.handleActivityReady(
                        (context as Activity)
                    )
                }
            }
            // Runs in both branches, after the send or the handoff.
            bubbleDismissCB()
        }
        // A failure is only logged, and the bubble then shows whatever bubbleText already held.
        try {
            applyBubbleModel(model)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "initBubbleText error", e)
        }

        bubbleTxt?.text = bubbleText
    }

    /**
     * 从 model 取出展示文案和 bubbleId。
     */
    private fun applyBubbleModel(model: SpeakGuideBubbleModel) {
        // A null pair leaves both fields unchanged from any earlier bind.
        val pair = model.pickDisplayText() ?: return
        setSpeakGuideBubbleTxt(pair.first)
        bubbleId = pair.second
    }
}
