/*
 * Class annotation with one boolean flag, kept in class files but invisible to reflection.
 */
package com.teldafen.mobile.spdt.annotation

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SpdtCurrentFlavor(val value: Boolean = false)
