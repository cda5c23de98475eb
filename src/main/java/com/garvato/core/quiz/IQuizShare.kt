/*
 * Declares the quiz share contract: a serializable wrapper that resolves a raw share code to a
 * known service share type, plus calls that fetch share info and submit a share result as Flowable
 * streams.
 */
package com.garvato.core.quiz

import com.yy.ent.mobile.task.common.domain.pb.nano.RedPacketTask

import io.reactivex.Flowable

import java.io.Serializable

interface IQuizShare {
    class ServiceShareType(var canPassType: Int) : Serializable {

        enum class EnumShareType(var value: Int) {
            EVERY_DAY_SERVICE_SHARE(1),
            APPRENTICE_SERVICE_SHARE(2),
            QUIZ_GAME_SERVICE_SHARE(3),
            INCOME_RANK_SERVICE_SHARE(4),
            QUIZ_RANK_SERVICE_SHARE(5),
            ROSHAMBO_DAY_SERVICE_SHARE(301),
            OTHER_SHARE_TYPE(-1000);

            companion object {
                fun fromValue(value: Int): EnumShareType {
                    // Scans every constant; a code matching none, such as 7, yields
                    // OTHER_SHARE_TYPE instead of null.
                    return values().toList().find { it.value == value
                    } ?: OTHER_SHARE_TYPE
                }
            }
        }

        /**
         * Computed once at construction, so a later change to canPassType does not update it.
         */
        var enumType: EnumShareType = EnumShareType.fromValue(canPassType)
    }

    fun queryShareInfo(shareType: Int): Flowable<RedPacketTask.QueryShareInfoResp>

    fun submitSharedInfo(share: Boolean): Flowable<RedPacketTask.SubmitSharedInfoResp>

}
