/*
 * Singleton that native code receives through addHydraListener. Native code calls it with raw
 * message fields, which it wraps into ServiceId, Data and Message objects and hands to every
 * registered Hydra.Listener. Each of the three onRecv overloads matches one native shape and one
 * Listener overload: no topic, a string group, or a digit group given as two longs. Delivery
 * copies the set under its lock and iterates the copy, so listeners may add or remove listeners
 * while being called. New wrapper objects are built for each listener, but the headers map and
 * byte array are the same references for all of them.
 */
package com.renvaza._internal;

import com.renvaza.Data;
import com.renvaza.DigitGroup;
import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.ServiceId;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class HydraListenerHolders implements HydraJNIProxy.HydraListenerProxy {

    public HydraListenerHolders(){

    };

    public static HydraListenerHolders getInstance() {
        return instance;
    }

    public static HydraListenerHolders instance = new HydraListenerHolders();

    /**
     * Because this is a HashSet, a listener added twice is called once per message, in no fixed
     * order. It must not be reassigned, since it also serves as the lock for add, remove and
     * delivery.
     */
    public HashSet<Hydra.Listener> listeners = new HashSet<>();

    public void addListener(Hydra.Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
    public void removeListener(Hydra.Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onRecv(String  groupProjectId, String projectId, String msgType, HashMap<String, String> headers, String dataType, byte[] data) {
        // The lock is held while listeners run, so a slow listener delays addListener and
        // removeListener on other threads.
        synchronized (listeners) {
            Iterator<Hydra.Listener> iter = new HashSet<>(listeners).iterator();
            while (iter.hasNext()){
                Hydra.Listener l = iter.next();
                 ServiceId serviceId = new ServiceId(groupProjectId,projectId);
                Data data1 = new Data(dataType,data);
                Message message = new Message(msgType,headers,data1);
                l.onRecv( serviceId, message);
            };
        }
    }

    @Override
    public void onRecv(String  groupProjectId, String projectId, String group, String msgType, HashMap<String, String> headers, String dataType, byte[] data) {
        synchronized (listeners) {
            Iterator<Hydra.Listener> iter = new HashSet<>(listeners).iterator();
            while (iter.hasNext()){
                Hydra.Listener l = iter.next();
                ServiceId serviceId = new ServiceId(groupProjectId,projectId);
                Data data1 = new Data(dataType,data);
                Message message = new Message(msgType,headers,data1);
                // group is passed through unchanged as the string topic.
                l.onRecv( serviceId, group, message);
            };
        }
    }

    @Override
    public void onRecv(String  groupProjectId, String projectId, long high, long low, String msgType, HashMap<String, String> headers, String dataType, byte[] data) {
        synchronized (listeners) {
            Iterator<Hydra.Listener> iter = new HashSet<>(listeners).iterator();
            while (iter.hasNext()){
                Hydra.Listener l = iter.next();
                ServiceId serviceId = new ServiceId(groupProjectId,projectId);
                Data data1 = new Data(dataType,data);
                Message message = new Message(msgType,headers,data1);
                // high and low are combined into the DigitGroup that the listener receives as its
                // topic.
                DigitGroup digitGroup = new DigitGroup(high,low);
                l.onRecv( serviceId, digitGroup, message);
            };
        }
    }
}
