/*
 * Mutable holder for a toast's icon, name, count and extra icon, with a toString that prints all
 * four.
 */
package com.garvato.core.messagequeue

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ToastInfo {
  var icon: String? = null
  var name: String? = null
  var num: Int = 0
  var additionIcon: String? = null

  override fun toString(): String {
    return "ToastInfo(icon=$icon, name=$name, num=$num, additionIcon=$additionIcon)"
  }

}
