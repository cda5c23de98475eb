package com.yy.mobile.plugin.livebasebiz.chatinput.hotword

import com.duowan.mobile.livebasebiz.privatechat.ChatFastSpeech
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatinput.event.IChatEmotionClient_onGetSpeechList_EventArgs
import com.yy.mobile.plugin.main.chatinput.hotword.Entry
import com.yy.mobile.ui.widget.labelView.Label

/**
 * Keeps the chat input's hot words (quick phrases) of the current room: the cached [Entry], the
 * labels shown for its words, and [refresh], which publishes the words as a speech list so the
 * input panel and the outside hot word bar pick them up.
 */
class HotWordManager private constructor() {

    @Volatile
    private var entry: Entry = Entry()

    fun getEntry(): Entry = entry

    /** One label per hot word, in the entry's order. */
    fun getLabels(): List<Label> = entry.words.map { Label(it) }

    /** The labels the outside hot word bar shows: the same words as the input panel. */
    fun getHotWordLabels(): List<Label> = getLabels()

    /** Posts the current words as one speech list on RxBus. */
    fun refresh() {
        val speech = ChatFastSpeech()
        speech.phrases.addAll(entry.words)
        RxBus.getDefault().post(IChatEmotionClient_onGetSpeechList_EventArgs(listOf(speech)))
    }

    companion object {
        private val manager by lazy { HotWordManager() }

        @JvmStatic
        fun getInstance(): HotWordManager = manager
    }
}
