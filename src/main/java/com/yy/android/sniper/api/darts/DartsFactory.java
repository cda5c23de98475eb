package com.yy.android.sniper.api.darts;

import java.util.Map;

/**
 * 一个模块的 Darts 注册表：接口 -> 实现
 */
public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
