/*
 * Base for requests; each instance holds a replaceable request strategy, DefaultReqStrategy unless
 * set.
 */
package tv.athena.live.channel.request

import tv.athena.easysignal.strategy.DefaultReqStrategy
import tv.athena.easysignal.strategy.ReqStrategy

abstract class AbsRequest {
    var strategy: ReqStrategy = DefaultReqStrategy()

}
