/*
 * Hosts a BdPublicChatView inside the fragment's inflated layout and wires it to a
 * MessageLoadManager. onViewCreated posts the chat view's creation once per fragment instance,
 * guarded by chatViewPosted. The posted runnable registers the view with the manager and starts
 * work. It also hands over any state listeners and touch handler that were queued before the view
 * existed. While the root view is attached to a window, a global-layout listener keeps the chat
 * view's size matching the root. onDestroy unregisters the view only if the manager still holds it
 * and then stops the manager; the inflated root is cached until then and reused by onCreateView.
 */
package com.bd.middleware.publicchat

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.bd.middleware.publicchat.api.MessageStateListener
import com.bd.middleware.publicchat.impl.BdPublicChatView
import com.bd.middleware.publicchat.impl.strategy.MessageLoadManager
import com.bd.middleware.publicchat.impl.utils.ContextHolder
import com.yy.union.builtin.R
import tv.athena.klog.api.KLog

class ChatWrapperFragment: Fragment() {

    /**
     * Holds a touch handler set before the chat view exists; the posted creation applies it and
     * then clears it.
     */
    private var touchListener: ((MotionEvent) -> Unit)? = null

    /**
     * Reading never yields null: assigning null only makes the next read create a fresh manager.
     */
    var messageLoadManager: MessageLoadManager? = null
        get() {
            if (field == null) {
                field = MessageLoadManager()
            }
            return field
        }

    var chatView: BdPublicChatView? = null
        private set
    /**
     * Last size applied to the chat view; the layout listener compares against these to skip
     * unchanged layouts.
     */
    private var viewHeight = 0
    private var viewWidth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.e("pyf", "contex = ${requireContext()}")
        // The cast throws if the application context is not an Application.
        ContextHolder.application = requireContext().applicationContext as Application
    }

    var mView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        KLog.i(com.bd.middleware.publicchat.tag, "onCreateView, mView = $mView")
        // The cached root survives onDestroyView, so a re-created view keeps the already added
        // chat view, and chatViewPosted stops a second one from being built.
        mView = mView ?: inflater.inflate(R.layout.bd_public_chat_fragment, container, false)
        return mView
    }

    override fun onDestroy() {
        chatView?.run {
            // A different view that has since been registered with the manager is left in place.
            if (messageLoadManager?.getChatView() == this) {
                KLog.i(com.bd.middleware.publicchat.tag, "destroy chatView")
                messageLoadManager?.setChatView(null)
            } else {
                KLog.i(com.bd.middleware.publicchat.tag, "try destroy chatView, but is different")
            }
        }
        messageLoadManager?.destroyWork()
        chatViewPosted = false
        // Clearing the cache makes the next onCreateView inflate a fresh layout.
        mView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        KLog.i(com.bd.middleware.publicchat.tag, "view = ${view}, onDestroyView ${view?.viewTreeObserver}")
        // onViewCreated adds both listeners again, so removing them here avoids duplicates.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        view?.removeOnAttachStateChangeListener(attachListener)
        super.onDestroyView()
    }

    private var chatViewPosted = false
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val width = view?.measuredWidth
            val height = view?.measuredHeight
            // Example: the root goes from 1080x600 to 1080x800, the height differs, so the chat
            // view is resized; another layout at 1080x800 does nothing.
            if (height != null && width != null && (height != viewHeight || width != viewWidth)) {
                viewWidth = width
                viewHeight = height
                KLog.d(com.bd.middleware.publicchat.tag, "change chat view size, width = $width, height = $height")

                chatView?.run {
                    // Layout params are null until addView has run, so nothing is resized before
                    // the chat view is added.
                    layoutParams?.also {
                        it.width = viewWidth
                        it.height = viewHeight

                        this.layoutParams = it
                    }
                }
            }
        }
    }

    /**
     * Listeners queued before the chat view exists; after they are handed over this becomes null.
     */
    var stateListeners: MutableList<MessageStateListener>? = mutableListOf()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!chatViewPosted) {
            // If the fragment has no context when this runs, no view is built, although
            // chatViewPosted is already true.
            view.post(object : Runnable {
                override fun run() {
                    context?.run {
                        BdPublicChatView(this).apply {
                            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    messageLoadManager?.startWork()
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                    // Detaching pauses loading without reset and passes the view
                                    // as caller.
                                    messageLoadManager?.stopWork(reset = false, caller = v)
                                }
                            })
                        }.also { chatView ->
                            messageLoadManager?.setChatView(chatView)
                            // Work starts here and again when the view attaches to the window.
                            messageLoadManager?.startWork()
                            chatView.stateListeners.apply {
                                // The handover runs only while the queue is non-null; the queued
                                // touch handler is applied inside the same block.
                                stateListeners?.also { listeners ->
                                    addAll(listeners)
                                    listeners.clear()
                                    stateListeners = null

                                    touchListener?.also {
                                        chatView.setOnTouchEventListener(it)
                                    }
                                    touchListener = null
                                }
                            }
                            this@ChatWrapperFragment.chatView = chatView

                            // The chat view is added at the root's current measured size, and
                            // later changes come through the layout listener.
                            viewWidth = view.measuredWidth
                            viewHeight = view.measuredHeight
                            (view as ViewGroup).addView(chatView, viewWidth, viewHeight)
                        }
                    }
                }
            })

            chatViewPosted = true
        }

        // attachListener adds the layout listener on window attach, and a view that is already
        // attached gets it right away.
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) {
            KLog.e(com.bd.middleware.publicchat.tag, "already attach view = $view, add ${view.viewTreeObserver}")
            view.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            v?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
        override fun onViewDetachedFromWindow(v: View?) {
            v?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Applies the handler at once if the chat view exists; otherwise it is queued, and a later
     * call replaces it.
     */
    fun setTouchListener(block: (MotionEvent) -> Unit) {
        chatView?.also {
            it.setOnTouchEventListener(block)
        } ?: run {
            this.touchListener = block
        }

    }
}
