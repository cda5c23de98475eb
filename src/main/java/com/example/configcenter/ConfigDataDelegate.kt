/*
 * Delegates config data: a value stored through setValue is returned, otherwise initializer runs
 * on each read.
 */
package com.example.configcenter

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ConfigDataDelegate<D>(val initializer: () -> D) : ReadOnlyProperty<BaseConfig<D>, D> {

  private var value: D? = null

  @JvmSynthetic
  internal fun setValue(thisRef: BaseConfig<D>, property: KProperty<*>, value: D) {
    this.value = value
  }

  /**
   * The initializer's result is never stored.
   */
  override fun getValue(thisRef: BaseConfig<D>, property: KProperty<*>): D =
    value ?: initializer()
}
