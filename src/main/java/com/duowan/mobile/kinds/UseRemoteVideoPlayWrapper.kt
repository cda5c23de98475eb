/*
 * Declares the wrapper for UseRemoteVideoPlay, handing fixed arguments to LayerKindWrapper and
 * registering two numbered implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.bizmodel.config.transvod.UseRemoteVideoPlay
import com.yy.mobile.bizmodel.config.transvod.UseRemoteVideoPlay1
import com.yy.mobile.bizmodel.config.transvod.UseRemoteVideoPlay2

/**
 * Here the module string is yysdkycloudandroid; the third argument, 2, equals the first value of
 * the second mapIndex call, and the fifth, 2, matches the registration count.
 */
class UseRemoteVideoPlayWrapper(storage: KindStorage, clz: Class<UseRemoteVideoPlay>)
    : LayerKindWrapper<UseRemoteVideoPlay>(
        storage, 
        "yy_Android_749_shenqu_UseRemoteVodPlayer", 
        2, 
        clz, 
        2, 
        "手y7.49 小视频支持多进程播放", 
        "yysdkycloudandroid", 
        "action") {
    override fun initializeIndex() {
        // Values 1 and 2 map to the classes suffixed 1 and 2, with second values 0 and 1.
        mapIndex(1, 0, UseRemoteVideoPlay1::class.java)
        mapIndex(2, 1, UseRemoteVideoPlay2::class.java)
    }
}
