/*
 * Holds five settings with their defaults: off, shrinkStep 128, periodOfShrink 0.82, periodOfCheck
 * 30 and lowerLimit 640. toString lists all five.
 */
package com.garvato.core.config.model

class VssPatronsConfigData {
    var isOpen: Boolean = false
    var shrinkStep = 128
    var periodOfShrink = 0.82f
    var periodOfCheck = 30
    var lowerLimit = 640

    override fun toString(): String {
        return "VssPatronsConfigData(isOpen=$isOpen, shrinkStep=$shrinkStep, periodOfShrink=$periodOfShrink, periodOfCheck=$periodOfCheck, lowerLimit=$lowerLimit)"
    }
}
