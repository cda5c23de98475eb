/*
 * Forwards debug, info and error logging to a replaceable ILog, initially Quiet.
 */
package com.example.configcenter

internal class ConfigLogger : Logger {
  override var logger: ILog = Quiet
  override fun d(info: String) = logger.d(info)
  override fun e(error: Throwable) = logger.e(error)
  override fun i(info: String) = logger.i(info)
}
