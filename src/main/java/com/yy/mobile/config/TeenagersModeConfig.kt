/*
 * Holds the texts and the switch for teenagers mode. The five tip and dialog texts all start as
 * empty strings. The switch is stored as a string and defaults to "1". toString reports every
 * field and labels the switch as mSwitch.
 */
package com.yy.mobile.config

class TeenagersModeConfig {
    /**首页青少年模式提示文案  */
    var homeTeenagersModeTips: String = ""
    /**开启青少年模式提示文案  */
    var openTeenagersModeTips: String = ""
    /**时间超限后提示语  */
    var timeOutTeenagersModeTips: String = ""
    /**禁用时间段提示语  */
    var banTeenagersModeTips: String = ""
    /**青少年模式弹窗文案  */
    var teenagersModeContents: String = ""
    /**青少年模式开关  */
    var youngModeSwitch: String = "1"

    override fun toString(): String {
        return "TeenagersModeConfig(homeTeenagersModeTips=$homeTeenagersModeTips, openTeenagersModeTips=$openTeenagersModeTips, timeOutTeenagersModeTips=$timeOutTeenagersModeTips, banTeenagersModeTips=$banTeenagersModeTips, teenagersModeContents=$teenagersModeContents, mSwitch=$youngModeSwitch)"
    }


}
