/*
 * Declares a marker annotation, kept at runtime, that tags the view and unit syntax helpers.
 */
package com.bd.middleware.publicchat.impl.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class SyntaxKt
