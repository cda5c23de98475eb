/*
 * Connects RxBus to the popup's handler methods. bindEvent registers six event types once, and all
 * the subscriptions feed the shared mProjectConsumer, which leads to projectEventConsume. That
 * method dispatches each event by type to the matching handler on the popup, and any error thrown
 * there goes to BusEventErrorHandler instead of the subscription.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onAppendTextToInput_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatPluginSwitch_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onDeleteInputMsg_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onSetTextToInput_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatinput.event.IChatEmotionClient_onGetSpeechList_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class BaseChatInputPopComponentEventBinder : EventProxy<BaseChatInputPopComponent>(){
    override fun bindEvent(target: BaseChatInputPopComponent) {
        // Only the call that turns invoke from false to true subscribes and sets target. Repeated
        // onEventBind calls therefore add no duplicate registrations.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            // Each registration's Disposable is kept in mSniperDisposableList alongside the
            // others.
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs::class.java,true).subscribe (mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onGetSpeechList_EventArgs::class.java,true).subscribe (mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatPluginSwitch_EventArgs::class.java,true).subscribe (mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onAppendTextToInput_EventArgs::class.java,true).subscribe (mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onDeleteInputMsg_EventArgs::class.java,true).subscribe (mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onSetTextToInput_EventArgs::class.java,true).subscribe (mProjectConsumer))
        }

    }

    /**
     * Events arriving while invoke is false are ignored. Each type has its own if and try block,
     * so a handler that throws only gets reported with target, a label and the event, and other
     * dispatches go on.
     */
    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is IForeBackgroundClient_onFore2background_EventArgs) {
                try {
                    val eventArgs: IForeBackgroundClient_onFore2background_EventArgs = o
                    // target is the popup passed to bindEvent.
                    target.onForeToBackground(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFore2BackGround", o, e)
                }

            }
            
            if (o is IChatEmotionClient_onGetSpeechList_EventArgs) {
                try {
                    val busEventArgs: IChatEmotionClient_onGetSpeechList_EventArgs = o
                    target.onSpeechListEvent(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetSpeechList", o, e)
                }

            }
            
            if (o is IChatEmotionClient_onChatPluginSwitch_EventArgs) {
                try {
                    val busEventArgs: IChatEmotionClient_onChatPluginSwitch_EventArgs = o
                    target.onPluginSwitchEvent(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onInputSwitch", o, e)
                }

            }
            
            if (o is IChatEmotionClient_onAppendTextToInput_EventArgs) {
                try {
                    val busEventArgs: IChatEmotionClient_onAppendTextToInput_EventArgs = o
                    target.onAppendTextEvent(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAppendTextToInput", o, e)
                }

            }
            
            if (o is IChatEmotionClient_onDeleteInputMsg_EventArgs) {
                try {
                    val args: IChatEmotionClient_onDeleteInputMsg_EventArgs = o
                    target.onDeleteInputEvent(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onDeleteInputMsg", o, e)
                }

            }
            
            if (o is IChatEmotionClient_onSetTextToInput_EventArgs) {
                try {
                    val args: IChatEmotionClient_onSetTextToInput_EventArgs = o
                    target.onSetTextEvent(args)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSetTextToInput", o, e)
                }

            }
            
        }
    }

}
