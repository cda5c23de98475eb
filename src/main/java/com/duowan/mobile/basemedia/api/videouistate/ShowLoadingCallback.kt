/*
 * Base callback that supplies a loading message and whether it is cancelable.
 */
package com.duowan.mobile.basemedia.api.videouistate

abstract class ShowLoadingCallback {
    abstract val message: String
    abstract val isCancelable: Boolean
}
