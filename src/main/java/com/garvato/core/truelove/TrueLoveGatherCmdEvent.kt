/*
 * Event wrapper carrying one PTLoveGatherNotify message in a mutable property.
 */
package com.garvato.core.truelove

data class TrueLoveGatherCmdEvent(var ptLoveGatherNotify: TrueLoveProtocol.PTLoveGatherNotify)
