package com.example.configcenter

import com.google.gson.Gson
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The config centre: finds a config by its data class (through the generated initializers),
 * pulls it over the network that the start sets.
 */
object Publess {
  enum class State { Idle, Ready }

  @JvmField
  val state: BehaviorSubject<State> = BehaviorSubject.createDefault(State.Idle)

  private val configs: MutableMap<Class<*>, BaseConfig<*>> = ConcurrentHashMap()
  private val gson = Gson()

  @JvmStatic
  fun gson(): Gson = gson

  @JvmStatic
  fun logger(): Logger = ConfigCenter.logger

  @JvmStatic
  fun enableLog(log: ILog) {
    ConfigCenter.logger.logger = log
  }

  @Suppress("UNCHECKED_CAST")
  @JvmStatic
  fun performNetwork(network: Network<out CacheKey>) {
    ConfigCenter.network = network as Network<CacheKey>
    state.onNext(State.Ready)
  }

  /** Registers the configs of a plug-in: its entry point's `$ConfigCenter$Initialization` table. */
  @JvmStatic
  fun initPlugin(entryPoint: Any) {
    var c: Class<*>? = entryPoint.javaClass
    while (c != null && c != Any::class.java) {
      if (load(c.name + "\$ConfigCenter\$Initialization", c.classLoader)) return
      c = c.superclass
    }
    ConfigCenter.logger.i("no config table for ${entryPoint.javaClass.name}")
  }

  @Suppress("UNCHECKED_CAST")
  @JvmStatic
  fun <D> of(dataClass: Class<D>): BaseConfig<D> {
    configs[dataClass]?.let { return it as BaseConfig<D> }
    // A config's table is named <Data>$$Initializer, or <Data>Initializer (as the tree's own tables are).
    load(dataClass.name + "\$\$Initializer", dataClass.classLoader) || load(dataClass.name + "Initializer", dataClass.classLoader)
    return configs[dataClass] as BaseConfig<D>?
      ?: throw IllegalArgumentException("no config registered for ${dataClass.name}")
  }

  @JvmStatic
  fun updateAll() {
    configs.values.toSet().forEach { it.update() }
  }

  @JvmStatic
  fun updateAll(bssCode: String) {
    configs.values.toSet().filter { it.bssCode == bssCode }.forEach { it.update() }
  }

  private fun load(className: String, loader: ClassLoader?): Boolean {
    val table = try {
      Class.forName(className, true, loader)
    } catch (e: ClassNotFoundException) {
      return false
    }
    val found = HashMap<Class<*>, BaseConfig<*>>()
    (table.newInstance() as PluginInitialization).loadInto(found)
    found.forEach { (k, v) -> configs.putIfAbsent(k, v) }
    return true
  }
}
