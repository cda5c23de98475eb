/*
 * Merges concurrent requests that share a cache key so the remote repository is called once per
 * key, then serves that one response to every config waiting on it. The first caller leaves an
 * empty ConfigMap in waitingQueue and runs the real request, while later callers register their
 * emitter in that map. When the response arrives, the map is removed under the same lock and each
 * queued emitter gets the packed value or the error.
 */
package com.example.configcenter

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * <p>
 *     合并同参数的请求，可以有效减轻网络压力。但是网络请求返回的所有配置数据，都会触发回调。这就涉及到一个权衡问题。
 *     以最终效果，还是以左右请求参数的区分度来区分呢？
 * </p>
 **/
internal class BlockSameRequestRepo(
  val repo: RemoteRepos
) : Repository {

  /**
   * Holds the waiting emitters for one in-flight request, keyed by config, so a later emitter for
   * the same config replaces the earlier one.
   */
  class ConfigMap(val map: @Suppress("MemberVisibilityCanBePrivate")
  ConcurrentHashMap<BaseConfig<*>, SingleEmitter<*>> = ConcurrentHashMap()) : Map<BaseConfig<*>, SingleEmitter<*>> by map {
    fun <T> setEmitter(config: BaseConfig<T>, emitter: SingleEmitter<T>) {
      map[config] = emitter
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> useEmitter(config: BaseConfig<T>, value: MobConfigValue) = (this[config] as? SingleEmitter<T>)?.run {
      val data = ConfigCenter.pack(config, value)
      onSuccess(data)
      ConfigCenter.delivery(config, data, value)
    } ?: Unit

    override fun toString(): String = map.entries.joinToString(prefix = "[", postfix = "]") { it.key.name }
  }

  /**
   * The map is not thread-safe itself, so every read and write is wrapped in
   * synchronized(waitingQueue).
   */
  val waitingQueue = mutableMapOf<CacheKey, ConfigMap>()

  @Suppress("UNCHECKED_CAST")
  override fun <DATA, KEY : CacheKey> getData(config: BaseConfig<DATA>, mobKey: MobConfigKey, req: KEY, net: (KEY) -> Single<MobConfigValue>):
    Single<DATA> = synchronized(waitingQueue) {
    // 使用一个队列保存等待前序请求的响应的订阅者们
    waitingQueue[req].run {
      if (this == null) {
        // 并放入请求的第一个订阅
        waitingQueue[req] = ConfigMap()

        Single.create<DATA> { emitter ->
          repo.getData(config, mobKey, req, net)
            .observeOn(Schedulers.io())
            .subscribe({ result ->
              // 获取到数据后，先回调首个订阅者
              val convertResult = ConfigCenter.pack(config, result)
              emitter.onSuccess(convertResult)
              ConfigCenter.delivery(config, convertResult, result)
              // The entry is removed only after the first subscriber is served, so callers
              // arriving after removal see no entry and start a new request.
              val queued = synchronized(waitingQueue) {
                waitingQueue
                  .remove(req)
                  .apply { ConfigCenter.logger.i("waitingQueue 处理: $this") }
              }
              if (queued != null) {
                // 再回调其他等待的订阅者
                queued.keys.forEach { config -> queued.useEmitter(config, result) }
              }
            }, { error ->
              ConfigCenter.logger.e(error)
              emitter.onError(error)
              // 给所有人都发错误
              synchronized(waitingQueue) {
                waitingQueue.remove(req)
              }?.values?.forEach { it.onError(error) }
            })
        }
      } else {
        val map = this
        Single.create<DATA> { emitter ->
          // Join only while the request is still in flight; otherwise start a new one.
          val joined = synchronized(waitingQueue) {
            // The identity check matters because the map seen when the Single was built may have
            // been removed and replaced before subscription.
            if (waitingQueue[req] !== map) {
              false
            } else {
              // Registration runs inside the lock, so the success handler cannot remove the map
              // between the check and setEmitter.
              waitingForPreviousResult(config, map).subscribe({ emitter.onSuccess(it) }, { emitter.onError(it) })
              true
            }
          }
          if (!joined) {
            getData(config, mobKey, req, net).subscribe({ emitter.onSuccess(it) }, { emitter.onError(it) })
          }
        }
      }
    }
  }

  fun <DATA> waitingForPreviousResult(config: BaseConfig<DATA>, map: ConfigMap): Single<DATA> {
    return Single.create { emitter ->
      // 注册到队列中 订阅者
      map.setEmitter(config, emitter)
      ConfigCenter.logger.d("有不同配置但相同的请求 ${config.name}，等待网络请求返回，队列: $map ${Thread.currentThread()}")
    }
  }
}
