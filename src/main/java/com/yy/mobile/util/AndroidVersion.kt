package com.yy.mobile.util

import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * Each check compares Build.VERSION.SDK_INT with a fixed API level, so a result never changes
 * within a process.
 */
class AndroidVersion {
    companion object {
        /**
         * 16
         */
        @JvmStatic
        fun isJellyBeanOrLater() = Build.VERSION.SDK_INT >= 16

        /**
         * API level 17.
         */
        @JvmStatic
        fun isJellyBeanMr1OrLater() = Build.VERSION.SDK_INT >= 17

        /**
         * API level 18.
         */
        @JvmStatic
        fun isJellyBeanMr2OrLater() = Build.VERSION.SDK_INT >= 18

        /**
         * 19
         */
        @JvmStatic
        fun isKitKatOrLater() = Build.VERSION.SDK_INT >= 19

        /**
         * 21
         */
        @JvmStatic
        fun isLollipopOrLater() = Build.VERSION.SDK_INT >= 21

        /**
         * 23
         */
        @JvmStatic
        fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= 23

        /**
         * 24
         */
        @JvmStatic
        fun isNougatOrLater() = Build.VERSION.SDK_INT >= 24

        /**
         * 26
         */
        @JvmStatic
        fun isOreoOrLater() = Build.VERSION.SDK_INT >= 26


        /**
         * 28
         */
        @JvmStatic
        fun isPieOrLater() = Build.VERSION.SDK_INT >= 28

        /**
         * 29
         */
        @JvmStatic
        fun isAndroid10OrLater() = Build.VERSION.SDK_INT >= 29
    }
}
