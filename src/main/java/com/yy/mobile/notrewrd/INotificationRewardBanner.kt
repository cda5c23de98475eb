package com.yy.mobile.notrewrd

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * Banner placed into a caller-supplied container through injectView. The bind methods accept an
 * Activity, an androidx Lifecycle, or an RxLifecycle provider of activity or fragment events, so a
 * host can bind whichever owner it has.
 */
interface INotificationRewardBanner {

    /**
     * 注入View到父容器Group上
     *
     * @param injectListener 函数类型参数，可为空，默认null
     * @param prop 函数类型参数
     */
    fun injectView(
        container: ViewGroup,
        injectListener: ((View) -> Unit)? = null,
        prop: (View) -> Boolean
    )

    /**
     * 展示横幅
     */
    fun show()

    /**
     * 隐藏横幅
     */
    fun hide()

    /**
     * 页面销毁
     */
    fun destroy()

    /**
     * 页面展示
     */
    fun resume()

    /**
     * 绑定到一个Activity上
     *
     * @param activity Activity
     */
    fun bindActivity(activity: FragmentActivity)

    /**
     * 绑定一个Lifecycle到横幅上
     *
     * @param lifecycle Lifecycle
     */
    fun bindLifecycle(lifecycle: Lifecycle)

    /**
     * 绑定一个Activity生命周期到横幅上
     *
     * @param lifecycle Activity生命周期
     */
    fun bindActivityLifecycle(lifecycle: LifecycleProvider<ActivityEvent>)

    /**
     * 绑定一个Fragment生命周期到横幅上
     *
     * @param lifecycle Fragment生命周期
     */
    fun bindFragmentLifecycle(lifecycle: LifecycleProvider<FragmentEvent>)


}
