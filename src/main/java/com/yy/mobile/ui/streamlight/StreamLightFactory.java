/*
 * Creates stream-light controllers by type and keeps each created one in a static set.
 * StreamLightController.deInit calls removeController to take it out again.
 */
package com.yy.mobile.ui.streamlight;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

import java.util.Set;

/**
 * 所有StreamLightController都在这里创建
 */
public class StreamLightFactory {

    public static final String logTag = "StreamLightFactory";

    public static final int TYPE_GIFT = 0;
    public static final int TYPE_RECORD = 1;

    /**
     * ArraySet holds each controller at most once, and entries stay referenced here until removed.
     */
    public static Set<StreamLightController> controllers = new ArraySet<>();

    public static StreamLightController createController(int type, FragmentManager fragmentManager) {
        StreamLightController controller = null;
        // Any type other than TYPE_GIFT or TYPE_RECORD leaves controller null, which is returned
        // without being registered.
        switch (type) {
            case TYPE_GIFT:
                controller = new GiftComponentController(fragmentManager);
                break;
            case TYPE_RECORD:
                controller = new RecordStreamController(fragmentManager);
                break;
        }
        if (controller != null) {
            controllers.add(controller);
        }
        MLog.info(logTag, " createStreamLightController() env = " + type + ", mControllers size = " + controllers.size());
        return controller;
    }

    public static void removeController(StreamLightController controller) {
        // remove runs while the message is built, so removal happens with every call, and the log
        // shows whether the controller was present.
        MLog.info(logTag, " removeStreamLightController() remove is succeeded ? " + controllers.remove(controller) + ", mControllers size = " + controllers.size());
    }

}
