/*
 * Every method defaults to doing nothing or to an empty answer (0, null or false). An
 * implementation that overrides none of them therefore never reports last room info or an active
 * countdown. setLastRoom takes a liveId, an anchorId and an avatar.
 */
package com.yy.mobile.livebasebiz

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMoreLiveDiversity {
    fun clearRoomStack(){}
    fun getCountdownTime():Long{return 0;}
    fun setCountdownTime(time:Long){}
    fun setLastRoom(liveId:Long, anchorId:Long, userAvatar:String){}
    fun getLastRoomInfo():RoomInfoWrapper?{return null}
    fun returnLastRoom(context:Context){}
    fun isCountdownActive():Boolean{return false};
    fun reset(){};
}
