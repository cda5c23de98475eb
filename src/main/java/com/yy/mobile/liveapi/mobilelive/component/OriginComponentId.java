/*
 * Keys for the decorator registry; BASIC_INFO is the only value.
 */
package com.yy.mobile.liveapi.mobilelive.component;

/**
 * <p>
 * 原始模块ID类型
 *
 */
public enum OriginComponentId {

    BASIC_INFO,
    ;

    OriginComponentId() {
    }
}
