/*
 * Shared object whose getters each forward to one NoDataResourceImpl held in the companion, so
 * callers use instance and never pick the implementation.
 */
package com.yy.mobile.abtest.ui

internal class StyleNoDataResource : INoDataResource {
    override val anchorsIcon:Int
        get() = impl.anchorsIcon
    override val searchEmptyIcon: Int
        get() = impl.searchEmptyIcon
    override val contentEmptyIcon: Int
        get() = impl.contentEmptyIcon
    override val errorIcon: Int
        get() = impl.errorIcon
    override val anchorsIconAlt: Int
        get() = impl.anchorsIconAlt

    companion object {
        @JvmField
        val instance = StyleNoDataResource()
        /**
         * Changing this field changes every icon returned through instance.
         */
        private val impl: INoDataResource = NoDataResourceImpl()
    }
}
