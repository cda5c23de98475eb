/*
 * Waiting-state view shown before a PK starts: it inflates its own layout, shows a tip text and a
 * clickable logo loaded with Glide. Its children exist only after inflation from XML, so
 * setTipText and loadLogo change nothing visible before then.
 */
package com.yy.mobile.ui.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.yy.union.builtin.R

class ActReadyView : RelativeLayout {

    private var tipView: TextView? = null
    private var logoView: ImageView? = null

    private var logoClickListener: ((Any?) -> Unit)? = null

    /**
     * Disk caching is off, so each load fetches the URL again. The bundled ready logo shows while
     * loading and on failure.
     */
    private val requestOptions = RequestOptions().also {
        it.diskCacheStrategy(DiskCacheStrategy.NONE)
        it.placeholder(R.drawable.multi_pk_ready_logo)
        it.error(R.drawable.multi_pk_ready_logo)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setTipText(content: String) {
        // An empty string falls back to a fixed default tip. Any other text is shown as given.
        val temp = if (content.isEmpty()) {
            "主播暂时未PK，请稍候~"
        } else {
            content
        }
        tipView?.text = temp
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        View.inflate(context, R.layout.multi_mic_pk_ready_layout, this)
        initViews()
    }

    private fun initViews() {
        tipView = findViewById(R.id.tip_tv)
        logoView = findViewById(R.id.logo_iv)
        // The listener is read at click time, so setLogoClickListener may be called before or
        // after inflation.
        logoView?.setOnClickListener { logoClickListener?.invoke(it) }
    }

    fun setLogoClickListener(listener: (Any?) -> Unit) {
        logoClickListener = listener
    }

    fun loadLogo(url: String) {
        if (logoView != null) {
            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .into(logoView!!)
        }
    }
}
