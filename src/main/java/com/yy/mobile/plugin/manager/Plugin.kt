/*
 * Gives each known plugin the string id that PluginUpdateProxy hands to the updater when it
 * downloads or activates by enum value.
 */
package com.yy.mobile.plugin.manager

enum class Plugin(val id: String) {

    ShenQu("2"), Live("3"), YYLove("5"), RN("10"), ChannelPk("11"),
    Share("13"), OnePiece("14"), Im("19"), Main("20"), YCloud("21"),
    Moment("37"), Search("41"), Discover("42"), PersonalCenter("43"),
    LiveBaseMedia("45"), LiveBaseBiz("46"), MobileLive("58"), BdGame("61"),
    LiveBaseSdk("62"), BdShopping("63"), VoiceRoom("120"), DreamerVoice("504"),

}
