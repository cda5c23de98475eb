package com.garvato.core.homepage

/**
 * 发现页底部tab切换
 */
data class OnBottomTabChangeEvent(var name: String)
