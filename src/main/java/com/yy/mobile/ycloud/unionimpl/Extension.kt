/*
 * Persists an EditText's last text in private shared preferences, keyed by its view id.
 */
package com.yy.mobile.ycloud.unionimpl

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.bindLastModifyRecord(defaultValue: String = "") {
    val sharedPreference = context.getSharedPreferences("autoSaveLastModifyRecord", Context.MODE_PRIVATE)
    // The stored text is restored before the watcher is attached, so it is not written straight
    // back; defaultValue applies only when nothing is stored.
    setText(sharedPreference.getString(id.toString(), defaultValue))
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            sharedPreference.edit().putString(id.toString(), s.toString()).apply()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
