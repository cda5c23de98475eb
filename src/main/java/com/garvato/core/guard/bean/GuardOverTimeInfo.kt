/*
 * Mutable holder for expiry counts, a timestamp and extendInfo belonging to one uid and agent.
 */
package com.garvato.core.guard.bean

/**
 * <p> 关于贵族到期的信息</p>
 */
class GuardOverTimeInfo (var uid: Long,
                         var agent: Long,
                         var toExpireDay: Long,
                         var toADay: Long,
                         var aTimestamp:Long,
                         var extendInfo: Map<String, String>){
    override fun toString(): String {
        // Every constructor property appears here, so a new property must be added to show in this
        // output.
        return "GuardOverTimeInfo(uid=$uid, agent=$agent, toExpireDay=$toExpireDay, toADay=$toADay, aTimestamp=$aTimestamp, extendInfo=$extendInfo)"
    }

}
