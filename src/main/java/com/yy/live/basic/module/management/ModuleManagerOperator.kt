/*
 * Declares what a module manager offers: lifecycle callbacks, the ModuleEventOperator and
 * SupplementOperator contracts, module lookup by key, installing an ELModuleContext, the
 * moduleKey2 property and back-press handling.
 */
package com.yy.live.basic.module.management

import com.yy.live.basic.ELAbsModule
import com.yy.live.basic.ModuleEventOperator
import com.yy.live.basic.ModuleLifeCycle
import com.yy.live.basic.module.management.differentsupplement.SupplementOperator

interface ModuleManagerOperator : ModuleLifeCycle, ModuleEventOperator, SupplementOperator {

    /**
     * find module by module key
     */
    @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.WARNING)
    fun findModule(moduleKey: String): ELAbsModule

    /**
     * set module's environment context
     */
    fun initContext(moduleContext: ELModuleContext)

    val moduleKey2: String

    fun onBackPressed(): Boolean
}
