/*
 * Builds ActivityOptionsCompat transitions from anim resources looked up by name in the
 * application's own package. Each getter resolves an enter anim and an exit anim, calls
 * makeCustomAnimation when both exist, and otherwise falls back to makeBasic. All the find helpers
 * route through findResource, which turns a missing resource into null.
 */
package com.yy.mobile.core

import android.app.Application
import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import com.yy.mobile.framework.unionapi.IActAnimOptionCore
import com.yy.mobile.small.SmallProxy

class UnionActAnimOptionCoreImpl:IActAnimOptionCore {
    /**
     * Read once at construction; the !! throws if SmallProxy has no application yet, so this core
     * must be created after that is set.
     */
    val application: Application = SmallProxy.application!!
    /**
     * Fixes the package every lookup searches; a resource defined under another package name is
     * not found.
     */
    val packageName = application.packageName

    override fun getEnterOptions(context: Context): ActivityOptionsCompat {
        val enterAnim = findAnimRes("yy_live_room_fade_in")
        if (enterAnim != null) {
            val exitAnim = findAnimRes("yy_live_room_fade_out")
            return if (exitAnim != null) {
                ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim)
            } else {
                ActivityOptionsCompat.makeBasic()
            }
        }
        // 兜底返回一个基本的 Options
        return ActivityOptionsCompat.makeBasic()
    }

    /**
     * Delegates to getEnterOptions, so it yields the same fade pair or the same basic fallback.
     */
    override fun getFadeOptions(context: Context): ActivityOptionsCompat {
        // 返回一个渐变过渡动画
        return getEnterOptions(context)
    }

    override fun getSlideOptions(context: Context): ActivityOptionsCompat {
        // 返回一个滑动过渡动画
        val enterAnim = findAnimRes("yy_slide_in_from_right")
        if (enterAnim != null) {
            val exitAnim = findAnimRes("yy_slide_out_from_left")
            if (exitAnim != null) {
                return ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim)
            }
        }
        // 兜底返回一个基本的 Options
        return ActivityOptionsCompat.makeBasic()
    }

    override fun getExitOptions(context: Context): ActivityOptionsCompat {
       // Uses the live-room slide pair, not a fade.
       val enterAnim = findAnimRes("yy_live_room_slide_in_from_right")
        if (enterAnim != null) {
            val exitAnim = findAnimRes("yy_live_room_slide_out_from_left")
            if (exitAnim != null) {
                return ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim)
            }
        }
        // 兜底返回一个基本的 Options
        return ActivityOptionsCompat.makeBasic()
    }

    fun findAnimRes(animName: String): Int?{
        return findResource(animName,"anim")
    }

    fun findColorRes(colorName: String): Int?{
        return findResource(colorName,"color")
    }

    fun findRawRes(rawName: String): Int?{
        return findResource(rawName,"raw")
    }

    fun findDrawableRes(drawableRes: String):Int?{
        return findResource(drawableRes,"drawable")
    }

    fun findDimenRes(dimenRes: String):Int?{
        return findResource(dimenRes,"dimen")
    }

    fun findLayoutRes(layoutRes: String):Int?{
        return findResource(layoutRes,"layout")
    }

    fun findStyleRes(styleRes: String):Int?{
        return findResource(styleRes,"style")
    }

    fun findIdRes(idRes: String):Int?{
        return findResource(idRes,"id")
    }

    private fun findResource(resName: String,resType: String):Int?{
        // getIdentifier reports a missing resource as 0, which is mapped to null so callers can
        // use ?: or null checks. Nothing is cached, so every call repeats the lookup.
        val resId = application.resources.getIdentifier(resName,resType,packageName)
        if (resId == 0){
           return null
        }else{
            return resId
        }
    }

    override fun getAnimType(): Int {
        // Returns the id of yy_slide_out_from_left, or 0 when that anim is absent.
        return findAnimRes("yy_slide_out_from_left")?:0 //返回一个默认值
    }

}
