package com.duowan.mobile.basemedia.api.event

/**
 * The mixed-live or game-live template entered its no-living state.
 */
class UnionTpNoLivingComponentShowEvent
