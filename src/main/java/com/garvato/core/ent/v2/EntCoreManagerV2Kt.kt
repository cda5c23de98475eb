@file:JvmName("EntCoreManagerV2Kt")

package com.garvato.core.ent.v2

/**
 * File-level constant, visible as TAG throughout package com.garvato.core.ent.v2.
 */
const val TAG = "EntCoreManagerV2"
