/*
 * A single shared WorksInfo with an empty worksType that is equal only to itself.
 */
package com.garvato.core.profile

object NoMoreWorksInfo : WorksInfo() {

    init {
        worksType = ""
    }

    override fun equals(other: Any?) = other === this

    override fun hashCode() = 1234765

}
