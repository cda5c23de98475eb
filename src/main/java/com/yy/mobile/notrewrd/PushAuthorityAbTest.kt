/*
 * Base for push-authority A/B groups; isExperiment tells experiment from control.
 */
package com.yy.mobile.notrewrd

import com.duowan.mobile.main.kinds.Kind

abstract class PushAuthorityAbTest: Kind {


    /**
     * 是否是实验组
     *
     * @return Boolean
     */
    abstract fun isExperiment():Boolean
}
