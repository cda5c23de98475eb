/*
 * Wraps a protocol request with its sending strategy, which defaults to a new DefaultReqStrategy,
 * plus mutable active, retry and tag values.
 */
package tv.athena.easysignal

import tv.athena.easysignal.strategy.DefaultReqStrategy
import tv.athena.easysignal.strategy.ReqStrategy
import tv.athena.live.signalapi.entity.AthProtoReq

class JobRequest(var req: AthProtoReq, var strategy: ReqStrategy = DefaultReqStrategy()) {
    var active = true
    var retry = false
    var tag: String? = null;

    /**
     * Prints only the request's simple class name, not its contents.
     */
    override fun toString(): String {
        return "JobRequest(${req.javaClass.simpleName}, reqStrategy=$strategy)"
    }
}
