package com.garvato.core.gift.prop

import androidx.lifecycle.Lifecycle
import com.garvato.core.IBaseCore
import com.garvato.core.ent.Response
import kotlinx.coroutines.Deferred

interface IPropsCore : IBaseCore {

    /**
     * Callers that leave out queryType send "2". The server's answer comes back as a Success or a
     * Failure.
     */
    suspend fun reqPropsList(queryType: String = "2"): Response<List<PropsItem>>

    /**
     * V2 异步请求道具列表（CoroutinesCallback + Lifecycle）
     * @param queryType 请求类型
     * @param lifecycle 生命周期
     * @param onSuccess 成功回调，返回解析后的道具列表
     * @param onFail    失败回调
     */
    fun reqPropsListAsync(
        queryType: String,
        lifecycle: Lifecycle,
        onSuccess: (List<PropsItem>) -> Unit,
        onFail: (Throwable) -> Unit
    ): Deferred<Unit>
}
