/*
 * Top-level constants in three groups: string entrance ids with their four-digit sub ids, two
 * Bundle key names, and Int entrance types. ENTRANCE_TYPE_HOME_DIALOG to ENTRANCE_TYPE_H5 use the
 * same numbers 1 to 7 that ActivityEntraceType stores as strings, so comparing one form with the
 * other needs an Int and String conversion.
 */
package com.yy.mobile.ui.activity

/**
 * Sub ids are zero-padded strings, and the same text recurs under different ids ("0004" exists for
 * 50209, 50212 and 50032), so a sub id means nothing unless it is paired with its entrance id.
 */
const val ENTRANCE_50209_SUB_ID_0004 = "0004"

const val ENTRANCE_50209_SUB_ID_0005 = "0005"

const val ENTRANCE_50209_SUB_ID_0006 = "0006"

const val ENTRANCE_ID_50212 = "50212"

const val ENTRANCE_50212_SUB_ID_0003 = "0003"

const val ENTRANCE_50212_SUB_ID_0004 = "0004"

const val ENTRANCE_50212_SUB_ID_0005 = "0005"

const val ENTRANCE_ID_50201 = "50201"

const val ENTRANCE_50201_SUB_ID_0025 = "0025"

const val ENTRANCE_50201_SUB_ID_0024 = "0024"

/**
 * Writer and reader of a Bundle extra must use the same key constant, because a mismatched key
 * just yields a missing value.
 */
const val BUNDLE_ENTRANCE_TYPE_FLAG = "bundle_entrance_type_flag"

const val BUNDLE_ACTIVITY_ID_FLAG = "bundle_activity_id_flag"

/**
 * 首页弹窗
 */
const val ENTRANCE_TYPE_HOME_DIALOG = 1

/**
 * 直播间弹窗
 */
const val ENTRANCE_TYPE_LIVE_DIALOG = 2

/**
 * 首页
 */
const val ENTRANCE_TYPE_HOME_PAGE = 3

/**
 * 频道页
 */
const val ENTRANCE_TYPE_CHANNEL = 4

/**
 * IM私聊界面
 */
const val ENTRANCE_TYPE_IM = 5

/**
 * 推送消息
 */
const val ENTRANCE_TYPE_PUSH = 6

/**
 * H5接入
 */
const val ENTRANCE_TYPE_H5 = 7

/**
 * Int constants cover only types 1 to 7, while ActivityEntraceType also lists "8" to "11".
 */
const val ENTRANCE_ID_50032 = "50032"

const val ENTRANCE_50032_SUB_ID_0004 = "0004"

const val ENTRANCE_50032_SUB_ID_0005 = "0005"

const val ENTRANCE_50032_SUB_ID_0010 = "0010"

const val ENTRANCE_ID_51062 = "51062"

const val ENTRANCE_51062_SUB_ID_0001 = "0001"

const val ENTRANCE_51062_SUB_ID_0002 = "0002"

const val ENTRANCE_51062_SUB_ID_0003 = "0003"

const val ENTRANCE_ID_52405 = "52405"

const val ENTRANCE_52405_SUB_ID_0001 = "0001"

const val ENTRANCE_52405_SUB_ID_0002 = "0002"

const val ENTRANCE_52405_SUB_ID_0003 = "0003"

/**
 * The EXTRA sub ids reuse the texts "0001" to "0006" already used by the plain 52405 sub ids, so
 * equal strings from the two sets cannot be told apart by value alone.
 */
const val ENTRANCE_52405_EXTRA_SUB_ID_0001 = "0001"

const val ENTRANCE_52405_EXTRA_SUB_ID_0002 = "0002"

const val ENTRANCE_52405_EXTRA_SUB_ID_0003 = "0003"

const val ENTRANCE_52405_EXTRA_SUB_ID_0004 = "0004"

const val ENTRANCE_52405_EXTRA_SUB_ID_0005 = "0005"

const val ENTRANCE_52405_EXTRA_SUB_ID_0006 = "0006"

/**
 * Declaring 50209 after its sub ids is harmless, because top-level const order does not matter in
 * Kotlin.
 */
const val ENTRANCE_ID_50209 = "50209"
