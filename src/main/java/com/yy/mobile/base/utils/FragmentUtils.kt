package com.yy.mobile.base.utils

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.yy.mobile.util.log.MLog

import java.io.Serializable

/**
 * Fragment 相关操作类
 */
object FragmentUtils {
    /**
     * Mutable: changing it alters the key for every later put, so readers must use the same
     * current value.
     */
    var ARG_ITEM_KEY = "arg_item"
    var LOG_TAG = "FragmentUtils"

    fun getArgItemKey() = ARG_ITEM_KEY

    fun getLogTag() = LOG_TAG

    /**
     * 创建 Fragment
     *
     * @param clz 实例
     * @return fragment
     */
    fun <T : Fragment> newFragment(clz: Class<T>): T {
        // Needs a public no-arg constructor, otherwise newInstance throws.
        return clz.newInstance()
    }

    /**
     * 创建 Fragment，并携带一个 Bundle
     *
     * @param clz    实例
     * @param bundle args
     * @return fragment
     */
    fun <T : Fragment> newFragmentWithArgs(clz: Class<T>, bundle: Bundle): T {
        val fragment = clz.newInstance()
        fragment.arguments
        val function = clz.newInstance()
        function.arguments = bundle
        return function
    }

    /**
     * 创建 Fragment，并携带一个 Serializable
     *
     * @param clz   实例
     * @param value 序列
     */
    fun <T : Fragment> newFragmentWithSerializable(clz: Class<T>, value: Serializable): T {
        val fragment = clz.newInstance()
        val bundle = Bundle()
        // Only this one value is stored; any arguments the fragment set itself are overwritten.
        bundle.putSerializable(ARG_ITEM_KEY, value)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 创建 Fragment，并携带一个 Parcelable
     *
     * @param clz   实例
     * @param value 序列
     */
    fun <T : Fragment> newFragmentWithParcelable(clz: Class<T>, value: Parcelable): T {
        val fragment = clz.newInstance()
        val bundle = Bundle()
        bundle.putParcelable(ARG_ITEM_KEY, value)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 根据 Tag 查找 fragment
     *
     * @param
     * fragmentManager fragment 管理器
     * @param tag 标记
     * @return fragment
     */
    fun findFragmentByTag(fragmentManager: androidx.fragment.app.FragmentManager?, tag: String): androidx.fragment.app.Fragment? {
        return fragmentManager?.findFragmentByTag(tag)
    }

    /**
     * 根据 id 查找 fragment
     *
     * @param fragmentManager fragment 管理器
     * @param id              id
     * @return fragment
     */
    fun findFragmentById(fragmentManager: androidx.fragment.app.FragmentManager?, @IdRes id: Int): androidx.fragment.app.Fragment? {
        return fragmentManager?.findFragmentById(id)
    }

    /**
     * Add fragment
     *
     * @param containerViewId fragment需要添加到的容器
     * @param fragment        需要添加的 fragment
     * @param fragmentManager fragment 管理器
     */
    fun addFragment(@IdRes containerViewId: Int, fragment: androidx.fragment.app.Fragment?, fragmentManager: androidx.fragment.app.FragmentManager?) {
        // A zero id or null arguments return silently.
        if (0 == containerViewId
                || null == fragment || null == fragmentManager) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        // Whatever already occupies the container is replaced, so at most one fragment is added
        // per container by this call.
        if (null == findFragmentById(fragmentManager, containerViewId)) {
            transaction.add(containerViewId, fragment)
            MLog.debug(LOG_TAG, "[addFragment] start add " + fragment.javaClass.name)
        } else {
            transaction.replace(containerViewId, fragment)
            MLog.debug(LOG_TAG, "[addFragment] start replace" + fragment.javaClass.name)
        }
        // Commits even after state is saved instead of throwing; the change may then be lost on
        // restore.
        transaction.commitAllowingStateLoss()
        MLog.debug(LOG_TAG, "[addFragment] commitAllowingStateLoss")
    }

    /**
     * Remove fragment
     *
     * @param fragment        需要移除的 fragment
     * @param fragmentManager fragment 管理器
     */
    fun removeFragment(fragment: androidx.fragment.app.Fragment?, fragmentManager: androidx.fragment.app.FragmentManager?) {
        // Null fragment or manager is a silent no-op.
        if (null == fragment || null == fragmentManager) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
        MLog.debug(LOG_TAG, "[removeFragment] commitAllowingStateLoss")
    }
}
