package com.yy.mobile.model;

/**
 * A request answered by the Processor registered for its class, with a result of type T.
 */
public interface ReqAction<T> {
}
