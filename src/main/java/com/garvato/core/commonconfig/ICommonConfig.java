/*
 * Exposes whether the act bar is enabled and its URL.
 */
package com.garvato.core.commonconfig;

import com.garvato.core.IBaseCore;

public interface ICommonConfig extends IBaseCore {
    boolean isActBarEnabled();

    String getActUrl();
}
