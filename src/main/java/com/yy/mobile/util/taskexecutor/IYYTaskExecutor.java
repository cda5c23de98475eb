package com.yy.mobile.util.taskexecutor;

/**
 * Extends ITaskExecutor with explicit CPU or IO pool placement and access to a queue executor.
 */
public interface IYYTaskExecutor extends ITaskExecutor {

	/**
	 * 在CPU线程池中执行
	 * @param runnable
	 */
	public void executeOnCPU(Runnable runnable);
	
	/**
	 * 在IO线程池中执行 execute before
	 * @param runnable
	 */
	public void executeOnIO(Runnable runnable);
	
	/**
	 * 在IO线程池中执行 execute after
	 * @param runnable
	 */
	public void executeOnIODelayed(Runnable runnable, long runnableDelay);
	
	public boolean isBusy();

	/**
	 * 返回队列执行器
     */
	IQueueTaskExecutor getQueueExecutor();
}
