/*
 * Contract for switching shake detection on and off and choosing its mode.
 */
package com.garvato.core.shake;

public interface IShakeCore {

    boolean isTurnedOn();

    void turnShakeOn();

    void turnShakeOff();

    String getShakeMode();

    void setShakeMode(String shakeMode);
}
