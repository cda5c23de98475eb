/*
 * Process-wide registry that fans subscription results out to registered listeners. By default,
 * add wraps a listener in a SubscribeClientProxy via reflection, records the original-to-proxy
 * pair in proxyMap and appends the proxy to clientList. remove reverses this by looking up the
 * proxy first. Each of the four dispatch methods logs its arguments and invokes one callback on
 * every non-null entry. Every one of these methods is static synchronized, so registration and
 * dispatch are serialized on the class lock.
 */
package com.garvato.core.subscribe;

import com.yy.mobile.util.log.MLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端关注请求回调管理类
 */

public final class SubscribeClients {

    private SubscribeClients() {

    }

    /**
     * Holder idiom: the JVM runs class initialization once, on the first getInstance call, so
     * exactly one instance is ever created.
     */
    private static class SingletonHolder {

        public static final SubscribeClients INSTANCE = new SubscribeClients();

        public static SubscribeClients getInstance() {
            return INSTANCE;
        }
    }

    public static final String TAG = "SubscribeClient";

    /**
     * A plain HashMap keyed by the caller's listener. The shown code touches it only inside
     * class-synchronized methods.
     */
    public Map<ISubscribeClient, SubscribeClientProxy> proxyMap =
            new HashMap<>();
    /**
     * Holds the proxies, or raw listeners when add was given a null proxyClass. Dispatch iterates
     * over copies of this list.
     */
    public List<ISubscribeClient> clientList =
            Collections.synchronizedList(new ArrayList<ISubscribeClient>());

    public static SubscribeClients getInstance() {
        return SubscribeClients.SingletonHolder.getInstance();
    }

    public static synchronized void remove(ISubscribeClient client) {
        if (client == null) {
            return;
        }
        // The proxy must be looked up first, because a listener registered through add(client)
        // sits in clientList as its proxy, so removing the raw listener from the list would match
        // nothing.
        SubscribeClientProxy proxy = getInstance().proxyMap.get(client);
        if (null != proxy) {
            getInstance().proxyMap.remove(client);
            getInstance().clientList.remove(proxy);
        } else {
            // This branch covers listeners stored unwrapped by add with a null proxyClass.
            getInstance().clientList.remove(client);
        }
        MLog.debug(TAG, "remove proxyMap(" + getInstance().proxyMap.size() + ") = " + getInstance().proxyMap);
        MLog.debug(TAG, "remove clientList(" + getInstance().clientList.size() + ") = " + getInstance().clientList);
    }

    public static synchronized void add(ISubscribeClient client) {
        // The default path always wraps the listener in a SubscribeClientProxy.
        add(client, SubscribeClientProxy.class);
    }

    public static synchronized void add(
            ISubscribeClient client,
            Class<SubscribeClientProxy> proxyClass) {
        if (client == null) {
            return;
        }
        if (proxyClass != null) {
            try {
                // The constructor that takes an ISubscribeClient is looked up reflectively. If it
                // is missing or throws, every catch below only logs the error, so the listener
                // ends up registered nowhere.
                SubscribeClientProxy proxy =
                        proxyClass.getConstructor(ISubscribeClient.class).newInstance(client);
                // Adding the same listener twice leaves two proxies in clientList while the map
                // keeps only the second one. remove then deletes just that second proxy, and the
                // first keeps receiving callbacks.
                getInstance().proxyMap.put(client, proxy);
                getInstance().clientList.add(proxy);
            } catch (IllegalAccessException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (InstantiationException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (InvocationTargetException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (NoSuchMethodException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        } else {
            // Without a proxy class the listener is stored as is and gets no map entry.
            getInstance().clientList.add(client);
        }
        MLog.debug(TAG, "add proxyMap(" + getInstance().proxyMap.size() + ") = " + getInstance().proxyMap);
        MLog.debug(TAG, "add clientList(" + getInstance().clientList.size() + ") = " + getInstance().clientList);
    }

    /**
     * Callbacks run under the class lock. Because the lock is reentrant, a callback may call add
     * or remove, so iteration runs over a copy of clientList taken before the callbacks.
     */
    public static synchronized void onGetSubscribeList(long uid, List<SubscribeInfo> list, boolean isLastPage) {
        MLog.info(TAG, "onGetSubscribeList uid = " + uid + " list = " + list + " isLastPage = " + isLastPage);
        for (ISubscribeClient client : new ArrayList<>(getInstance().clientList)) {
            if (client != null) {
                client.onSubscribeListLoaded(uid, list, isLastPage);
            }
        }
    }

    /**
     * errorMsg is passed to each listener unchanged, including when it is null.
     */
    public static synchronized void onSubscribeResult(long anchorUid, boolean success, String errorMsg) {
        MLog.info(TAG, "onSubscribeResult anchorUid = " + anchorUid + " success = " + success + " errorMsg = " + errorMsg);
        for (ISubscribeClient client : new ArrayList<>(getInstance().clientList)) {
            if (client != null) {
                client.onSubscribeResult(anchorUid, success, errorMsg);
            }
        }
    }

    /**
     * An unsubscribe result is delivered through the listener's onSubscribeStatus callback.
     */
    public static synchronized void onUnSubscribeResult(long anchorUid, boolean success) {
        MLog.info(TAG, "onUnSubscribeResult anchorUid = " + anchorUid + " success = " + success);
        for (ISubscribeClient client : new ArrayList<>(getInstance().clientList)) {
            if (client != null) {
                client.onSubscribeStatus(anchorUid, success);
            }
        }
    }

    /**
     * The queried count reaches listeners as the count argument of onSubscribeChanged.
     */
    public static synchronized void onQuerySubscribeNumResult(long uid, long num) {
        MLog.info(TAG, "onQuerySubscribeNumResult uid = " + uid + " count = " + num);
        for (ISubscribeClient client : new ArrayList<>(getInstance().clientList)) {

            if (client != null) {
                client.onSubscribeChanged(uid, num);
            }
        }
    }
}
