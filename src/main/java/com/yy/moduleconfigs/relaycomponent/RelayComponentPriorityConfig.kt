package com.yy.moduleconfigs.relaycomponent

/**
 * 接力组件评判权限的配置类
 */
class RelayComponentPriorityConfig {
}
