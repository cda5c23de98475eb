package com.yy.mobile.util.taskexecutor;

/**
 * Delays are ordering hints, not timing guarantees. The priority variants take the priority as a
 * separate argument, so the Runnable itself need not carry one.
 */
public interface ITaskExecutor {

    /**
     * 简单执行
     *
     * @param runnable
     */
    public void execute(Runnable runnable);

    /**
     * 延迟执行
     * 不能保证延迟的时间, 而是保证执行顺序
     *
     * @param runnable
     * @param delay
     */
    void executeDelayed(Runnable runnable, long delay);

    /**
     * 子线程中执行一个任务，执行后在执行一个任务
     *
     * @param runnable       前一个任务
     * @param afterRunnable  后一个任务
     * @param runnnableDelay 延迟多久执行前一个任务
     */
    public void executeWithCallback(Runnable runnable, Runnable afterRunnable, long runnnableDelay);

    /**
     * 延迟执行，指定优先级
     *
     * @param runnable 指定优先级的Runnable
     * @param delay    延迟多久执行
     * @param priority 优先级
     */
    public void executeDelayedWithPriority(final Runnable runnable, final long delay,
                                           int priority);

    /**
     * 子线程中执行一个任务，执行后在执行一个任务，指定优先级
     *
     * @param runnable       前一个任务
     * @param afterRunnable  后一个任务
     * @param runnnableDelay 延迟多久执行前一个任务
     * @param priority       优先级
     */
    public void executeWithCallbackAndPriority(Runnable runnable, Runnable afterRunnable, long runnnableDelay,
                                               int priority);
}
