// Stand-in for Flutter's DartExecutor (engine outside this project): no Dart VM; it keeps the channel
// handlers, the Dart side's handlers and whether an entry point was started.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String name) {
            dartEntrypointFunctionName = name;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Native side sending to Dart: goes to the Dart-side handler of the channel, if any. */
    @Override
    public boolean send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler h;
        synchronized (this) {
            h = dartHandlers.get(channel);
        }
        if (h == null) {
            return false;
        }
        h.onMethodCall(call, result != null ? result : new Ignored());
        return true;
    }

    /** Dart side: registers what receives the native side's calls on the channel. */
    public synchronized void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Dart side: a call from Dart, delivered to the handler the native side registered. */
    public boolean handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler h;
        synchronized (this) {
            h = handlers.get(channel);
        }
        if (h == null) {
            result.notImplemented();
            return false;
        }
        h.onMethodCall(call, result);
        return true;
    }

    private static class Ignored implements MethodChannel.Result {
        public void success(Object r) {
        }

        public void error(String c, String m, Object d) {
        }

        public void notImplemented() {
        }
    }
}
