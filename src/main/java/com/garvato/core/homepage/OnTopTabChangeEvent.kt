package com.garvato.core.homepage

/**
 * 首页顶部tab切换
 */
data class OnTopTabChangeEvent(var name: String)
