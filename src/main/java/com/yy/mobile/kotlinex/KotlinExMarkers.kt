package com.yy.mobile.kotlinex

/** Marks the Boolean extensions of this package. */
@Retention(AnnotationRetention.SOURCE)
annotation class Booleanex

/** Marks the Context extensions of this package. */
@Retention(AnnotationRetention.SOURCE)
annotation class Contextex

/** Marks the View visibility extensions of this package. */
@Retention(AnnotationRetention.SOURCE)
annotation class VisibleEx
