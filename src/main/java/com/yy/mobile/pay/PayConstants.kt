/*
 * Top-level defaults for the pay module, plus the keys that group extra recharge data, which
 * PayParams and PayDataUtil use as extMap group names.
 */
package com.yy.mobile.pay

const val DEFAULT_APP_ID = 44

const val DEFAULT_USE_CHANNEL = 10002

const val DEFAULT_CURRENCY_TYPE = 4

const val DEFAULT_HOST_ID = "1"

/**
 * Built once and shared; its currencyType is mutable, so a change made through getDefaultConfig is
 * seen by every caller.
 */
val DEFAULT_CONFIG = PayConfig(DEFAULT_APP_ID, DEFAULT_USE_CHANNEL)

//充值key
const val PAY_KEY = "pay=="
//充值分类key
const val EXT_CATEGORY = "category"
//充值订单信息
const val EXT_ORDER_ADDI_INFO = "orderAddiInfo"
//充值入口
const val EXT_PAY_ENTRY = "payEntry"

// 支付方式
const val DEFAULT_PAY_TYPE = 1

//默认充值通道
const val DEFAULT_PAY_CHANNEL = 4
const val DEFAULT_ORDER_TYPE = 11

fun getDefaultConfig() = DEFAULT_CONFIG
