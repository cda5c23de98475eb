/*
 * A Runnable that also carries a parameter of type T through a setter and getter.
 */
package com.yy.mobile.ui.utils.rest.base;

public interface IParamRunnable<T> extends Runnable {

    void setParam(T t);

    T getParam();
}
