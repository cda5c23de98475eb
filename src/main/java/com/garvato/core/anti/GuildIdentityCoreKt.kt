/*
 * Defines the guild identity log tag, compiled into the class GuildIdentityCoreKt.
 */
@file:JvmName("GuildIdentityCoreKt")

package com.garvato.core.anti

const val tag : String = "GuildIdentityCore"
