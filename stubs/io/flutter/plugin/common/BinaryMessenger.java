// Stand-in for Flutter's BinaryMessenger (engine outside this project): routes channel calls by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call on the channel to its registered handler; false when none is registered. */
    boolean send(String channel, MethodCall call, MethodChannel.Result result);
}
