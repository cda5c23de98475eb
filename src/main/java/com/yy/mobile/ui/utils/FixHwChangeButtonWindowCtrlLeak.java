/*
 * Tears down the view that the platform class HwChangeButtonWindowCtrl holds for an Activity. It
 * reaches that view by reflection through the class's static mInstanceMap, keyed by the activity's
 * hashCode, and invokes its destoryView method.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 通过反射销毁HwChangeButtonWindowCtrl中与Activity关联的视图，避免泄漏
 *
 */

public class FixHwChangeButtonWindowCtrlLeak {

    public static void clearHwChangeButtonWindow(Activity activity){
        try {
            // Any reflection failure, such as the class or field being absent on a device, is
            // caught below, so the call does nothing there.
            Class<?> clazz = Class.forName("android.app.HwChangeButtonWindowCtrl");
            Field field = clazz.getDeclaredField("mInstanceMap");
            field.setAccessible(true);
            // get(null) reads mInstanceMap as a static field without an instance. The unchecked
            // cast assumes the map uses Integer keys, which is why the int hashCode is boxed for
            // the lookup.
            HashMap<Integer, Object> instanceMap = (HashMap<Integer, Object>) field.get(null);
            if (instanceMap != null && !instanceMap.isEmpty()) {
                Object obj = instanceMap.get(activity.hashCode());
                if (obj != null) {
                    Method methodDestoryView = obj.getClass().getDeclaredMethod("destoryView");
                    methodDestoryView.setAccessible(true);
                    methodDestoryView.invoke(obj);
                }
            }
        } catch (Throwable th) {
            // 反射失败时忽略
        }
    }

}
