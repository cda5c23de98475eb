/*
 * Hosts an ActDelegation subclass, named in the launch intent, inside a transparent activity.
 * onCreate reads the class name and builds the delegation by reflection through its no-argument
 * constructor. It then copies the intent's parameter bundle into the delegation, binds the
 * activity and calls start, in that order, so start sees both. onDestroy unbinds the activity.
 * Exceptions while building the delegation are logged and finish the activity, but an empty class
 * name throws.
 */
package com.yy.mobile.ipc

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.activity.MinBaseActivity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.lang.reflect.Modifier

/**
 * 作用为代理了一个 activity 标准对象，它是透明的。
 * 这里所需要的是具体 ActDelegation 的实现类：
 * - 具体反射实现 ActDelegation 时，需要用到默认的构造函数
 * - EXTRA_DELEGATION_CLZ_NAME 为类的路径
 * - EXTRA_PARAMS 为参数
 * - activity 在 onCreate 时绑定、onDestroy 时解绑，但是抽象类中不提供 setContentView 之类的动作
 */
class IPCTransparentActivity : MinBaseActivity() {
  private var delegationClassName: String = ""
  private var delegation: ActDelegation? = null

  private fun initDelegation(): Boolean {
    try {
      val cls = Class.forName(delegationClassName)
      if (cls == null) {
        exitWithError("delegation class is null")
        return false
      }

      var result = false
      val modifiers = cls.modifiers

      // Only concrete, non-interface subclasses of ActDelegation are instantiated; anything else
      // finishes the activity and logs the modifiers.
      if (ActDelegation::class.java.isAssignableFrom(cls) &&
          !cls.isInterface &&
          !Modifier.isAbstract(modifiers)
      ) {
        val obj = cls.newInstance()

        if (obj !is ActDelegation) {
          exitWithError("new instances but illegal")
        } else {
          delegation = obj
          result = true
        }
      } else {
        exitWithError("illegal delegation class modifiers = $modifiers")
      }

      return result
    } catch (err: Exception) {
      exitWithError(err.toString())
    }
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.entrance_ipc_transparent_activity)

    delegationClassName = intent.getStringExtra(EXTRA_DELEGATION_CLZ_NAME) ?: ""

    // A missing extra becomes an empty name, which throws rather than finishing quietly.
    if (delegationClassName.isEmpty()) {
      throw IllegalArgumentException("empty delegation name")
    }

    if (initDelegation()) {
      intent.getBundleExtra(EXTRA_PARAMS)?.let {
        delegation?.getBundle()?.putAll(it)
      }

      delegation?.setActivity(this)
      delegation?.start()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    delegation?.setActivity(null)
  }

  /**
   * Logs and finishes the activity; callers still return false, so onCreate skips start.
   */
  private fun exitWithError(err: String) {
    MLog.error(TAG, "exitWithError -> $err")
    finish()
  }

  companion object {
    const val TAG = "IPCTransparentActivity"

    const val EXTRA_DELEGATION_CLZ_NAME = "extra_delegation_clz_name"
    const val EXTRA_PARAMS = "extra_params"
  }
}
