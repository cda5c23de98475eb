/*
 * Configures an IntKindWrapper for FastPopSubPageAb, with no "action" argument and 1 as the fifth
 * constructor argument.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.IntKindWrapper
import com.yy.mobile.abtest.nav.FastPopSubPageAb
import com.yy.mobile.abtest.nav.FastPopSubPageDefault

class FastPopSubPageAbWrapper(storage: KindStorage, clz: Class<FastPopSubPageAb>) : IntKindWrapper<FastPopSubPageAb>(
        storage,
        "yy_android_724_fast2sub_page",
        2,
        clz,
        1,
        "手Y7.24首页二级页面跳转优化",
        "yysdkbaseandroid"
) {

    override fun initializeIndex() {
        // The single pair (2, 0) maps to FastPopSubPageDefault, whose first value equals the third
        // constructor argument, 2.
        mapIndex(2, 0, FastPopSubPageDefault::class.java)
    }
}
