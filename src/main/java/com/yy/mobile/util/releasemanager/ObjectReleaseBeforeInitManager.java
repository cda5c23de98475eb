package com.yy.mobile.util.releasemanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per type, a stack of objects of which only the top one is initialised: registering an
 * object releases the current top of its type before initialising the new one; unregistering the
 * top releases it and initialises the one below again.
 */
public class ObjectReleaseBeforeInitManager {

    public interface ReleaseBeforeInitObject {
        String getType();

        void onInit();

        void onRelease();
    }

    private static final ObjectReleaseBeforeInitManager INSTANCE = new ObjectReleaseBeforeInitManager();

    private final Map<String, List<ReleaseBeforeInitObject>> stacks = new HashMap<>();

    public static ObjectReleaseBeforeInitManager getInstance() {
        return INSTANCE;
    }

    public void register(ReleaseBeforeInitObject object) {
        List<ReleaseBeforeInitObject> stack = stacks.get(object.getType());
        if (stack == null) {
            stack = new ArrayList<>();
            stacks.put(object.getType(), stack);
        }
        ReleaseBeforeInitObject top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top == object) {
            return;
        }
        stack.remove(object);
        if (top != null) {
            top.onRelease();
        }
        stack.add(object);
        object.onInit();
    }

    public void unregister(ReleaseBeforeInitObject object) {
        List<ReleaseBeforeInitObject> stack = stacks.get(object.getType());
        if (stack == null || !stack.contains(object)) {
            return;
        }
        boolean wasTop = stack.get(stack.size() - 1) == object;
        stack.remove(object);
        if (wasTop) {
            object.onRelease();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).onInit();
            }
        }
    }

    public void initObject(ReleaseBeforeInitObject object) {
        register(object);
    }

    public void releaseObject(ReleaseBeforeInitObject object) {
        unregister(object);
    }
}
