package com.teldafen.mobile.spdt.annotation

/** Keeps a generated factory that is only found by name. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class SpdtKeep
