/*
 * Extends a moment page with a Single that supplies its MultiTypeAdapter.
 */
package com.garvato.core.moment.request

import io.reactivex.Single

import me.drakeet.multitype.MultiTypeAdapter

public interface MultiTypeMomentPageUi : MomentPageUi {
    public val adapterSingle: Single<MultiTypeAdapter>
}
