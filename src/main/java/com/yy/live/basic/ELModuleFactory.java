/*
 * Creates a module from its fully qualified class name by reflection, and returns null instead of
 * throwing when the name is empty or the class cannot be loaded, built or cast.
 */
package com.yy.live.basic;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

public class ELModuleFactory  {

    public static ELAbsModule createModule(String moduleName){
        try {
            if (TextUtils.isEmpty(moduleName)) {
                return null;
            }
            Class moduleClass = Class.forName(moduleName);
            if (moduleClass != null) {
                // A class that is not an ELAbsModule throws ClassCastException here, which the
                // Throwable catch logs before null is returned.
                return (ELAbsModule) moduleClass.newInstance();
            }
        }catch (ClassNotFoundException e){
            MLog.error("ELModuleFactory", "Empty Catch on newModuleInstance", e, new Object[0]);
        }catch (InstantiationException e) {
            MLog.error("ELModuleFactory", "Empty Catch on newModuleInstance", e, new Object[0]);
        }catch (IllegalAccessException e) {
            MLog.error("ELModuleFactory", "Empty Catch on newModuleInstance", e, new Object[0]);
        }catch (Throwable t) {
            // Catching Throwable also covers errors thrown by a class's static initializer.
            MLog.error("ELModuleFactory", "Empty Catch on newModuleInstance", t, new Object[0]);
        }
        return null;
    }

}
