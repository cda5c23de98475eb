// Stand-in for Unity's UnityPlayer (engine outside this project): no player; messages sent to Unity
// objects are queued for it, and the view is an empty frame.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private static final List<String[]> SENT = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        SENT.add(new String[]{gameObject, method, message});
    }

    public static synchronized List<String[]> takeSentMessages() {
        List<String[]> l = new ArrayList<>(SENT);
        SENT.clear();
        return l;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        if (currentActivity != null && currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
