/*
 * Public entry point that forwards to the internal _KindsObservable. It exposes a Kind either as a
 * one-shot Single with a default 5000 ms timeout or as an Observable of config changes.
 */
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.Kind
import io.reactivex.Observable
import io.reactivex.Single

object KindsObservable {
    /**
     * 创建一个 [Single]
     */
    fun <T : Kind> kindSingle(clz: Class<T>, timeout: Long = 5000L): Single<T> = _KindsObservable.kindSingle(clz, timeout)

    /**
     * 创建一个 [Observable]
     */
    fun <T : Kind> kindObservable(clz: Class<T>): Observable<T> = _KindsObservable.kindObservable(clz)
}
