/*
 * Default push-setting implementation that keeps the interface's empty show and hide.
 */
package com.yy.mobile.entlive.push

class DefaultSpdtPushSwitch : ISpdtPushSetting
