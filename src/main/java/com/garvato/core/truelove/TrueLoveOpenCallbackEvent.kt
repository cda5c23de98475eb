/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.garvato.core.truelove

class TrueLoveOpenCallbackEvent
