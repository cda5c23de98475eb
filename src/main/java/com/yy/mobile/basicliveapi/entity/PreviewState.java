package com.yy.mobile.basicliveapi.entity;

/**
 * 预览状态
 */
public enum PreviewState {

    /**
     * 开启预览
     */
    OPEN,
    /**
     * 关闭预览
     */
    CLOSE
}
