package com.example.configcenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** Marks a request that identical requests may share: equal keys are sent once. */
interface CacheKey

/** What a config asks for: the business code and the version the client holds. */
data class MobConfigKey(val bssCode: String, val bssVersion: Long)

/** One answer of the config server: every key of a business code with its JSON text. */
data class MobConfigValue(val bssCode: String, val bssVersion: Long, val extendInfo: Map<String, String>)

/** Sends a config request; set through [Publess.performNetwork]. */
interface Network<KEY : CacheKey> {
  fun extractKey(key: MobConfigKey): KEY
  fun performNetwork(req: KEY): Single<MobConfigValue>
}

interface DataParser<D> {
  fun parse(map: Map<String, String>): D
}

/** Generated per module (`X$$Initializer`, `BasePluginEntryPoint$ConfigCenter$Initialization`): data class → config. */
interface PluginInitialization {
  fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>)
}

interface ILog {
  fun d(info: String)
  fun i(info: String)
  fun e(tr: Throwable)
}

interface Logger {
  var logger: ILog
  fun d(info: String)
  fun e(error: Throwable)
  fun i(info: String)
}

object Quiet : ILog {
  override fun d(info: String) = Unit
  override fun i(info: String) = Unit
  override fun e(tr: Throwable) = Unit
}

internal interface Repository {
  fun <DATA, KEY : CacheKey> getData(config: BaseConfig<DATA>, mobKey: MobConfigKey, req: KEY, net: (KEY) -> Single<MobConfigValue>): Single<DATA>
}

/** Goes to the network every time. */
internal class RemoteRepos {
  fun <KEY : CacheKey> getData(config: BaseConfig<*>, mobKey: MobConfigKey, req: KEY, net: (KEY) -> Single<MobConfigValue>): Single<MobConfigValue> {
    ConfigCenter.logger.d("request ${config.name} $mobKey")
    return net(req)
  }
}

/**
 * One config of the config centre: its data (the default until pulled), the pull and the stream
 * of later values.
 */
abstract class BaseConfig<D> {
  abstract val name: String
  abstract val bssCode: String
  abstract fun defaultValue(): D
  abstract fun dataParser(): DataParser<D>

  private val dataDelegate = ConfigDataDelegate { defaultValue() }
  val data: D by dataDelegate
  private val changes: Subject<D> = PublishSubject.create<D>().toSerialized()

  /** Pulls the config and hands it to the subscribers of [concern], not waiting for it. */
  fun update() {
    pull().subscribe({ }, { ConfigCenter.logger.e(it) })
  }

  /** Pulls the config from the server once the network is set. */
  fun pull(): Single<D> = ConfigCenter.request(this)

  /** Every value pulled from now on. */
  fun concern(): Observable<D> = changes.hide()

  internal fun store(value: D) {
    dataDelegate.setValue(this, BaseConfig<*>::data, value)
    changes.onNext(value)
  }
}
