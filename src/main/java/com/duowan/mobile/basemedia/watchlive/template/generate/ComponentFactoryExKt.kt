/*
 * Replaces each configComponents list with a filtered copy that drops every class annotated with
 * CanRemove.
 */
@file:JvmName("ComponentFactoryExKt")
package com.duowan.mobile.basemedia.watchlive.template.generate

/**
 * 去掉所有Be Annotation @CanRemove Component Class
 */
fun ComponentsFactory.removeRemovableComponents() {
    configComponents.entries.forEach { entry ->
        entry.setValue(entry.value.filter { it.getAnnotation(CanRemove::class.java) == null })
    }
}
