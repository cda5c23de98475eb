/*
 * Contract for the flower core: read FlowerInfo, send flowers, clear state and request info.
 */
package com.garvato.core.flower;

import com.garvato.core.IBaseCore;

import java.util.Map;

public interface IFlowerCore extends IBaseCore{
    public FlowerInfo getFlowerInfo();

    boolean sendFlower(long toUid, int number, Map<String, String> extendsMap);

    void clear();

    public void requestInfo();
}
