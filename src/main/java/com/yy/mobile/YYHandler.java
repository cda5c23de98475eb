package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler of the signal SDK's messages. A subclass marks its methods with
 * {@code @MessageHandler(message = id)}; YYHandlerMgr queues a message only to handlers that have
 * a method for its id, and handleMessage calls that method with the message's parameters
 * (msg.obj, an Object[]), on this handler's looper.
 */
public class YYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    private final Map<Integer, Method> handlerMethods = new HashMap<>();

    public YYHandler(Looper looper) {
        super(looper);
        for (Method method : getClass().getMethods()) {
            MessageHandler annotation = method.getAnnotation(MessageHandler.class);
            if (annotation != null) {
                method.setAccessible(true);
                handlerMethods.put(annotation.message(), method);
            }
        }
    }

    public boolean canHandleMessage(int message) {
        return handlerMethods.containsKey(message);
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = handlerMethods.get(msg.what);
        if (method == null) {
            return;
        }
        Object[] params = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[]{msg.obj};
        Object[] args = new Object[method.getParameterTypes().length];
        System.arraycopy(params, 0, args, 0, Math.min(params.length, args.length));
        try {
            method.invoke(this, args);
        } catch (Exception e) {
            Log.e("YYHandler", "handle message " + msg.what + " failed", e);
        }
    }
}
