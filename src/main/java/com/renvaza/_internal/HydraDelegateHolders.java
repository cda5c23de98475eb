/*
 * Singleton that native code receives through jniAddDelegate. Native code calls it with integer
 * events, which it converts to Hydra enums and forwards to every registered Hydra.Delegate. Each
 * callback takes the delegates lock, copies the set and iterates the copy. A delegate that adds or
 * removes delegates during a callback therefore does not disturb the loop, since the lock is
 * reentrant for that thread. Other threads calling addDelegate or removeDelegate wait until all
 * delegates have run.
 */
package com.renvaza._internal;

import com.renvaza.Hydra;

import java.util.HashSet;
import java.util.Iterator;

public class HydraDelegateHolders implements HydraJNIProxy.DelegateProxy {
    /**
     * Because this is a HashSet, adding the same delegate twice keeps one entry, and delivery
     * order is unspecified. The set also serves as the lock.
     */
    public final HashSet<Hydra.Delegate> delegates = new HashSet<>();

    public static HydraDelegateHolders getInstance(){
        return instance;
    }

    public static HydraDelegateHolders instance = new HydraDelegateHolders();

    public HydraDelegateHolders(){}


    public void addDelegate(Hydra.Delegate delegate){
        synchronized(delegates) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(Hydra.Delegate delegate){
        synchronized(delegates) {
            delegates.remove(delegate);
        }
    }

    @Override
    public void onHydraReceiveUnhandledPacket(int state, char[] header, int headerLen) {

    }

    @Override
    public void onConnectionChange(int state) {
        synchronized(delegates) {
            Iterator<Hydra.Delegate> iter = new HashSet<>(delegates).iterator();
            while (iter.hasNext()) {
                Hydra.Delegate delegate = iter.next();
                // state is used as an ordinal, so 2 gives Connected. A value outside 0 to 2 throws
                // ArrayIndexOutOfBoundsException inside this callback.
                delegate.onConnectionChanged(Hydra.ConnectionState.values()[state]);
            }
        }
    }

    @Override
    public void onStateChange(int old_state, int new_state) {
        synchronized(delegates) {
            Iterator<Hydra.Delegate> iter = new HashSet<>(delegates).iterator();
            while (iter.hasNext()) {
                Hydra.Delegate delegate = iter.next();
                // Both codes index Hydra.State, so each must be 0 to 4. For example, (3, 4)
                // reports LoggingIn to LogedIn.
                delegate.onStateChanged(Hydra.State.values()[old_state], Hydra.State.values()[new_state]);
            }
        }
    }

    @Override
    public void onKickoff(int reason, String extInfo) {
        synchronized (delegates) {
            Iterator<Hydra.Delegate> iter = new HashSet<>(delegates).iterator();
            while (iter.hasNext()) {
                Hydra.Delegate delegate = iter.next();
                // reason and extInfo pass through unchanged.
                delegate.onKickoff(reason, extInfo);
            }
        }
    }

    @Override
    public void onTokenEvent(long code, int reason, String info) {
        synchronized (delegates) {
            Iterator<Hydra.Delegate> iter = new HashSet<>(delegates).iterator();
            while (iter.hasNext()) {
                Hydra.Delegate delegate = iter.next();
                delegate.onTokenEvent(code, reason, info);
            }
        }
    }
}
