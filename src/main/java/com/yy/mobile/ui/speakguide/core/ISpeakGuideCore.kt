/*
 * Declares the core that holds speak-guide bubbles. SpeakGuideView calls clearBubble and then
 * showBubbleAt(model, 1) after a quick send.
 */
package com.yy.mobile.ui.speakguide.core

import com.yy.mobile.ui.speakguide.SpeakGuideBubbleModel
import com.garvato.core.IBaseCore

/**
 * 管理 speak
 */
interface ISpeakGuideCore : IBaseCore {

    fun clearBubble()

    fun getBubbleTexts(): List<String>

    fun showBubble(model: SpeakGuideBubbleModel)

    fun showBubbleAt(model: SpeakGuideBubbleModel, sceneType: Int)

    fun getCurrentBubble(): SpeakGuideBubbleModel?

    fun destroy()
}
