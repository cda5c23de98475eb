/*
 * Identifies the card's built-in buttons, used by the visibility, click and text hooks.
 */
package com.yy.mobile.liveapi.user.personalinfocard

enum class OrignBtn {
    PrivateChat,
    Report,
    Follow,
    LianMai,
    Profile,
    Manage,
    AddFriend,
    External,
    AnchorInteract,
    Sign,
    JoinChannel, //加入频道
    ;
}
