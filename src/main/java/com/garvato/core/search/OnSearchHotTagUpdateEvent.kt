/*
 * Data class carrying one hot tag name, compared by value.
 */
package com.garvato.core.search

data class OnSearchHotTagUpdateEvent(var name:String)
