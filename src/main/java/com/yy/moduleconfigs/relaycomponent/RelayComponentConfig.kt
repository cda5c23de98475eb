package com.yy.moduleconfigs.relaycomponent

/**
 * 接力组件配置
 */
class RelayComponentConfig {
}
