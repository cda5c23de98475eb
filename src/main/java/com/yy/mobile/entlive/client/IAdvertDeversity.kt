/*
 * Flavor-dependent contract for an advert bar: show it inside a layout, toggle its visibility, and
 * release it on dispose.
 */
package com.yy.mobile.entlive.client

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IAdvertDeversity {

    fun showAdvert(mContext : FragmentActivity, bundle: Bundle?, advertLayout : RelativeLayout?)

    /**
     * 控制广告栏显示与隐藏
     */
    fun setAdvertVisible(visible: Boolean)

    /**
     * 销毁操作在此处
     */
    fun onDispose()


}
