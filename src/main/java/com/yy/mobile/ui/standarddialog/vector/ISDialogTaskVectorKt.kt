/*
 * Cancels a vector's task, or, for a multi-vector, each direct child that is a task.
 */
@file:JvmName("ISDialogTaskVectorKt")

package com.yy.mobile.ui.standarddialog.vector

fun ISDialogTriggerVector.cancelTask() {
    if (this is ISDialogTaskFunc) {
        this.cancel()
    } else if (this is AbsSDialogMultiVector) {
        for (vector in this.vectors) {
            (vector as? ISDialogTaskFunc)?.cancel()
        }
    }
}
