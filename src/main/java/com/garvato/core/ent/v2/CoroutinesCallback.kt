/*
 * Holds a suspend result callback, an optional suspend error callback, and the coroutine scope and
 * context they are meant to run in. The primary constructor takes scope and context from the
 * lifecycle's coroutineScope, so both are null when no lifecycle is given. The Context-based
 * constructors use the Context only when it is a LifecycleOwner; otherwise scope and context stay
 * null unless a context is passed.
 */
package com.garvato.core.ent.v2

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.garvato.core.ent.protos.IEntProtocol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutinesCallback<T : IEntProtocol>(
    var lifecycle: Lifecycle? = null,
    var block: suspend (T) -> Unit,
    /** 异常回调 */
    var error: (suspend (e: Exception) -> Unit)? = null
) {
    /**
     * 如果需要指定生命周期, 可在外部手动设置
     */
    var context: CoroutineContext? = lifecycle?.coroutineScope?.coroutineContext

    var scope: CoroutineScope? = lifecycle?.coroutineScope

    constructor(
        block: suspend (T) -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null
    ) : this(null, block, error)

    constructor(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend (T) -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null
    ) : this(null, block, error) {
        // Delegation passes a null lifecycle, so scope and context start as null and are
        // overwritten here.
        this.scope = scope
        this.context = context
    }

    constructor(
        c: Context,
        block: suspend (T) -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null
    ) : this((c as? LifecycleOwner)?.lifecycle, block, error)

    constructor(
        c: Context,
        context: CoroutineContext,
        block: suspend (T) -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null
    ) : this((c as? LifecycleOwner)?.lifecycle, block, error) {
        // Only the context is replaced here; the scope stays the one derived from the lifecycle.
        this.context = context
    }

    constructor(
        lifecycle: Lifecycle?,
        context: CoroutineContext,
        block: suspend (T) -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null
    ) : this(lifecycle, block, error) {
        this.context = context
    }
}
