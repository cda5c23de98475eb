/*
 * Holds one constant, a default match code of zero.
 */
package com.garvato.core.rest.handler;

public interface ApiMathCode {
    int DEFAULT_CODE = 0;
}
