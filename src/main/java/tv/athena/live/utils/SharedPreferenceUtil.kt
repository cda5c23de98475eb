/*
 * Reads and writes single Boolean, Long and Int values in the private "athlive" preferences file,
 * which every method opens by name. Getters return the given default when the key is absent.
 * Setters write through commit(), which persists synchronously on the calling thread and whose
 * success result is discarded.
 */
package tv.athena.live.utils

import android.content.Context
import android.content.SharedPreferences

open class SharedPreferenceUtil {
    companion object {
        private const val prefsName: String = "athlive"

        /**
         * Reading a key that was stored as a different type throws ClassCastException from
         * SharedPreferences instead of returning the default.
         */
        fun getBoolean2(context: Context, key: String, defaultValue: Boolean): Boolean {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            return sp.getBoolean(key, defaultValue)
        }

        /**
         * Despite its name, defaultValue is the value stored under key.
         */
        fun putBoolean(context: Context, key: String, defaultValue: Boolean) {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sp.edit()
            editor.putBoolean(key, defaultValue)
            // commit() blocks until the write reaches disk, so calling it on the main thread can
            // stall the UI.
            editor.commit()
        }

        fun getLong2(context: Context, key: String, defaultValue: Long): Long {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            return sp.getLong(key, defaultValue)
        }

        fun getInt2(context: Context, key: String, defaultValue: Int): Int {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            return sp.getInt(key, defaultValue)
        }

        fun putLong(context: Context, key: String, defaultValue: Long) {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sp.edit()
            editor.putLong(key, defaultValue)
            editor.commit()
        }

        fun putInt(context: Context, key: String, defaultValue: Int) {
            val sp: SharedPreferences = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sp.edit()
            editor.putInt(key, defaultValue)
            editor.commit()
        }
    }
}
