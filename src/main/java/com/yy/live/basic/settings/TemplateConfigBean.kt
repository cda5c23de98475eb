/*
 * Holds one template entry: a path used to open its configuration, and a name shown as the row
 * text. Setters can change both.
 */
package com.yy.live.basic.settings

data class TemplateConfigBean(
    private var path: String,
    private var name: String
) {
    fun getPathText() : String {
        return path
    }
    fun getNameText() : String {
        return name
    }
    fun setPathText(path: String) {
        this.path = path
    }
    fun setNameText(name: String) {
        this.name = name
    }
}
