/*
 * Binder-side base whose postMsgToUnity does nothing, leaving onUnityMessage to subclasses.
 */
package com.baidu.aihome.flutter.unity;

public abstract class BaseUnityService extends IAHUnityService.Stub {

    private static final boolean ENABLE_LOG = false;

    @Override
    public void postMsgToUnity(String message) {
    }
}
