/*
 * Declares one no-argument callback that an implementer runs to carry out its action.
 */
package com.yy.live.module.noble;

public interface IActionBehavior {

    void performAction();

}
