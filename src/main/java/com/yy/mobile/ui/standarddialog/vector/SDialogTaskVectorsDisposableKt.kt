/*
 * Wraps a trigger vector as a Disposable: a task vector alone, a multi vector through its direct
 * task children only, anything else gives null.
 */
@file:JvmName("SDialogTaskVectorsDisposableKt")

package com.yy.mobile.ui.standarddialog.vector

import io.reactivex.disposables.Disposable

fun ISDialogTriggerVector.toDisposable(): Disposable? {
    return when (this) {
        is ISDialogTaskFunc -> {
            SDialogTaskVectorsDisposable(listOf(this))
        }
        is AbsSDialogMultiVector -> {
            SDialogTaskVectorsDisposable(this.vectors.filterIsInstance<ISDialogTaskFunc>())
        }
        else -> null
    }
}
