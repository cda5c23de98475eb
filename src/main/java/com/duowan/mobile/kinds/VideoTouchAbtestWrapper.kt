/*
 * Declares the wrapper for VideoTouchAbtest, handing fixed arguments to LayerKindWrapper and
 * registering two implementation classes, ShowFloatingGoods and ShowPersonalCard, in
 * initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasemedia.abtest.ShowFloatingGoods
import com.yy.mobile.livebasemedia.abtest.ShowPersonalCard
import com.yy.mobile.livebasemedia.abtest.VideoTouchAbtest

/**
 * The module string is livebasemediaparent; the third argument, 2, equals the first value given
 * with ShowPersonalCard, and the fifth, 2, matches the registration count.
 */
class VideoTouchAbtestWrapper(storage: KindStorage, clz: Class<VideoTouchAbtest>)
    : LayerKindWrapper<VideoTouchAbtest>(
        storage, 
        "yy_android_27_sjcdz", 
        2, 
        clz, 
        2, 
        "2.7 联运 玩法双击视频区点赞与调起资料卡冲突实验", 
        "livebasemediaparent", 
        "action") {
    override fun initializeIndex() {
        // Unlike the numbered wrappers, the classes here carry descriptive names, so value 1 means
        // ShowFloatingGoods and value 2 ShowPersonalCard.
        mapIndex(1, 0, ShowFloatingGoods::class.java)
        mapIndex(2, 1, ShowPersonalCard::class.java)
    }
}
