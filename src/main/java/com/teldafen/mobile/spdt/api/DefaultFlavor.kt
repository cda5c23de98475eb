package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

/** The flavour an @SpdtActual implementation serves when it names none. */
class DefaultFlavor : SpdtFlavor
