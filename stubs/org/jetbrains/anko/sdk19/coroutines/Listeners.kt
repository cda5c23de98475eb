// Stand-in for anko's coroutine listeners (org.jetbrains.anko:anko-sdk19-coroutines, no longer served):
// a click runs the handler in a coroutine on the given context.
package org.jetbrains.anko.sdk19.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}
