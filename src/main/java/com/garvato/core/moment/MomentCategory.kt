/*
 * A sealed, serializable set of moment list kinds. RecommendMomentList carries a mutable isModule
 * flag, MomentMixList carries a recommend flag, and MomentSingleList is keyed by a uid with a
 * skipRec flag. The companion factories give Java static calls with defaults.
 */
package com.garvato.core.moment

import java.io.Serializable

public sealed class MomentCategory : Serializable {

    class RecommendMomentList : MomentCategory() {
        var isModule: Boolean = false
    }

    class MomentMixList constructor(val recommend: Boolean) : MomentCategory()
    class MomentSingleList constructor(val uid: Long, val skipRec: Boolean) : MomentCategory()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun MOMENT_MIX_LIST(recommend: Boolean = false): MomentCategory = MomentMixList(recommend)

        @JvmStatic
        @JvmOverloads
        fun MOMENT_SINGLE_LIST(uid: Long, skipRecommend: Boolean = false): MomentCategory = MomentSingleList(uid, skipRecommend)
    }

}
