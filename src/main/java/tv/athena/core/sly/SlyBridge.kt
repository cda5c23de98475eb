/*
 * Routes SlyMessage objects to handlers generated for each observer class. Register finds public
 * methods annotated with MessageBinding, loads each declaring class's $$SlyBinder counterpart and
 * indexes the handlers by event type. sendMessage runs each matching handler inline, on the main
 * looper or on a private background thread, optionally delayed. One map, from observer to
 * handlers, serves unregistering. The other, from event type to handler settings, serves dispatch
 * and is guarded by a fair read-write lock.
 */
package tv.athena.core.sly

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.annotation.MessageBinding

/**
 * Description : 消息总线解耦桥梁
 */
object SlyBridge : Handler.Callback {

    const val TAG = "SlyBridge"
    private val ioThread = HandlerThread("SlyBridgeIOThread")
    private val mainHandler = Handler(Looper.getMainLooper(), this)
    private val ioHandler: Handler


    /**
     * The background thread is started when the object is first initialised, before its looper is
     * used to build ioHandler.
     */
    init {
        ioThread.start()
        ioHandler = Handler(ioThread.looper, this)
    }

    //eventType -> <IMessageHandler, IMessage>
    private val eventHandlers =
        ConcurrentHashMap<Class<*>, HashMap<IMessageHandler, IMessage>>()

    //observer -> List<IMessageHandler>
    private val observerHandlers =
        ConcurrentHashMap<Any, ArrayList<IMessageHandler>>()

    /**
     * sendMessage holds the read side while iterating, and addHandler and removeHandler take the
     * write side, so the inner HashMaps do not change during dispatch.
     */
    private val lock = ReentrantReadWriteLock(true)

    private fun addHandler(handler: IMessageHandler) {
        lock.writeLock().lock()
        // A handler listing several event types is entered under each; handlers for the same type
        // sit side by side, keyed by the handler.
        handler.messages().forEach { message ->
            var handlers: HashMap<IMessageHandler, IMessage>? = eventHandlers[message.eventType]
            if (null == handlers)
                handlers = HashMap()
            handlers[handler] = message
            eventHandlers[message.eventType] = handlers
        }
        lock.writeLock().unlock()

    }


    private fun removeHandler(handler: IMessageHandler) {
        lock.writeLock().lock()
        handler.messages().forEach { message ->
            val handlers: HashMap<IMessageHandler, IMessage>? = eventHandlers[message.eventType]
            // Only this handler's entry is removed; an event type left with an empty map stays in
            // eventHandlers.
            handlers?.remove(handler)

        }
        lock.writeLock().unlock()
    }

    /**
     * 注册订阅者
     */
    fun register(observer: Any): Boolean {
        // Returns false without changes when the observer is already registered or has no
        // annotated public method.
        if (null != observerHandlers[observer]
            || !hasMessageBinding(observer)
        ) {
            return false
        }
        // Class.getMethods includes inherited public methods, so the binder is looked up on the
        // class declaring each annotated method; a subclass whose annotated methods are inherited
        // yields the base class name.
        val interfaceNameList =
            observer.javaClass.methods.filter {
                it.getAnnotation(MessageBinding::class.java) != null
            }.map { it.declaringClass.name }

        interfaceNameList.toHashSet().forEach {
            try {
                // The binder must have a constructor taking the declaring class and SlyBridge;
                // setAccessible also permits a non-public constructor.
                val constructor = Class.forName("$it\$\$SlyBinder")
                    .getDeclaredConstructor(Class.forName(it), SlyBridge::class.java)
                constructor.isAccessible = true
                val handler = constructor.newInstance(observer, SlyBridge)
                if (handler is IMessageHandler) {
                    // One handler is appended per declaring class, so annotated methods spread
                    // over two classes give the observer two handlers.
                    synchronized(observer) {
                        val list = observerHandlers[observer] ?: ArrayList()
                        list.add(handler)
                        observerHandlers[observer] = list
                    }
                    addHandler(handler)
                } else
                    return false
            } catch (e: Exception) {
                Log.e(TAG, "$observer subscribe sly fail, the reason is ${e.message}")
                // Returning false here leaves handlers already built for earlier declaring classes
                // registered.
                return false
            }
        }
        return true
    }


    private fun hasMessageBinding(observer: Any): Boolean {
        return observer.javaClass.methods.any {
            it.getAnnotation(MessageBinding::class.java) != null
        }
    }

    /**
     * 解除注册
     */
    fun unregister(observer: Any): Boolean {
        // Removing the observer's list first makes a second unregister return false; each handler
        // is then withdrawn from every event type it listed.
        return if (null != observerHandlers[observer]) {
            val handlers = observerHandlers.remove(observer)
            handlers?.let {
                synchronized(observer) {
                    handlers.forEach { handler ->
                        removeHandler(handler)
                    }
                    handlers.clear()
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * 发送消息
     */
    fun sendMessage(message: SlyMessage) {
        lock.readLock().lock()
        // Lookup uses the exact runtime class, so a handler bound to a superclass or interface of
        // the message does not receive it.
        eventHandlers[message.javaClass]?.forEach { entry ->
            val sync = entry.value.sync
            val mainThread = entry.value.mainThread
            val delay = entry.value.delay
            val msg = Message()
            msg.obj = message
            // sync runs the handler on the caller's thread while the read lock is held, ignoring
            // mainThread and delay; return@forEach moves on to the next handler.
            if (sync) {
                entry.key.handlerMessage(msg)
                return@forEach
            }
            if (mainThread) {
                // Message.obtain with a Runnable sets it as the callback, which Handler runs
                // instead of handleMessage; delay is in milliseconds, so 500 runs the handler half
                // a second later.
                val runnableMsg = Message.obtain(mainHandler, Runnable {
                    entry.key.handlerMessage(msg)
                })
                if (delay > 0) {
                    mainHandler.sendMessageDelayed(runnableMsg, delay)
                } else {
                    mainHandler.sendMessage(runnableMsg)
                }

            } else {
                val runnableMsg = Message.obtain(ioHandler, Runnable {
                    entry.key.handlerMessage(msg)
                })

                if (delay > 0) {
                    ioHandler.sendMessageDelayed(runnableMsg, delay)
                } else {
                    ioHandler.sendMessage(runnableMsg)
                }
            }
        }
        lock.readLock().unlock()
    }

    /**
     * Reached only for messages without a callback; returning true marks them handled with no
     * further work.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    /**
     * 消息体
     * @param eventType 消息类型
     * @param mainThread 是否在主线程响应消息
     * @param sync 消息是同步处理还是异步处理。
     * @param delay 消息延时处理的时间，毫秒为单位。
     */
    class IMessage(
        var eventType: Class<*>,
        var mainThread: Boolean = true,
        var sync: Boolean = false,
        var delay: Long = 0
    )

    /**
     * 角色：消息处理器的接口
     */
    interface IMessageHandler {

        /**
         * 处理消息的回调
         */
        fun handlerMessage(msg: Message)

        /**
         * 需要处理的消息
         */
        fun messages(): ArrayList<IMessage>
    }


}
