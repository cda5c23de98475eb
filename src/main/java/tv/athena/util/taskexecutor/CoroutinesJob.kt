package tv.athena.util.taskexecutor

import kotlinx.coroutines.Job

/**
 * Handle of a task started by [CoroutinesTask.executeDelayed]; job is null when the launch failed.
 */
class CoroutinesJob(val job: Job?)
