/*
 * An action that reports a type name through getActionTypeName.
 */
package com.yy.mobile.model;

public interface Action {

    String getActionTypeName();
}
