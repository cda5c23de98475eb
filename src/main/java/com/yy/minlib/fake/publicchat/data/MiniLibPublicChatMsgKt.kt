/*
 * Integer kind values for MiniLibPublicChatMsg.type, where kindZero is the default.
 */
package com.yy.minlib.fake.publicchat.data

const val kindZero = 0
const val kindOne = 1
const val kindTwo = 2
