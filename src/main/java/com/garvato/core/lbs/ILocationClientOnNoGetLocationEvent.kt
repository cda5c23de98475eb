/*
 * Event that carries only the id of a location task.
 */
package com.garvato.core.lbs

class ILocationClientOnNoGetLocationEvent(val taskId: Long)
