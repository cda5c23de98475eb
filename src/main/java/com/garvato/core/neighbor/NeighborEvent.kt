package com.garvato.core.neighbor

public data class NeighborEvent(val openNeighborWeb: Boolean, val url: String)
