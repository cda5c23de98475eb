/*
 * Contract exposing one argument-free boolean query, isDiscoActive, for implementers to answer.
 */
package com.garvato.core.disco

interface IDiscoStateCore {
    fun isDiscoActive(): Boolean
}
