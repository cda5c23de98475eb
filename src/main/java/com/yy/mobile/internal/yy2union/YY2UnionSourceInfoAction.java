/*
 * Supplies a SourceInfo object; the caller passes no arguments.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionSourceInfoAction {
    SourceInfo getSourceInfo();
}
