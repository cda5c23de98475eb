/*
 * Pooled message record that carries an id in what, a payload in obj, a Channel and a sync flag.
 * obtain and obtainWith pop a reused instance from a static singly linked free list, or allocate
 * one when the list is empty. recycle clears the message and pushes it back, up to MAX_POOL_SIZE
 * entries. createMessage always allocates and never reads the pool. poolHead and poolSize are
 * shared by every thread and are changed only while holding POOL_LOCK.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import tv.athena.live.streambase.model.Channel;

/**
 * 解藕消息对象
 */
public class PlayerMessage {

    //对象池中最大消息对象个数
    public static final int MAX_POOL_SIZE = 50;

    //对象池的头节点，池子就是由头节点延伸为一个链表
    public static PlayerMessage poolHead;
    //对象池的大小
    public static int poolSize;
    //对象池的同步锁
    public static final Object POOL_LOCK = new Object();

    /**
     * 消息Id
     */
    public int what;

    /**
     * 消息内容
     */
    public Object obj;

    /**
     * 同步消息，为 true 时在发送线程直接回调并回收，为 false 时抛到主线程回调
     */
    public boolean sync = true;

    /**
     * 链表的下一个节点
     */
    public PlayerMessage next;

    /**
     * 频道信息
     */
    public Channel channel;


    /**
     * 从对象池中获取对象
     *
     * @param channel 频道
     * @return 消息对象
     */
    public static PlayerMessage obtain(Channel channel) {
        // The unlocked null test only skips taking the lock when the pool looks empty; the result
        // is checked again under the lock.
        if (poolHead != null) {
            synchronized (POOL_LOCK) {
                //保存一下当前头节点的消息。
                PlayerMessage headTemp = poolHead;
                // Another thread may have taken the last pooled message between the unlocked test
                // and acquiring the lock, so the head is read again here.
                if (headTemp != null) {
                    //缓存链表不为空
                    poolHead = headTemp.next;
                    // Unlinking the message keeps the rest of the free list unreachable from a
                    // message that has been handed out.
                    headTemp.next = null;
                    headTemp.channel = channel;

                    // poolSize must drop by one for each pop, so that it matches the length of the
                    // list that recycle caps.
                    poolSize--;
                    return headTemp;
                }
            }
        }
        //缓存池中没有对象，新创建一个对象
        PlayerMessage message = new PlayerMessage();
        message.channel = channel;

        return message;
    }


    /**
     * 从对象池中获取对象
     *
     * @param what    消息Id
     * @param obj     消息内容
     * @param channel 频道
     * @return 消息对象
     */
    public static PlayerMessage obtainWith(int what, Object obj, Channel channel) {
        // what and obj are overwritten after obtain, so a reused message carries no values from
        // its earlier use.
        PlayerMessage message = obtain(channel);
        message.what = what;
        message.obj = obj;
        return message;
    }


    /**
     * 创建一条消息对象
     *
     * @param id      消息Id
     * @param obj     消息内容
     * @param channel 频道
     * @return 消息对象
     */
    public static PlayerMessage createMessage(int id, Object obj, Channel channel) {
        // The message is built without the pool, but a later recycle can still add it to the pool.
        PlayerMessage message = new PlayerMessage();
        message.channel = channel;
        message.what = id;
        message.obj = obj;
        return message;
    }

    /**
     * 消息回收
     */
    public void recycle() {
        // Fields are cleared before the message joins the pool, so a pooled message holds no
        // reference to its payload or channel.
        what = 0;
        obj = null;
        channel = null;
        synchronized (POOL_LOCK) {
            // With 50 messages already pooled, this message is not linked in and is left for the
            // garbage collector.
            if (poolSize < MAX_POOL_SIZE) {
                // The message is pushed onto the front, so the most recently recycled message is
                // the next one obtain returns.
                next = poolHead;
                poolHead = this;
                poolSize++;
            }
        }
    }


    @Override
    public String toString() {
        // poolSize is a static count shared by all messages and is read here without the lock, so
        // it shows the pool size at the moment of the call.
        return "PlayerMessage{" +
                "what=" + what +
                ", channel=" + channel +
                ", sync=" + sync +
                ", poolSize=" + poolSize +
                '}';
    }
}
