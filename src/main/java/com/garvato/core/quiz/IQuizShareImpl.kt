/*
 * Sends quiz share requests as RedPacketTask messages through the inherited sendEntRequest, and
 * maps game-system share types to service share types. queryShareInfo stores the requested type in
 * shareType, and submitSharedInfo sends that stored value, so a query should come before a submit.
 * Without a prior query, the submit sends the default every-day type.
 */
package com.garvato.core.quiz

import com.yy.ent.mobile.task.common.domain.pb.nano.RedPacketTask
import com.garvato.core.AbstractBaseCore
import com.garvato.core.share.IGameSystemShareCore
import com.garvato.core.share.IGameSystemShareCore.ShareType.H5ShareType.*

import io.reactivex.Flowable

class IQuizShareImpl : AbstractBaseCore(), IQuizShare {

    /**
     * Shared between the two request methods; starts at 1 and changes only when queryShareInfo
     * runs.
     */
    var shareType = IQuizShare.ServiceShareType.EnumShareType.EVERY_DAY_SERVICE_SHARE.value

    companion object {
        val tag = "IQuizShareImpl"
        /**
         * Several game share kinds (lose, win, in-game, mission list) all map to
         * QUIZ_GAME_SERVICE_SHARE, value 3. When the mapping ends at OTHER_SHARE_TYPE, the
         * caller's raw canPassType is kept rather than -1000, and the new wrapper resolves its
         * enumType again from that raw code.
         */
        fun fromShareType(shareType: IGameSystemShareCore.ShareType): IQuizShare.ServiceShareType {
            val dest = when (shareType.enumType) {
                EVERY_DAY_SHARE -> {
                    IQuizShare.ServiceShareType.EnumShareType.EVERY_DAY_SERVICE_SHARE
                }
                APPRENTICE_SHARE -> {
                    IQuizShare.ServiceShareType.EnumShareType.APPRENTICE_SERVICE_SHARE
                }
                GAME_LOSE_SHARE, GAME_WIN_SHARE, GAMEING_SHARE, MISSION_QUIZ_LIST -> {
                    IQuizShare.ServiceShareType.EnumShareType.QUIZ_GAME_SERVICE_SHARE
                }
                ROSHAMBO_EVERY_DAY_SHARE -> {
                    IQuizShare.ServiceShareType.EnumShareType.ROSHAMBO_DAY_SERVICE_SHARE
                }
                INCOME_RANK_SHARE -> {
                    IQuizShare.ServiceShareType.EnumShareType.INCOME_RANK_SERVICE_SHARE
                }
                QUIZ_RANK_SHARE -> {
                    IQuizShare.ServiceShareType.EnumShareType.QUIZ_RANK_SERVICE_SHARE
                }

                OTHER_SHARE_TYPE -> {
                    IQuizShare.ServiceShareType.EnumShareType.OTHER_SHARE_TYPE
                }
            }
            return if (dest == IQuizShare.ServiceShareType.EnumShareType.OTHER_SHARE_TYPE) {
                IQuizShare.ServiceShareType(shareType.canPassType)
            } else {
                IQuizShare.ServiceShareType(dest.value)
            }
        }
    }

    /**
     * 查询分享信息
     * @param pType Int
     * @return Flowable<QueryShareInfoResp>
     */
    override fun queryShareInfo(pType: Int): Flowable<RedPacketTask.QueryShareInfoResp> {
        return RedPacketTask.QueryShareInfoReq().apply {
            shareType = pType
            // The qualifier is required because inside apply the bare shareType names the
            // request's field, not this class's field.
            this@IQuizShareImpl.shareType = pType
        }.run { super.sendEntRequest(RedPacketTask.QueryShareInfoResp::class.java, this) }
    }

    /**
     * 向server提交分享结果
     * @return Flowable<SubmitSharedInfoResp>
     */
    override fun submitSharedInfo(share: Boolean): Flowable<RedPacketTask.SubmitSharedInfoResp> {
        return RedPacketTask.SubmitSharedInfoReq().apply {
            shareType = this@IQuizShareImpl.shareType
            // The server's shareTarget field gets 1 for a completed share and 2 otherwise.
            shareTarget = if (share) {
                1
            } else {
                2
            }

        }.run { super.sendEntRequest(RedPacketTask.SubmitSharedInfoResp::class.java, this) }
    }
}
