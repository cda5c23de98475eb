/*
 * Collects optional thread-executor and logging settings through chained with-methods and writes
 * them to global singletons in a single applyConfig call. Each option stays null until set, and
 * applyConfig touches only non-null options, so unset ones keep their current global values.
 * Settings land in ConfigManager, Logger, the normal and IO pools of YYTaskExecutor, and
 * ThreadMonitor's warning strategies. Nothing takes effect before applyConfig runs, and calling it
 * again reapplies the same values.
 */
package com.yy.mobile.config

import com.yy.mobile.util.taskexecutor.ILogger
import com.yy.mobile.util.taskexecutor.IWarningStrategy
import com.yy.mobile.util.taskexecutor.Logger
import com.yy.mobile.util.taskexecutor.ThreadMonitor
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.util.concurrent.TimeUnit

class BasicConfigBuilder {
    private var logger: ILogger? = null
    private var configEnabled: Boolean? = null
    private var prestartEnabled: Boolean? = null
    private var normalKeepAliveTime: Long? = null
    private var normalKeepAliveUnit: TimeUnit? = null
    private var normalCorePoolSize: Int? = null
    private var normalMaxPoolSize: Int? = null
    private var ioKeepAliveTime: Long? = null
    private var ioKeepAliveUnit: TimeUnit? = null
    private var ioCorePoolSize: Int? = null
    private var ioMaxPoolSize: Int? = null
    private var taskExecutorFlag: Boolean? = null
    private var removedWarningStrategy: IWarningStrategy? = null;
    private var addedWarningStrategy:IWarningStrategy?=null

    /**
     * Each with-method returns this builder through apply, so calls chain, and a later call for
     * the same option overwrites the earlier value.
     */
    fun withLogger(logger: ILogger): BasicConfigBuilder = apply {
        this.logger = logger
    }

    fun withEnabled(enabled: Boolean): BasicConfigBuilder = apply {
        this.configEnabled = enabled
    }

    fun withPrestartCoreThreads(enabled: Boolean): BasicConfigBuilder = apply {
        this.prestartEnabled = enabled
    }

    fun withNormalMaxPoolSize(normalMaxPoolSize:Int): BasicConfigBuilder = apply {
        this.normalMaxPoolSize = normalMaxPoolSize
    }

    fun withAddWarningStrategy(warningStrategy: IWarningStrategy):BasicConfigBuilder = apply {
        this.addedWarningStrategy = warningStrategy
    }

    fun withRemoveWarningStrategy(warningStrategy: IWarningStrategy):BasicConfigBuilder = apply {
        this.removedWarningStrategy =  warningStrategy
    }

    fun withNormalCorePoolSize(normalCorePoolSize : Int) :BasicConfigBuilder = apply {
        this.normalCorePoolSize = normalCorePoolSize
    }

    fun withIoCorePoolSize(ioCorePoolSize: Int): BasicConfigBuilder = apply {
        this.ioCorePoolSize = ioCorePoolSize
    }

    /**
     * Stores the time and the unit together, because applyConfig sets the IO keep-alive only when
     * both are present; withIoKeepAliveUnit writes the same two fields.
     */
    fun withIoKeepAlive(ioKeepAliveTime : Long, unit:TimeUnit) : BasicConfigBuilder = apply{
        this.ioKeepAliveTime = ioKeepAliveTime
        this.ioKeepAliveUnit = unit
    }

    fun withIoKeepAliveUnit(ioKeepAliveTime : Long, unit:TimeUnit) : BasicConfigBuilder = apply{
        this.ioKeepAliveTime = ioKeepAliveTime
        this.ioKeepAliveUnit = unit
    }

    fun withIoMaxPoolSize(ioMaxPoolSize : Int): BasicConfigBuilder = apply {
        this.ioMaxPoolSize = ioMaxPoolSize
    }

    fun withTaskExecutorFlag(flag : Boolean) : BasicConfigBuilder = apply {
        this.taskExecutorFlag = flag
    }

    /**
     * Applies settings in a fixed order: enable flag, logger, prestart, normal pool keep-alive,
     * normal core then maximum, the IO pool the same way, the executor flag, then the warning
     * strategies. Because each pool's core step runs before its maximum step, the maximum decides
     * the outcome when both are set.
     */
    fun applyConfig() {
        configEnabled?.let {
            ConfigManager.enabled = it
        }
        logger?.let { Logger.setLogger(it) }
        // Only an explicit true triggers optimizeThreadPools; false and unset both skip it.
        if (prestartEnabled == true) YYTaskExecutor.optimizeThreadPools()
        if(normalKeepAliveTime!=null && normalKeepAliveUnit!=null){
            YYTaskExecutor.getNormalThreadPool().setKeepAliveTime(normalKeepAliveTime!!, normalKeepAliveUnit!!)
        }
        if (normalCorePoolSize!=null){
            // A core above the current maximum is refused, so the maximum grows with it first.
            if (normalCorePoolSize!! > YYTaskExecutor.getNormalThreadPool().maximumPoolSize) YYTaskExecutor.getNormalThreadPool().maximumPoolSize = normalCorePoolSize!!
            YYTaskExecutor.getNormalThreadPool().corePoolSize = normalCorePoolSize!!
        }
        // Example with current core 2 and max 4, requesting core 10 and max 6: the core step
        // raises max to 10 and sets core 10, then this step lowers core to 6 and sets max 6.
        if (normalMaxPoolSize!=null){
            // A maximum below the current core is refused, so the core shrinks with it first.
            if (normalMaxPoolSize!! < YYTaskExecutor.getNormalThreadPool().corePoolSize) YYTaskExecutor.getNormalThreadPool().corePoolSize = normalMaxPoolSize!!
            YYTaskExecutor.getNormalThreadPool().maximumPoolSize = normalMaxPoolSize!!
        }
        if(ioKeepAliveTime!=null && ioKeepAliveUnit!=null){
            YYTaskExecutor.getIOThreadPool().setKeepAliveTime(ioKeepAliveTime!!, ioKeepAliveUnit!!)
        }
        if (ioCorePoolSize!=null){
            // A core above the current maximum is refused, so the maximum grows with it first.
            if (ioCorePoolSize!! > YYTaskExecutor.getIOThreadPool().maximumPoolSize) YYTaskExecutor.getIOThreadPool().maximumPoolSize = ioCorePoolSize!!
            YYTaskExecutor.getIOThreadPool().corePoolSize = ioCorePoolSize!!
        }
        if (ioMaxPoolSize!=null){
            // A maximum below the current core is refused, so the core shrinks with it first.
            if (ioMaxPoolSize!! < YYTaskExecutor.getIOThreadPool().corePoolSize) YYTaskExecutor.getIOThreadPool().corePoolSize = ioMaxPoolSize!!
            YYTaskExecutor.getIOThreadPool().maximumPoolSize = ioMaxPoolSize!!
        }
        if (taskExecutorFlag!=null){
            YYTaskExecutor.enabled = taskExecutorFlag!!
        }
        // The strategy given to withRemoveWarningStrategy is stored as ThreadMonitor's normal
        // strategy, and the one given to withAddWarningStrategy as its IO strategy.
        removedWarningStrategy?.let {
            ThreadMonitor.normalWarningStrategy = it
        }
        addedWarningStrategy?.let {
            ThreadMonitor.ioWarningStrategy = it
        }
    }
}
