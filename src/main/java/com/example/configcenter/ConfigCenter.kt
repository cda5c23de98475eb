/*
 * Runs each config request once the network is set. request waits for Publess.state to emit Ready,
 * which is immediate if it is already Ready, and then asks the repository through that network.
 * delivery stores the parsed data into the config.
 */
package com.example.configcenter

import io.reactivex.Single

internal object ConfigCenter {
  val logger: Logger = ConfigLogger()

  @Volatile
  var network: Network<CacheKey>? = null

  private val repository: Repository = BlockSameRequestRepo(RemoteRepos())

  fun <D> request(config: BaseConfig<D>): Single<D> =
    Publess.state.filter { it == Publess.State.Ready }.firstOrError().flatMap {
      val net = network!!
      // The held version is always sent as 0.
      val mobKey = MobConfigKey(config.bssCode, 0)
      repository.getData(config, mobKey, net.extractKey(mobKey)) { net.performNetwork(it) }
    }

  fun <D> pack(config: BaseConfig<D>, value: MobConfigValue): D = config.dataParser().parse(value.extendInfo)

  fun <D> delivery(config: BaseConfig<D>, data: D, value: MobConfigValue) {
    logger.i("${config.name} <- ${value.bssCode} v${value.bssVersion}")
    config.store(data)
  }
}
