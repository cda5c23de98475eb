/*
 * Single shared dispatcher that delivers PlayerMessage objects to registered listeners. A listener
 * gets a message only if its preCheck accepts it and its channel equals the message's channel.
 * post delivers on the main thread, handing the work to the main Handler when it is called from
 * another thread. syncPost delivers on the calling thread. The listener set is a ConcurrentHashMap
 * used as a set: it is read under the read lock of a fair read-write lock and changed under the
 * write lock. After delivery, messages marked sync are recycled into the PlayerMessage pool.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;

/**
 * 消息中心
 */
public enum PlayerMessageCenter {

    /**
     * As the only enum constant, INSTANCE is the one dispatcher, and all senders and listeners
     * share its state.
     */
    INSTANCE;

    public static final String TAG = "PlayerMessageCenter";

    /**
     * 主线程的Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 监听者集合，值固定为 PRESENT
     */
    public Map<PlayerMessageListener, Object> listeners = new ConcurrentHashMap<>();
    /**
     * The map is used as a set, so PRESENT is the value stored for every key. A listener
     * registered twice is stored once, because the key replaces itself.
     */
    public static final Object PRESENT = new Object();
    /**
     * The true argument makes the lock fair, so waiting threads get it roughly in arrival order.
     * Under a steady flow of notifications, a register or unRegister waiting for the write lock is
     * not held back forever by new readers.
     */
    public ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    /*
     * 遍历 Map   mLock.readLock()   只加读锁
     * 修改 Map   mLock.writeLock()  加写锁
     *
     * ReadWriteLock： 维护一对 互相关联的锁， 读锁 和 写锁；
     *
     * 写锁：排它锁 只能被独占锁定，在任意时间，只有一个线程可执行写入操作；
     * 读锁：共享锁 可被多线程同时进行锁定， 只要其中没有写锁就可以读
     */


    /**
     * 添加监听者
     */
    public void register(PlayerMessageListener listener) {
        YLKLog.info(TAG, "register: " + listener);

        if (listener == null) {
            return;
        }
        // While the flag is true, syncPost on any thread drops its message instead of dispatching
        // it. The flag is cleared only after the map change is done.
        isRegisterLock = true;

        Lock writeLock = mLock.writeLock(); // 加写锁
        // A thread already holding the read lock (inside loopAndNotify) cannot take the write lock.
        boolean holdsRead = mLock.getReadHoldCount() > 0;
        if (!holdsRead) {
            writeLock.lock();
        }
        // When a listener registers from inside onMessage, this put runs without the write lock.
        // The ConcurrentHashMap iterator in loopAndNotify tolerates the change and does not throw
        // ConcurrentModificationException.
        listeners.put(listener, PRESENT);
        if (!holdsRead) {
            writeLock.unlock();
        }

        isRegisterLock = false;
    }

    /**
     * 移除监听者
     */
    public void unRegister(PlayerMessageListener listener) {
        YLKLog.info(TAG, "unRegister: " + listener);
        if (listener == null) {
            return;
        }
        isRegisterLock = true;

        Lock writeLock = mLock.writeLock();
        // Same as register: a thread already inside loopAndNotify removes the listener without
        // taking the write lock, which it could not get while holding the read lock.
        boolean holdsRead = mLock.getReadHoldCount() > 0;
        if (!holdsRead) {
            writeLock.lock();
        }
        listeners.remove(listener);
        if (!holdsRead) {
            writeLock.unlock();
        }

        isRegisterLock = false;
    }

    /**
     * 发送消息，在主线程中通知监听者（非主线程时抛到主线程执行）
     */
    public void post(PlayerMessage message) {
        if (message == null) {
            YLKLog.info(TAG, "post: null message");
            return;
        }
        // what is used only to label the log line. For example, 303 logs as "post message from
        // cycle" and 7 logs as "post message from new".
        int what = message.what;
        // 201、303、404 为周期性发送的消息
        String from =
                (what == 201 ||
                        what == 303 ||
                        what == 404)
                        ? "post message from cycle" : "post message from new";

        // On the main thread, listeners are called right away. Otherwise the dispatch is queued on
        // the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //运行在主线程中
            YLKLog.debug(TAG, "%s:%d direct", from, message.what);
            loopAndNotify(message);
        } else {
            //运行在非主线程中
            final long startTime = System.currentTimeMillis();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    YLKLog.debug(TAG, "%s:%d consume:%d", from, message.what, System.currentTimeMillis() - startTime);

                    loopAndNotify(message);
                }
            });
        }
    }

    /**
     * 发送消息同步方法，直接在发送消息所在的线程调用；注册/反注册进行中时忽略
     */
    public void syncPost(PlayerMessage message) {
        // A message dropped here is neither delivered nor recycled.
        if (isRegisterLock) {
            YLKLog.warn(TAG, "syncPost: ignore, cur is isRegisterLock=true");
            return;
        }
        loopAndNotify(message);
    }


    /**
     * 遍历并通知监听者
     */
    private void loopAndNotify(PlayerMessage message) {
        Lock readLock = mLock.readLock();

        // This thread holds the read lock while listeners run. A listener that calls register or
        // unRegister therefore takes the path without the write lock, because getReadHoldCount is
        // above zero.
        readLock.lock();
        try {
            // keySet is the listener set. ConcurrentHashMap iteration is weakly consistent, so
            // listeners added or removed during the loop may or may not be visited.
            for (final PlayerMessageListener listener : listeners.keySet()) {

                //预检查函数 若返回 true 表示可以聚焦消息加以处理
                boolean checkPre = listener.preCheck(message);

                //监听者的频道信息是否与消息的频道信息一致
                boolean checkChannel = sameChannel(listener.getChannel(),
                        message.channel);
                // Both checks must pass. preCheck is still called when the channel differs. A
                // listener whose getChannel returns null never receives a message.
                if (!(checkPre && checkChannel)) {
                    YLKLog.warn(TAG, "loopAndNotify: ignore! id=" + message.what +
                            "preCheck=" + checkPre +
                            ", sameChannel=" + checkChannel +
                            ", c1=" + listener.getChannel() +
                            ", c2=" + message.channel);
                    continue;
                }
                if (message.sync) {
                    listener.onMessage(message);
                } else {
                    // When sync is false, onMessage runs later on the main thread and the message
                    // is not recycled below, so it stays valid for that later call.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(message);
                        }
                    });
                }
            }


        } catch (Throwable throwable) {
            // Because the try block wraps the whole loop, an exception from one listener skips
            // every remaining listener for this message. The exception is logged and not rethrown.
            YLKLog.error(TAG, "loopAndNotify: error: " + Log.getStackTraceString(throwable));
        }
        // Recycling clears what, obj and channel and may hand the object to the next obtain, so
        // listeners must not keep a sync message after onMessage returns.
        if (message.sync) {
            message.recycle();
        }
        readLock.unlock();
    }


    /**
     * 是否同一频道
     */
    private boolean sameChannel(Channel c1, Channel c2) {
        // Returns false when the listener's channel is null. Otherwise the result is decided by
        // Channel.equals, with a null message channel passed as the argument.
        return c1 != null && c1.equals(c2);
    }

    /**
     * 当前是否处于注册/反注册的加锁状态
     */
    public boolean isRegisterLock = false;


    /**
     * Each message calls getChannel once for the channel check, and again for logging when the
     * message is ignored.
     */
    public interface PlayerMessageListener {

        /**
         * 预检查
         */
        boolean preCheck(PlayerMessage message);

        /**
         * 消息处理
         */
        void onMessage(PlayerMessage message);

        /**
         * 返回房间信息
         */
        Channel getChannel();

    }

}
