/*
 * Gives named checks of the running Android API level, each comparing Build.VERSION.SDK_INT with a
 * Build.VERSION_CODES constant using >=, so later releases also pass.
 */
package com.yy.mobile.util

import android.os.Build
import kotlin.jvm.JvmStatic

class AndroidVersion {
    companion object {
        /**
         * 16
         */
        @JvmStatic
        fun isJellyBeanOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN

        /**
         * 17
         */
        @JvmStatic
        fun isJellyBeanMr1OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

        /**
         * 18
         */
        @JvmStatic
        fun isJellyBeanMr2OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2

        /**
         * 19
         */
        @JvmStatic
        fun isKitKatOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        /**
         * 21
         */
        @JvmStatic
        fun isLollipopOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        /**
         * 23
         */
        @JvmStatic
        fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * 24
         */
        @JvmStatic
        fun isNougatOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        /**
         * 26
         */
        @JvmStatic
        fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O


        /**
         * 28
         */
        @JvmStatic
        fun isPieOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        /**
         * 29
         */
        @JvmStatic
        fun isAndroid10OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
