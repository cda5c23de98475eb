package com.garvato.core.bottompoptip

import android.content.Context
import android.util.TypedValue
import com.yy.mobile.config.BasicConfig

/**
 * Holds the settings for one popup tip: its message, priority, arrow, text style, margin, offset,
 * cancel flag and duration. Arrow and text styling live in nested objects that this instance owns,
 * and the with* methods change them and return this so calls can be chained.
 */
class PopupTipInfo {
    private val priority: PopupTipPriority
    private val text: TipText
    /**
     * Starts at -5 dip from the constructor rather than null. Only setOffset(null) clears it.
     */
    private var offset: TipSize?
    private var margin: TipSize? = null
    private var cancelable: Boolean = false
    private var duration: Int = 0
    private val arrow: TipArrow


    /**
     * Delegates to the two-argument constructor with PopupTipPriority.DEFAULT.
     */
    constructor(msg: String) : this(msg, PopupTipPriority.DEFAULT)

    /**
     * Each instance gets its own TipArrow and TipText, so changing one tip's arrow or text never
     * affects another tip.
     */
    constructor(msg: String, priority: PopupTipPriority) {
        this.arrow = TipArrow()
        this.offset = TipSize(-5, TypedValue.COMPLEX_UNIT_DIP)
        this.text = TipText(msg)
        this.priority = priority
    }

    /**
     * Keeps a size together with a TypedValue unit constant, so conversion to pixels happens only
     * when toPixels is called.
     */
    class TipSize(val value: Float, val unit: Int) {

        constructor(offset: Int, unit: Int) : this(offset.toFloat(), unit)

        /**
         * Converts using the display metrics of the application context from BasicConfig. For
         * example, 8 in COMPLEX_UNIT_DIP at density 2.0 gives 16f; a size in COMPLEX_UNIT_PX comes
         * back unchanged.
         */
        fun toPixels(): Float {
            return TypedValue.applyDimension(unit, value, BasicConfig.getInstance().appContext.resources.displayMetrics)
        }

        /**
         * Same conversion, but uses the display metrics of the given context instead of the
         * application context.
         */
        fun toPixels(context: Context): Float {
            return TypedValue.applyDimension(unit, value, context.resources.displayMetrics)
        }
    }

    /**
     * The constructor is internal, so code outside this module gets an arrow only through
     * getArrow. The enabled flag starts true, and the other fields start null.
     */
    class TipArrow internal constructor() {
        private var color: Int? = null
        private var url: String? = null
        private var width: TipSize? = null
        private var height: TipSize? = null
        private var offset: TipSize? = null
        private var enabled = true

        fun getColor(): Int? {
            return color
        }

        fun setColor(color: Int?) {
            this.color = color
        }

        fun getUrl(): String? {
            return url
        }

        fun setUrl(url: String?) {
            this.url = url
        }

        fun getWidth(): TipSize? {
            return width
        }

        fun setWidth(width: TipSize?) {
            this.width = width
        }

        fun getHeight(): TipSize? {
            return height
        }

        fun setHeight(height: TipSize?) {
            this.height = height
        }

        fun getOffset(): TipSize? {
            return offset
        }

        fun setOffset(offset: TipSize?) {
            this.offset = offset
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

    /**
     * The message is fixed at construction. All styling fields start null until they are set.
     */
    class TipText(val message: String) {
        private var textColor: Int? = null
        private var backgroundColor: Int? = null
        private var padding: TipSize? = null
        private var maxWidth: TipSize? = null
        private var lineSpacing: TipSize? = null

        fun getTextColor(): Int? {
            return textColor
        }

        fun setTextColor(textColor: Int?) {
            this.textColor = textColor
        }

        fun getBackgroundColor(): Int? {
            return backgroundColor
        }

        fun setBackgroundColor(backgroundColor: Int?) {
            this.backgroundColor = backgroundColor
        }

        fun getPadding(): TipSize? {
            return padding
        }

        fun setPadding(padding: TipSize?) {
            this.padding = padding
        }

        fun getMaxWidth(): TipSize? {
            return maxWidth
        }

        fun setMaxWidth(maxWidth: TipSize?) {
            this.maxWidth = maxWidth
        }

        fun getLineSpacing(): TipSize? {
            return lineSpacing
        }

        fun setLineSpacing(lineSpacing: TipSize?) {
            this.lineSpacing = lineSpacing
        }

    }

    fun getArrow(): TipArrow {
        return arrow
    }

    fun getPriority(): PopupTipPriority {
        return priority
    }

    fun getDuration(): Int {
        return duration
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun getText(): TipText {
        return text
    }

    fun getMargin(): TipSize? {
        return margin
    }

    fun setMargin(margin: TipSize?) {
        this.margin = margin
    }

    fun getOffset(): TipSize? {
        return offset
    }

    fun setOffset(offset: TipSize?) {
        this.offset = offset
    }

    fun isCancelable(): Boolean {
        return cancelable
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * Overwrites the value in place and returns this instance. For example,
     * PopupTipInfo("hi").withDuration(3000).withCancelable(true) sets both values on the same
     * object.
     */
    fun withDuration(duration: Int): PopupTipInfo {
        this.duration = duration
        return this
    }

    fun withCancelable(cancelable: Boolean): PopupTipInfo {
        this.cancelable = cancelable
        return this
    }

    fun withArrowEnabled(enabled: Boolean): PopupTipInfo {
        arrow.setEnabled(enabled)
        return this
    }

    /**
     * Takes a non-null Int, so this method cannot clear the colour. Call setColor(null) to do
     * that.
     */
    fun withArrowColor(color: Int): PopupTipInfo {
        arrow.setColor(color)
        return this
    }

    fun withArrowUrl(arrowUrl: String): PopupTipInfo {
        arrow.setUrl(arrowUrl)
        return this
    }

    /**
     * Replaces any earlier height with a new TipSize. The unit here has no default and must be
     * passed.
     */
    fun withArrowHeight(value: Int, unit: Int): PopupTipInfo {
        arrow.setHeight(TipSize(value, unit))
        return this
    }

    fun withArrowOffset(value: Int, unit: Int): PopupTipInfo {
        arrow.setOffset(TipSize(value, unit))
        return this
    }

    fun withTextColor(color: Int): PopupTipInfo {
        text.setTextColor(color)
        return this
    }

    fun withTextBackground(color: Int): PopupTipInfo {
        text.setBackgroundColor(color)
        return this
    }

    /**
     * The unit defaults to COMPLEX_UNIT_PX, so withPadding(8) means 8 raw pixels and is not scaled
     * by density.
     */
    fun withPadding(value: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): PopupTipInfo {
        text.setPadding(TipSize(value, unit))
        return this
    }

    fun withMaxWidth(value: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): PopupTipInfo {
        text.setMaxWidth(TipSize(value, unit))
        return this
    }

    fun withLineSpacing(value: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): PopupTipInfo {
        text.setLineSpacing(TipSize(value, unit))
        return this
    }

    /**
     * Each call replaces the margin with a new TipSize. The unit defaults to pixels.
     */
    fun withMargin(value: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): PopupTipInfo {
        margin = TipSize(value, unit)
        return this
    }

    /**
     * Replaces the constructor's -5 dip default. Because the unit defaults to pixels,
     * withOffset(-5) gives -5 px, not -5 dip.
     */
    fun withOffset(value: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): PopupTipInfo {
        offset = TipSize(value, unit)
        return this
    }

}
