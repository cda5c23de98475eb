/*
 * Flavor that SpdtFlavor_SpdtFactory returns, making it the value of Spdt.currentFlavor.
 */
package com.teldafen.mobile.spdt.annotation

class XIRANG : SpdtFlavor {}
