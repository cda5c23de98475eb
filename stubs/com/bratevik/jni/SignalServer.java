// Stand-in for the signal servers (the service channel's and Hydra's) and the sign-in server. The live
// service is not rebuilt: the native stand-ins (YYSdkNative, com.renvaza._internal.HydraNative,
// com.yy.udbauth.AuthJNI) hand it every request they are given, and it answers nothing by itself. A
// test or a run plays the server: it reads the request it receives here and answers through send (an
// event of the signal SDK), sendAuth (an event of the sign-in SDK) or the RPC's own completion.
package com.bratevik.jni;

import com.yy.udbauth.AuthJNI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SignalServer {
    private static final List<Object> received = new CopyOnWriteArrayList<>();

    private SignalServer() {
    }

    public static void receive(Object request) {
        received.add(request);
    }

    /** Takes the requests of this kind received so far, oldest first; each is given out once. */
    public static <T> List<T> take(Class<T> kind) {
        List<T> taken = new ArrayList<>();
        for (Object request : received) {
            if (kind.isInstance(request) && received.remove(request)) {
                taken.add(kind.cast(request));
            }
        }
        return taken;
    }

    /** The server's answer or push on the service channel: reaches the SDK as its library's event. */
    public static void send(int modType, int evtType, byte[] data) {
        YYSdkNative.event(modType, evtType, data);
    }

    /** The sign-in server's answer or push: reaches the sign-in SDK as its library's event. */
    public static void sendAuth(int evtType, byte[] data) {
        AuthJNI.event(evtType, data);
    }
}
