/*
 * MyChannelInfo subtype adding two counts; data-class equality uses only canCreateNum and
 * totalNum.
 */
package com.garvato.core.profile

data class CreateChannelInfo(
    var canCreateNum: Int,
    var totalNum: Int
) : MyChannelInfo()
