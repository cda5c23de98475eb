package com.duowan.mobile.basemedia.watchlive.template.generate

/**
 * Marks a component class that removeRemovableComponents takes out of every template's list.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CanRemove
