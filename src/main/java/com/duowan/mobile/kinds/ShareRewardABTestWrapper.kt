/*
 * Wraps ShareRewardABTest in LayerKindWrapper and maps one numbered class and one default class.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.abtest.shareward.ShareRewardABTest
import com.yy.abtest.shareward.ShareRewardABTest1
import com.yy.abtest.shareward.ShareRewardABTestDefault

public class ShareRewardABTestWrapper(storage: KindStorage, clz: Class<ShareRewardABTest>) : LayerKindWrapper<ShareRewardABTest>(storage, "yy_android_735_share", 2, clz, 2, "7.35分享激励优化", "yysdkentliveandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, ShareRewardABTest1::class.java)
        // First argument 2 maps to ShareRewardABTestDefault, not to a class numbered 2.
        mapIndex(2, 1, ShareRewardABTestDefault::class.java)
    }

}
