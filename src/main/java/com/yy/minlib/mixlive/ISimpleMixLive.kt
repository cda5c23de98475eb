package com.yy.minlib.mixlive

import com.baidu.live.mix.MixLiveItemModel
import com.baidu.live.mix.interfaces.MixLiveGestureInterface
import com.baidu.live.mix.interfaces.MixLiveInterface
import com.baidu.live.mix.interfaces.MixLiveScrollInterface
import com.baidu.live.mix.interfaces.MixLiveSingletonManagerInterface
import com.yy.minlib.livetemplate.entity.ReplaceParam

import org.json.JSONObject

/**
 * Every member added here has an empty body or returns null by default, so an implementer
 * overrides only the callbacks it needs.
 */
interface ISimpleMixLive : MixLiveInterface, MixLiveSingletonManagerInterface {

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onCreate() 生命周期
     */
    fun onCreate() {}

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onStart() 生命周期
     */
    fun onStart() {}

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onResume() 生命周期
     */
    fun onResume() {}

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onPause() 生命周期
     */
    fun onPause() {}

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onStop() 生命周期
     */
    fun onStop() {}

    /**
     * Fragment 类似于[androidx.fragment.app.Fragment] 的 onDestroy() 生命周期
     */
    fun onDestroy() {}

    fun onPageSelected(position: Int, model: Any?, isFromUser: Boolean) {}


    fun dispatchListActionToRoom(key: String, data: JSONObject?) {}

    fun getGestureInterface(): MixLiveGestureInterface? = null

    fun getScrollInterface(): MixLiveScrollInterface? = null

    /**
     * The default null means no cell is supplied for this position and template.
     */
    fun getCell(pos: Int, templateId: Int, model: MixLiveItemModel?): MixLiveInterface? = null

    fun replace(param: ReplaceParam) {}
}
