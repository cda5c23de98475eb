package com.yy.mobile.ui.standarddialog.vector

import io.reactivex.disposables.Disposable

/**
 * Adapts task vectors to an RxJava Disposable: dispose cancels each, and it reads as disposed once
 * none is running.
 */
class SDialogTaskVectorsDisposable(private val list: List<ISDialogTaskFunc>) : Disposable {
    override fun dispose() {
        for (task in list) {
            task.cancel()
        }
    }

    override fun isDisposed(): Boolean {
        return list.none { it.isRunning() }
    }

}
