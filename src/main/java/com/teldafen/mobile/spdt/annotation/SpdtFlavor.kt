/*
 * Marker interface for flavor types; Spdt.currentFlavor is resolved as one.
 */
package com.teldafen.mobile.spdt.annotation

interface SpdtFlavor
