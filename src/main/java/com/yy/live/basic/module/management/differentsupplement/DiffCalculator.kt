/*
 * Works out, once at construction, which item names are added and which are removed when switching
 * from one DiffSupplement to another; a null supplement means none is in effect.
 */
package com.yy.live.basic.module.management.differentsupplement

import java.util.LinkedList

class DiffCalculator(from: DiffSupplement?, to : DiffSupplement?) {

    val added = LinkedList<String>()
    val removed = LinkedList<String>()

    init {
        calculate(from, to)
    }

    private fun calculate(from: DiffSupplement?, to : DiffSupplement?) {

        fun difference(source : List<String>, toRemove : List<String>): List<String> {
            val source = LinkedList<String>(source)
            source.removeAll(toRemove)
            return source
        }

        when {

            from == null && to != null -> {
                added.addAll(to.appendItems)
                removed.addAll(to.removeItems)
            }

            from != null && to == null -> {
                added.addAll(from.removeItems)
                removed.addAll(from.appendItems)
            }

            from != null && to != null -> {
                // Example: from append [a,b] remove [x], to append [b,c] remove [y] gives added
                // [c,x] and removed [a,y]; when both are null, both lists stay empty.
                added.addAll(difference(to.appendItems, from.appendItems))
                added.addAll(difference(from.removeItems, to.removeItems))
                removed.addAll(difference(from.appendItems, to.appendItems))
                removed.addAll(difference(to.removeItems, from.removeItems))
            }
        }

    }

}
