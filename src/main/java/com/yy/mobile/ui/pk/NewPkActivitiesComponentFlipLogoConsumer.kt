/*
 * An RxJava consumer for a timer tick. It ignores the tick value, logs, and calls
 * AnimUtil.flip90YViewShow on firstView and secondView with a 1000 ms duration.
 */
package com.yy.mobile.ui.pk

import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.ui.pk.utils.AnimUtil
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

class NewPkActivitiesComponentFlipLogoConsumer<T>(val firstView :RecycleImageView, val secondView :RecycleImageView, val component :NewPkActivitiesComponent) : Consumer<Long> {

    override fun accept(t: Long?) {
            MLog.info("NewPkActivitiesComponent", "logo 翻转回正面")
            AnimUtil.flip90YViewShow(firstView, secondView, 1000L)
        }
    }
