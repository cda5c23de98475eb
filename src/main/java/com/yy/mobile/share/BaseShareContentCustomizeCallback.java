/*
 * Hook receiving a platform and its ShareParams, returning a boolean.
 */
package com.yy.mobile.share;

/**
 * 分享的回调自定义
 *
 */
public interface BaseShareContentCustomizeCallback {

    public boolean customizeContent(BasePlatform basePlatform, BasePlatform.ShareParams shareParams);

}
