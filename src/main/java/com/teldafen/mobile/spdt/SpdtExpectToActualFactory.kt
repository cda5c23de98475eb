/*
 * Contract each X_SpdtFactory class implements so Spdt can obtain an X through create().
 */
package com.teldafen.mobile.spdt

interface SpdtExpectToActualFactory<API> {

    fun create(): API
}
