/*
 * A bottom input bar that reads an integer amount, checks it against bounds supplied by show, and
 * reports the outcome to clickListener, tagged with the caller's request id. Calling show stores
 * the id and the bounds, fills the field, focuses it and raises the soft keyboard. Both the
 * confirm button and the Enter key lead to confirm. The confirm button's look follows whether the
 * field is empty, and the bar hides itself only after a value in range is confirmed.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.selectview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.union.builtin.R
import tv.athena.util.infix.click

class InputBottomNewView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Starting at -1 with minValue 0 means every amount is reported out of range until show sets
     * real bounds: 5 fails because -1 < 5, and -3 fails because 0 > -3.
     */
    private var maxValue = -1
    private var requestId = -1
    var clickListener: InputBottomNewView.OnClickListener? = null
    private var minValue = 0

    init {
        View.inflate(getContext(), R.layout.layout_bottom_input_new_view, this)
        (findViewById(R.id.btn_confirm) as? TextView)?.click {
            confirm()
        }
        (findViewById(R.id.et_bottom_edit) as EditText).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false
                }
                // Returning true consumes both the down and up events of Enter, but confirm runs
                // only on the up (or a null event), so one press confirms once.
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_UP) {
                    this@InputBottomNewView.confirm()
                }
                return true
            }
        })

        (findViewById(R.id.et_bottom_edit) as? EditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field gets the dimmed button style; any text gets the active style.
                if ((findViewById(R.id.et_bottom_edit) as EditText).text.isEmpty()) {
                    (findViewById(R.id.btn_confirm) as TextView).setBackgroundResource(R.drawable.lbb_confirm_bg_shape)
                    (findViewById(R.id.btn_confirm) as TextView).setTextColor(Color.parseColor("#999999"))
                } else {
                    (findViewById(R.id.btn_confirm) as TextView).setBackgroundResource(R.drawable.bg_sponsor_confirm)
                    (findViewById(R.id.btn_confirm) as TextView).setTextColor(Color.parseColor("#161616"))
                }
            }
        })
    }

    private fun confirm() {
        try {
            val et = findViewById(R.id.et_bottom_edit) as? EditText
            if (et != null) {
                if (et.text.isEmpty()) {
                    clickListener?.onEmpty(requestId)
                } else {
                    // Non-numeric or overflowing text, such as "99999999999", makes toInt throw,
                    // which the catch below turns into an out-of-range report.
                    val amount = et.text.toString().toInt()
                    // Both bounds are inclusive: with min 1 and max 100, 100 is confirmed and 101
                    // is out of range.
                    if (minValue > amount || maxValue < amount) {
                        clickListener?.onOutOfRange(requestId, maxValue, minValue)
                    } else {
                        clickListener?.onConfirmed(requestId, amount)
                        // Only a confirmed amount closes the bar, so after an empty or
                        // out-of-range report it stays open for correction.
                        hideInput()
                    }
                }
            }
        } catch (e: Exception) {
            // input that cannot be parsed is reported as out of range
            clickListener?.onOutOfRange(requestId, maxValue, minValue)
        }

    }

    fun hideInput() {
        visibility = View.GONE
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow((findViewById(R.id.et_bottom_edit) as EditText).getWindowToken(), 0)
    }

    /**
     * Bounds and the request id are kept until the next show, and each later confirm reports
     * against them.
     */
    fun show(requestId: Int, originCount: Int, maxValue: Int, hint: String, minValue: Int = 0) {
        this.requestId = requestId
        this.maxValue = maxValue
        this.minValue = minValue
        visibility = View.VISIBLE
        if (!TextUtils.isEmpty(hint)) {
            (findViewById(R.id.et_bottom_edit) as EditText).hint = hint
        }
        // Zero or a negative originCount leaves the field empty so the hint shows.
        if (originCount > 0) {
            (findViewById(R.id.et_bottom_edit) as EditText).setText(originCount.toString())
        } else {
            (findViewById(R.id.et_bottom_edit) as EditText).setText("")
        }
        (findViewById(R.id.et_bottom_edit) as EditText).forceLayout()
        (findViewById(R.id.et_bottom_edit) as? EditText)?.isFocusable = true
        (findViewById(R.id.et_bottom_edit) as? EditText)?.isFocusableInTouchMode = true
        (findViewById(R.id.et_bottom_edit) as? EditText)?.requestFocus()
        (findViewById(R.id.et_bottom_edit) as? EditText)?.setSelection((findViewById(R.id.et_bottom_edit) as EditText).length())
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(findViewById(R.id.et_bottom_edit) as EditText, 2)
    }

    interface OnClickListener {
        fun onConfirmed(requestId: Int, amount: Int)

        fun onEmpty(requestId: Int)

        /**
         * max comes before min, the reverse of show's parameter order.
         */
        fun onOutOfRange(requestId: Int, max: Int, min: Int)
    }

    companion object {
        const val TAG = "InputBottomNewView"
    }
}
