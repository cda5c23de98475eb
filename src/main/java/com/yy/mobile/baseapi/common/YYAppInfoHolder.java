/*
 * Tracks whether the app is in the foreground as a static flag that starts as true, and notifies
 * registered listeners only when the flag actually changes. Listeners are kept in a
 * CopyOnWriteArrayList, so a listener can add or remove listeners during a callback without
 * disturbing the loop that is running. The class is used only through its static members, and its
 * constructor throws.
 */
package com.yy.mobile.baseapi.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YYAppInfoHolder {

    public interface OnForegroundChangeListener{
        void onForeground();
        void onBackground();
    }

    public static boolean foreground = true;

    public static List<OnForegroundChangeListener> foregroundListeners = new CopyOnWriteArrayList<>();

    public static void setForeground(boolean isForeground) {
        // Repeated calls with the same value return here, so this method never calls onForeground
        // twice in a row.
        if (foreground == isForeground) return;

        foreground = isForeground;
        if (foregroundListeners != null) {
            if (isForeground) {
                for (OnForegroundChangeListener listener : foregroundListeners) {
                    // Null entries are skipped because addForegroundChangeListener accepts null.
                    if (listener != null) listener.onForeground();
                }
            } else {
                for (OnForegroundChangeListener listener : foregroundListeners) {
                    if (listener != null) listener.onBackground();
                }
            }
        }
    }

    public static void removeForegroundChangeListener(OnForegroundChangeListener listener){
        if(foregroundListeners != null){
            foregroundListeners.remove(listener);
        }
    }

    public static boolean isForeground(){
        return foreground;
    }

    public static void addForegroundChangeListener(OnForegroundChangeListener foregroundChangeListener){
        // Recreates the list if the public field was set to null, so adding still works.
        if(foregroundListeners == null) {
            foregroundListeners = new CopyOnWriteArrayList<>();
        }
        foregroundListeners.add(foregroundChangeListener);
    }

    public YYAppInfoHolder(){
        throw new IllegalStateException("don't invoke");
    }
}
