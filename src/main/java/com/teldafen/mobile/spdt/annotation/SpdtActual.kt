package com.teldafen.mobile.spdt.annotation

import com.teldafen.mobile.spdt.api.DefaultFlavor
import kotlin.reflect.KClass

/**
 * Hints that the implementation of a Spdt class implements a specific flavor.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class SpdtActual(

        /**
         * Retrieves the single [SpdtFlavor] implemented by the class tagged as
         * [SpdtActual].
         *
         * @see DefaultFlavor
         */
        val value: KClass<out SpdtFlavor> = DefaultFlavor::class,

        /**
         * Retrieves the mutiples [SpdtFlavor] implemented by the class tagged as
         * [SpdtActual].
         *
         * @see DefaultFlavor
         */
        val values: Array<KClass<out SpdtFlavor>> = []
)
