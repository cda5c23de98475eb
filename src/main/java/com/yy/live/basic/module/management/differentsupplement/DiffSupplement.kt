/*
 * Holds one list of item names to append and one to remove, each copied into a new list at
 * construction.
 */
package com.yy.live.basic.module.management.differentsupplement

import java.util.LinkedList

class DiffSupplement(append: List<String>, remove: List<String>) {
    val appendItems: List<String> = LinkedList<String>().apply {
        addAll(append)
    }
    val removeItems: List<String> = LinkedList<String>().apply {
        addAll(remove)
    }
}
