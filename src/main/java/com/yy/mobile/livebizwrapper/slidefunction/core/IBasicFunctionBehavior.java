/*
 * Contract for an object whose opacity can be set from outside.
 */
package com.yy.mobile.livebizwrapper.slidefunction.core;

public interface IBasicFunctionBehavior {

    void setAlpha(float alpha);
}
