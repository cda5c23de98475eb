/*
 * Row state for one module: its path, display name and whether it is checked.
 */
package com.yy.live.basic.settings

data class ModuleConfigBean (var path : String, var name : String, var isSelect : Boolean)
