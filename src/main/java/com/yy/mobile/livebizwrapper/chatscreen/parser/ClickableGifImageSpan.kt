/*
 * Wraps a drawable in an image span that plays GIF animation while the span is attached to a
 * TextView and posts a VIP emotion click event when tapped. onAttach links a GifDrawable to the
 * host TextView through a callback that holds the view weakly, so each new frame redraws it, then
 * starts playback. onDetach stops playback and drops the callback. onEmotionClicked is called by
 * ClickableMovementMethod when a touch is released over this span.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatscreen.event.OnVIPEmotionSpanClickEvent
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.ui.widget.span.SpanTextView
import java.lang.ref.WeakReference

/**
 * 可点击的GIF图片Span
 */
class ClickableGifImageSpan(drawable: Drawable) : CustomImageSpan(drawable), SpanTextView.SpanCallback
{

    // Kept in a field because Drawable holds its callback only weakly; without this strong
    // reference the callback object could be collected and frames would stop redrawing the
    // TextView.
    var callback: Drawable.Callback? = null

    override fun onDetach()
    {
        var drawable = drawable
        if (drawable is GifDrawable)
        {
            val stop = drawable.isRunning
            if (stop)
            {
                drawable.stop()
            }
        }
        // Releases the only strong reference to the callback, so the drawable's weakly held
        // callback can be collected.
        callback = null
    }
    /**
     * 用户点击的监听：发送VIP表情点击事件
     */
    fun onEmotionClicked(view: View)
    {
        RxBus.getDefault().post(OnVIPEmotionSpanClickEvent())
    }

    override fun onAttach(textView: TextView)
    {
        // Weak so the drawable's callback never keeps a detached TextView alive; once it is
        // collected, invalidation does nothing.
        val layoutWeakReference = WeakReference(textView)
        val drawable = drawable
        if (drawable is GifDrawable)
        {
            callback = object : Drawable.Callback
            {
                override fun invalidateDrawable(who: Drawable)
                {
                    val textView = layoutWeakReference.get()
                    textView?.invalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, whenTime: Long)
                {

                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable)
                {

                }
            }
            drawable.callback = callback
            // A repeated attach leaves an animation that is already running where it is instead of
            // restarting it.
            if (!drawable.isRunning)
            {
                drawable.start()
            }
        }
    }
}
