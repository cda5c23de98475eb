/*
 * Marker flavor type implementing SpdtFlavor, with no members of its own.
 */
package com.teldafen.mobile.spdt.annotation

class HAOKAN : SpdtFlavor {}
