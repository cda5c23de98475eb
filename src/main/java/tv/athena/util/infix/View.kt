/*
 * Adds an infix click helper that sets a lambda as the view's click listener.
 */
package tv.athena.util.infix

import android.view.View

infix fun View.click(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}
