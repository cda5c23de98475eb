/*
 * Contract for receiving a refreshed array of vote info entries.
 */
package com.yy.union.channel

import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote

interface VoteInfoCallback {
    fun onVoteInfoRefresh(voteInfos: Array<MetaverseVote.VoteInfo>)
}
