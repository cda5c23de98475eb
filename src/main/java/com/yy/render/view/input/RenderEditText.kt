/*
 * Wraps an EditText so that click, long-click, touch, focus and editor-action events each reach a
 * list of added listeners rather than a single one. init routes every setter through null, which
 * makes each setter install the matching internal dispatcher, and any later non-null set call is
 * refused and logged. Clicks and gained focus also ask RenderCallbackHandler to show the input
 * method for the stored root view id, and nothing is requested while that id is empty.
 * onTouchEvent first filters events through isFromPrimePointer, then treats a quick second tap as
 * a request to show the SelectableTextHelper built by enableCopyAndPaste.
 */
package com.yy.render.view.input

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import com.yy.render.RenderCallbackHandler
import com.yy.render.util.RLog
import com.yy.render.util.SdkVersionUtil

class RenderEditText : EditText {
    /**
     * Recorded when a gesture claims the prime pointer, so that later events from a different
     * pointer are still accepted when both they and the claiming event came from a handle view.
     */
    var mIsPrimePointerFromHandleView = false
    /**
     * Event time of the last ACTION_UP seen by onTouchEvent, compared with the next ACTION_DOWN to
     * detect a double tap.
     */
    var mLastUpTime: Long = 0
    var mSelectableTextHelper: SelectableTextHelper? = null
    /**
     * Set on ACTION_DOWN and kept through the rest of the gesture, so every MOVE and UP of a
     * double tap is consumed; it is cleared only on that gesture's UP.
     */
    var result = false
    private val mOnClickListenerList: MutableList<OnClickListener> = mutableListOf()
    private val mOnLongClickListenerList: MutableList<OnLongClickListener> = mutableListOf()
    private val mOnTouchListenerList: MutableList<OnTouchListener> = mutableListOf()
    private val mOnFocusChangeListenerList: MutableList<OnFocusChangeListener> = mutableListOf()
    private val mOnEditorActionListenerList: MutableList<TextView.OnEditorActionListener> =
        mutableListOf()

    /**
     * -1 means no gesture has claimed a prime pointer yet.
     */
    private var mPrimePointerId = -1
    var mRootViewId = ""

    private val mOnClickListener = OnClickListener {
        showImm()
        for (onClickListener in mOnClickListenerList) {
            onClickListener.onClick(it)
        }
    }
    private val mOnLongClickListener = OnLongClickListener {
        var result = false
        for (onLongClickListener in mOnLongClickListenerList) {
            // The listener is called before the OR, so every listener runs even after an earlier
            // one returned true; the press counts as consumed if any of them did.
            result = onLongClickListener.onLongClick(it) || result
        }
        result
    }
    private val mOnFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
        RLog.i(TAG, " focus $hasFocus")
        if (hasFocus) {
            showImm()
        }
        for (onFocusChangeListener in mOnFocusChangeListenerList) {
            onFocusChangeListener.onFocusChange(v, hasFocus)
        }
    }
    private val mOnEditorActionListener =
        TextView.OnEditorActionListener { v, actionId, event ->
            RLog.i(TAG, "OnEditorActionListener $v $actionId $event")
            var result = false
            // On these SDK levels, an Enter key release appends a newline itself, and the action
            // is reported as consumed whatever the added listeners return.
            if (SdkVersionUtil.isSdkVersionEqualOrBelow23()) {
                if (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    append("\n")
                }
                result = true
            }
            for (onEditorActionListener in mOnEditorActionListenerList) {
                result = onEditorActionListener.onEditorAction(
                    v,
                    actionId,
                    event
                ) || result
            }
            result
        }
    private val mOnOnTouchListener = OnTouchListener { v, event ->
        var result = false
        for (onTouchListener in mOnTouchListenerList) {
            result = onTouchListener.onTouch(v, event) || result
        }
        result
    }

    /**
     * A null context throws at the !!, before init runs.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init()

    }

    private fun init() {
        isFocusable = true
        isFocusableInTouchMode = true
        // Passing null is the only way these overrides install the internal dispatchers, so init
        // must make these calls for the added-listener lists to receive anything.
        setOnClickListener(null)
        setOnLongClickListener(null)
        setOnTouchListener(null)
        setOnFocusChangeListener(null)
        setOnEditorActionListener(null)
    }

    fun showImm() {
        // 如果父容器为空，则无需请求显示exittext
        if (mRootViewId.isEmpty()) {
            RLog.e(TAG, "showImm: mParentViewId is empty")
            return
        }
        RenderCallbackHandler.getInstance()
            .showImm(mRootViewId)
    }

    fun addOnClickListener(l: OnClickListener) {
        mOnClickListenerList.add(l)
    }

    fun addOnEditorActionListener(l: TextView.OnEditorActionListener) {
        mOnEditorActionListenerList.add(l)
    }

    fun addOnFocusChangeListener(l: OnFocusChangeListener) {
        mOnFocusChangeListenerList.add(l)
    }

    fun addOnLongClickListener(l: OnLongClickListener) {
        mOnLongClickListenerList.add(l)
    }

    fun addOnTouchListener(l: OnTouchListener) {
        mOnTouchListenerList.add(l)
    }

    fun setRootViewChannelId(id: String) {
        this.mRootViewId = id
    }

    /**
     * Throws if presentationContext is null; each call replaces any earlier helper.
     */
    fun enableCopyAndPaste(presentationContext: Context?) {
        mSelectableTextHelper =
            SelectableTextHelper.Builder(this, presentationContext!!)
                .setSelectedColor(Color.parseColor("#afe1f4"))
                .setCursorHandleSizeInDp(20f)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build()
    }

    fun removeOnClickListener(l: OnClickListener) {
        mOnClickListenerList.remove(l)
    }

    fun removeOnEditorActionListener(l: TextView.OnEditorActionListener) {
        mOnEditorActionListenerList.remove(l)
    }

    fun removeOnFocusChangeListener(l: OnFocusChangeListener) {
        mOnFocusChangeListenerList.remove(l)
    }

    fun removeOnLongClickListener(l: OnLongClickListener) {
        mOnLongClickListenerList.remove(l)
    }

    fun removeOnTouchListener(l: OnTouchListener) {
        mOnTouchListenerList.remove(l)
    }

    @Deprecated("do not call setOnClickListener, call addOnClickListener instead")
    override fun setOnClickListener(l: OnClickListener?) {
        // A non-null listener is dropped and the dispatcher already installed stays in place.
        if (l != null) {
            RLog.e(TAG, "do not call setOnClickListener, call addOnClickListener instead")
            return
        }
        super.setOnClickListener(mOnClickListener)
    }

    @Deprecated("do not call setOnEditorActionListener, call addOnEditorActionListener instead")
    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener?) {
        if (l != null) {
            RLog.e(
                TAG,
                "do not call setOnEditorActionListener, call addOnEditorActionListener instead"
            )
            return
        }
        super.setOnEditorActionListener(mOnEditorActionListener)
    }

    @Deprecated("do not call setOnFocusChangeListener, call addOnFocusChangeListener instead")
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        if (l != null) {
            RLog.e(
                TAG,
                "do not call setOnFocusChangeListener, call addOnFocusChangeListener instead"
            )
            return
        }
        super.setOnFocusChangeListener(mOnFocusChangeListener)
    }

    @Deprecated("do not call setOnLongClickListener, call addOnLongClickListener instead")
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        if (l != null) {
            RLog.e(
                TAG,
                "do not call setOnLongClickListener, call addOnLongClickListener instead"
            )
            return
        }
        super.setOnLongClickListener(mOnLongClickListener)
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        if (l != null) {
            RLog.e(
                TAG,
                "do not call setOnTouchListener, call addOnTouchListener instead"
            )
            return
        }
        super.setOnTouchListener(mOnOnTouchListener)
    }

    /**
     * The first event of a gesture claims the id of the pointer at index 0. Later events pass if
     * that pointer id matches, or if both the claiming event and this one came from a handle view.
     * The reset on UP or CANCEL happens after the answer is computed, so the ending event itself
     * still passes and the next gesture can claim a new id.
     */
    fun isFromPrimePointer(event: MotionEvent, fromHandleView: Boolean): Boolean {
        var isFromPrimePointer = false
        if (mPrimePointerId == -1) {
            mPrimePointerId = event.getPointerId(0)
            mIsPrimePointerFromHandleView = fromHandleView
            isFromPrimePointer = true
        } else {
            isFromPrimePointer =
                if (mPrimePointerId == event.getPointerId(0) || (mIsPrimePointerFromHandleView && fromHandleView)) true else false
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            mPrimePointerId = -1
        }
        return isFromPrimePointer
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Events from any other pointer are consumed here and never reach the base EditText.
        if(!isFromPrimePointer(event!!, false))
            return true
        // When the whole non-empty text is selected, the selection collapses to a cursor at the
        // end; for length 5, a selection of 0..5 becomes 5..5.
        if (selectionStart == 0 && selectionEnd != 0 && selectionEnd == length()) {
            setSelection(length(), length())
        }
        when (event.actionMasked) {
            // Example: an UP at 1000 ms followed by a DOWN at 1200 ms, with a 300 ms timeout,
            // gives 200 < 300, so result becomes true.
            MotionEvent.ACTION_DOWN -> result =
                event.eventTime - mLastUpTime < ViewConfiguration.getDoubleTapTimeout()
            MotionEvent.ACTION_UP -> mLastUpTime = event.eventTime
        }
        return if (result) {
            // 显示高亮区域
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                result = false
                // Only on the UP of a double tap, and nothing happens if enableCopyAndPaste was
                // never called.
                mSelectableTextHelper?.show()
            }
            // 事件不往下分发
            handler.removeCallbacksAndMessages(null)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    companion object {
        /**
         * Log tag shared by every RLog call in this class.
         */
        val TAG = RenderEditText::class.java.simpleName
    }
}
